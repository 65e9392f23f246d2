package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.lang.reflect.Method;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.BooleanArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.EnumerationArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.EnumerationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.Heterogeneous;
import oracle.toplink.workbench.addin.ui.annotation.inspector.NumericArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ParameterPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringEnumeration;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringEnumerationArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;

/**
 * A factory that knows how to build the property editors for the leaf
 * properties, mostly based on the property definition's type.
 */
public final class AnnotationPropertyEditorFactory {

    /**
     * Builds the editor for an annotation property.
     *
     * @param context The workbench context
     * @param propertyDefinition The annotation property definition
     *
     * @return Either a <code>EnumerationPropertyEditor</code> if the property
     * type is <code>Heterogeneous</code> or a <code>BooleanPropertyEditor</code>
     * if it is not
     */
    private PropertyEditorFactory buildAnnotationPropertyEditor(WorkbenchContext context,
                                                                PropertyDefinition<? extends ValueTypeAdapter<?>> propertyDefinition,
                                                                Context uiContext) {
        Class<?> propertyType = propertyDefinition.type();

        // Annotation types typed Heterogeneous get an enumeration editor, and every other
        // annotation type gets a boolean "is set" editor. The cast assumes the definition matches
        // that type.
        if (propertyType == Heterogeneous.class) {
            return new EnumerationPropertyEditor(
                context,
                (EnumerationPropertyDefinition) propertyDefinition,
                uiContext);
        }

        return new BooleanPropertyEditor(
            context,
            (RootAnnotationPropertyDefinition) propertyDefinition,
            uiContext);
    }

    private PropertyEditorFactory buildArrayPropertyEditor(WorkbenchContext context,
                                                           PropertyDefinition<? extends ValueTypeAdapter<?>> propertyDefinition,
                                                           Context uiContext) {
        Class<?> propertyType = propertyDefinition.type();
        // Only called for array types, so the component type is never null here.
        Class<?> arrayType = propertyType.getComponentType();

        // Check that the array holds a collection of annotations
        if (arrayType.isAnnotation()) {
            return new AnnotationArrayPropertyEditor(
                context,
                (AnnotationArrayArgumentPropertyDefinition) propertyDefinition,
                uiContext);
        }

        if (arrayType == String.class) {
            return new StringArrayPropertyEditor(
                context,
                (StringArrayArgumentPropertyDefinition) propertyDefinition,
                uiContext);
        }
        else if (arrayType.isAssignableFrom(Class.class)) {
            return new ClassArrayPropertyEditor(
                context,
                (ClassArrayArgumentPropertyDefinition) propertyDefinition,
                uiContext);
        }
        else {
            // Other component types, primitives for example, have no editor, and the caller
            // receives null.
            return null;
        }
    }

    /**
     * Builds a <code>PropertyEditorFactory</code> based on the given property definition.
     *
     * @param context The workbench context
     * @param propertyDefinition The property definition containing the editor's type
     * @param uiContext
     * @return The <code>PropertyEditorFactory</code> based on the type of the
     * property definition, or <code>null</code> if the type is not supported
     */
    public PropertyEditorFactory buildPropertyEditor(WorkbenchContext context,
                                                     PropertyDefinition<? extends ValueTypeAdapter<?>> propertyDefinition,
                                                     Context uiContext) {
        // The order of checks matters: annotation types must be tested before isArray and the enum
        // checks. Each branch casts the definition to the subclass that its type implies, so a
        // mismatched definition fails with ClassCastException.
        Class<?> propertyType = propertyDefinition.type();

        // STRING inspector editor
        if (propertyType == String.class) {
            return new StringPropertyEditor(context, (StringArgumentPropertyDefinition) propertyDefinition, uiContext);
        }

        // ANNOTATION inspector editor
        if (propertyType.isAnnotation()) {
            return buildAnnotationPropertyEditor(context, propertyDefinition, uiContext);
        }

        // CLASS inspector editor
        if (propertyType == Class.class) {
            return new ClassPropertyEditor(context, (ClassArgumentPropertyDefinition) propertyDefinition, uiContext);
        }

        // ARRAY inspector editor
        if (propertyType.isArray()) {
            return buildArrayPropertyEditor(context, propertyDefinition, uiContext);
        }

        // BOOLEAN inspector editor
        if ((propertyType == Boolean.TYPE) || (propertyType == Boolean.class)) {
            return new BooleanEnumerationPropertyEditor(context, (BooleanArgumentPropertyDefinition) propertyDefinition, uiContext);
        }

        // ENUM inspector editor
        if (propertyType.isEnum()) {
            return new EnumerationPropertyEditor(context, (EnumerationArgumentPropertyDefinition) propertyDefinition, uiContext);
        }

        // ENUM inspector editor
        if (propertyType == StringEnumeration.class) {
            return new EnumerationPropertyEditor(context, (StringEnumerationArgumentPropertyDefinition) propertyDefinition, uiContext);
        }

        // NUMERIC inspector editor
        if ((propertyType == Number.class) ||
                (propertyType == Integer.TYPE) || (propertyType == Long.TYPE) ||
                (propertyType == Float.TYPE) || (propertyType == Double.TYPE))
        {
            return new NumericPropertyEditor(context, (NumericArgumentPropertyDefinition) propertyDefinition, uiContext);
        }

        if (propertyType == Method.class) {
            return new ParameterPropertyEditor(context, (ParameterPropertyDefinition) propertyDefinition, uiContext);
        }

        // Unsupported type
        return null;
    }

}
