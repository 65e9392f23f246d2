package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;

/**
 * Describes one annotation type that the inspector can edit.
 */
public interface AnnotationDefinition {
	
	Class<? extends Annotation> getAnnotation();
	
	/*
	 * Returns the "short" name of the Annotation, which is used
	 * to refer to the Annotation in the source.
	 */
	String getAnnotationName();
	
	/**
	 * Returns the libraries linked to this annotation; the contents are not used in this file.
	 */
	String[] getLibraries();
}
