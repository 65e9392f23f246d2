package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceEnumConstant: an enum constant declared in source.
public interface SourceEnumConstant extends SourceFieldVariable {
}
