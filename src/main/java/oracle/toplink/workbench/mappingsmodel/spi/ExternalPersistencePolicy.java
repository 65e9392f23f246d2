package oracle.toplink.workbench.mappingsmodel.spi;

/**
 * How a model object keeps itself in line with its external form: refresh()
 * reads the model from the form, update() writes it back (all of it, or one aspect).
 */
public interface ExternalPersistencePolicy {

	/**
	 * Read the model object's state from its external form.
	 */
	void refresh();

	/**
	 * Write the model object's whole state to its external form.
	 */
	void update();

	/**
	 * Write the specified aspect (property, collection or list) to the external form.
	 */
	void update(String aspectName);

}
