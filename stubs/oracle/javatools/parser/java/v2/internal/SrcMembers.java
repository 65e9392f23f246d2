// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.nodeTypes.NodeWithJavadoc;
import com.github.javaparser.ast.type.ReferenceType;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * Part of the stand-in for the IDE host's source model: methods, fields, enum constants,
 * parameters and local variables declared in a parsed source file.
 */
final class SrcMembers {
	private SrcMembers() {
	}

	/** What every declaration with modifiers and annotations does the same way. */
	abstract static class SrcDeclaration extends SrcBase {
		SrcDeclaration(SrcFile file, Node node) {
			super(file, node);
		}

		/** The node that holds the modifiers and annotations. */
		Node declaration() {
			return this.node;
		}

		public int getModifiers() {
			return SrcFile.modifiers(declaration());
		}

		public void setModifiers(int modifiers) {
			this.file.modifiers(declaration(), ~modifiers, false);
			this.file.modifiers(declaration(), modifiers, true);
		}

		public void addModifiers(int modifiers) {
			this.file.modifiers(declaration(), modifiers, true);
		}

		public void removeModifiers(int modifiers) {
			this.file.modifiers(declaration(), modifiers, false);
		}

		public boolean isStatic() {
			return Modifier.isStatic(getModifiers());
		}

		public boolean isSynthetic() {
			return false;
		}

		public List<SourceAnnotation> getSourceAnnotations() {
			return SrcElements.annotations(this.file, declaration());
		}

		public Collection<JavaAnnotation> getDeclaredAnnotations() {
			return new ArrayList<JavaAnnotation>(getSourceAnnotations());
		}

		public Collection<JavaAnnotation> getAnnotations() {
			return getDeclaredAnnotations();
		}

		public JavaAnnotation getDeclaredAnnotation(JavaType annotationType) {
			for (JavaAnnotation annotation : getDeclaredAnnotations()) {
				JavaClass type = annotation.getAnnotationType();
				if (annotationType != null && type.getRawName().equals(annotationType.getRawName())) return annotation;
			}
			return null;
		}

		public JavaAnnotation getAnnotation(JavaType annotationType) {
			return getDeclaredAnnotation(annotationType);
		}

		public JavaClass getOwningClass() {
			for (Node n = this.node.getParentNode().orElse(null); n != null; n = n.getParentNode().orElse(null)) {
				if (n instanceof TypeDeclaration) return (JavaClass) this.file.wrap(n);
			}
			return null;
		}

		public JavaElement getOwner() {
			return getOwningClass();
		}

		public SourceElement getSourceElement() {
			return this;
		}

		public boolean isSourceElement() {
			return true;
		}
	}

	/** A method, constructor or annotation type member. */
	static final class SrcMethod extends SrcDeclaration implements SourceMethod {
		SrcMethod(SrcFile file, Node node) {
			super(file, node);
		}

		@Override
		public int getModifiers() {
			int result = super.getModifiers();
			if (SrcFile.inInterface(this.node)) {
				result |= Modifier.PUBLIC;
				if (!SrcFile.hasBody(this.node) && !Modifier.isStatic(result)) result |= Modifier.ABSTRACT;
			}
			return result;
		}

		public String getName() {
			if (this.node instanceof CallableDeclaration) return ((CallableDeclaration<?>) this.node).getNameAsString();
			return ((AnnotationMemberDeclaration) this.node).getNameAsString();
		}

		public boolean isConstructor() {
			return this.node instanceof ConstructorDeclaration;
		}

		public boolean isPublic() {
			return Modifier.isPublic(getModifiers());
		}

		public JavaType getReturnType() {
			if (this.node instanceof MethodDeclaration) return this.file.resolve(((MethodDeclaration) this.node).getType(), this.node);
			if (this.node instanceof AnnotationMemberDeclaration) return this.file.resolve(((AnnotationMemberDeclaration) this.node).getType(), this.node);
			return null;
		}

		public JavaType getResolvedType() {
			return getReturnType();
		}

		private List<Parameter> parameters() {
			return (this.node instanceof CallableDeclaration) ? ((CallableDeclaration<?>) this.node).getParameters() : Collections.<Parameter>emptyList();
		}

		public JavaType[] getParameterTypes() {
			List<Parameter> parameters = parameters();
			JavaType[] result = new JavaType[parameters.size()];
			for (int i = 0; i < result.length; i++) result[i] = ((SrcFormalParameter) this.file.wrap(parameters.get(i))).getResolvedType();
			return result;
		}

