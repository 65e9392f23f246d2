package oracle.jdeveloper.model;

import oracle.ide.model.TextNode;

/**
 * Stand-in for the IDE host's node of a Java file (source or class file).
 */
public class JavaNode extends TextNode
{
}
