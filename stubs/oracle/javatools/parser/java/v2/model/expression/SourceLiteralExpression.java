package oracle.javatools.parser.java.v2.model.expression;



// Stand-in for the IDE host's SourceLiteralExpression: a literal.
public interface SourceLiteralExpression extends SourceExpression {
	Literal getLiteral();

	/** The value a literal stands for. */
	interface Literal {
		Object getConstantValue();
	}
}
