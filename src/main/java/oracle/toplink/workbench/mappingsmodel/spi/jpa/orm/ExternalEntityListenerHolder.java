package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A form that holds a list of entity listener classes (the persistence unit
 * defaults, an entity, a mapped superclass).
 */
public interface ExternalEntityListenerHolder extends ExternalForm {

	/**
	 * Listeners are ordered: index places the new one, and className names its class, which the
	 * listener form cannot change afterwards.
	 */
	void addEntityListener(int index, String className);

	ListIterator<ExternalEntityListener> entityListeners();

	int entityListenersSize();

	ExternalEntityListener getEntityListener(int index);

	void removeEntityListener(int index);

}
