package oracle.toplink.workbench.utility.node;

import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;

/**
 * Base of the state objects: nodes that hold what the user edits in a
 * dialog or a wizard before it is applied to the model. A state object may
 * be the root of its own tree, then it keeps its change notifier and its
 * validator itself (by default: events delivered at once, no validation);
 * with a parent, it shares those of the parent's tree.
 */
public abstract class AbstractStateObject extends AbstractNodeModel {

	/**
	 * The notifier used when this state object is a root.
	 */
	private ChangeNotifier changeNotifier;

	/**
	 * The validator used when this state object is a root.
	 */
	private Validator validator;

	/**
	 * Creates a state object that is the root of its tree.
	 */
	protected AbstractStateObject() {
		super();
	}

	/**
	 * Creates a state object with the given parent.
	 */
	protected AbstractStateObject(Node parent) {
		super(parent);
	}

	/**
	 * A state object may be a root.
	 */
	@Override
	protected void checkParent(Node parentNode) {
		// any parent, or none
	}

	@Override
	public ChangeNotifier getChangeNotifier() {
		// Checked on every call. Once the state object has a parent, the notifier kept here is
		// ignored; without a parent, it applies again.
		if (this.getParent() != null) {
			return super.getChangeNotifier();
		}
		// A root with no notifier set delivers events at once through the default notifier.
		return (this.changeNotifier == null) ? DefaultChangeNotifier.instance() : this.changeNotifier;
	}

	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		if (this.getParent() != null) {
			// With a parent, the notifier goes to the parent's tree; the field here stays as it
			// was.
			super.setChangeNotifier(changeNotifier);
		}
		else {
			this.changeNotifier = changeNotifier;
		}
	}

	@Override
	public Validator getValidator() {
		if (this.getParent() != null) {
			return super.getValidator();
		}
		// A root with no validator set validates nothing.
		return (this.validator == null) ? NULL_VALIDATOR : this.validator;
	}

	@Override
	public void setValidator(Validator validator) {
		if (this.getParent() != null) {
			// With a parent, the validator goes to the parent's tree; the field here stays as it
			// was.
			super.setValidator(validator);
		}
		else {
			this.validator = validator;
		}
	}

	/**
	 * Returns the string that shows this state object; by default its
	 * <code>toString()</code>.
	 */
	@Override
	public String displayString() {
		return this.toString();
	}
}
