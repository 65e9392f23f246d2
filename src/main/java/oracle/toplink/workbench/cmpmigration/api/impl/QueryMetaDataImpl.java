/*
 * Mutable holder behind QueryMetaData, filled through setters after the no-argument constructor.
 */
package oracle.toplink.workbench.cmpmigration.api.impl;

import java.util.List;

import oracle.toplink.workbench.cmpmigration.api.QueryMetaData;

public final class QueryMetaDataImpl
        implements QueryMetaData
{
    /**
     * Starts null; setEjbqlString stores the text unchanged, without parsing or checking it.
     */
    private String ejbqlString;
    /**
     * Defaults to false until setIsCollection is called.
     */
    private boolean isCollection;
    private String queryMethodName;
    /**
     * Null until setQueryParams runs; the caller's list is kept by reference, so later changes to
     * it show through getQueryParams.
     */
    private List<String> queryParams;

    public QueryMetaDataImpl()
    {
        super();
    }

    public String getEjbqlString()
    {
        return this.ejbqlString;
    }

    public String getQueryMethodName()
    {
        return this.queryMethodName;
    }

    public List<String> getQueryParams()
    {
        return this.queryParams;
    }

    public boolean isCollection()
    {
        return this.isCollection;
    }

    public void setEjbqlString(String string)
    {
        this.ejbqlString = string;
    }

    public void setIsCollection(boolean b)
    {
        this.isCollection = b;
    }

    public void setQueryMethodName(String string)
    {
        this.queryMethodName = string;
    }

    public void setQueryParams(List<String> queryParams)
    {
        this.queryParams = queryParams;
    }

}
