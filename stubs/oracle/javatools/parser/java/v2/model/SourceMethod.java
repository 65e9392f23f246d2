package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceMethod: a method or constructor declared in source.
public interface SourceMethod extends SourceMember, JavaMethod {
	int getModifiers();
	SourceBlock getBlock();
	SourceFormalParameterList getFormalParameterList();
	void setSourceReturnType(SourceTypeReference type);
	void setDocComment(oracle.javatools.parser.java.v2.model.doc.SourceDocComment comment);
}
