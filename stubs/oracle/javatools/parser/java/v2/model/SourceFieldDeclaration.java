package oracle.javatools.parser.java.v2.model;

import java.util.List;

// Stand-in for the IDE host's SourceFieldDeclaration: a field declaration (one or more variables of one type).
public interface SourceFieldDeclaration extends SourceMember {
	List<SourceFieldVariable> getVariables();
}
