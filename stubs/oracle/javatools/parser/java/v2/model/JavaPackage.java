package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's JavaPackage: a package.
public interface JavaPackage extends JavaHasAnnotations {
	String getName();
	String getQualifiedName();
}
