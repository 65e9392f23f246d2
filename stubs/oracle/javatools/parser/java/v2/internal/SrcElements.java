// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.CharLiteralExpr;
import com.github.javaparser.ast.expr.ClassExpr;
import com.github.javaparser.ast.expr.DoubleLiteralExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.LongLiteralExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.UnresolvedType;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceUnaryExpression;

/**
 * Part of the stand-in for the IDE host's source model: annotations, expressions, blocks, type
 * references, doc comments and the other elements of a parsed source file.
 */
final class SrcElements {
	private SrcElements() {
	}

	/** A list of elements that reads the file's current state; adding and removing edit it. */
	static final class LiveList<T> extends AbstractList<T> {
		private final SourceElement owner;
		private final Supplier<List<T>> elements;

		LiveList(SourceElement owner, Supplier<List<T>> elements) {
			this.owner = owner;
			this.elements = elements;
		}

		@Override
		public T get(int index) {
			return this.elements.get().get(index);
		}

		@Override
		public int size() {
			return this.elements.get().size();
		}

		@Override
		public boolean add(T element) {
			((SourceElement) element).addSelf(this.owner);
			return true;
		}

		@Override
		public void add(int index, T element) {
			// The index is ignored and the element goes wherever addSelf puts it, unlike
			// java.util.List.add(int, E), which inserts at the given position.
			add(element);
		}

		@Override
		public boolean remove(Object element) {
			if (!this.elements.get().contains(element)) return false;
			((SourceElement) element).removeSelf();
			return true;
		}

		@Override
		public T remove(int index) {
			T element = get(index);
			((SourceElement) element).removeSelf();
			return element;
		}
	}

	/** The annotations written on a declaration, as a list that edits the declaration. */
	static List<SourceAnnotation> annotations(SrcFile file, Node declaration) {
		return new LiveList<SourceAnnotation>(file.wrap(declaration), () -> {
			List<SourceAnnotation> result = new ArrayList<SourceAnnotation>();
			if (declaration instanceof NodeWithAnnotations) {
				for (AnnotationExpr annotation : ((NodeWithAnnotations<?>) declaration).getAnnotations()) result.add(file.annotation(annotation));
			}
			return result;
		});
	}

	// ---- annotations -----------------------------------------------------------------------------

	/** An annotation written in source. */
	static final class SrcAnnotation extends SrcBase implements SourceAnnotation {
		SrcAnnotation(SrcFile file, AnnotationExpr node) {
			super(file, node);
		}

		AnnotationExpr annotation() {
			return (AnnotationExpr) this.node;
		}

		public JavaClass getAnnotationType() {
			return (JavaClass) this.file.resolve(annotation().getNameAsString(), this.node);
		}

		public JavaType getResolvedType() {
			return getAnnotationType();
		}

		/**
		 * The arguments as written (by member name; a single value is the member "value"); a single
		 * value given to an array member is an array of one, as Java reads it.
		 */
		public Map<String, Object> getArguments() {
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			if (this.node instanceof SingleMemberAnnotationExpr) {
				result.put("value", argument("value", ((SingleMemberAnnotationExpr) this.node).getMemberValue()));
			} else if (this.node instanceof NormalAnnotationExpr) {
				for (MemberValuePair pair : ((NormalAnnotationExpr) this.node).getPairs()) result.put(pair.getNameAsString(), argument(pair.getNameAsString(), pair.getValue()));
			}
			return result;
		}

		private Object argument(String member, Expression expression) {
			Object value = this.file.value(expression);
			if (value instanceof Object[]) return value;
			oracle.javatools.parser.java.v2.model.JavaMethod method = getAnnotationType().getMethod(member, null);
			JavaType type = method == null ? null : method.getReturnType();
			return (type != null && type.isArray()) ? new Object[] { value } : value;
		}

		List<Node> argumentNodes() {
			if (this.node instanceof SingleMemberAnnotationExpr) return Collections.<Node>singletonList(((SingleMemberAnnotationExpr) this.node).getMemberValue());
			if (this.node instanceof NormalAnnotationExpr) return new ArrayList<Node>(((NormalAnnotationExpr) this.node).getPairs());
			return Collections.emptyList();
		}

