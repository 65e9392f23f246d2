package oracle.toplink.workbench.uitools.app;

import oracle.toplink.workbench.utility.AbstractModel;

/**
 * A <code>PropertyValueModel</code> that always holds <code>null</code> and
 * ignores what is set on it.
 */
public final class NullPropertyValueModel
	extends AbstractModel
	implements PropertyValueModel<Object>
{
	/**
	 * Created on first use, under the class lock.
	 */
	private static NullPropertyValueModel INSTANCE;

	/**
	 * Returns the singleton; raw, so it can stand for a model of any type
	 * (and be compared with one).
	 */
	@SuppressWarnings("rawtypes")
	public static synchronized PropertyValueModel instance() {
		if (INSTANCE == null) {
			INSTANCE = new NullPropertyValueModel();
		}
		return INSTANCE;
	}

	private NullPropertyValueModel() {
		super();
	}

	public Object getValue() {
		return null;
	}

	public void setValue(Object value) {
		// the value stays null
	}

	@Override
	public String toString() {
		return "NullPropertyValueModel";
	}
}
