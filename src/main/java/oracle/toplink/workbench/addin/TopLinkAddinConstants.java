/*
 * Holds shared string constants for the add-in: library and archive names, a preference key, file
 * and folder names, file extensions and a default database platform. Interface fields are
 * implicitly public static final. As compile-time constants they are copied into the classes that
 * use them, so changing a value here needs those classes to be recompiled.
 */
package oracle.toplink.workbench.addin;

public interface TopLinkAddinConstants {

	public static final String ORACLE_JDBC_LIBRARY = "Oracle JDBC";
	public static final String ORACLE_XML_PARSER_LIBRARY = "Oracle XML Parser v2";
	public static final String TOPLINK = "toplink";
	public static final String TOPLINK_EJB_JAR = "toplink-ejb-jar";

	public static final String ECLIPSELINK_JAR_NAME = "org.eclipse.persistence_1.0.0.0_2-1.jar";

	public static final String SHOW_PROBLEMS_VIEW_PREFERENCE = "show-problems-view";

	public static final String META_INF = "META-INF";
	public static final String EJB_DEPLOYMENT_DESCRIPTOR_FILE_NAME = "ejb-jar.xml";
	public final static String OBJECT_PERSISTENCE_MAPPING_ELEMENT_NAME = "object-persistence";

	public final static String DEFAULT_DATABASE_PLATFORM = "Oracle11g";

	public final static String TOPLINK_KEY = "TopLink";
	public final static String ECLIPSELINK_KEY = "EclipseLink";

	public final static String DESCRIPTOR_FOLDER = "descriptors";
	/**
	 * Each extension includes its leading dot, so appending it directly gives a file name:
	 * "ejb-jar" + XML_EXTENSION yields "ejb-jar.xml".
	 */
	public static final String JAVA_ARCHIVE_EXTENSION = ".jar";
	public static final String XML_EXTENSION = ".xml";
	public static final String XSD_EXTENSION = ".xsd";
	public static final String ENTERPRISE_ARCHIVE_EXTENSION = ".ear";

}
