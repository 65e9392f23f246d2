package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;
import java.util.Collection;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This annotation adapter is used to access the root or top-level annotation and is usually created
 * when adding a root or top-level annotation.
 */

final class RootAnnotationAdapter extends AnnotationAdapter {
    /**
     * These are the libraries added to the project when the annotation is added
     * to the Java source code.
     */
    private String[] libraries;

    RootAnnotationAdapter(Class<? extends Annotation> annotationType) {
        // With no libraries given, adding the annotation only touches the source file, never the
        // project.
        this(annotationType, StringTools.EMPTY_STRING_ARRAY);
    }

    /**
     * Creates a new <code>RootAnnotationAdapter</code>.
     *
     * @param annotationType The annotation's type
     * @param libraries The libraries to add to the project
     */
    RootAnnotationAdapter(Class<? extends Annotation> annotationType, String... libraries) {
        super(annotationType);
        // A null array would make the length checks below throw, so an empty array stands for "no
        // libraries".
        Assert.isNotNull(libraries, "The list of libraries cannot be null");
        this.libraries = libraries;
    }

    /**
     * A Java annotation applied to a type will produce this import statement:
     * <p><blockquote><pre>
     * import <em>annotation-name</em>;
     * </pre></blockquote><p>
     * When the annotation is not in the <code>java.lang</code> package, an import
     * statement is added to the Java source file. The libraries are also added to
     * the project.
     *
     * @param context
     * @param sourceFile
     */
    final void addImportStatement(Context context, SourceFile sourceFile) {
        String annotationName = getTypeName();
        // A plain prefix test, so any name starting with "java.lang", including subpackages, gets
        // no import.
        boolean alreadyIncluded = annotationName.startsWith("java.lang");

        if (!alreadyIncluded) {
            SourceUtils.addImport(sourceFile, annotationName);
        }

        // Libraries are added here and again by addLibraries; setValue calls both, so each library
        // is passed to addLibrary twice.
        if (libraries.length > 0) {
            JProjectLibraries projectLibraries = JProjectLibraries.getInstance(context.getProject());

            for (String library : libraries) {
                projectLibraries.addLibrary(library);
            }
        }
    }

    final void addLibraries(Context context) {
        if (libraries.length > 0) {
            JProjectLibraries projectLibraries = JProjectLibraries.getInstance(context.getProject());

            for (String library : libraries) {
                projectLibraries.addLibrary(library);
            }
        }
    }

