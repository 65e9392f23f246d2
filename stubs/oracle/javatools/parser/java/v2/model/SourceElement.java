package oracle.javatools.parser.java.v2.model;

import java.util.List;

// Stand-in for the IDE host's SourceElement: a node of a parsed Java source file; edits made through it reach the file when its transaction commits.
public interface SourceElement {
	SourceFile getOwningSourceFile();
	SourceElement getParent();
	List<SourceElement> getChildren();
	int getStartOffset();
	String getText();
	void addSelf(SourceElement parent);
	void addSelfBefore(SourceElement sibling);
	void removeSelf();
	void replaceSelf(SourceElement replacement);
	SourceElement cloneSelf(SourceFile file);
	void reformatSelf(int flags);
}
