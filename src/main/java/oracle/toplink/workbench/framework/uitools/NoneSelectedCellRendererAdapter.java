package oracle.toplink.workbench.framework.uitools;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;

/**
 * Renders the "no selection" value (null, or the given null value) as the
 * "<None Selected>" text; subclasses render the other values.
 */
public class NoneSelectedCellRendererAdapter<T>
	extends AbstractCellRendererAdapter<T>
{
	private final ResourceRepository resourceRepository;
	private final Object nullValue;

	/**
	 * The value put in a list to stand for "no selection".
	 */
	public static final Object NULL_VALUE = new Object() {
		@Override
		public String toString() {
			return "NoneSelectedCellRendererAdapter.NULL_VALUE";
		}
	};

	public NoneSelectedCellRendererAdapter(ResourceRepository resourceRepository) {
		this(resourceRepository, null);
	}

	public NoneSelectedCellRendererAdapter(ResourceRepository resourceRepository, Object nullValue) {
		super();
		this.resourceRepository = resourceRepository;
		this.nullValue = nullValue;
	}

	/**
	 * Return whether the specified value stands for "no selection".
	 */
	private boolean isNullValue(Object value) {
		// The comparison is by identity, so an equal but distinct object is not "no selection".
		// With no null value given, only null counts.
		return (value == null) || (value == this.nullValue);
	}

	private String noneSelectedText() {
		return this.buildNullValueText();
	}

	/**
	 * Return the text of the "no selection" value.
	 */
	protected String buildNullValueText() {
		return this.resourceRepository.getString("NONE_SELECTED");
	}

	/**
	 * Return the icon of the "no selection" value; by default none.
	 */
	protected Icon buildNullValueIcon() {
		return null;
	}

	@Override
	public String buildText(T value) {
		return this.isNullValue(value) ? this.noneSelectedText() : this.buildNonNullValueText(value);
	}

	@Override
	public Icon buildIcon(T value) {
		return this.isNullValue(value) ? this.buildNullValueIcon() : this.buildNonNullValueIcon(value);
	}

	@Override
	public String buildToolTipText(T value) {
		// The "no selection" value never gets a tool tip.
		return this.isNullValue(value) ? null : this.buildNonNullValueToolTipText(value);
	}

	@Override
	public String buildAccessibleName(T value) {
		return this.isNullValue(value) ? this.noneSelectedText() : this.buildNonNullValueAccessibleName(value);
	}

	protected String buildNonNullValueText(T value) {
		// Never returns null, since a null value does not reach this method.
		return String.valueOf(value);
	}

	protected Icon buildNonNullValueIcon(T value) {
		return null;
	}

	protected String buildNonNullValueToolTipText(T value) {
		return null;
	}

	/**
	 * By default the accessible name is the text.
	 */
	protected String buildNonNullValueAccessibleName(T value) {
		return this.buildNonNullValueText(value);
	}

	protected final ResourceRepository resourceRepository() {
		return this.resourceRepository;
	}

}
