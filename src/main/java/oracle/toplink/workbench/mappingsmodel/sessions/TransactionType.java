/*
 * Names the two transaction kinds, DATA_SOURCE and JDBC.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum TransactionType {

	DATA_SOURCE,
	JDBC;

}
