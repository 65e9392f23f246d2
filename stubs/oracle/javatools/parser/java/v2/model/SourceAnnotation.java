// Stand-in for the IDE host's SourceAnnotation (see the type's comment).
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;

// Stand-in for the IDE host's SourceAnnotation: an annotation written in source, with its argument list.
public interface SourceAnnotation extends SourceElement, JavaAnnotation {
	JavaType getResolvedType();
	int getArgumentCount();
	SourceExpression getArgumentAt(int index);
	SourceListExpression getArgumentList();
}
