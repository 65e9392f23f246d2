package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceBlock: a block of statements.
import java.util.List;

public interface SourceBlock extends SourceElement {
	List<SourceElement> getCodeElements();
}
