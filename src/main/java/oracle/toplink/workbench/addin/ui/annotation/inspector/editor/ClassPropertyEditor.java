package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This <code>PropertyEditor</code> deals with properties of type
 * <code>Class</code>. The class name can be typed in directly or selected by
 * browsing the existing classes.
 * <p>
 * Simple Diagram:
 * <pre>
 * -------------------------------------------
 * |                                  [...]  |
 * |                         *ClassEditor*   |
 * -------------------------------------------
 * </pre>
 * </p>
 */
final class ClassPropertyEditor
    extends AbstractPropertyEditor<ClassPropertyEditorStateObject, String>
{
    /**
     * Creates a new <code>ClassPropertyEditor</code>.
     *
     * @param workbenchContext The workbench context
     * @param propertyDefinition The property definition representing this
     * property
     * @param context The context
     */
    ClassPropertyEditor(WorkbenchContext workbenchContext,
                        ClassArgumentPropertyDefinition propertyDefinition,
                        Context context)
    {
        super(workbenchContext, propertyDefinition, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    PropertyInspectorCellRendererAdapter<String> buildCellRendererAdapter()
    {
        return new AbstractPropertyInspectorCellRendererAdapter<String>()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public String buildText(String className)
            {
                // The class name is shown as it is, and it may be null when no value is set.
                return className;
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Component buildEditorPane(ComponentFactory componentFactory)
    {
        // The pane is given holders rather than values, so it follows the subject and the
        // workbench context when either changes.
        return new ClassPropertyEditorPane(
            subjectHolder(),
            workbenchContextHolder(),
            componentFactory,
            inspectorContext()
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    ClassPropertyEditorStateObject buildStateObject()
    {
        // The state object keeps the default class by name (none for a member without a
        // default), together with the upper bound type that limits which classes the browser offers.
        Class<?> defaultValue = getPropertyDefinition().getDefaultValue();
        return new ClassPropertyEditorStateObject(
            (defaultValue == null) ? null : defaultValue.getName(),
            getPropertyDefinition().getUpperBoundType()
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    ClassArgumentPropertyDefinition getPropertyDefinition()
    {
        // This cast is valid because the constructor only accepts a
        // ClassArgumentPropertyDefinition.
        return (ClassArgumentPropertyDefinition) super.getPropertyDefinition();
    }
}
