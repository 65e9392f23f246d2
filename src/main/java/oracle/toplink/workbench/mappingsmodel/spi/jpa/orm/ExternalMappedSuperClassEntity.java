package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

/**
 * A mapped superclass of the ORM file: its id class and entity listeners.
 */
public interface ExternalMappedSuperClassEntity extends ExternalEmbeddableEntity, ExternalEntityListenerHolder, ExternalEntityListener {

	/**
	 * getClassName and getIndex are declared by both ExternalEmbeddableEntity and
	 * ExternalEntityListener. Redeclaring them here makes one method serve both parents.
	 */
	String getClassName();

	ExternalEntityListener getEntityListener(int index);

	String getIdClassName();

	int getIndex();

	void setExcludesClassListeners(Boolean excludeClassListeners);

	void setExcludesSuperClassListeners(Boolean excludesSuperClassListeners);

	void setIdClassName(String className);

	Boolean shouldExcludesClassListeners();

	Boolean shouldExcludesSuperClassListeners();
}