		public Collection<JavaVariable> getParameters() {
			List<JavaVariable> result = new ArrayList<JavaVariable>();
			for (Parameter parameter : parameters()) result.add((JavaVariable) this.file.wrap(parameter));
			return result;
		}

		public Collection<JavaType> getExceptions() {
			List<JavaType> result = new ArrayList<JavaType>();
			if (this.node instanceof CallableDeclaration) {
				for (ReferenceType type : ((CallableDeclaration<?>) this.node).getThrownExceptions()) result.add(this.file.resolve(type, this.node));
			}
			return result;
		}

		public Object getDefaultValue() {
			if (this.node instanceof AnnotationMemberDeclaration) {
				AnnotationMemberDeclaration member = (AnnotationMemberDeclaration) this.node;
				return member.getDefaultValue().isPresent() ? this.file.value(member.getDefaultValue().get()) : null;
			}
			return null;
		}

		public SourceBlock getBlock() {
			if (this.node instanceof MethodDeclaration) {
				return ((MethodDeclaration) this.node).getBody().map(b -> (SourceBlock) this.file.wrap(b)).orElse(null);
			}
			if (this.node instanceof ConstructorDeclaration) return (SourceBlock) this.file.wrap(((ConstructorDeclaration) this.node).getBody());
			return null;
		}

		public SourceFormalParameterList getFormalParameterList() {
			return new SrcElements.SrcParameterList(this.file, this);
		}

		public void setSourceReturnType(SourceTypeReference type) {
			if (this.node instanceof MethodDeclaration) {
				((MethodDeclaration) this.node).setType(((Type) ((SrcNode) type).node()).clone());
				this.file.touch();
			}
		}

		public void setDocComment(SourceDocComment comment) {
			((NodeWithJavadoc<?>) this.node).setJavadocComment(((SrcElements.SrcDoc) comment).javadoc());
			this.file.touch();
		}
	}

	/** The implicit constructor of a class that declares none. */
	static final class DefaultConstructor implements JavaMethod {
		private final SrcClass owner;

		DefaultConstructor(SrcClass owner) {
			this.owner = owner;
		}

		public String getName() {
			return this.owner.getUnqualifiedName();
		}

		public int getModifiers() {
			return this.owner.getModifiers() & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE);
		}

		public JavaClass getOwningClass() {
			return this.owner;
		}

		public JavaElement getOwner() {
			return this.owner;
		}

		public boolean isSynthetic() {
			return false;
		}

		public boolean isStatic() {
			return false;
		}

		public boolean isConstructor() {
			return true;
		}

		public boolean isPublic() {
			return Modifier.isPublic(getModifiers());
		}

		public JavaType getReturnType() {
			return null;
		}

		public JavaType getResolvedType() {
			return null;
		}

		public JavaType[] getParameterTypes() {
			return new JavaType[0];
		}

		public Collection<JavaVariable> getParameters() {
			return Collections.emptyList();
		}

		public Collection<JavaType> getExceptions() {
			return Collections.emptyList();
		}

		public Object getDefaultValue() {
			return null;
		}

		public SourceElement getSourceElement() {
			return null;
		}

		public boolean isSourceElement() {
			return false;
		}

		public Collection<JavaAnnotation> getDeclaredAnnotations() {
			return Collections.emptyList();
		}

		public Collection<JavaAnnotation> getAnnotations() {
			return Collections.emptyList();
		}

		public JavaAnnotation getDeclaredAnnotation(JavaType annotationType) {
			return null;
		}

