// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.github.javaparser.ParseResult;
import com.github.javaparser.Position;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Modifier.Keyword;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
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
import com.github.javaparser.ast.expr.NullLiteralExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.expr.TextBlockLiteralExpr;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.TypeParameter;
import com.github.javaparser.ast.type.VoidType;
import com.github.javaparser.ast.type.WildcardType;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.classfile.Name;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * Stand-in for the IDE host's source file: a .java file parsed by javaparser, its layout kept by
 * javaparser's LexicalPreservingPrinter, so that a committed transaction writes back the file as
 * it was plus the edits.
 */
final class SrcFile implements SourceFile, SrcNode {
	final SourceModel model;
	private final File file;
	private CompilationUnit cu;
	private String original;
	private String latest;	// the text last read or written
	private long stamp;
	private boolean dirty;
	private SrcTransaction transaction;
	private final SrcFactory factory = new SrcFactory(this);
	private final Map<Node, SourceElement> wrappers = new IdentityHashMap<Node, SourceElement>();
	private final Map<Node, SrcElements.SrcAnnotation> annotations = new IdentityHashMap<Node, SrcElements.SrcAnnotation>();

	SrcFile(SourceModel model, File file) throws IOException {
		this.model = model;
		this.file = file;
		load();
	}

	private void load() throws IOException {
		String text = openText(this.file);
		this.original = (text != null) ? text : new String(Files.readAllBytes(this.file.toPath()), StandardCharsets.UTF_8);
		this.latest = this.original;
		ParseResult<CompilationUnit> result = this.model.parser.parse(this.original);
		if (!result.getResult().isPresent()) {
			throw new IOException("cannot parse " + this.file + ": " + result.getProblems());
		}
		this.cu = LexicalPreservingPrinter.setup(result.getResult().get());
		this.stamp = this.file.lastModified();
		this.dirty = false;
		this.wrappers.clear();
		this.annotations.clear();
	}

	long stamp() {
		return this.stamp;
	}

	/**
	 * The file's node while it is open in the IDE, else null: as in the host, the model reads the
	 * text of an open file from its node (edits not saved yet included).
	 */
	private static oracle.ide.model.TextNode openNode(File file) {
		oracle.ide.model.Node node = oracle.ide.model.NodeFactory.find(oracle.ide.net.URLFactory.newFileURL(file));
		return ((node instanceof oracle.ide.model.TextNode) && node.isOpen()) ? (oracle.ide.model.TextNode) node : null;
	}

	private static String openText(File file) {
		oracle.ide.model.TextNode node = openNode(file);
		return (node == null) ? null : node.getText();
	}

	/** Whether the text last read or written is the text of the file's open node (if it has one). */
	boolean isCurrent() {
		String text = openText(this.file);
		return (text == null) || text.equals(this.latest);
	}

	boolean isDirty() {
		return this.dirty;
	}

	void touch() {
		this.dirty = true;
	}

	CompilationUnit unit() {
		return this.cu;
	}

	public Node node() {
		return this.cu;
	}

	public SrcFile file() {
		return this;
	}

	// ---- SourceFile ------------------------------------------------------------------------------