		public int getArgumentCount() {
			return argumentNodes().size();
		}

		public SourceExpression getArgumentAt(int index) {
			return (SourceExpression) this.file.wrap(argumentNodes().get(index));
		}

		public SourceListExpression getArgumentList() {
			return new SrcArgumentList(this);
		}

		public JavaElement getOwner() {
			Node parent = this.node.getParentNode().orElse(null);
			SourceElement owner = parent == null ? null : this.file.wrap(parent);
			return owner instanceof JavaElement ? (JavaElement) owner : null;
		}

		public SourceElement getSourceElement() {
			return this;
		}

		public boolean isSourceElement() {
			return true;
		}

		@Override
		public boolean equals(Object o) {
			return o == this;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(this);
		}
	}

	/** The argument list of an annotation. */
	static final class SrcArgumentList extends SrcExpression implements SourceListExpression {
		final SrcAnnotation annotation;

		SrcArgumentList(SrcAnnotation annotation) {
			super(annotation.file, annotation.node);
			this.annotation = annotation;
		}

		@Override
		public Node node() {
			return this.annotation.node;
		}

		@Override
		public List<SourceElement> getChildren() {
			return this.file.wrapAll(this.annotation.argumentNodes());
		}

		@Override
		public SourceElement getOwner() {
			return this.annotation;
		}

		@Override
		public SourceElement getParent() {
			return this.annotation;
		}

		@Override
		public String getText() {
			StringBuilder sb = new StringBuilder();
			for (Node argument : this.annotation.argumentNodes()) sb.append(sb.length() == 0 ? "" : ", ").append(this.file.text(argument));
			return sb.toString();
		}

		@Override
		public void removeSelf() {
			for (Node argument : this.annotation.argumentNodes()) Edits.remove((SrcNode) this.file.wrap(argument));
		}

		@Override
		public boolean equals(Object o) {
			return (o instanceof SrcArgumentList) && ((SrcArgumentList) o).annotation == this.annotation;
		}

		@Override
		public int hashCode() {
			return this.annotation.hashCode() + 1;
		}
	}

	// ---- expressions -----------------------------------------------------------------------------

	/** An expression (also the base of the particular kinds). */
	static class SrcExpression extends SrcBase implements SourceExpression {
		SrcExpression(SrcFile file, Node node) {
			super(file, node);
		}

		public SourceElement getOwner() {
			return getParent();
		}

		public SourceExpression getFirstOperand() {
			if (this.node instanceof MemberValuePair) return (SourceExpression) this.file.wrap(((MemberValuePair) this.node).getName());
			if (this.node instanceof AssignExpr) return (SourceExpression) this.file.wrap(((AssignExpr) this.node).getTarget());
			if (this.node instanceof BinaryExpr) return (SourceExpression) this.file.wrap(((BinaryExpr) this.node).getLeft());
			if (this.node instanceof UnaryExpr) return (SourceExpression) this.file.wrap(((UnaryExpr) this.node).getExpression());
			return null;
		}

		public SourceExpression getSecondOperand() {
			if (this.node instanceof MemberValuePair) return (SourceExpression) this.file.wrap(((MemberValuePair) this.node).getValue());
			if (this.node instanceof AssignExpr) return (SourceExpression) this.file.wrap(((AssignExpr) this.node).getValue());
			if (this.node instanceof BinaryExpr) return (SourceExpression) this.file.wrap(((BinaryExpr) this.node).getRight());
			return null;
		}

