package oracle.toplink.workbench.addin.ui.annotation.inspector;

/**
 * An extension to a {@link NumericArgumentPropertyDefinition numeric property definition} in order to define the range of
 * valid numeric values.
 *
 * @param <T> The numeric type of the range
 */
public interface NumericPropertyExtension<T extends Comparable<? extends Number>> {

    /**
     * The maximum value this property can have as part of an annotation, inclusive maximum value.
     *
     * @see #minimumValue()
     */
    T maximumValue();

    /**
     * The minimum value this property can have as part of an annotation, inclusive minimum value.
     *
     * @see #maximumValue()
     */
    T minimumValue();
}
