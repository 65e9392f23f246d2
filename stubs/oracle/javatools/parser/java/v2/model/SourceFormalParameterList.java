package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceFormalParameterList: the parameter list of a method.
import java.util.List;

public interface SourceFormalParameterList extends SourceElement {
	List<SourceFormalParameter> getSourceParameters();
}
