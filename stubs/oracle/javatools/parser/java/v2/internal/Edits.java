// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MarkerAnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * Part of the stand-in for the IDE host's source model: how adding, inserting, removing and
 * replacing source elements change the javaparser tree of a file (annotation arguments keep a
 * valid form: no arguments, one "value" argument, or "name = value" pairs).
 */
final class Edits {
	private Edits() {
	}

	static void add(SrcNode child, SourceElement parent) {
		Node c = child.node();
		SrcNode p = (SrcNode) parent;
		p.file().touch();
		if (parent instanceof SrcElements.SrcArgumentList) {
			addArgument(((SrcElements.SrcArgumentList) parent).annotation, c);
		} else if (parent instanceof SrcElements.SrcList) {
			((ArrayInitializerExpr) p.node()).getValues().add(expression(c));
		} else if (parent instanceof SrcElements.SrcInterfacesClause) {
			ClassOrInterfaceDeclaration type = (ClassOrInterfaceDeclaration) p.node();
			if (type.isInterface()) type.addExtendedType((ClassOrInterfaceType) c);
			else type.addImplementedType((ClassOrInterfaceType) c);
		} else if (parent instanceof SrcElements.SrcParameterList) {
			((SrcElements.SrcParameterList) parent).parameters().add(parameter(child));
		} else if (c instanceof AnnotationExpr && !(parent instanceof SrcElements.SrcBlock)) {
			SrcFile.annotatable(p.node()).addAnnotation((AnnotationExpr) c);
		} else if (parent instanceof SrcFile && c instanceof TypeDeclaration) {
			withComment(c, () -> ((SrcFile) parent).unit().addType((TypeDeclaration<?>) c));
		} else if (parent instanceof SrcClass && c instanceof BodyDeclaration) {
			TypeDeclaration<?> type = (TypeDeclaration<?>) p.node();
			if (c instanceof ConstructorDeclaration) ((ConstructorDeclaration) c).setName(type.getNameAsString());
			withComment(c, () -> type.addMember((BodyDeclaration<?>) c));
		} else if (parent instanceof SrcElements.SrcBlock) {
			BlockStmt block = (BlockStmt) p.node();
			if (c instanceof Comment) block.addOrphanComment((Comment) c);
			else if (c instanceof Statement) block.addStatement((Statement) c);
			else if (c instanceof Expression) block.addStatement(new ExpressionStmt((Expression) c));
			else throw new IllegalArgumentException("cannot add " + c + " to a block");
		} else if (parent instanceof SrcMembers.SrcMethod && c instanceof BlockStmt && p.node() instanceof MethodDeclaration) {
			((MethodDeclaration) p.node()).setBody((BlockStmt) c);
		} else {
			throw new IllegalArgumentException("cannot add " + c.getClass().getSimpleName() + " to " + p.node().getClass().getSimpleName());
		}
	}

	static void addBefore(SrcNode child, SourceElement sibling) {
		Node c = child.node();
		Node s = ((SrcNode) sibling).node();
		child.file().touch();
		if (c instanceof AnnotationExpr) {
			NodeWithAnnotations<?> target = SrcFile.annotatable(s);
			if (target == null) throw new IllegalArgumentException("no declaration to annotate at " + s);
			target.addAnnotation((AnnotationExpr) c);
			return;
		}
		Node parent = s.getParentNode().orElseThrow(() -> new IllegalArgumentException("no place before " + s));
		for (com.github.javaparser.metamodel.PropertyMetaModel property : parent.getMetaModel().getAllPropertyMetaModels()) {
			Object value = property.isNodeList() ? property.getValue(parent) : null;
			if (value instanceof NodeList && ((NodeList<?>) value).contains(s)) {
				withComment(c, () -> insertBefore((NodeList<?>) value, c, s));
				return;
			}
		}
		throw new IllegalArgumentException("no place before " + s);
	}

	/**
	 * Runs the given addition of a node made apart from the file with the node's comment taken off,
	 * and puts the comment back once the node is in the file: javaparser's lexical-preserving printer
	 * would otherwise write a comment that comes with a new node again before each of its modifiers.
	 */
	private static void withComment(Node node, Runnable addition) {
		Comment comment = node.getComment().orElse(null);
		if (comment != null) node.removeComment();
		addition.run();
		if (comment != null) node.setComment(comment);
	}

	@SuppressWarnings("unchecked")
	private static <N extends Node> void insertBefore(NodeList<N> list, Node node, Node before) {
		list.addBefore((N) node, (N) before);
	}

