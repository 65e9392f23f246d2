/*
 * Lets one property choose among several alternative annotations on the selected source element.
 * Each AnnotationDefinition becomes a RootAnnotationAdapter, kept in the order given, and that
 * order decides which annotation wins when several are present. getValue reports the qualified
 * name of the matching annotation. updateAnnotation swaps annotations by turning the old adapter
 * off and the new one on.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.Collection;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;

final class HeterogenousAnnotationAdapter extends AnnotationAdapter {

    /**
     * Same length and order as the definitions passed in; each adapter's type name is the key that
     * every lookup compares against.
     */
    private RootAnnotationAdapter[] annotationAdapters;

    HeterogenousAnnotationAdapter(AnnotationDefinition[] annotationDefinitions) {
        super(Heterogeneous.class);
        this.annotationAdapters = buildAnnotationAdapters(annotationDefinitions);
    }

    private RootAnnotationAdapter[] buildAnnotationAdapters(AnnotationDefinition[] annotationDefinitions) {
        RootAnnotationAdapter[] adapters = new RootAnnotationAdapter[annotationDefinitions.length];

        // Filled from the end backwards, but the shared index still pairs adapter i with
        // definition i.
        for (int index = annotationDefinitions.length; --index >= 0; ) {
            AnnotationDefinition definition = annotationDefinitions[index];
            RootAnnotationAdapter adapter = new RootAnnotationAdapter(definition.getAnnotation(), definition.getLibraries());
            adapters[index] = adapter;
        }

        return adapters;
    }

    /**
     * Linear search by exact qualified name; returns the first match on duplicates and null when
     * no adapter has that name.
     */
    private RootAnnotationAdapter findAnnotationAdapter(String annotationName) {
        for (RootAnnotationAdapter annotationAdapter : annotationAdapters) {
            if (annotationAdapter.getTypeName().equals(annotationName)) {
                return annotationAdapter;
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    SourceAnnotation getAnnotation(Context context) {
        // The cast assumes the selected element can carry modifiers; a null element yields no
        // annotation.
        SourceHasModifiers sourceElement = (SourceHasModifiers) AnnotationTools.getSourceElement(context);

        if (sourceElement == null) {
            return null;
        }

        Collection<SourceAnnotation> annotations = sourceElement.getSourceAnnotations();

        // Return the first annotation matching one of the adapters, in the adapters' order
        for (RootAnnotationAdapter annotationAdapter : annotationAdapters) {
            String typeName = annotationAdapter.getTypeName();

            for (SourceAnnotation annotation : annotations) {
                String annotationName = annotation.getAnnotationType().getQualifiedName();

                if (annotationName.equals(typeName)) {
                    return annotation;
                }
            }
        }

        return null;
    }

    RootAnnotationAdapter[] getAnnotationAdapters() {
        return annotationAdapters;
    }

    /**
     * Names come out in adapter order, index for index, as the qualified type names used by
     * getValue and updateAnnotation.
     */
    public String[] getAnnotationNames() {
        String[] names = new String[annotationAdapters.length];

        for (int index = annotationAdapters.length; --index >= 0; ) {
            names[index] = annotationAdapters[index].getTypeName();
        }

        return names;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Object getValue(Context context) {
        SourceAnnotation annotation = getAnnotation(context);

        if (annotation == null) {
            return null;
        }

        // The same qualified type name that updateAnnotation compares against and looks up.
        return annotation.getAnnotationType().getQualifiedName();
    }

    @Override
    SourceAnnotation updateAnnotation(Context context, Object value) {
        SourceAnnotation annotation = getAnnotation(context);

        // Same annotation, either none defined or same annotation definition
        if ((annotation == null && value == null) ||
            (annotation != null && annotation.getAnnotationType().getQualifiedName().equals(value))) {

            // Nothing to change, so the source is left untouched.
            return annotation;
        }

        // Remove the annotation if it was defined
        if (annotation != null) {
            String annotationName = annotation.getAnnotationType().getQualifiedName();
            // getAnnotation only returns annotations whose name matches an adapter, so this lookup
            // finds one.
            RootAnnotationAdapter adapter = findAnnotationAdapter(annotationName);
            // Setting FALSE on the old adapter removes its annotation before any new one is added.
            adapter.setValue(context, Boolean.FALSE);
        }

        // The new value is null, remove the existing annotation if necessary and return
        if (value == null) {
            return null;
        }

        // Update the values
        RootAnnotationAdapter adapter = findAnnotationAdapter(value.toString());

        if (adapter == null) {
            // An unknown name adds nothing, and the old annotation is already gone, so the element
            // ends with none.
            return null;
        }

        // Setting TRUE on the chosen adapter adds its annotation, which is returned.
        return adapter.setValue(context, Boolean.TRUE);
    }
}