	public URL getURL() {
		try {
			return this.file.toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public SourceFactory getFactory() {
		return this.factory;
	}

	public JavaClass getPrimaryClass() {
		return getSourcePrimaryClass();
	}

	public SourceClass getSourcePrimaryClass() {
		String base = this.file.getName().replaceFirst("\\.java$", "");
		SrcClass first = null;
		for (TypeDeclaration<?> type : this.cu.getTypes()) {
			SrcClass wrapped = (SrcClass) wrap(type);
			if (type.getNameAsString().equals(base)) return wrapped;
			if (first == null) first = wrapped;
		}
		return first;
	}

	SrcClass topLevelClass(String name) {
		for (TypeDeclaration<?> type : this.cu.getTypes()) {
			if (type.getNameAsString().equals(name)) return (SrcClass) wrap(type);
		}
		return null;
	}

	SrcElements.SrcPackage getSourcePackage() {
		return this.cu.getPackageDeclaration().isPresent() ? (SrcElements.SrcPackage) wrap(this.cu.getPackageDeclaration().get()) : null;
	}

	String packageName() {
		return this.cu.getPackageDeclaration().map(PackageDeclaration::getNameAsString).orElse("");
	}

	public String getPackageName() {
		return packageName();
	}

	public void setPackageName(String name) {
		if (name == null || name.isEmpty()) this.cu.removePackageDeclaration();
		else this.cu.setPackageDeclaration(name);
		touch();
	}

	public Set<String> getSourceImportNames() {
		Set<String> names = new LinkedHashSet<String>();
		for (ImportDeclaration i : this.cu.getImports()) names.add(i.getNameAsString() + (i.isAsterisk() ? ".*" : ""));
		return names;
	}

	public void addImport(String name) {
		if (name == null) return;
		name = name.replace('$', '.');
		int dot = name.lastIndexOf('.');
		if (dot < 0) return;
		String pkg = name.substring(0, dot);
		if (pkg.equals("java.lang") || pkg.equals(packageName())) return;
		for (ImportDeclaration i : this.cu.getImports()) {
			if (!i.isStatic() && (i.getNameAsString().equals(name) || (i.isAsterisk() && i.getNameAsString().equals(pkg)))) return;
		}
		this.cu.addImport(name);
		touch();
	}

	public SourceTransaction beginTransaction() {
		this.transaction = new SrcTransaction(this);
		return this.transaction;
	}

	public SourceTransaction getTransaction() {
		return this.transaction;
	}

	/** Writes the file as parsed plus every edit made since. */
	void write() {
		try {
			String text = LexicalPreservingPrinter.print(this.cu);
			Files.write(this.file.toPath(), text.getBytes(StandardCharsets.UTF_8));
			this.stamp = this.file.lastModified();
			// the file's open node shows the text written
			oracle.ide.model.TextNode node = openNode(this.file);
			if ((node != null) && !node.acquireTextBuffer().isReadOnly()) {
				node.acquireTextBuffer().setText(text);
			}
			this.latest = text;
			this.dirty = false;
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + this.file, e);
		} finally {
			this.transaction = null;
		}
	}

	/** Drops the edits made since the file was last read or written. */
	void reload() {
		try {
			if (this.dirty) load();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + this.file, e);
		} finally {
			this.transaction = null;
		}
	}

	@Override
	public SourceElement getParent() {
		return null;
	}

	@Override
	public String toString() {
		return this.file.toString();
	}

	// ---- wrapping nodes --------------------------------------------------------------------------

	/** The one source element that stands for a node of this file (or a node made for it). */
	SourceElement wrap(Node node) {
		if (node == null) return null;
		if (node == this.cu) return this;
		if (node instanceof AnnotationExpr && !isValuePosition(node)) return annotation((AnnotationExpr) node);
		SourceElement result = this.wrappers.get(node);
		if (result == null) {
			result = create(node);
			this.wrappers.put(node, result);
		}
		return result;
	}

	List<SourceElement> wrapAll(List<? extends Node> nodes) {
		List<SourceElement> result = new ArrayList<SourceElement>();
		for (Node node : nodes) result.add(wrap(node));
		return result;
	}

	/** The annotation element of an annotation node (also when the node is a value inside another annotation). */
	SrcElements.SrcAnnotation annotation(AnnotationExpr node) {
		SrcElements.SrcAnnotation result = this.annotations.get(node);
		if (result == null) {
			result = new SrcElements.SrcAnnotation(this, node);
			this.annotations.put(node, result);
		}
		return result;
	}

