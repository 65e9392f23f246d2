package oracle.toplink.workbench.mappingsmodel;

/**
 * An option holding its Mapping Workbench model value, its resource key
 * and the corresponding TopLink and EclipseLink model values.
 */
public abstract class TopLinkOption
{
	/**
	 * Holds the value given as mwModelString or xmlTag, depending on the constructor used.
	 */
	private String mwModelOption;
	private String resourceKey;
	private Object topLinkModelOption;
	private Object eclipseLinkModelOption;

	protected TopLinkOption(String mwModelString,
							String resourceKey,
							Object topLinkModelOption,
							Object eclipseLinkModelOption)
	{
		super();
		this.mwModelOption = mwModelString;
		this.resourceKey = resourceKey;
		this.topLinkModelOption = topLinkModelOption;
		this.eclipseLinkModelOption = eclipseLinkModelOption;
	}

	/**
	 * Utility constructor for options without TopLink or EclipseLink model values
	 */
	protected TopLinkOption(String xmlTag, String resourceKey)
	{
		// Both model values stay null here, so getTopLinkOption and getEclipseLinkOption return
		// null.
		super();
		this.mwModelOption = xmlTag;
		this.resourceKey = resourceKey;
	}

	public String resourceKey() {
		return this.resourceKey;
	}

	/**
	 * Subclasses apply this option to the given runtime model object, one method per runtime.
	 */
	public abstract void setMWOptionForTopLinkObject(Object topLinkModelObject);
	public abstract void setMWOptionForEclipseLinkObject(Object eclipseLinkModelObject);
	
	public String getMWOption() {
		return (this.mwModelOption);
	}
	
	public Object getTopLinkOption() {
		return (this.topLinkModelOption);
	}
	
	public Object getEclipseLinkOption() {
		return (this.eclipseLinkModelOption);
	}
}