		public JavaType getResolvedType() {
			SourceModel model = this.file.model;
			Node n = this.node;
			if (n instanceof StringLiteralExpr) return model.getClass("java.lang.String");
			if (n instanceof IntegerLiteralExpr) return model.getClass("int");
			if (n instanceof LongLiteralExpr) return model.getClass("long");
			if (n instanceof BooleanLiteralExpr) return model.getClass("boolean");
			if (n instanceof CharLiteralExpr) return model.getClass("char");
			if (n instanceof DoubleLiteralExpr) return model.getClass(((DoubleLiteralExpr) n).getValue().matches(".*[fF]") ? "float" : "double");
			if (n instanceof ClassExpr) return this.file.resolve(((ClassExpr) n).getType(), n);
			if (n instanceof AnnotationExpr) return this.file.annotation((AnnotationExpr) n).getAnnotationType();
			if (n instanceof UnaryExpr) return ((SourceExpression) this.file.wrap(((UnaryExpr) n).getExpression())).getResolvedType();
			if (n instanceof MemberValuePair || n instanceof AssignExpr) return getSecondOperand().getResolvedType();
			if (n instanceof FieldAccessExpr) {
				FieldAccessExpr f = (FieldAccessExpr) n;
				JavaType scope = this.file.resolve(f.getScope().toString(), n);
				if (!(scope instanceof UnresolvedType)) {
					JavaField field = scope.getField(f.getNameAsString());
					if (field != null) return field.getResolvedType();
				}
				JavaType type = this.file.resolve(f.toString(), n);
				if (!(type instanceof UnresolvedType)) return type;
				throw new IllegalStateException("unresolved: " + f);
			}
			if (n instanceof NameExpr || n instanceof SimpleName) {
				JavaType type = this.file.resolve(n.toString(), n);
				if (!(type instanceof UnresolvedType)) return type;
				throw new IllegalStateException("unresolved: " + n);
			}
			throw new IllegalStateException("no type: " + n);
		}

		public UnresolvedType getUnresolvedType() {
			String text = this.node.toString();
			if (text.endsWith(".class")) text = text.substring(0, text.length() - 6);
			return (UnresolvedType) this.file.model.unresolved(text);
		}
	}

	/** An annotation written where a value is expected. */
	static final class SrcAnnotationExpression extends SrcExpression implements SourceAnnotationExpression {
		SrcAnnotationExpression(SrcFile file, AnnotationExpr node) {
			super(file, node);
		}

		public SourceAnnotation getSourceAnnotation() {
			return this.file.annotation((AnnotationExpr) this.node);
		}
	}

	/** An assignment: "name = value" as an annotation argument, or a plain assignment. */
	static final class SrcAssignment extends SrcExpression implements SourceAssignmentExpression {
		SrcAssignment(SrcFile file, Node node) {
			super(file, node);
		}
	}

	/** An array initializer ({a, b}). */
	static final class SrcList extends SrcExpression implements SourceListExpression {
		SrcList(SrcFile file, Node node) {
			super(file, node);
		}

		@Override
		public List<SourceElement> getChildren() {
			return this.file.wrapAll(((ArrayInitializerExpr) this.node).getValues());
		}
	}

	/** A literal. */
	static final class SrcLiteral extends SrcExpression implements SourceLiteralExpression {
		SrcLiteral(SrcFile file, LiteralExpr node) {
			super(file, node);
		}

		public Literal getLiteral() {
			final Object value = SrcFile.literal((LiteralExpr) this.node);
			return () -> value;
		}
	}

	/** A simple name. */
	static final class SrcSimpleName extends SrcExpression implements SourceSimpleNameExpression {
		SrcSimpleName(SrcFile file, Node node) {
			super(file, node);
		}

		public String getName() {
			return (this.node instanceof NameExpr) ? ((NameExpr) this.node).getNameAsString() : ((SimpleName) this.node).getIdentifier();
		}

		@Override
		public String getText() {
			return getName();
		}
	}

	/** A qualified name, field access or class literal (a.b, A.class). */
	static final class SrcDot extends SrcExpression implements SourceDotExpression {
		SrcDot(SrcFile file, Expression node) {
			super(file, node);
		}

		public String getName() {
			return (this.node instanceof FieldAccessExpr) ? ((FieldAccessExpr) this.node).getNameAsString() : "class";
		}
	}

	/** A unary expression. */
	static final class SrcUnary extends SrcExpression implements SourceUnaryExpression {
		SrcUnary(SrcFile file, UnaryExpr node) {
			super(file, node);
		}
	}

	// ---- other elements --------------------------------------------------------------------------

	/** A block of statements. */
	static final class SrcBlock extends SrcBase implements SourceBlock {
		SrcBlock(SrcFile file, BlockStmt node) {
			super(file, node);
		}

