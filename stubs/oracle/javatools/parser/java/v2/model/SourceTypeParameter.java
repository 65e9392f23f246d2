package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceTypeParameter: a type parameter of a generic declaration.
public interface SourceTypeParameter extends SourceElement {
}