	/** Keeps an annotation element when its node is replaced by another form of the same annotation. */
	void rebind(AnnotationExpr oldNode, AnnotationExpr newNode) {
		SrcElements.SrcAnnotation annotation = this.annotations.remove(oldNode);
		if (annotation != null) {
			annotation.node = newNode;
			this.annotations.put(newNode, annotation);
		}
		SourceElement expression = this.wrappers.remove(oldNode);
		if (expression instanceof SrcBase) {
			((SrcBase) expression).node = newNode;
			this.wrappers.put(newNode, expression);
		}
	}

	void register(Node node, SourceElement element) {
		this.wrappers.put(node, element);
	}

	private static boolean isValuePosition(Node node) {
		Node parent = node.getParentNode().orElse(null);
		return parent instanceof Expression || parent instanceof MemberValuePair;
	}

	private SourceElement create(Node node) {
		if (node instanceof TypeDeclaration) return new SrcClass(this, (TypeDeclaration<?>) node);
		if (node instanceof CallableDeclaration || node instanceof AnnotationMemberDeclaration) return new SrcMembers.SrcMethod(this, node);
		if (node instanceof FieldDeclaration) return new SrcMembers.SrcFieldDeclaration(this, (FieldDeclaration) node);
		if (node instanceof EnumConstantDeclaration) return new SrcMembers.SrcEnumConstant(this, (EnumConstantDeclaration) node);
		if (node instanceof VariableDeclarator) {
			Node parent = node.getParentNode().orElse(null);
			if (parent instanceof FieldDeclaration) return new SrcMembers.SrcFieldVariable(this, (VariableDeclarator) node);
			return new SrcMembers.SrcLocalVariable(this, (VariableDeclarator) node, 0);
		}
		if (node instanceof Parameter) return new SrcMembers.SrcFormalParameter(this, (Parameter) node);
		if (node instanceof PackageDeclaration) return new SrcElements.SrcPackage(this, (PackageDeclaration) node);
		if (node instanceof AnnotationExpr) return new SrcElements.SrcAnnotationExpression(this, (AnnotationExpr) node);
		if (node instanceof MemberValuePair || node instanceof AssignExpr) return new SrcElements.SrcAssignment(this, node);
		if (node instanceof ArrayInitializerExpr) return new SrcElements.SrcList(this, node);
		if (node instanceof LiteralExpr) return new SrcElements.SrcLiteral(this, (LiteralExpr) node);
		if (node instanceof NameExpr || node instanceof SimpleName) return new SrcElements.SrcSimpleName(this, node);
		if (node instanceof FieldAccessExpr || node instanceof ClassExpr) return new SrcElements.SrcDot(this, (Expression) node);
		if (node instanceof UnaryExpr) return new SrcElements.SrcUnary(this, (UnaryExpr) node);
		if (node instanceof Expression) return new SrcElements.SrcExpression(this, node);
		if (node instanceof BlockStmt) return new SrcElements.SrcBlock(this, (BlockStmt) node);
		if (node instanceof Type) return new SrcElements.SrcTypeReference(this, (Type) node);
		return new SrcElements.SrcOther(this, node);
	}

	/** The child nodes of a node in the order they are written. */
	static List<Node> children(Node node) {
		List<Node> children = new ArrayList<Node>(node.getChildNodes());
		children.removeIf(c -> c instanceof com.github.javaparser.ast.Modifier || c instanceof com.github.javaparser.ast.comments.Comment);
		children.sort(Comparator.comparing((Node c) -> c.getBegin().orElse(Position.HOME).line).thenComparing(c -> c.getBegin().orElse(Position.HOME).column));
		return children;
	}

	int offset(Node node) {
		if (!node.getBegin().isPresent()) return -1;
		Position begin = node.getBegin().get();
		int offset = 0;
		for (int line = 1; line < begin.line; line++) {
			int next = this.original.indexOf('\n', offset);
			if (next < 0) return offset;
			offset = next + 1;
		}
		return offset + begin.column - 1;
	}

