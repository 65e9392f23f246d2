package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceTypeReference: a reference to a type written in source.
public interface SourceTypeReference extends SourceElement, JavaHasType {
	String getName();
}
