/*
 * Holds one stored procedure parameter: direction, name, query parameter, type string, and a JDBC
 * type given as a nullable Integer code or as a type name, plus a read-only index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

import org.eclipse.persistence.annotations.Direction;

public interface ExternalStoredProcedureParameter extends ExternalForm
{
	Direction getDirection();

	void setDirection(Direction direction);

	String getName();

	void setName(String name);

	String getQueryParameter();

	void setQueryParameter(String queryParameter);

	String getType();

	void setType(String type);
	
	Integer getJdbcType();

	void setJdbcType(Integer jdbcType);
	
	String getJdbcTypeName();

	void setJdbcTypeName(String jdbcTypeName);

	int getIndex();
}
