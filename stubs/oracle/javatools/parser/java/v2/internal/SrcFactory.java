// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ParseResult;
import com.github.javaparser.ParseStart;
import com.github.javaparser.Providers;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.LineComment;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ReferenceType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.TypeParameter;
import com.github.javaparser.ast.type.VoidType;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.javatools.parser.java.v2.SourceFactory;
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

/**
 * Stand-in for the IDE host's source factory of one file: new elements are javaparser nodes parsed
 * from the given text (or built), not yet in the file; adding them to an element of the file puts
 * them there.
 */
final class SrcFactory extends SourceFactory {
	private final SrcFile file;

	SrcFactory(SrcFile file) {
		this.file = file;
	}

	public SourceFile getSourceFile() {
		return this.file;
	}

	private <N extends Node> N parse(ParseStart<N> start, String text) {
		ParseResult<N> result = this.file.model.parser.parse(start, Providers.provider(text));
		if (!result.getResult().isPresent() || !result.isSuccessful()) {
			throw new IllegalArgumentException("not valid Java: " + text + " " + result.getProblems());
		}
		return result.getResult().get();
	}

	private SourceElement register(Node node, SourceElement element) {
		this.file.register(node, element);
		return element;
	}

	// ---- annotations and expressions -------------------------------------------------------------

	public SourceAnnotation createAnnotation(String typeName) {
		return this.file.annotation(parse(ParseStart.ANNOTATION, "@" + typeName));
	}

	public SourceAnnotation createAnnotation(String typeName, SourceListExpression arguments) {
		SrcElements.SrcAnnotation annotation = this.file.annotation(parse(ParseStart.ANNOTATION, "@" + typeName + "()"));
		for (SourceElement argument : arguments.getChildren()) argument.addSelf(annotation.getArgumentList());
		return annotation;
	}

	public SourceAnnotationExpression createAnnotationExpression(SourceAnnotation annotation) {
		AnnotationExpr node = ((SrcElements.SrcAnnotation) annotation).annotation();
		return (SourceAnnotationExpression) register(node, new SrcElements.SrcAnnotationExpression(this.file, node));
	}

	public SourceListExpression createArgumentList() {
		return (SourceListExpression) this.file.wrap(new ArrayInitializerExpr());
	}

	public SourceAssignmentExpression createAssignment(int operator, SourceExpression left, SourceExpression right) {
		// This stub ignores the operator argument and always builds a plain = assignment, unlike
		// the host factory, which builds the assignment with the operator it is given.
		return (SourceAssignmentExpression) this.file.wrap(new AssignExpr(expression(left), expression(right), AssignExpr.Operator.ASSIGN));
	}

	private static Expression expression(SourceExpression e) {
		Node node = ((SrcNode) e).node();
		if (node instanceof SimpleName) return new NameExpr((SimpleName) node);
		return (Expression) node;
	}

	public SourceExpression createExpression(String text) {
		return createExpressionFromText(text);
	}

	public SourceExpression createExpressionFromText(String text) {
		String t = text.trim();
		if (t.startsWith("@")) {
			AnnotationExpr node = parse(ParseStart.ANNOTATION, t);
			return (SourceExpression) register(node, new SrcElements.SrcAnnotationExpression(this.file, node));
		}
		if (t.startsWith("{")) return (SourceExpression) this.file.wrap(parse(ParseStart.ARRAY_INITIALIZER_EXPR, t));
		return (SourceExpression) this.file.wrap(parse(ParseStart.EXPRESSION, t));
	}

	public SourceExpression createSimpleNameExpression(String name) {
		return (SourceExpression) this.file.wrap(new NameExpr(name));
	}

	// ---- declarations ----------------------------------------------------------------------------

	public SourceClass createClass(int modifiers, String name) {
		ClassOrInterfaceDeclaration node = new ClassOrInterfaceDeclaration(new NodeList<>(), false, name);
		this.file.modifiers(node, modifiers, true);
		return (SourceClass) this.file.wrap(node);
	}

