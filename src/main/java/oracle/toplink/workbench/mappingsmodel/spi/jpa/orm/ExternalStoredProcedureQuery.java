/*
 * Extends a named query with a procedure name, a nullable result-set flag and a position-indexed
 * parameter list.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

public interface ExternalStoredProcedureQuery extends ExternalNamedQuery
{
	String getProcedureName();

	void setProcedureName(String procedureName);

	Boolean doesReturnResultSet();

	void setDoesReturnResultSet(Boolean doesReturnResultSet);

	/**
	 * Returns the created parameter, so callers can configure it without a separate getParameter
	 * call.
	 */
	ExternalStoredProcedureParameter addParameter(int index, String queryParameter);

	ExternalStoredProcedureParameter getParameter(int index);

	ListIterator<ExternalStoredProcedureParameter> parameters();

	int parametersSize();
	
	void removeParameter(int index);
}
