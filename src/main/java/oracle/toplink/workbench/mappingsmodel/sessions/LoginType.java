/*
 * Lists the login kinds as plain constants, including NULL and UNKNOWN.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum LoginType
{
	EIS,
	NULL,
	RELATIONAL,
	UNKNOWN,
	XML;
}