	String text(Node node) {
		try {
			return LexicalPreservingPrinter.print(node);
		} catch (RuntimeException e) {
			return node.toString();
		}
	}

	// ---- resolving names -------------------------------------------------------------------------

	/** The type a type node names, in the scope of the node (or of this file for a new node). */
	JavaType resolve(Type type, Node context) {
		if (type == null) return null;
		if (context == null) context = type.getParentNode().isPresent() ? type : this.cu;
		if (type instanceof PrimitiveType) return this.model.getClass(((PrimitiveType) type).asString());
		if (type instanceof VoidType) return this.model.getClass("void");
		if (type instanceof ArrayType) return this.model.array(resolve(((ArrayType) type).getComponentType(), context));
		if (type instanceof WildcardType) {
			WildcardType w = (WildcardType) type;
			return w.getExtendedType().isPresent() ? resolve(w.getExtendedType().get(), context) : this.model.getClass("java.lang.Object");
		}
		if (type instanceof ClassOrInterfaceType) {
			ClassOrInterfaceType c = (ClassOrInterfaceType) type;
			JavaType raw = resolve(c.getNameWithScope(), context);
			if (c.getTypeArguments().isPresent() && !c.getTypeArguments().get().isEmpty()) {
				List<JavaType> arguments = new ArrayList<JavaType>();
				for (Type argument : c.getTypeArguments().get()) arguments.add(resolve(argument, context));
				return this.model.parameterized(raw, arguments);
			}
			return raw;
		}
		return this.model.getClass("java.lang.Object");
	}

	/** The type a (simple or qualified) name names in the scope of a node; an unresolved type if none. */
	JavaType resolve(String name, Node context) {
		int lt = name.indexOf('<');
		if (lt > 0) name = name.substring(0, lt);
		name = name.trim();
		if (name.endsWith("[]")) return this.model.array(resolve(name.substring(0, name.length() - 2), context));
		JavaType result;
		int dot = name.indexOf('.');
		if (dot < 0) {
			result = resolveSimple(name, context);
		} else {
			String first = name.substring(0, dot);
			JavaType head = Character.isUpperCase(first.charAt(0)) ? resolveSimple(first, context) : null;
			result = head == null ? null : nested(head, name.substring(dot + 1));
			if (result == null) result = this.model.getClass(name);
		}
		return result == null ? this.model.unresolved(name) : result;
	}

	private static JavaType nested(JavaType type, String path) {
		for (String segment : path.split("\\.")) {
			JavaType found = null;
			for (JavaClass member : type.getDeclaredClasses()) {
				if (member.getUnqualifiedName().equals(segment)) found = member;
			}
			if (found == null) return null;
			type = found;
		}
		return type;
	}

	private static final ThreadLocal<Set<Node>> RESOLVING = ThreadLocal.withInitial(() -> java.util.Collections.newSetFromMap(new IdentityHashMap<Node, Boolean>()));

