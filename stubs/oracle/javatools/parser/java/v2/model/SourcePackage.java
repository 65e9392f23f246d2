package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourcePackage: the package declaration of a source file.
public interface SourcePackage extends SourceElement, JavaPackage {
}
