// Stand-in for the IDE host's SourceExpression (see the type's comment).
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.UnresolvedType;

// Stand-in for the IDE host's SourceExpression: an expression written in source.
public interface SourceExpression extends SourceElement {
	SourceElement getOwner();
	SourceExpression getFirstOperand();
	SourceExpression getSecondOperand();
	JavaType getResolvedType();
	UnresolvedType getUnresolvedType();
}
