package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * ProjectType
 * 
 * Enum ProjectType defines three project types that are supported
 * by the MWSession "model" classes:
 *     - CLASS:
 *     - DESIGN_TIME:
 *     - XML:
 */
public enum ProjectType
{
	/**
	 * The three project kinds the session model supports; no further data is attached to them.
	 */
	CLASS,
	
	DESIGN_TIME,
	
	XML;
}
