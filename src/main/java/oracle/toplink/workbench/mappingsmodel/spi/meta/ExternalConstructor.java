package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * A constructor of a class of the user's class path; its name is the class's name.
 */
public interface ExternalConstructor extends ExternalMethod {
	// nothing more than a method
}
