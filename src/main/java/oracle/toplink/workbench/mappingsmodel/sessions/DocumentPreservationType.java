/*
 * Lists the three document preservation settings as plain constants with no attached data.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum DocumentPreservationType
{
	DESCRIPTOR_LEVEL,
	NONE,
	XML_BINDER;
}
