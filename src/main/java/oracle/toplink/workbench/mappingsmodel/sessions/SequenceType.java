package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * SequenceType
 * 
 * Define various sequence types (both in EclipseLink and TopLink)
 */
public enum SequenceType
{
	/** @see MWDefaultSequence */
	DEFAULT,
	
	/** @see MWNativeSequence */
	NATIVE,
	
	/** @see MWTableSequence */
	TABLE,
	
	/** @see MWUnaryTableSequence */
	UNARY_TABLE,
	
	/** @see MWUnknownSequence */
	UNKNOWN,
	
	/** @see MWXMLFileSequence */
	XML_FILE
}