		/** The statements of the block, as a list that edits the block. */
		public List<SourceElement> getCodeElements() {
			return new LiveList<SourceElement>(this, () -> this.file.wrapAll(((BlockStmt) this.node).getStatements()));
		}
	}

	/** A type written in source. */
	static final class SrcTypeReference extends SrcBase implements SourceTypeReference {
		SrcTypeReference(SrcFile file, Type node) {
			super(file, node);
		}

		public JavaType getResolvedType() {
			return this.file.resolve((Type) this.node, null);
		}

		public String getName() {
			return ((Type) this.node).asString();
		}

		public JavaElement getOwner() {
			SourceElement parent = getParent();
			return parent instanceof JavaElement ? (JavaElement) parent : null;
		}

		public SourceElement getSourceElement() {
			return this;
		}

		public boolean isSourceElement() {
			return true;
		}
	}

	/** The package declaration of a file; its annotations are the package's. */
	static final class SrcPackage extends SrcBase implements SourcePackage {
		SrcPackage(SrcFile file, PackageDeclaration node) {
			super(file, node);
		}

		public String getName() {
			return ((PackageDeclaration) this.node).getNameAsString();
		}

		public String getQualifiedName() {
			return getName();
		}

		public Collection<JavaAnnotation> getDeclaredAnnotations() {
			return new ArrayList<JavaAnnotation>(annotations(this.file, this.node));
		}

		public Collection<JavaAnnotation> getAnnotations() {
			return getDeclaredAnnotations();
		}

		public JavaAnnotation getDeclaredAnnotation(JavaType annotationType) {
			for (JavaAnnotation annotation : getDeclaredAnnotations()) {
				if (annotation.getAnnotationType().getRawName().equals(annotationType.getRawName())) return annotation;
			}
			return null;
		}

		public JavaAnnotation getAnnotation(JavaType annotationType) {
			return getDeclaredAnnotation(annotationType);
		}

		public JavaElement getOwner() {
			return null;
		}

		public SourceElement getSourceElement() {
			return this;
		}

		public boolean isSourceElement() {
			return true;
		}
	}

	/** Any other node (statements, names, comments). */
	static final class SrcOther extends SrcBase {
		SrcOther(SrcFile file, Node node) {
			super(file, node);
		}
	}

	/** The implements clause of a class (extends clause of an interface): types added to it are implemented. */
	static final class SrcInterfacesClause extends SrcBase {
		final SrcClass owner;

		SrcInterfacesClause(SrcClass owner) {
			super(owner.file, owner.node);
			this.owner = owner;
		}

		@Override
		public List<SourceElement> getChildren() {
			List<SourceElement> result = new ArrayList<SourceElement>();
			if (this.node instanceof com.github.javaparser.ast.body.ClassOrInterfaceDeclaration) {
				com.github.javaparser.ast.body.ClassOrInterfaceDeclaration c = (com.github.javaparser.ast.body.ClassOrInterfaceDeclaration) this.node;
				result.addAll(this.file.wrapAll(c.isInterface() ? c.getExtendedTypes() : c.getImplementedTypes()));
			}
			return result;
		}

		@Override
		public SourceElement getParent() {
			return this.owner;
		}

		@Override
		public String getText() {
			return getChildren().toString();
		}

		@Override
		public boolean equals(Object o) {
			return (o instanceof SrcInterfacesClause) && ((SrcInterfacesClause) o).node == this.node;
		}

		@Override
		public int hashCode() {
			return super.hashCode() + 2;
		}
	}

	/** The formal parameters of a method, or a list of them made for a new method. */
	static final class SrcParameterList extends SrcBase implements SourceFormalParameterList {
		final SrcMembers.SrcMethod method;
		final List<com.github.javaparser.ast.body.Parameter> parameters;

		SrcParameterList(SrcFile file, SrcMembers.SrcMethod method) {
			super(file, method.node);
			this.method = method;
			this.parameters = null;
		}

