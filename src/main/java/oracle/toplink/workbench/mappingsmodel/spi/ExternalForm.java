package oracle.toplink.workbench.mappingsmodel.spi;

/**
 * The common type of the external forms: the objects through which the model
 * reads and writes a configuration file (sessions, persistence, ORM) that the
 * host holds.
 */
public interface ExternalForm {
	// the sub-interfaces give the form's content
}
