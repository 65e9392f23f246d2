package oracle.javatools.parser.java.v2.model.expression;



// Stand-in for the IDE host's SourceUnaryExpression: a unary expression (such as -1).
public interface SourceUnaryExpression extends SourceExpression {
}
