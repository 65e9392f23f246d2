package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceFormalParameter: a formal parameter of a method.
public interface SourceFormalParameter extends SourceLocalVariable {
}