		public JavaAnnotation getAnnotation(JavaType annotationType) {
			return null;
		}
	}

	/** A field declaration, which declares one or more field variables of one type. */
	static final class SrcFieldDeclaration extends SrcDeclaration implements SourceFieldDeclaration {
		SrcFieldDeclaration(SrcFile file, FieldDeclaration node) {
			super(file, node);
		}

		@Override
		public int getModifiers() {
			return SrcFile.inInterface(this.node) ? super.getModifiers() | Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL : super.getModifiers();
		}

		public String getName() {
			return ((FieldDeclaration) this.node).getVariable(0).getNameAsString();
		}

		public JavaType getResolvedType() {
			return ((SrcFieldVariable) this.file.wrap(((FieldDeclaration) this.node).getVariable(0))).getResolvedType();
		}

		public List<SourceFieldVariable> getVariables() {
			List<SourceFieldVariable> result = new ArrayList<SourceFieldVariable>();
			for (VariableDeclarator variable : ((FieldDeclaration) this.node).getVariables()) result.add((SourceFieldVariable) this.file.wrap(variable));
			return result;
		}
	}

	/** A variable of a field declaration. */
	static final class SrcFieldVariable extends SrcDeclaration implements SourceFieldVariable {
		SrcFieldVariable(SrcFile file, VariableDeclarator node) {
			super(file, node);
		}

		@Override
		Node declaration() {
			return this.node.getParentNode().orElse(this.node);
		}

		@Override
		public int getModifiers() {
			return SrcFile.inInterface(declaration()) ? super.getModifiers() | Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL : super.getModifiers();
		}

		public String getName() {
			return ((VariableDeclarator) this.node).getNameAsString();
		}

		public JavaType getResolvedType() {
			return this.file.resolve(((VariableDeclarator) this.node).getType(), this.node);
		}

		public boolean isEnumConstant() {
			return false;
		}

		public SourceTypeReference getSourceType() {
			return (SourceTypeReference) this.file.wrap(((VariableDeclarator) this.node).getType());
		}

		public void setSourceType(SourceTypeReference type) {
			((VariableDeclarator) this.node).setType(((Type) ((SrcNode) type).node()).clone());
			this.file.touch();
		}
	}

	/** An enum constant. */
	static final class SrcEnumConstant extends SrcDeclaration implements SourceEnumConstant {
		SrcEnumConstant(SrcFile file, EnumConstantDeclaration node) {
			super(file, node);
		}

		@Override
		public int getModifiers() {
			return Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
		}

		public String getName() {
			return ((EnumConstantDeclaration) this.node).getNameAsString();
		}

		public JavaType getResolvedType() {
			return getOwningClass();
		}

		public boolean isEnumConstant() {
			return true;
		}

		public SourceTypeReference getSourceType() {
			return null;
		}

		public void setSourceType(SourceTypeReference type) {
			// the type of an enum constant is its enum
		}
	}

	/** A local variable: a variable declarator of a local declaration, or one made by the factory. */
	static class SrcLocalVariable extends SrcDeclaration implements SourceLocalVariable {
		final int modifiers;

		SrcLocalVariable(SrcFile file, Node node, int modifiers) {
			super(file, node);
			this.modifiers = modifiers;
		}

		@Override
		Node declaration() {
			Node parent = this.node.getParentNode().orElse(null);
			return parent == null ? this.node : parent;
		}

		@Override
		public int getModifiers() {
			return this.modifiers | SrcFile.modifiers(declaration());
		}

		@Override
		public JavaClass getOwningClass() {
			return null;
		}

		public String getName() {
			return ((VariableDeclarator) this.node).getNameAsString();
		}

		public JavaType getResolvedType() {
			return this.file.resolve(((VariableDeclarator) this.node).getType(), this.node);
		}

		public SourceTypeReference getSourceType() {
			return (SourceTypeReference) this.file.wrap(((VariableDeclarator) this.node).getType());
		}

		public void setSourceType(SourceTypeReference type) {
			((VariableDeclarator) this.node).setType(((Type) ((SrcNode) type).node()).clone());
			this.file.touch();
		}
	}

	/** A formal parameter of a method. */
	static final class SrcFormalParameter extends SrcDeclaration implements SourceFormalParameter {
		SrcFormalParameter(SrcFile file, Parameter node) {
			super(file, node);
		}

		@Override
		public JavaClass getOwningClass() {
			return null;
		}

		@Override
		public JavaElement getOwner() {
			Node parent = this.node.getParentNode().orElse(null);
			return parent == null ? null : (JavaElement) this.file.wrap(parent);
		}

		public String getName() {
			return ((Parameter) this.node).getNameAsString();
		}

		public JavaType getResolvedType() {
			Parameter parameter = (Parameter) this.node;
			JavaType type = this.file.resolve(parameter.getType(), this.node);
			return parameter.isVarArgs() ? this.file.model.array(type) : type;
		}

		public SourceTypeReference getSourceType() {
			return (SourceTypeReference) this.file.wrap(((Parameter) this.node).getType());
		}

		public void setSourceType(SourceTypeReference type) {
			((Parameter) this.node).setType(((Type) ((SrcNode) type).node()).clone());
			this.file.touch();
		}
	}

	static NodeList<Parameter> parametersOf(Node node) {
		return ((CallableDeclaration<?>) node).getParameters();
	}
}
