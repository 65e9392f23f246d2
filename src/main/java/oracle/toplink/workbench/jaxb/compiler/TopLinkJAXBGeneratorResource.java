/*
 * Holds the plain-English labels for the stages of JAXB generation as string constants, in a
 * package-private interface so any class in this package can refer to them directly without
 * needing an instance.
 */
package oracle.toplink.workbench.jaxb.compiler;

/**
 * Progress message strings for the JAXB generation.
 */
interface TopLinkJAXBGeneratorResource {

    /**
     * Each value here is the literal text to show, not a lookup key, unlike the keys listed in
     * TopLinkJAXBMessages.
     */
    public final static String READ_CUSTOMIZATION = "Reading Customization File";
	public final static String START_MW_PROJECT = "Creating Mapping Workbench Project";
	public final static String START_ORAJAXB = "Invoking orajaxb";
	public final static String START_TOPLINK = "Invoking TopLink Generation";
	public final static String CREATE_DESCRIPTORS = "Creating Descriptors";
	public final static String CREATE_MAPPINGS = "Adding mappings to descriptors";
	public final static String SETUP_INHERITANCE = "Setting up inheritance";
	public final static String ADDING_NAMESPACE_RESOLVERS = "Adding namespace resolvers";
	public final static String GENERATE_SOURCE = "Generating Implementation Classes";
	public final static String GENERATE_FILES = "Writing Deployment XML and Session Configuration";
}
