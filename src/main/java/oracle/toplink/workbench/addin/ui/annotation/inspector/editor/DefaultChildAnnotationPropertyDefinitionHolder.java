/*
 * Holds one child annotation property definition, which is set through the
 * ChildAnnotationPropertyDefinitionHolder interface and read back with getDefinition; it is null
 * until set, and each set replaces the last.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationPropertyDefinitionHolder;

final class DefaultChildAnnotationPropertyDefinitionHolder
    implements ChildAnnotationPropertyDefinitionHolder
{
    private ChildAnnotationPropertyDefinition propertyDefinition;

    ChildAnnotationPropertyDefinition getDefinition()
    {
        return this.propertyDefinition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDefinition(ChildAnnotationPropertyDefinition propertyDefinition)
    {
        this.propertyDefinition = propertyDefinition;
    }
}
