package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.SourceElement;

// Stand-in for the IDE host's SourceDocComment: a doc comment.
public interface SourceDocComment extends SourceElement {
}
