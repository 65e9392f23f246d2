package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceLocalVariable: a local variable declared in source.
public interface SourceLocalVariable extends SourceVariable {
}