	private JavaType resolveSimple(String name, Node context) {
		for (Node n = context; n != null; n = n.getParentNode().orElse(null)) {
			if (n instanceof com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters) {
				for (TypeParameter p : ((com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters<?>) n).getTypeParameters()) {
					if (p.getNameAsString().equals(name)) {
						return p.getTypeBound().isEmpty() ? this.model.getClass("java.lang.Object") : resolve(p.getTypeBound().get(0), n);
					}
				}
			}
			if (n instanceof TypeDeclaration) {
				SrcClass type = (SrcClass) wrap(n);
				if (type.getUnqualifiedName().equals(name)) return type;
				for (JavaClass member : type.getDeclaredClasses()) {
					if (member.getUnqualifiedName().equals(name)) return member;
				}
				// inherited member classes, unless the supertypes of this class are being resolved now
				if (RESOLVING.get().add(n)) {
					try {
						for (JavaType supertype : type.supertypesAndSelf()) {
							for (JavaClass member : supertype.getDeclaredClasses()) {
								if (member.getUnqualifiedName().equals(name)) return member;
							}
						}
					} finally {
						RESOLVING.get().remove(n);
					}
				}
			}
		}
		for (ImportDeclaration i : this.cu.getImports()) {
			if (!i.isAsterisk() && !i.isStatic() && i.getName().getIdentifier().equals(name)) {
				JavaClass found = this.model.getClass(i.getNameAsString());
				if (found != null) return found;
			}
		}
		for (TypeDeclaration<?> type : this.cu.getTypes()) {
			if (type.getNameAsString().equals(name)) return (SrcClass) wrap(type);
		}
		String pkg = packageName();
		JavaClass found = this.model.getClass(pkg.isEmpty() ? name : pkg + "." + name);
		if (found != null) return found;
		for (ImportDeclaration i : this.cu.getImports()) {
			if (i.isAsterisk() && !i.isStatic()) {
				found = this.model.getClass(i.getNameAsString() + "." + name);
				if (found != null) return found;
			}
		}
		return this.model.getClass("java.lang." + name);
	}

	// ---- values of annotation arguments ----------------------------------------------------------

	/** The model's value of an expression written as an annotation argument or default. */
	Object value(Expression e) {
		if (e instanceof AnnotationExpr) return annotation((AnnotationExpr) e);
		if (e instanceof ArrayInitializerExpr) {
			NodeList<Expression> values = ((ArrayInitializerExpr) e).getValues();
			Object[] result = new Object[values.size()];
			for (int i = 0; i < result.length; i++) result[i] = value(values.get(i));
			return result;
		}
		if (e instanceof ClassExpr) return resolve(((ClassExpr) e).getType(), e);
		if (e instanceof LiteralExpr) return literal((LiteralExpr) e);
		if (e instanceof UnaryExpr) {
			UnaryExpr u = (UnaryExpr) e;
			Object operand = value(u.getExpression());
			if (u.getOperator() == UnaryExpr.Operator.MINUS && operand instanceof Number) {
				if (operand instanceof Integer) return -((Integer) operand);
				if (operand instanceof Long) return -((Long) operand);
				if (operand instanceof Float) return -((Float) operand);
				return -((Number) operand).doubleValue();
			}
			if (u.getOperator() == UnaryExpr.Operator.LOGICAL_COMPLEMENT && operand instanceof Boolean) return !((Boolean) operand);
			return operand;
		}
		if (e instanceof BinaryExpr && ((BinaryExpr) e).getOperator() == BinaryExpr.Operator.PLUS) {
			Object left = value(((BinaryExpr) e).getLeft());
			Object right = value(((BinaryExpr) e).getRight());
			if (left instanceof String || right instanceof String) return String.valueOf(left) + right;
		}
		if (e instanceof FieldAccessExpr) {
			FieldAccessExpr f = (FieldAccessExpr) e;
			JavaType scope = resolve(f.getScope().toString(), e);
			if (!(scope instanceof DerivedTypes.UnresolvedTypeImpl)) {
				JavaField field = scope.getField(f.getNameAsString());
				if (field != null && field.isEnumConstant()) return field;
			}
		}
		if (e instanceof NameExpr) {
			for (ImportDeclaration i : this.cu.getImports()) {
				if (i.isStatic() && (i.isAsterisk() || i.getName().getIdentifier().equals(((NameExpr) e).getNameAsString()))) {
					String typeName = i.isAsterisk() ? i.getNameAsString() : i.getName().getQualifier().map(Object::toString).orElse("");
					JavaClass type = this.model.getClass(typeName);
					JavaField field = type == null ? null : type.getField(((NameExpr) e).getNameAsString());
					if (field != null && field.isEnumConstant()) return field;
				}
			}
		}
		return new Name(e.toString());
	}

