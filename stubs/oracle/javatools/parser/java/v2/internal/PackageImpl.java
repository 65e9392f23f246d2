// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.util.Collection;
import java.util.Collections;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Part of the stand-in for the IDE host's Java model: a package; its annotations come from its
 * package-info.java where the model's source path has one.
 */
final class PackageImpl implements JavaPackage {
	private final SourceModel model;
	private final String name;

	PackageImpl(SourceModel model, String name) {
		this.model = model;
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String getQualifiedName() {
		return this.name;
	}

	private JavaPackage source() {
		SourceFile file = this.model.getPackageInfo(this.name);
		return file == null ? null : ((SrcFile) file).getSourcePackage();
	}

	public Collection<JavaAnnotation> getDeclaredAnnotations() {
		JavaPackage source = source();
		return source == null ? Collections.<JavaAnnotation>emptyList() : source.getDeclaredAnnotations();
	}

	public Collection<JavaAnnotation> getAnnotations() {
		return getDeclaredAnnotations();
	}

	public JavaAnnotation getDeclaredAnnotation(JavaType annotationType) {
		JavaPackage source = source();
		return source == null ? null : source.getDeclaredAnnotation(annotationType);
	}

	public JavaAnnotation getAnnotation(JavaType annotationType) {
		return getDeclaredAnnotation(annotationType);
	}

	public JavaElement getOwner() {
		return null;
	}

	public SourceElement getSourceElement() {
		JavaPackage source = source();
		return source == null ? null : (SourceElement) source;
	}

	public boolean isSourceElement() {
		return source() != null;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof JavaPackage) && ((JavaPackage) o).getName().equals(this.name);
	}

	@Override
	public int hashCode() {
		return this.name.hashCode();
	}

	@Override
	public String toString() {
		return this.name;
	}
}
