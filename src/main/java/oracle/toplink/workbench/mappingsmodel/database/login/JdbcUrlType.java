/*
 * Tells buildUrl whether to use the stored custom URL or compose one.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

public enum JdbcUrlType {
	CUSTOM,
	DEFAULT
}
