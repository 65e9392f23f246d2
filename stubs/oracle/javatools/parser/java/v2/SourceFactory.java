// Stand-in for the IDE host's SourceFactory (see the type's comment).
package oracle.javatools.parser.java.v2;

import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;

// Stand-in for the IDE host's SourceFactory: makes new source elements for one source file; they
// reach the file when added to one of its elements (addSelf) inside a committed transaction.
public abstract class SourceFactory {
	public abstract SourceFile getSourceFile();

	public abstract SourceAnnotation createAnnotation(String typeName);
	public abstract SourceAnnotation createAnnotation(String typeName, SourceListExpression arguments);
	public abstract SourceAnnotationExpression createAnnotationExpression(SourceAnnotation annotation);
	public abstract SourceListExpression createArgumentList();
	public abstract SourceAssignmentExpression createAssignment(int operator, SourceExpression left, SourceExpression right);
	public abstract SourceExpression createExpression(String text);
	public abstract SourceExpression createExpressionFromText(String text);
	public abstract SourceExpression createSimpleNameExpression(String name);

	public abstract SourceClass createClass(int modifiers, String name);
	public abstract SourceMethod createMethod(SourceTypeReference returnType, String name, SourceFormalParameterList parameters, SourceThrowsClause throwsClause, SourceBlock block);
	public abstract SourceMethod createConstructor(SourceTypeParameter[] typeParameters, SourceFormalParameterList parameters, SourceThrowsClause throwsClause, SourceBlock block);
	public abstract SourceTypeReference createType(String typeName);
	public abstract SourceTypeReference createType(String typeName, int dimensions);
	public abstract SourceTypeReference createTypeFromText(String text);
	public abstract SourceLocalVariable createLocalVariable(SourceTypeReference type, String name);
	public abstract SourceLocalVariable createLocalVariable(int modifiers, SourceTypeReference type, String name);
	public abstract SourceLocalVariable createLocalVariable(SourceTypeReference type, String name, SourceExpression initializer);
	public abstract SourceFieldVariable createFieldVariable(SourceTypeReference type, String name, SourceExpression initializer);
	public abstract SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable variable);
	public abstract SourceFormalParameter createFormalParameter(SourceLocalVariable variable);
	public abstract SourceFormalParameterList createFormalParameterList(SourceLocalVariable... parameters);
	public abstract SourceThrowsClause createThrowsClause(SourceTypeReference[] types);

	public abstract SourceBlock createBlock();
	public abstract SourceBlock createBlock(String text);
	public abstract SourceElement createStatement(String text);
	public abstract SourceElement createLocalVariableDeclaration(SourceLocalVariable variable);
	public abstract SourceElement createIfStatement(SourceExpression condition, SourceElement thenStatement);
	public abstract SourceElement createComment(String text);
	public abstract SourceElement createBlankline();

	public abstract SourceDocComment createDocComment(SourceDocDescription description, SourceDocBlockTag[] tags);
	public abstract SourceDocDescription createDocDescription(SourceElement fragment);
	public abstract SourceElement createDocTextFragment(String text);
	public abstract SourceDocTagName createDocTagName(String name);
	public abstract SourceDocBlockTag createDocBlockTag(SourceDocTagName name, SourceDocDescription description);
	public abstract SourceDocBlockTag createDocBlockTag(SourceDocTagName name, SourceDocReference reference, SourceDocDescription description);
	public abstract SourceDocReference createDocClassReference(String className);
}
