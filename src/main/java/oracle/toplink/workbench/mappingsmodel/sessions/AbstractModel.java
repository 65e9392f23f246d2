package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.utility.node.AbstractNodeModel;

/**
 * Holds a lazily built model of type T; subclasses supply buildModel and may react through
 * modelWasBuilt.
 */
public abstract class AbstractModel<T> extends AbstractNodeModel
{
	private T model;


	// ********** constructors/initialization **********

	/**
	 * The model is built right away unless a null model is allowed.
	 * Typical constructor.
	 */
	protected AbstractModel(AbstractModel<?> parent) {
		super(parent);
		// allowsNullModel and rebuildModel run from the superclass constructor, so subclass fields
		// are not yet initialized when they execute.
		if ( ! this.allowsNullModel()) {
			this.rebuildModel();
		}
	}

	/**
	 * This is useful when a default model is available
	 * or must be provided.
	 */
	protected AbstractModel(AbstractModel<?> parent, T model) {
		super(parent);
		this.model = model;
		// initializeFromModel runs only on this path; the building constructor calls modelWasBuilt
		// instead.
		this.initializeFromModel();
	}


	// ********** behavior **********

	protected boolean allowsNullModel() {
		return false;
	}

	protected abstract T buildModel();

	protected final void clearModel() {
		this.model = null;
	}

	/**
	 * This is not supported for this subclass.
	 */
	@Override
	public final String displayString() {
		return null;
	}

	protected void initializeFromModel() {
		// do nothing
	}

	protected final boolean isModelNull() {
		return this.model == null;
	}

	protected T model() {
		// A cleared or never-built model is rebuilt on first access, so model() returns null only
		// if buildModel does.
		if (this.model == null) {
			this.rebuildModel();
		}
		return this.model;
	}

	protected void modelWasBuilt() {
		// do nothing
	}

	protected final T rebuildModel() {
		// The field is assigned before modelWasBuilt runs, so the hook can read the new model.
		this.model = this.buildModel();
		this.modelWasBuilt();
		return this.model;
	}

}
