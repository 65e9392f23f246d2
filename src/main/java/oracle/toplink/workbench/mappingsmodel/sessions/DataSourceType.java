/*
 * The kinds of data source a DataSource can be built as.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum DataSourceType { EIS, RELATIONAL, XML }
