package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceMember: a member declared in source.
public interface SourceMember extends SourceHasModifiers, JavaMember {
	JavaType getResolvedType();
	int getModifiers();
}
