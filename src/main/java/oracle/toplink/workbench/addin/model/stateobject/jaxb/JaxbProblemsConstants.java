/*
 * Problem codes, kept as strings, that the JAXB wizard state objects pass to buildProblem when
 * validation fails. Each code is distinct, but they are listed by name rather than by number. The
 * schema generation wizard uses JAXB_SCHEMA_GENERATION_WIZARD_NO_CLASSES_SELECTED and
 * OUTPUT_MASTER_DIR_NOT_SPECIFIED.
 */
package oracle.toplink.workbench.addin.model.stateobject.jaxb;

/**
 *  Constants for the JAXB wizards' Problems.
 */
interface JaxbProblemsConstants {
	public static final String CUSTOMIZATION_FILE_DOES_NOT_EXIST = "1022";
	public static final String CUSTOMIZATION_FILE_NOT_XML = "1025";
	public static final String CUSTOMIZATION_URL_PATH_INVALID = "1021";
	public static final String IMPLEMENTATION_PACKAGE_NAME_ENDS_WITH_DOT = "1018";
	public static final String IMPLEMENTATION_PACKAGE_NAME_IS_RESERVED_WORD = "1016";
	public static final String INPUT_SCHEMA_FILE_DOES_NOT_EXIST = "1011";
	public static final String INPUT_SCHEMA_FILE_NOT_SPECIFIED = "1010";
	public static final String INPUT_SCHEMA_FILE_NOT_XSD = "1023";
	public static final String INTERFACE_PACKAGE_NAME_ENDS_WITH_DOT = "1017";
	public static final String INTERFACE_PACKAGE_NAME_IS_RESERVED_WORD = "1015";
	/**
	 * Raised when the class selection holds no classes, even if packages are selected.
	 */
	public static final String JAXB_SCHEMA_GENERATION_WIZARD_NO_CLASSES_SELECTED = "1019";
	/**
	 * Raised when the output location is null.
	 */
	public static final String OUTPUT_MASTER_DIR_NOT_SPECIFIED = "1014";
	public static final String OUTPUT_WORKBENCH_PROJECT_DIR_NOT_SPECIFIED = "1013";
	public static final String PACKAGE_NAME_STARTS_WITH_UPPERCASE = "1024";
	public static final String SCHEMA_URL_PATH_INVALID = "1020";
}
