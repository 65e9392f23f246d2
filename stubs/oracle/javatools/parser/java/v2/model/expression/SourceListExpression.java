package oracle.javatools.parser.java.v2.model.expression;



// Stand-in for the IDE host's SourceListExpression: a list of expressions (argument list or array initializer).
public interface SourceListExpression extends SourceExpression {
}
