package oracle.toplink.workbench.platformsmodel;

/**
 * A Java type with a number of array dimensions, e.g. byte[] for a BLOB column.
 */
public final class JavaTypeDeclaration {

	private final String javaClassName;
	/**
	 * The number of "[]" after the class name; 0 for a plain type.
	 */
	private final int arrayDepth;

	public JavaTypeDeclaration(String javaClassName, int arrayDepth) {
		super();
		this.javaClassName = javaClassName;
		this.arrayDepth = arrayDepth;
	}

	/**
	 * Return the name of the element class, e.g. "byte" for byte[].
	 */
	public String getJavaClassName() {
		return this.javaClassName;
	}

	public int getArrayDepth() {
		return this.arrayDepth;
	}

	@Override
	public boolean equals(Object o) {
		// Also false for null.
		if ( ! (o instanceof JavaTypeDeclaration)) {
			return false;
		}
		JavaTypeDeclaration other = (JavaTypeDeclaration) o;
		return this.javaClassName.equals(other.javaClassName) && (this.arrayDepth == other.arrayDepth);
	}

	@Override
	public int hashCode() {
		// Consistent with equals, since equal declarations share both class name and depth. For
		// example, ("byte", 1) hashes to "byte".hashCode() + 1.
		return this.javaClassName.hashCode() + this.arrayDepth;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(this.javaClassName);
		// Appends one "[]" per dimension, so ("byte", 1) prints as "byte[]" and depth 0 prints the
		// bare name.
		for (int i = this.arrayDepth; i-- > 0; ) {
			sb.append("[]");
		}
		return sb.toString();
	}

}
