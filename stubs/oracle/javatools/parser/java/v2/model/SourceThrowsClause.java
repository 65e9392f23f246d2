package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceThrowsClause: the throws clause of a method.
public interface SourceThrowsClause extends SourceElement {
}
