/*
 * State object that adds nothing to its base class except its constructors; the no-argument one
 * uses null as the default.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

final class DefaultPropertyEditorStateObject<T>
    extends PropertyEditorStateObject<T>
{
    /**
     * Creates a new <code>DefaultPropertyEditorStateObject</code> without a
     * default value.
     */
    DefaultPropertyEditorStateObject()
    {
        super(null);
    }

    DefaultPropertyEditorStateObject(T defaultValue)
    {
        super(defaultValue);
    }
}
