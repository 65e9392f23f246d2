// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.util.List;

import com.github.javaparser.ast.Node;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Part of the stand-in for the IDE host's source model: a source element over a javaparser node of
 * one file; edits change the node, and the file writes them when its transaction commits.
 */
interface SrcNode extends SourceElement {
	Node node();

	SrcFile file();

	default SourceFile getOwningSourceFile() {
		return file();
	}

	default SourceElement getParent() {
		Node parent = node().getParentNode().orElse(null);
		return parent == null ? null : file().wrap(parent);
	}

	default List<SourceElement> getChildren() {
		return file().wrapAll(SrcFile.children(node()));
	}

	default int getStartOffset() {
		return file().offset(node());
	}

	default String getText() {
		return file().text(node());
	}

	default void addSelf(SourceElement parent) {
		Edits.add(this, parent);
	}

	default void addSelfBefore(SourceElement sibling) {
		Edits.addBefore(this, sibling);
	}

	default void removeSelf() {
		Edits.remove(this);
	}

	default void replaceSelf(SourceElement replacement) {
		Edits.replace(this, replacement);
	}

	default SourceElement cloneSelf(SourceFile file) {
		return ((SrcFile) file).wrap(node().clone());
	}

	default void reformatSelf(int flags) {
		// the layout of existing code is kept as it is; new code is laid out when it is added
	}
}
