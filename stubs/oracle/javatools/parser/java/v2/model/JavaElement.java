package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's JavaElement: an element of the Java model, from source or from a compiled class.
public interface JavaElement {
	JavaElement getOwner();
	SourceElement getSourceElement();
	boolean isSourceElement();
}
