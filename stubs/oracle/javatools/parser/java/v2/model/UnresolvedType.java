package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's UnresolvedType: a type whose name could not be resolved.
public interface UnresolvedType extends JavaClass {
}
