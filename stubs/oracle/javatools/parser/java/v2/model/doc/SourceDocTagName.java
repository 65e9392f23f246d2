package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.SourceElement;

// Stand-in for the IDE host's SourceDocTagName: the name of a doc tag.
public interface SourceDocTagName extends SourceElement {
}
