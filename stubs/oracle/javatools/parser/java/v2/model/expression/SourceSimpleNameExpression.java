package oracle.javatools.parser.java.v2.model.expression;



// Stand-in for the IDE host's SourceSimpleNameExpression: a simple name.
public interface SourceSimpleNameExpression extends SourceExpression {
	String getName();
}
