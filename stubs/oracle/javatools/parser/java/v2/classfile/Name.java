package oracle.javatools.parser.java.v2.classfile;

// Stand-in for the IDE host's Name: an annotation argument that names something (such as a
// constant) instead of giving a literal value; it keeps the name as written.
public class Name {
	private final String name;

	public Name(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof Name) && ((Name) o).name.equals(this.name);
	}

	@Override
	public int hashCode() {
		return this.name.hashCode();
	}

	@Override
	public String toString() {
		return this.name;
	}
}
