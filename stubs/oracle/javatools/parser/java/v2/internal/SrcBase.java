// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;

/**
 * Part of the stand-in for the IDE host's source model: the common ground of the source elements
 * that are not classes; equal when they stand for the same node.
 */
abstract class SrcBase implements SrcNode {
	final SrcFile file;
	Node node;

	SrcBase(SrcFile file, Node node) {
		this.file = file;
		this.node = node;
	}

	public Node node() {
		return this.node;
	}

	public SrcFile file() {
		return this.file;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof SrcBase) && ((SrcBase) o).node == this.node && o.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this.node);
	}

	@Override
	public String toString() {
		return getText();
	}
}
