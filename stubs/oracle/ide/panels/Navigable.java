package oracle.ide.panels;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IDE host's navigable: an entry of a settings dialog's tree, with its label,
 * help id, children and the page class (made with the given constructor arguments) it shows.
 */
public class Navigable implements Serializable {

	private String label;
	private Class<?> traversableClass;
	private Class<?>[] parameterTypes = new Class<?>[0];
	private Object[] parameters = new Object[0];
	private final List<Navigable> children = new ArrayList<Navigable>();
	private String helpID;

	public Navigable() {
		super();
	}

	public Navigable(String label, Class<?> traversableClass) {
		this();
		this.label = label;
		this.traversableClass = traversableClass;
	}

	public Navigable(String label, Class<?> traversableClass, Class<?>[] parameterTypes, Object[] parameters, Navigable[] children) {
		this(label, traversableClass);
		this.parameterTypes = parameterTypes.clone();
		this.parameters = parameters.clone();
		for (Navigable child : children) {
			addChildNavigable(child);
		}
	}

	public String getLabel() {
		return this.label;
	}

	public String getHelpID() {
		return this.helpID;
	}

	public void setHelpID(String helpID) {
		this.helpID = helpID;
	}

	public void addChildNavigable(Navigable child) {
		this.children.add(child);
	}

	public List<Navigable> getChildNavigables() {
		return Collections.unmodifiableList(this.children);
	}

	/**
	 * A new page of the navigable's class, made with its constructor arguments.
	 */
	public Traversable newTraversable() throws ReflectiveOperationException {
		Constructor<?> constructor = this.traversableClass.getDeclaredConstructor(this.parameterTypes);
		constructor.setAccessible(true);
		return (Traversable) constructor.newInstance(this.parameters);
	}

	/**
	 * Copies this navigable's settings into the target (a new navigable of this class when null)
	 * and returns it.
	 */
	public Object copyTo(Object target) {
		Navigable copy;
		if (target instanceof Navigable) {
			copy = (Navigable) target;
		}
		else {
			try {
				Constructor<? extends Navigable> constructor = getClass().getDeclaredConstructor();
				constructor.setAccessible(true);
				copy = constructor.newInstance();
			}
			catch (ReflectiveOperationException e) {
				copy = new Navigable();
			}
		}
		copy.label = this.label;
		copy.traversableClass = this.traversableClass;
		copy.parameterTypes = this.parameterTypes.clone();
		copy.parameters = this.parameters.clone();
		copy.helpID = this.helpID;
		copy.children.clear();
		copy.children.addAll(this.children);
		return copy;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
