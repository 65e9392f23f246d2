package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import org.w3c.dom.Element;

/**
 * One weblogic-query element. Each field keeps a single optional child read with the single-object
 * helper. All fields are null until loadFromElement runs.
 */
public final class WeblogicQuery extends WlsCmpDomObject
{
  private CachingName cachingName;
  private Description description;
  private GroupName groupName;
  private IncludeUpdates includeUpdates;
  private MaxElements maxElements;
  private QueryMethod queryMethod;
  private SqlSelectDistinct sqlSelectDistinct;
  private WeblogicQl weblogicQl;

  /**
   * Get the CachingName value.
   *
   * @return the CachingName value.
   */
  public CachingName getCachingName()
  {
    return cachingName;
  }

  /**
   * Get the Description value.
   *
   * @return the Description value.
   */
  public Description getDescription()
  {
    return description;
  }

  /**
   * Get the GroupName value.
   *
   * @return the GroupName value.
   */
  public GroupName getGroupName()
  {
    return groupName;
  }

  /**
   * Get the IncludeUpdates value.
   *
   * @return the IncludeUpdates value.
   */
  public IncludeUpdates getIncludeUpdates()
  {
    return includeUpdates;
  }

  /**
   * Get the MaxElements value.
   *
   * @return the MaxElements value.
   */
  public MaxElements getMaxElements()
  {
    return maxElements;
  }

  /**
   * Get the QueryMethod value.
   *
   * @return the QueryMethod value.
   */
  public QueryMethod getQueryMethod()
  {
    return queryMethod;
  }

  /**
   * Get the SqlSelectDistinct value.
   *
   * @return the SqlSelectDistinct value.
   */
  public SqlSelectDistinct getSqlSelectDistinct()
  {
    return sqlSelectDistinct;
  }

  /**
   * Get the WeblogicQl value.
   *
   * @return the WeblogicQl value.
   */
  public WeblogicQl getWeblogicQl()
  {
    return weblogicQl;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadFromElement(Element elem)
  {
    // The constant, the passed instance and the cast must name the same type for each field. A
    // mismatched pair would fail at the cast. Every field is reassigned on each call.
    includeUpdates = (IncludeUpdates) optionalObjectFromElement(elem,
                                                                INCLUDE_UPDATES,
                                                                new IncludeUpdates());
    groupName = (GroupName) optionalObjectFromElement(elem, GROUP_NAME, new GroupName());
    weblogicQl = (WeblogicQl) optionalObjectFromElement(elem, WEBLOGIC_QL, new WeblogicQl());
    // The generic "description" tag is looked up only under this query element.
    description = (Description) optionalObjectFromElement(elem,
                                                          QUERY_DESCRIPTION_WLS,
                                                          new Description());
    sqlSelectDistinct = (SqlSelectDistinct) optionalObjectFromElement(elem,
                                                                      SQL_SELECT_DISTINCT,
                                                                      new SqlSelectDistinct());
    queryMethod = (QueryMethod) optionalObjectFromElement(elem,
                                                          QUERY_METHOD_WLS,
                                                          new QueryMethod());
    cachingName = (CachingName) optionalObjectFromElement(elem, CACHING_NAME, new CachingName());
    maxElements = (MaxElements) optionalObjectFromElement(elem, MAX_ELEMENTS, new MaxElements());
  }

}
