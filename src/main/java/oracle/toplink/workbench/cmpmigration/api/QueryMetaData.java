/*
 * Read-only access to one query: its method name, ejbql string, parameter list and collection
 * flag.
 */
package oracle.toplink.workbench.cmpmigration.api;

import java.util.List;

public interface QueryMetaData
{

    public String getEjbqlString();

    public String getQueryMethodName();

    public List<String> getQueryParams();

    boolean isCollection();

}
