package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.SourceElement;

// Stand-in for the IDE host's SourceDocBlockTag: a block tag of a doc comment.
public interface SourceDocBlockTag extends SourceElement {
}
