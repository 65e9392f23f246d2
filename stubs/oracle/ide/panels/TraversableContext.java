package oracle.ide.panels;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.wizard.WizardCallbacks;

/**
 * Stand-in for the IDE host's traversable context: the data pages of a wizard or dialog share,
 * the direction of the move, the callbacks of the wizard or dialog showing them, and the
 * property storage being edited.
 */
public class TraversableContext {

	public static final int NEUTRAL_TRAVERSAL = 0;
	public static final int FORWARD_TRAVERSAL = 1;
	public static final int BACKWARD_TRAVERSAL = 2;

	private final Map<String, Object> data = new HashMap<String, Object>();
	private final Map<String, Object> designTimeObjects = new HashMap<String, Object>();
	private int direction = NEUTRAL_TRAVERSAL;
	private WizardCallbacks wizardCallbacks;
	private Object propertyStorage;

	public TraversableContext() {
		super();
	}

	public Object get(String key) {
		return this.data.get(key);
	}

	public void put(String key, Object value) {
		this.data.put(key, value);
	}

	/**
	 * The value of the key, looked for in the data and then in the design-time objects.
	 */
	public Object find(String key) {
		Object value = this.data.get(key);
		return (value != null) ? value : this.designTimeObjects.get(key);
	}

	public Object getDesignTimeObject(String key) {
		return this.designTimeObjects.get(key);
	}

	public void putDesignTimeObject(String key, Object value) {
		this.designTimeObjects.put(key, value);
	}

	public int getDirection() {
		return this.direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public WizardCallbacks getWizardCallbacks() {
		return this.wizardCallbacks;
	}

	public void setWizardCallbacks(WizardCallbacks wizardCallbacks) {
		this.wizardCallbacks = wizardCallbacks;
	}

	/**
	 * The callbacks of the dialog showing the page; none (null) for the stand-in's dialogs.
	 */
	public DialogCallbacks getDialogCallbacks() {
		return null;
	}


	public Object getPropertyStorage() {
		return this.propertyStorage;
	}

	public void setPropertyStorage(Object propertyStorage) {
		this.propertyStorage = propertyStorage;
	}
}
