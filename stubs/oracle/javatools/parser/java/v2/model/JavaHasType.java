package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's JavaHasType: an element with a declared type.
public interface JavaHasType extends JavaElement {
	JavaType getResolvedType();
}
