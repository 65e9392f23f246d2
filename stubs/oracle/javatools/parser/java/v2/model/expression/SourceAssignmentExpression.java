package oracle.javatools.parser.java.v2.model.expression;



// Stand-in for the IDE host's SourceAssignmentExpression: an assignment, such as a "name = value" annotation argument.
public interface SourceAssignmentExpression extends SourceExpression {
}
