package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.SourceElement;

// Stand-in for the IDE host's SourceDocReference: a reference in a doc comment.
public interface SourceDocReference extends SourceElement {
}
