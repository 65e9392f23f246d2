// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;

/**
 * Stand-in for the IDE host's source class: a class, interface, enum, record or annotation type
 * declared in a parsed source file.
 */
final class SrcClass extends AbstractType implements SourceClass, SrcNode {
	final SrcFile file;
	final TypeDeclaration<?> node;

	SrcClass(SrcFile file, TypeDeclaration<?> node) {
		super(file.model);
		this.file = file;
		this.node = node;
	}

	public Node node() {
		return this.node;
	}

	public SrcFile file() {
		return this.file;
	}

	SrcClass nestedClass(String name) {
		for (BodyDeclaration<?> member : this.node.getMembers()) {
			if (member instanceof TypeDeclaration && ((TypeDeclaration<?>) member).getNameAsString().equals(name)) return (SrcClass) this.file.wrap(member);
		}
		return null;
	}

	// ---- names -----------------------------------------------------------------------------------

	@Override
	public String getRawName() {
		SrcClass outer = owner();
		if (outer != null) return outer.getRawName() + "." + this.node.getNameAsString();
		String pkg = this.file.packageName();
		return pkg.isEmpty() ? this.node.getNameAsString() : pkg + "." + this.node.getNameAsString();
	}

	@Override
	public String getVMName() {
		SrcClass outer = owner();
		return outer == null ? getRawName() : outer.getVMName() + "$" + this.node.getNameAsString();
	}

	@Override
	public String getPackageName() {
		return this.file.packageName();
	}

	@Override
	public String getUnqualifiedName() {
		return this.node.getNameAsString();
	}

	@Override
	public URL getURL() {
		return this.file.getURL();
	}

	private SrcClass owner() {
		Node parent = this.node.getParentNode().orElse(null);
		return parent instanceof TypeDeclaration ? (SrcClass) this.file.wrap(parent) : null;
	}

	// ---- structure -------------------------------------------------------------------------------

	@Override
	public int getModifiers() {
		int result = SrcFile.modifiers(this.node);
		if (isInterface()) result |= Modifier.INTERFACE | Modifier.ABSTRACT;
		if (isAnnotation()) result |= 0x2000;
		if (isEnum()) result |= 0x4000;
		if (owner() != null && (SrcFile.inInterface(this.node) || isInterface() || isEnum())) result |= Modifier.STATIC;
		if (SrcFile.inInterface(this.node)) result |= Modifier.PUBLIC;
		return result;
	}

	public void setModifiers(int modifiers) {
		this.file.modifiers(this.node, ~modifiers, false);
		this.file.modifiers(this.node, modifiers, true);
	}

	public void addModifiers(int modifiers) {
		this.file.modifiers(this.node, modifiers, true);
	}

	public void removeModifiers(int modifiers) {
		this.file.modifiers(this.node, modifiers, false);
	}

	@Override
	public JavaClass getSuperclass() {
		if (this.node instanceof EnumDeclaration) return this.model.getClass("java.lang.Enum");
		if (this.node instanceof RecordDeclaration) return this.model.getClass("java.lang.Record");
		if (this.node instanceof ClassOrInterfaceDeclaration) {
			ClassOrInterfaceDeclaration c = (ClassOrInterfaceDeclaration) this.node;
			if (c.isInterface()) return null;
			if (!c.getExtendedTypes().isEmpty()) {
				JavaType type = this.file.resolve(c.getExtendedTypes().get(0), this.node);
				return type instanceof JavaClass ? (JavaClass) type : null;
			}
			return "java.lang.Object".equals(getRawName()) ? null : this.model.getClass("java.lang.Object");
		}
		return null;
	}

	@Override
	public Collection<JavaClass> getInterfaces() {
		List<JavaClass> result = new ArrayList<JavaClass>();
		List<ClassOrInterfaceType> types = new ArrayList<ClassOrInterfaceType>();
		if (this.node instanceof ClassOrInterfaceDeclaration) {
			ClassOrInterfaceDeclaration c = (ClassOrInterfaceDeclaration) this.node;
			types.addAll(c.isInterface() ? c.getExtendedTypes() : c.getImplementedTypes());
		} else if (this.node instanceof EnumDeclaration) {
			types.addAll(((EnumDeclaration) this.node).getImplementedTypes());
		} else if (this.node instanceof RecordDeclaration) {
			types.addAll(((RecordDeclaration) this.node).getImplementedTypes());
		} else if (this.node instanceof AnnotationDeclaration) {
			result.add(this.model.getClass("java.lang.annotation.Annotation"));
		}
		for (ClassOrInterfaceType type : types) {
			JavaType resolved = this.file.resolve(type, this.node);
			if (resolved instanceof JavaClass) result.add((JavaClass) resolved);
		}
		return result;
	}

	@Override
	public boolean hasTypeParameters() {
		// A generic record answers false here, because only class and interface declarations are
		// checked, though Java lets a record declare type parameters too.
		return (this.node instanceof ClassOrInterfaceDeclaration) && !((ClassOrInterfaceDeclaration) this.node).getTypeParameters().isEmpty();
	}

