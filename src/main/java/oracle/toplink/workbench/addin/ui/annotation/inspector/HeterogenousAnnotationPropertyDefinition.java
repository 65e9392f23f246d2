package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * The property definition that is used to describe a property that can have more than one possible annotation definitions.
 * This happens when the properties have the same name (i.e. a property of type {@link Object} whose name is {@code value}).
 *
 * @see HeterogenousAnnotationAdapter
 * @see Heterogeneous
 */
public final class HeterogenousAnnotationPropertyDefinition extends     AnnotationPropertyDefinition<HeterogenousAnnotationAdapter>
                                                            implements  EnumerationPropertyDefinition<HeterogenousAnnotationAdapter>
{
    /*
     * A renderer responsible for formatting each constant defined in the enum.
     */
    private CellRendererAdapter<String> cellRendererAdapter;

    /**
     * Creates a new <code>HeterogenousAnnotationPropertyDefinition</code>.
     *
     * @param annotationDefinitions The list of annotation definition for a property that has a value of type {@link Object}
     * @param categoryId A special identifier used by the property sheet to organize the properties into groups
     * @param displayStringKey A unique key used to retrieve the string from the resource
     * repository to be used as the property's name in the UI
     * @param descriptionKey Associated to the {@code displayStringKey}, this key is used to
     * retrieve a localized description of the property to be used as its tooltip
     * @param resourceRepository The repository where to retrieve the localized strings
     * @param cellRendererAdapter A renderer responsible for formatting each constant defined in the enum
     * @see HeterogenousAnnotationAdapter
     */
    public HeterogenousAnnotationPropertyDefinition(AnnotationDefinition[] annotationDefinitions,
                                                    String categoryId,
                                                    String displayStringKey,
                                                    String descriptionKey,
                                                    ResourceRepository resourceRepository,
                                                    CellRendererAdapter<String> cellRendererAdapter) {

        // There is no parent definition: this property stands at the root rather than being a
        // member of another annotation.
        super(null, new HeterogenousAnnotationAdapter(annotationDefinitions), categoryId, displayStringKey, descriptionKey, resourceRepository);
        this.cellRendererAdapter = cellRendererAdapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CellRendererAdapter<String> getCellRendererAdapter() {
        return cellRendererAdapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getConstantNames() {
        // The constants offered to the editor are the qualified names of the alternative
        // annotations, in definition order.
        RootAnnotationAdapter[] adapters = getValueTypeAdapter().getAnnotationAdapters();
        String[] names = new String[adapters.length];

        for (int index = names.length; --index >= 0; ) {
            names[index] = adapters[index].getTypeName();
        }

        return names;
    }

    /**
     * Does not apply to this type of property, always returns <code>null</code>.
     *
     * @return Always <code>null</code>
     */
    @Override
    public String getDefaultValue() {
        return null;
    }

    /**
     * Updates the annotation if the value being passed in is different than the one being in the source code.
     *
     * @param context The UI specific information
     * @param value The new value, which would either remove the annotation from the source code or by override the one
     * potentially present in it with the new one
     */
    @Override
    void setValue(Context context, Object value) {
        // Goes straight to updateAnnotation, which does nothing when the requested annotation is
        // already the one present.
        getValueTypeAdapter().updateAnnotation(context, value);
    }
}
