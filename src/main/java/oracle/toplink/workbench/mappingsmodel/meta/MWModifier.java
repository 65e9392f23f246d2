/*
 * Holds the modifier bits of a member as one int, read with the java.lang.reflect.Modifier tests.
 * The bits change only through setCode, so every change fires one CODE_PROPERTY event with the old
 * and new codes, whether it sets a single flag or an access level.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.lang.reflect.Modifier;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;

/**
 * The modifiers of a class, attribute or method, kept as the bit set that
 * java.lang.reflect.Modifier defines. The access modifiers exclude each other:
 * setting one clears the others.
 */
public final class MWModifier extends MappingNodeModel {

	private volatile int code;
		public static final String CODE_PROPERTY = "code";

	/**
	 * These are the three access bits; when none is set, the member has package access (see
	 * isPackage).
	 */
	private static final int ACCESS_MODIFIERS = Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE;


	/**
	 * Starts at code 0, which means package access and no other modifier.
	 */
	MWModifier(MWMember parent) {
		super(parent);
	}

	MWModifier(MWMember parent, int code) {
		super(parent);
		this.code = code;
	}


	// ********** code **********

	public int getCode() {
		return this.code;
	}

	public void setCode(int code) {
		int old = this.code;
		this.code = code;
		this.firePropertyChanged(CODE_PROPERTY, old, code);
	}

	private void setFlag(int flag, boolean on) {
		// Turning a flag on ORs it in, and turning it off ANDs with its complement; e.g.
		// FINAL|PUBLIC (17) with setFinal(false) becomes PUBLIC (1).
		this.setCode(on ? (this.code | flag) : (this.code & ~flag));
	}

	private void setAccess(int flag, boolean on) {
		// Turning an access level on first clears all three access bits, so these setters never
		// leave two of them together; e.g. PUBLIC|STATIC (9) with setPrivate(true) gives 9 & ~7 =
		// 8, then 8 | 2 = PRIVATE|STATIC (10). Turning one off clears only that bit, which leaves
		// package access.
		this.setCode(on ? ((this.code & ~ACCESS_MODIFIERS) | flag) : (this.code & ~flag));
	}


	// ********** queries **********

	public boolean isPublic() {
		return Modifier.isPublic(this.code);
	}

	public boolean isProtected() {
		return Modifier.isProtected(this.code);
	}

	public boolean isPrivate() {
		return Modifier.isPrivate(this.code);
	}

	public boolean isPackage() {
		return (this.code & ACCESS_MODIFIERS) == 0;
	}

	public boolean isAbstract() {
		return Modifier.isAbstract(this.code);
	}

	public boolean isFinal() {
		return Modifier.isFinal(this.code);
	}

	public boolean isStatic() {
		return Modifier.isStatic(this.code);
	}

	public boolean isTransient() {
		return Modifier.isTransient(this.code);
	}


	// ********** settings **********

	public void setPublic(boolean on) {
		this.setAccess(Modifier.PUBLIC, on);
	}

	public void setProtected(boolean on) {
		this.setAccess(Modifier.PROTECTED, on);
	}

	public void setPrivate(boolean on) {
		this.setAccess(Modifier.PRIVATE, on);
	}

	public void setAbstract(boolean on) {
		this.setFlag(Modifier.ABSTRACT, on);
	}

	public void setFinal(boolean on) {
		this.setFlag(Modifier.FINAL, on);
	}

	public void setStatic(boolean on) {
		this.setFlag(Modifier.STATIC, on);
	}

	public void setTransient(boolean on) {
		this.setFlag(Modifier.TRANSIENT, on);
	}


	// ********** printing **********

	@Override
	public void toString(StringBuilder writer) {
		// Modifier.toString writes the keywords in Java's canonical order, and an empty string for
		// code 0.
		writer.append(Modifier.toString(this.code));
	}

}