	static void remove(SrcNode element) {
		Node n = element.node();
		Node parent = n.getParentNode().orElse(null);
		if (parent == null) return;
		SrcFile file = element.file();
		file.touch();
		if (n instanceof MemberValuePair && parent instanceof NormalAnnotationExpr) {
			NormalAnnotationExpr annotation = (NormalAnnotationExpr) parent;
			n.remove();
			if (annotation.getPairs().isEmpty()) replaceAnnotation(file, annotation, new MarkerAnnotationExpr(annotation.getName().clone()));
		} else if (parent instanceof SingleMemberAnnotationExpr && ((SingleMemberAnnotationExpr) parent).getMemberValue() == n) {
			SingleMemberAnnotationExpr annotation = (SingleMemberAnnotationExpr) parent;
			replaceAnnotation(file, annotation, new MarkerAnnotationExpr(annotation.getName().clone()));
		} else if (n instanceof VariableDeclarator && parent instanceof FieldDeclaration && ((FieldDeclaration) parent).getVariables().size() == 1) {
			parent.remove();
		} else {
			n.remove();
		}
	}

	static void replace(SrcNode element, SourceElement replacement) {
		Node n = element.node();
		Node r = ((SrcNode) replacement).node();
		Node parent = n.getParentNode().orElse(null);
		if (parent == null) return;
		SrcFile file = element.file();
		file.touch();
		if (n instanceof MemberValuePair) {
			if (r instanceof AssignExpr) r = pair((AssignExpr) r);
			if (r instanceof MemberValuePair) n.replace(r);
			else ((MemberValuePair) n).setValue((Expression) r);
		} else if (parent instanceof SingleMemberAnnotationExpr && (r instanceof AssignExpr || r instanceof MemberValuePair)) {
			SingleMemberAnnotationExpr annotation = (SingleMemberAnnotationExpr) parent;
			MemberValuePair pair = (r instanceof AssignExpr) ? pair((AssignExpr) r) : (MemberValuePair) r;
			replaceAnnotation(file, annotation, new NormalAnnotationExpr(annotation.getName().clone(), NodeList.nodeList(pair)));
		} else {
			n.replace(r);
		}
	}

	/** Adds an argument to an annotation, changing the annotation's form where Java needs it. */
	private static void addArgument(SrcElements.SrcAnnotation annotation, Node argument) {
		SrcFile file = annotation.file;
		AnnotationExpr node = annotation.annotation();
		if (argument instanceof AssignExpr && ((AssignExpr) argument).getTarget() instanceof NameExpr) argument = pair((AssignExpr) argument);
		if (argument instanceof MemberValuePair) {
			MemberValuePair pair = (MemberValuePair) argument;
			if (node instanceof NormalAnnotationExpr) {
				((NormalAnnotationExpr) node).getPairs().add(pair);
			} else if (node instanceof SingleMemberAnnotationExpr) {
				MemberValuePair value = new MemberValuePair("value", ((SingleMemberAnnotationExpr) node).getMemberValue().clone());
				replaceAnnotation(file, node, new NormalAnnotationExpr(node.getName().clone(), NodeList.nodeList(value, pair)));
			} else {
				replaceAnnotation(file, node, new NormalAnnotationExpr(node.getName().clone(), NodeList.nodeList(pair)));
			}
			return;
		}
		Expression value = expression(argument);
		if (node instanceof MarkerAnnotationExpr || (node instanceof NormalAnnotationExpr && ((NormalAnnotationExpr) node).getPairs().isEmpty())) {
			replaceAnnotation(file, node, new SingleMemberAnnotationExpr(node.getName().clone(), value));
		} else if (node instanceof NormalAnnotationExpr) {
			((NormalAnnotationExpr) node).getPairs().add(new MemberValuePair("value", value));
		} else {
			((SingleMemberAnnotationExpr) node).setMemberValue(value);
		}
	}

	private static void replaceAnnotation(SrcFile file, AnnotationExpr oldNode, AnnotationExpr newNode) {
		if (oldNode.getParentNode().isPresent()) oldNode.replace(newNode);
		file.rebind(oldNode, newNode);
	}

	private static MemberValuePair pair(AssignExpr assignment) {
		return new MemberValuePair(assignment.getTarget().toString(), assignment.getValue().clone());
	}

	private static Expression expression(Node node) {
		if (node instanceof MemberValuePair) {
			MemberValuePair pair = (MemberValuePair) node;
			return new AssignExpr(new NameExpr(pair.getNameAsString()), pair.getValue().clone(), AssignExpr.Operator.ASSIGN);
		}
		return (Expression) node;
	}

	private static Parameter parameter(SrcNode element) {
		if (element.node() instanceof Parameter) return (Parameter) element.node();
		SrcMembers.SrcLocalVariable variable = (SrcMembers.SrcLocalVariable) element;
		VariableDeclarator declarator = (VariableDeclarator) variable.node();
		Parameter parameter = new Parameter(declarator.getType().clone(), declarator.getNameAsString());
		element.file().modifiers(parameter, variable.modifiers, true);
		return parameter;
	}

	static Parameter parameterOf(SrcNode element) {
		return parameter(element);
	}
}