		SrcParameterList(SrcFile file, List<com.github.javaparser.ast.body.Parameter> parameters) {
			super(file, new com.github.javaparser.ast.expr.NameExpr("parameters"));
			this.method = null;
			this.parameters = parameters;
		}

		List<com.github.javaparser.ast.body.Parameter> parameters() {
			return this.method == null ? this.parameters : SrcMembers.parametersOf(this.method.node);
		}

		@Override
		public List<SourceElement> getChildren() {
			return this.file.wrapAll(parameters());
		}

		public List<oracle.javatools.parser.java.v2.model.SourceFormalParameter> getSourceParameters() {
			List<oracle.javatools.parser.java.v2.model.SourceFormalParameter> result = new ArrayList<oracle.javatools.parser.java.v2.model.SourceFormalParameter>();
			for (SourceElement e : getChildren()) result.add((oracle.javatools.parser.java.v2.model.SourceFormalParameter) e);
			return result;
		}

		@Override
		public SourceElement getParent() {
			return this.method;
		}

		@Override
		public String getText() {
			StringBuilder sb = new StringBuilder("(");
			for (com.github.javaparser.ast.body.Parameter p : parameters()) sb.append(sb.length() == 1 ? "" : ", ").append(p);
			return sb.append(')').toString();
		}
	}

	/** A throws clause made for a new method. */
	static final class SrcThrowsClause extends SrcBase implements SourceThrowsClause {
		final List<com.github.javaparser.ast.type.ReferenceType> types;

		SrcThrowsClause(SrcFile file, List<com.github.javaparser.ast.type.ReferenceType> types) {
			super(file, new com.github.javaparser.ast.expr.NameExpr("throws"));
			this.types = types;
		}

		@Override
		public String getText() {
			return "throws " + this.types;
		}
	}

	/** A type parameter of a new declaration. */
	static final class SrcTypeParameter extends SrcBase implements SourceTypeParameter {
		SrcTypeParameter(SrcFile file, com.github.javaparser.ast.type.TypeParameter node) {
			super(file, node);
		}
	}

	/** A blank line to put in a block; javaparser keeps no blank lines, so adding it changes nothing. */
	static final class SrcBlankLine extends SrcBase {
		SrcBlankLine(SrcFile file) {
			super(file, new com.github.javaparser.ast.stmt.EmptyStmt());
		}

		@Override
		public void addSelf(SourceElement parent) {
			// nothing to write: the printer lays out the lines of new code itself
		}
	}

	/**
	 * A part of a doc comment (comment, description, text, tag name, block tag, reference); its text
	 * becomes a javadoc comment when the comment is put on a declaration.
	 */
	static final class SrcDoc extends SrcBase implements SourceDocComment, SourceDocDescription, SourceDocBlockTag, SourceDocTagName, SourceDocReference {
		final String text;

		SrcDoc(SrcFile file, String text) {
			super(file, new com.github.javaparser.ast.expr.StringLiteralExpr(""));
			this.text = text;
		}

		/** The content of the javadoc comment: one " * " line per line of text. */
		String javadoc() {
			return javadoc("");
		}

		/** The same, its lines indented for a declaration that starts at some column. */
		String javadoc(String indent) {
			StringBuilder sb = new StringBuilder("\n");
			for (String line : this.text.split("\n")) sb.append(indent).append(" * ").append(line).append('\n');
			return sb.append(indent).append(' ').toString();
		}

		@Override
		public String getText() {
			return this.text;
		}

		@Override
		public void addSelfBefore(SourceElement sibling) {
			for (Node n = ((SrcNode) sibling).node(); n != null; n = n.getParentNode().orElse(null)) {
				if (n instanceof com.github.javaparser.ast.nodeTypes.NodeWithJavadoc) {
					int column = n.getBegin().map(p -> p.column - 1).orElse(0);
					((com.github.javaparser.ast.nodeTypes.NodeWithJavadoc<?>) n).setJavadocComment(javadoc(" ".repeat(Math.max(0, column))));
					this.file.touch();
					return;
				}
			}
		}

		@Override
		public void addSelf(SourceElement parent) {
			addSelfBefore(parent);
		}

		@Override
		public boolean equals(Object o) {
			return o == this;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(this);
		}
	}
}