	static Object literal(LiteralExpr e) {
		if (e instanceof StringLiteralExpr) return ((StringLiteralExpr) e).asString();
		if (e instanceof TextBlockLiteralExpr) return ((TextBlockLiteralExpr) e).asString();
		if (e instanceof IntegerLiteralExpr) return ((IntegerLiteralExpr) e).asNumber().intValue();
		if (e instanceof LongLiteralExpr) return ((LongLiteralExpr) e).asNumber().longValue();
		if (e instanceof BooleanLiteralExpr) return ((BooleanLiteralExpr) e).getValue();
		if (e instanceof CharLiteralExpr) return ((CharLiteralExpr) e).asChar();
		if (e instanceof DoubleLiteralExpr) {
			String v = ((DoubleLiteralExpr) e).getValue();
			if (v.endsWith("f") || v.endsWith("F")) return Float.valueOf(v.substring(0, v.length() - 1));
			return ((DoubleLiteralExpr) e).asDouble();
		}
		if (e instanceof NullLiteralExpr) return null;
		return e.toString();
	}

	// ---- modifiers -------------------------------------------------------------------------------

	private static final int[] BITS = { Modifier.PUBLIC, Modifier.PRIVATE, Modifier.PROTECTED, Modifier.STATIC, Modifier.FINAL, Modifier.SYNCHRONIZED, Modifier.VOLATILE, Modifier.TRANSIENT, Modifier.NATIVE, Modifier.ABSTRACT, Modifier.STRICT };
	private static final Keyword[] KEYWORDS = { Keyword.PUBLIC, Keyword.PRIVATE, Keyword.PROTECTED, Keyword.STATIC, Keyword.FINAL, Keyword.SYNCHRONIZED, Keyword.VOLATILE, Keyword.TRANSIENT, Keyword.NATIVE, Keyword.ABSTRACT, Keyword.STRICTFP };

	/** The modifiers written on a node, as java.lang.reflect.Modifier bits. */
	static int modifiers(Node node) {
		int result = 0;
		if (node instanceof NodeWithModifiers) {
			for (com.github.javaparser.ast.Modifier m : ((NodeWithModifiers<?>) node).getModifiers()) {
				for (int i = 0; i < KEYWORDS.length; i++) {
					if (KEYWORDS[i] == m.getKeyword()) result |= BITS[i];
				}
			}
		}
		return result;
	}

	/** Adds or removes the modifiers of some bits on a node. */
	void modifiers(Node node, int bits, boolean add) {
		if (!(node instanceof NodeWithModifiers)) return;
		NodeWithModifiers<?> n = (NodeWithModifiers<?>) node;
		for (int i = 0; i < KEYWORDS.length; i++) {
			if ((bits & BITS[i]) == 0) continue;
			if (add && !n.hasModifier(KEYWORDS[i])) n.addModifier(KEYWORDS[i]);
			if (!add && n.hasModifier(KEYWORDS[i])) n.removeModifier(KEYWORDS[i]);
		}
		touch();
	}

	static boolean inInterface(Node node) {
		Node parent = node.getParentNode().orElse(null);
		return (parent instanceof com.github.javaparser.ast.body.ClassOrInterfaceDeclaration && ((com.github.javaparser.ast.body.ClassOrInterfaceDeclaration) parent).isInterface())
			|| parent instanceof AnnotationDeclaration;
	}

	static boolean inEnum(Node node) {
		return node.getParentNode().orElse(null) instanceof EnumDeclaration;
	}

	static boolean hasBody(Node node) {
		return !(node instanceof MethodDeclaration) || ((MethodDeclaration) node).getBody().isPresent();
	}

	static NodeWithAnnotations<?> annotatable(Node node) {
		for (Node n = node; n != null; n = n.getParentNode().orElse(null)) {
			if (n instanceof NodeWithAnnotations && !(n instanceof Type)) return (NodeWithAnnotations<?>) n;
		}
		return null;
	}
}