	public SourceMethod createMethod(SourceTypeReference returnType, String name, SourceFormalParameterList parameters, SourceThrowsClause throwsClause, SourceBlock block) {
		MethodDeclaration node = new MethodDeclaration();
		node.setName(name);
		node.setType(returnType == null ? new VoidType() : type(returnType));
		node.setParameters(parameters(parameters));
		node.setThrownExceptions(exceptions(throwsClause));
		node.setBody(block == null ? new BlockStmt() : (BlockStmt) ((SrcNode) block).node());
		return (SourceMethod) this.file.wrap(node);
	}

	public SourceMethod createConstructor(SourceTypeParameter[] typeParameters, SourceFormalParameterList parameters, SourceThrowsClause throwsClause, SourceBlock block) {
		ConstructorDeclaration node = new ConstructorDeclaration();
		node.setName("_");
		NodeList<TypeParameter> typeParameterList = new NodeList<>();
		if (typeParameters != null) {
			for (SourceTypeParameter p : typeParameters) typeParameterList.add((TypeParameter) ((SrcNode) p).node());
		}
		node.setTypeParameters(typeParameterList);
		node.setParameters(parameters(parameters));
		node.setThrownExceptions(exceptions(throwsClause));
		node.setBody(block == null ? new BlockStmt() : (BlockStmt) ((SrcNode) block).node());
		return (SourceMethod) this.file.wrap(node);
	}

	private static NodeList<Parameter> parameters(SourceFormalParameterList parameters) {
		NodeList<Parameter> result = new NodeList<>();
		if (parameters != null) {
			for (Parameter p : ((SrcElements.SrcParameterList) parameters).parameters()) result.add(p.clone());
		}
		return result;
	}

	private static NodeList<ReferenceType> exceptions(SourceThrowsClause throwsClause) {
		NodeList<ReferenceType> result = new NodeList<>();
		if (throwsClause != null) {
			for (ReferenceType t : ((SrcElements.SrcThrowsClause) throwsClause).types) result.add(t.clone());
		}
		return result;
	}

	private static Type type(SourceTypeReference type) {
		return ((Type) ((SrcNode) type).node()).clone();
	}

	public SourceTypeReference createType(String typeName) {
		return createTypeFromText(typeName);
	}

	public SourceTypeReference createType(String typeName, int dimensions) {
		Type type = parse(ParseStart.TYPE, typeName.trim());
		for (int i = 0; i < dimensions; i++) type = new ArrayType(type);
		return (SourceTypeReference) this.file.wrap(type);
	}

	public SourceTypeReference createTypeFromText(String text) {
		return (SourceTypeReference) this.file.wrap(parse(ParseStart.TYPE, text.trim()));
	}

	public SourceLocalVariable createLocalVariable(SourceTypeReference type, String name) {
		return createLocalVariable(0, type, name);
	}

	public SourceLocalVariable createLocalVariable(int modifiers, SourceTypeReference type, String name) {
		VariableDeclarator node = new VariableDeclarator(type(type), name);
		return (SourceLocalVariable) register(node, new SrcMembers.SrcLocalVariable(this.file, node, modifiers));
	}

	public SourceLocalVariable createLocalVariable(SourceTypeReference type, String name, SourceExpression initializer) {
		VariableDeclarator node = new VariableDeclarator(type(type), name, initializer == null ? null : expression(initializer));
		return (SourceLocalVariable) register(node, new SrcMembers.SrcLocalVariable(this.file, node, 0));
	}

	public SourceFieldVariable createFieldVariable(SourceTypeReference type, String name, SourceExpression initializer) {
		VariableDeclarator node = new VariableDeclarator(type(type), name, initializer == null ? null : expression(initializer));
		return (SourceFieldVariable) register(node, new SrcMembers.SrcFieldVariable(this.file, node));
	}