	@Override
	public Collection<JavaClass> getDeclaredClasses() {
		List<JavaClass> result = new ArrayList<JavaClass>();
		for (BodyDeclaration<?> member : this.node.getMembers()) {
			if (member instanceof TypeDeclaration) result.add((SrcClass) this.file.wrap(member));
		}
		return result;
	}

	@Override
	public Collection<JavaField> getDeclaredFields() {
		List<JavaField> result = new ArrayList<JavaField>();
		if (this.node instanceof EnumDeclaration) {
			for (EnumConstantDeclaration constant : ((EnumDeclaration) this.node).getEntries()) result.add((JavaField) this.file.wrap(constant));
		}
		for (BodyDeclaration<?> member : this.node.getMembers()) {
			if (member instanceof FieldDeclaration) {
				for (VariableDeclarator variable : ((FieldDeclaration) member).getVariables()) result.add((JavaField) this.file.wrap(variable));
			}
		}
		return result;
	}

	@Override
	public Collection<JavaMethod> getDeclaredMethods() {
		List<JavaMethod> result = new ArrayList<JavaMethod>();
		for (BodyDeclaration<?> member : this.node.getMembers()) {
			if (member instanceof MethodDeclaration || member instanceof AnnotationMemberDeclaration) result.add((JavaMethod) this.file.wrap(member));
		}
		return result;
	}

	@Override
	public Collection<JavaMethod> getDeclaredConstructors() {
		List<JavaMethod> result = new ArrayList<JavaMethod>();
		for (BodyDeclaration<?> member : this.node.getMembers()) {
			if (member instanceof ConstructorDeclaration) result.add((JavaMethod) this.file.wrap(member));
		}
		if (result.isEmpty() && !isInterface() && !isAnnotation()) result.add(new SrcMembers.DefaultConstructor(this));
		return result;
	}

	@Override
	public Collection<JavaAnnotation> getDeclaredAnnotations() {
		return new ArrayList<JavaAnnotation>(getSourceAnnotations());
	}

	public List<SourceAnnotation> getSourceAnnotations() {
		return SrcElements.annotations(this.file, this.node);
	}

	@Override
	public JavaClass getOwningClass() {
		return owner();
	}

	@Override
	public SourceElement getSourceElement() {
		return this;
	}

	@Override
	public boolean isSourceElement() {
		return true;
	}

	@Override
	public boolean isAnnotation() {
		return this.node instanceof AnnotationDeclaration;
	}

	@Override
	public boolean isEnum() {
		return this.node instanceof EnumDeclaration;
	}

	@Override
	public boolean isInterface() {
		return (this.node instanceof ClassOrInterfaceDeclaration && ((ClassOrInterfaceDeclaration) this.node).isInterface()) || isAnnotation();
	}

	public boolean isAnonymous() {
		return false;
	}

	public JavaType getResolvedType() {
		return this;
	}

	// ---- source members --------------------------------------------------------------------------

	public SourceElement getInterfacesClause() {
		return new SrcElements.SrcInterfacesClause(this);
	}

	public List<SourceMember> getSourceMembers() {
		return new SrcElements.LiveList<SourceMember>(this, () -> {
			List<SourceMember> result = new ArrayList<SourceMember>();
			for (BodyDeclaration<?> member : this.node.getMembers()) {
				SourceElement e = this.file.wrap(member);
				if (e instanceof SourceMember) result.add((SourceMember) e);
			}
			return result;
		});
	}

	public List<SourceMethod> getSourceMethods() {
		return new SrcElements.LiveList<SourceMethod>(this, () -> {
			List<SourceMethod> result = new ArrayList<SourceMethod>();
			for (BodyDeclaration<?> member : this.node.getMembers()) {
				if (member instanceof MethodDeclaration || member instanceof ConstructorDeclaration || member instanceof AnnotationMemberDeclaration) {
					result.add((SourceMethod) this.file.wrap(member));
				}
			}
			return result;
		});
	}

	public List<SourceFieldDeclaration> getSourceFieldDeclarations() {
		return new SrcElements.LiveList<SourceFieldDeclaration>(this, () -> {
			List<SourceFieldDeclaration> result = new ArrayList<SourceFieldDeclaration>();
			for (BodyDeclaration<?> member : this.node.getMembers()) {
				if (member instanceof FieldDeclaration) result.add((SourceFieldDeclaration) this.file.wrap(member));
			}
			return result;
		});
	}

	public SourceMethod getSourceConstructor(JavaType[] parameterTypes) {
		List<JavaMethod> constructors = new ArrayList<JavaMethod>();
		for (BodyDeclaration<?> member : this.node.getMembers()) {
			if (member instanceof ConstructorDeclaration) constructors.add((JavaMethod) this.file.wrap(member));
		}
		return (SourceMethod) find(constructors, null, parameterTypes);
	}

	/** The name of the class first, then its members, as written. */
	@Override
	public List<SourceElement> getChildren() {
		List<SourceElement> result = new ArrayList<SourceElement>();
		result.add(this.file.wrap(this.node.getName()));
		for (BodyDeclaration<?> member : this.node.getMembers()) result.add(this.file.wrap(member));
		return result;
	}

	@Override
	public String getText() {
		return this.file.text(this.node);
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof SrcClass) ? ((SrcClass) o).node == this.node : super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

}
