/*
 * Stand-in for oracle.toplink.exceptions.MigrationUtilityException (the persistence runtime, not
 * available here): a served EclipseLink exception (org.eclipse.persistence.exceptions.EclipseLinkException)
 * for the failures of a CMP migration; its messages come from MigrationUtilityExceptionResource.
 */
package oracle.toplink.exceptions;

import org.eclipse.persistence.exceptions.EclipseLinkException;
import org.eclipse.persistence.exceptions.i18n.ExceptionMessageGenerator;

public class MigrationUtilityException extends EclipseLinkException {

	private static final long serialVersionUID = 1L;

	public static final int ENTITY_IN_WLS_CMP_JAR_NOT_DEFINED_IN_WLS_EJB_JAR = 26000;
	public static final int ENTITY_NOT_MAPPED_IN_WLS = 26001;
	public static final int NO_ENTITY_DEFINED_IN_WLS_CMP_JAR = 26002;
	public static final int ENTITY_NAME_NOT_SPECIFIED_IN_EJB_JAR = 26003;
	public static final int NOT_ALL_ENTITIES_IN_EJB_JAR_MAPPED_IN_ORION = 26004;
	public static final int ENTITY_NOT_MAPPED_IN_ORION = 26005;
	public static final int FAIL_TO_LOAD_CLASS_FOR_QUERY = 26006;
	public static final int MULTIPLE_WLS_JARS_WITH_INPUT_ORION_XML_NOT_SUPPORTED = 26007;
	public static final int WLS_CMP_DESCRIPTOR_FILE_NOT_FOUND = 26008;
	public static final int CMP_DESCRIPTOR_FILE_NOT_FOUND_IN_JAR = 26009;

	public MigrationUtilityException(String message) {
		super(message);
	}

	private static MigrationUtilityException build(int errorCode, Throwable cause, Object... arguments) {
		MigrationUtilityException exception = new MigrationUtilityException(ExceptionMessageGenerator.buildMessage(MigrationUtilityException.class, errorCode, arguments));
		exception.setErrorCode(errorCode);
		if (cause != null) {
			exception.setInternalException(cause);
		}
		return exception;
	}

	public static MigrationUtilityException entityInWlsCmpJarNotDefinedInWlsEjbJar(String entityName) {
		return build(ENTITY_IN_WLS_CMP_JAR_NOT_DEFINED_IN_WLS_EJB_JAR, null, entityName);
	}

	public static MigrationUtilityException entityNotMappedInWLS(String entityName) {
		return build(ENTITY_NOT_MAPPED_IN_WLS, null, entityName);
	}

	public static MigrationUtilityException noEntityDefinedInWlsCmpJar() {
		return build(NO_ENTITY_DEFINED_IN_WLS_CMP_JAR, null);
	}

	public static MigrationUtilityException entityNameNotSpecifiedInEjbJar(String entityName) {
		return build(ENTITY_NAME_NOT_SPECIFIED_IN_EJB_JAR, null, entityName);
	}

	public static MigrationUtilityException notAllEntitiesInEjbJarMappedInOrion(Object entityNames, String jarName) {
		return build(NOT_ALL_ENTITIES_IN_EJB_JAR_MAPPED_IN_ORION, null, entityNames, jarName);
	}

	public static MigrationUtilityException entityNotMappedInOrion(String entityName) {
		return build(ENTITY_NOT_MAPPED_IN_ORION, null, entityName);
	}

	public static MigrationUtilityException failToLoadClassForQuery(String queryName, String className, String entityName) {
		return build(FAIL_TO_LOAD_CLASS_FOR_QUERY, null, queryName, className, entityName);
	}

	public static MigrationUtilityException multipleWlsMigratableJarsWithInputOrionXmlNotSupported(String archiveName) {
		return build(MULTIPLE_WLS_JARS_WITH_INPUT_ORION_XML_NOT_SUPPORTED, null, archiveName);
	}

	public static MigrationUtilityException wlsCmpDescriptorFileNotFound(String fileName, Object directory, Throwable cause) {
		return build(WLS_CMP_DESCRIPTOR_FILE_NOT_FOUND, cause, fileName, directory);
	}

	public static MigrationUtilityException cmpDescriptorFileNotFoundInJar(String jarName, String entryName) {
		return build(CMP_DESCRIPTOR_FILE_NOT_FOUND_IN_JAR, null, jarName, entryName);
	}
}
