/*
 * Lists the four logging choices as constants with no attached data.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum LoggingType
{
	DEFAULT(),
	JAVA(),
	NONE(),
	SERVER();
}
