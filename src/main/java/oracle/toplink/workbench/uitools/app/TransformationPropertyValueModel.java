package oracle.toplink.workbench.uitools.app;

import oracle.toplink.workbench.utility.BidiTransformer;

/**
 * A <code>TransformationValueModel</code> whose value can be set: the value
 * is transformed back by {@link #reverseTransform(Object)} (by default with
 * the transformer given, if any) and set on the wrapped model.
 *
 * @param <V> The type of the transformed value
 * @param <T> The type of the wrapped value
 */
public class TransformationPropertyValueModel<V, T>
	extends TransformationValueModel<V, T>
	implements PropertyValueModel<V>
{
	/** Transforms the values both ways, if given. */
	private final BidiTransformer<V, T> bidiTransformer;

	public TransformationPropertyValueModel(ValueModel<? extends T> valueHolder) {
		this(valueHolder, null);
	}

	public TransformationPropertyValueModel(ValueModel<? extends T> valueHolder, BidiTransformer<V, T> transformer) {
		super(valueHolder, transformer);
		// Also kept as a BidiTransformer so the reverse direction can be reached; the superclass
		// holds it only as a Transformer.
		this.bidiTransformer = transformer;
	}

	/**
	 * The cast assumes the wrapped model is a PropertyValueModel; any other ValueModel throws
	 * ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	public void setValue(V value) {
		((PropertyValueModel<T>) this.valueHolder).setValue(this.reverseTransform(value));
	}

	/**
	 * Transforms the value back; by default <code>null</code> stays
	 * <code>null</code> and other values go through
	 * {@link #reverseTransformNonNull(Object)}.
	 */
	protected T reverseTransform(V value) {
		return (value == null) ? null : this.reverseTransformNonNull(value);
	}

	/**
	 * Transforms a non-null value back; by default the transformer does it,
	 * or else it is passed as is.
	 */
	@SuppressWarnings("unchecked")
	protected T reverseTransformNonNull(V value) {
		// With no transformer the value is cast unchecked; a value of the wrong type fails only
		// later, where it is used as T.
		return (this.bidiTransformer == null) ? (T) value : this.bidiTransformer.reverseTransform(value);
	}
}
