package oracle.toplink.workbench.addin.model.stateobject.jpa.orm;

/**
 * These are the problem keys used for notifying a user of problems encountered
 * when creating a state object.
 * 
 */
public interface ORMProblemConstants
{
	/** The name that is specified is empty */
	String EMPTY_ORM_NAME = "0300";
	
	/** The location that is specified is empty */
	String EMPTY_LOCATION = "0301";
	
	/** The specified location of the ORM configuration already exists */
	String ORM_LOCATION_EXISTS = "0302";
	
	/** The ORM configuration's location is not valid */
	String CANNOT_CREATE_ORM_LOCATION = "0303";
}
