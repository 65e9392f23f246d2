package oracle.javatools.parser.java.v2.model.expression;



// Stand-in for the IDE host's SourceDotExpression: a qualified name or field access (a.b).
public interface SourceDotExpression extends SourceExpression {
	String getName();
}
