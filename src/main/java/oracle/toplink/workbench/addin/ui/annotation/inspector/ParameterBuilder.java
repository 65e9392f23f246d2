package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.Assert;

/**
 * This factory class creates the property model based on the parameter properties given during instantiation.
 */
public final class ParameterBuilder {

    /**
     * The list of parameter properties to be used to build the dynamic property model.
     */
    private final Collection<? extends AbstractProperty<? extends SourceElement>> properties;

    /**
     * The unique key used to retrieve the string from the resource repository to be used as the property's name in the UI.
     */
    private final String displayStringKey;

    /**
     * Creates a new <code>ParameterBuilder</code>.
     * 
     * @param properties The non-<code>null</code> list of parameter properties to be used to build the dynamic property
     * model
     * @param displayStringKey The unique key used to retrieve the string from the resource repository to be used as the
     * property's name in the UI
     */
    public ParameterBuilder(Collection<? extends AbstractProperty<? extends SourceElement>> properties, String displayStringKey) {
        super();
        // Fails at construction instead of when the model is first built.
        Assert.isNotNull(properties, "The properties collection cannot be null");
        this.properties = properties;
        this.displayStringKey = displayStringKey;
    }

    /**
     * Builds the property model by iterating over all the parameter properties and collecting their definitions.
     * 
     * @param workbenchContext The workbench context given to the property model
     * @param context The UI specific information used to retrieve the selected workbench object as well as the item to create
     * the correct property editor
     * @return The property model built from the definitions
     */
    public AnnotationPropertyModel buildPropertyModel(WorkbenchContext workbenchContext, Context context) {

        // Build each property definition
        List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions = new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

        for (AbstractProperty<? extends SourceElement> property : properties) {
            // Parameter properties get empty maps for both arguments, so no existing values are
            // seeded into their definitions.
            property.buildDefinitions(definitions, context, Collections.emptyMap(), Collections.emptyMap());
        }

        // Definitions keep the iteration order of the properties collection.
        return new AnnotationPropertyModel(workbenchContext, context, displayStringKey, definitions);
    }
}