    /**
     * Builds the annotation for the current source element using the given Java source file.
     *
     * @param context
     * @param sourceFile
     * @return The new annotation
     */
    private SourceAnnotation buildAnnotation(Context context, SourceFile sourceFile) {
        SourceFactory sourceFactory = sourceFile.getFactory();
        return sourceFactory.createAnnotation(shortAnnotationName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    SourceAnnotation getAnnotation(Context context) {
        // Throws ClassCastException if the element in context does not have modifiers.
        SourceHasModifiers sourceElement = (SourceHasModifiers) AnnotationTools.getSourceElement(context);

        if (sourceElement == null) {
            return null;
        }

        String typeName = getTypeName();
        Collection<SourceAnnotation> annotations = CollectionTools.genericCollection(sourceElement.getSourceAnnotations());

        for (SourceAnnotation annotation : annotations) {
            JavaType annotationType = annotation.getAnnotationType();

            // Annotations whose type cannot be resolved are skipped, so an unresolved match reads
            // as absent.
            if (annotationType != null) {
                String annotationName = annotationType.getQualifiedName();

                // Compares fully qualified names, so an annotation with the same short name from
                // another package does not match.
                if (annotationName.equals(typeName)) {
                    return annotation;
                }
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final Object getValue(Context context) {
        // The value is a Boolean: true when the annotation is present on the element.
        return hasAnnotation(context);
    }

    /**
     * Determines whether the current source element has this annotation or not.
     *
     * @param context
     * @return <code>true</code> if the annotation exists
     */
    private boolean hasAnnotation(Context context) {
        return getAnnotation(context) != null;
    }

    /**
     * Creates the annotation in the source code if the value is <code>true</code>,
     * otherwise if it exists, removes it from the source code.
     *
     * @param context
     * @param value
     * @return The created annotation or <code>null</code> if it was removed
     */
    SourceAnnotation setValue(Context context, Object value) {
        // Retrieve the handle on the source file
        SourceFile sourceFile = AnnotationTools.sourceFile(context);

        // Retrieve the handle on the current Java source element
        SourceHasModifiers sourceElement = (SourceHasModifiers) AnnotationTools.getSourceElement(context);

        SourceTransaction transaction = null;
        // Any value whose string form is not "true" counts as false, so "TRUE" or "yes" removes
        // the annotation.
        String stringValue = (value != null) ? value.toString() : "";

        try {
            SourceAnnotation annotation = getAnnotation(context);

            // Adds only when absent, so setting true twice never creates a duplicate annotation.
            if ((annotation == null) && Boolean.TRUE.toString().equals(stringValue)) {
                // Automatically add the import statement
                transaction = sourceFile.beginTransaction();
                addImportStatement(context, sourceFile);
                addLibraries(context);

                // Add the annotation to the end
                annotation = buildAnnotation(context, sourceFile);
                sourceElement.getSourceAnnotations().add(annotation);
                transaction.commit();
            } else if ((annotation != null) && ((value == null) || !Boolean.TRUE.toString().equals(stringValue))) {
                // Remove the annotation
                transaction = sourceFile.beginTransaction();
                sourceElement.getSourceAnnotations().remove(annotation);
                transaction.commit();
                annotation = null;
            }

            return annotation;
        } catch (Exception e) {
            // The transaction is aborted only if one was begun; a failure in getAnnotation leaves
            // nothing to undo.
            if (transaction != null) {
                transaction.abort();
            }

            FeedbackManager.reportException(e);
            // Errors are reported rather than thrown, so callers see null just as if the
            // annotation had been removed.
            return null;
        }
    }

    void setValue(Context context, SourceAnnotation sourceAnnotation) {
        // Retrieve the handle on the source file
        SourceFile sourceFile = AnnotationTools.sourceFile(context);

        // Retrieve the handle on the current Java source element
        SourceHasModifiers sourceElement = (SourceHasModifiers) AnnotationTools.getSourceElement(context);

        SourceTransaction transaction = null;

        try {
            // The existing annotation is removed in its own committed transaction first; if adding
            // the new one then fails, only that second step is aborted and the old one stays
            // removed.
            SourceAnnotation originalAnnotation = getAnnotation(context);

            if (originalAnnotation != null) {
                transaction = sourceFile.beginTransaction();
                originalAnnotation.removeSelf();
                transaction.commit();
            }

            if (sourceAnnotation != null) {
                transaction = sourceFile.beginTransaction();
                addImportStatement(context, sourceFile);
                addLibraries(context);
                // Detaches the annotation from any previous parent before attaching it to this
                // element.
                sourceAnnotation.removeSelf();
                sourceElement.getSourceAnnotations().add(sourceAnnotation);
                transaction.commit();
            }
        } catch (Exception e) {
            if (transaction != null) {
                transaction.abort();
            }

            FeedbackManager.reportException(e);
        }
    }

    /**
     * Returns the short annotation name.
     *
     * @return The annotation name without its package
     */
    private String shortAnnotationName() {
        return ClassTools.shortNameForClassNamed(getTypeName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    SourceAnnotation updateAnnotation(Context context, Object value) {
        // Only creates the annotation when it is missing and a member value is being set; it never
        // removes one.
        if (!hasAnnotation(context) && (value != null)) {
            return setValue(context, Boolean.TRUE);
        }
        return getAnnotation(context);
    }
}
