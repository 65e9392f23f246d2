package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceAnnotation;

// Stand-in for the IDE host's SourceAnnotationExpression: an annotation used as an expression (a nested annotation value).
public interface SourceAnnotationExpression extends SourceExpression {
	SourceAnnotation getSourceAnnotation();
}
