package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

/**
 * State object for an editor whose value is the name of a class; it also
 * holds onto the type the chosen class has to be a subtype of, so the class
 * browser offers only those classes.
 */
final class ClassPropertyEditorStateObject
    extends PropertyEditorStateObject<String>
{
    /**
     * The type the chosen class has to be assignable to, <code>Object</code>
     * when there is no restriction.
     */
    private final Class<?> upperBound;

    /**
     * Creates a new <code>ClassPropertyEditorStateObject</code>.
     *
     * @param defaultValue The name of the default class or <code>null</code>
     * if there is none
     * @param upperBound The type the chosen class has to be a subtype of
     */
    ClassPropertyEditorStateObject(String defaultValue, Class<?> upperBound)
    {
        // The default class name is passed on unchanged, null included; nothing checks it against
        // the upper bound.
        super(defaultValue);
        // A missing bound means no restriction, which the browser's filter reads as Object.
        this.upperBound = (upperBound == null) ? Object.class : upperBound;
    }

    /**
     * Returns the type the chosen class has to be a subtype of.
     *
     * @return The upper bound type, never <code>null</code>
     */
    Class<?> getUpperBound()
    {
        // Callers can use this directly in an assignability test, since a null bound given to the
        // constructor has already become Object.
        return this.upperBound;
    }
}