	public SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable variable) {
		return (SourceFieldDeclaration) this.file.wrap(new FieldDeclaration(new NodeList<>(), (VariableDeclarator) ((SrcNode) variable).node()));
	}

	public SourceFormalParameter createFormalParameter(SourceLocalVariable variable) {
		return (SourceFormalParameter) this.file.wrap(Edits.parameterOf((SrcNode) variable));
	}

	public SourceFormalParameterList createFormalParameterList(SourceLocalVariable... parameters) {
		List<Parameter> list = new ArrayList<Parameter>();
		if (parameters != null) {
			for (SourceLocalVariable p : parameters) list.add(Edits.parameterOf((SrcNode) p));
		}
		return new SrcElements.SrcParameterList(this.file, list);
	}

	public SourceThrowsClause createThrowsClause(SourceTypeReference[] types) {
		List<ReferenceType> list = new ArrayList<ReferenceType>();
		if (types != null) {
			for (SourceTypeReference t : types) list.add((ReferenceType) type(t));
		}
		return new SrcElements.SrcThrowsClause(this.file, list);
	}

	// ---- statements ------------------------------------------------------------------------------

	public SourceBlock createBlock() {
		return (SourceBlock) this.file.wrap(new BlockStmt());
	}

	public SourceBlock createBlock(String text) {
		String t = text.trim();
		if (!t.startsWith("{")) t = "{" + t + "}";
		// the block keeps its text as given, comments included, when its method joins the file
		return (SourceBlock) this.file.wrap(LexicalPreservingPrinter.setup(parse(ParseStart.BLOCK, t)));
	}

	public SourceElement createStatement(String text) {
		return this.file.wrap(parse(ParseStart.STATEMENT, text.trim()));
	}

	public SourceElement createLocalVariableDeclaration(SourceLocalVariable variable) {
		SrcMembers.SrcLocalVariable v = (SrcMembers.SrcLocalVariable) variable;
		VariableDeclarationExpr declaration = new VariableDeclarationExpr((VariableDeclarator) v.node());
		this.file.modifiers(declaration, v.modifiers, true);
		return this.file.wrap(new ExpressionStmt(declaration));
	}

	public SourceElement createIfStatement(SourceExpression condition, SourceElement thenStatement) {
		Node then = ((SrcNode) thenStatement).node();
		Statement thenStmt = (then instanceof Statement) ? (Statement) then : new ExpressionStmt((Expression) then);
		return this.file.wrap(new IfStmt(expression(condition), thenStmt, null));
	}

	public SourceElement createComment(String text) {
		String t = text.trim();
		if (t.startsWith("//")) t = t.substring(2);
		return this.file.wrap(new LineComment(t));
	}

	public SourceElement createBlankline() {
		return new SrcElements.SrcBlankLine(this.file);
	}

	// ---- doc comments ----------------------------------------------------------------------------

	private static String text(SourceElement element) {
		return element == null ? "" : ((SrcElements.SrcDoc) element).text;
	}

	public SourceDocComment createDocComment(SourceDocDescription description, SourceDocBlockTag[] tags) {
		StringBuilder sb = new StringBuilder(text(description));
		if (tags != null && tags.length > 0) {
			sb.append('\n');
			for (SourceDocBlockTag tag : tags) sb.append('\n').append(text(tag));
		}
		return new SrcElements.SrcDoc(this.file, sb.toString());
	}

	public SourceDocDescription createDocDescription(SourceElement fragment) {
		return new SrcElements.SrcDoc(this.file, text(fragment));
	}

	public SourceElement createDocTextFragment(String text) {
		return new SrcElements.SrcDoc(this.file, text);
	}

	public SourceDocTagName createDocTagName(String name) {
		return new SrcElements.SrcDoc(this.file, name.startsWith("@") ? name : "@" + name);
	}

	public SourceDocBlockTag createDocBlockTag(SourceDocTagName name, SourceDocDescription description) {
		return new SrcElements.SrcDoc(this.file, (text(name) + " " + text(description)).trim());
	}

	public SourceDocBlockTag createDocBlockTag(SourceDocTagName name, SourceDocReference reference, SourceDocDescription description) {
		return new SrcElements.SrcDoc(this.file, (text(name) + " " + text(reference) + " " + text(description)).trim());
	}

	public SourceDocReference createDocClassReference(String className) {
		return new SrcElements.SrcDoc(this.file, className);
	}
}
