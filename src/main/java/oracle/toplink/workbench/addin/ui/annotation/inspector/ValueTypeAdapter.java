package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.utility.Assert;

/**
 * Common behavior and logic between the different concrete classes.
 *
 * @apiviewer.exclude
 */
public abstract class ValueTypeAdapter<T> {
    /**
     * A reference to the {@link Class} representation of the value's type.
     */
    private Class<? extends T> type;

    /**
     * Creates a new <code>ValueTypeAdapter</code>.
     *
     * @param type The {@link Class} representation of the value's type
     */
    ValueTypeAdapter(Class<? extends T> type) {
        super();

        // A null type is rejected here, so getTypeName and type() never see null.
        Assert.isNotNull(type, "The type cannot be null");
        this.type = type;
    }

    /**
     * Returns the fully qualified class name of the type.
     *
     * @return The fully qualified class name of the type
     */
    final String getTypeName() {
        return AnnotationTools.fullyQualifiedClassName(type);
    }

    /**
     * Returns the {@link Class} representation of the type.
     *
     * @return The {@link Class} representation of the type
     */
    final Class<? extends T> type() {
        return type;
    }
}
