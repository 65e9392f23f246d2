package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.toplink.workbench.utility.Assert;

/**
 * An annotation adapter for a child annotation whose source annotation is
 * created elsewhere and set manually.
 */
final class ChildAnnotationAdapter extends AnnotationAdapter {

	/**
	 * Stays null until setAnnotation is called; reads before that return null.
	 */
	private SourceAnnotation annotation;
	
	ChildAnnotationAdapter(Class<? extends Annotation> annotationType) {
		super(annotationType);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	SourceAnnotation getAnnotation(Context context) {
		return annotation;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	Object getValue(Context context) {
		return annotation;
	}
	
	/**
	 * Sets the child annotation managed by this adapter.
	 * 
	 * @param annotation The child annotation
	 */
	void setAnnotation(SourceAnnotation annotation) {
		this.annotation = annotation;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	SourceAnnotation updateAnnotation(Context context, Object value) {
		// This adapter never creates an annotation; it must have been set first, or the update
		// fails here.
		Assert.isTrue(annotation != null, "The annotation should have been created and manually set");
		return annotation;
	}
}
