/*
 * Lists the EIS platform types, each flagged for whether TopLink and EclipseLink support it.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum EISPlatformType
{
	ATTUNITY(true, false),
	BLACKBOX(true, false),
	IBM_MQSERIES(true, false),
	JMS(true, true),
	ORACLE_AQ(true, true),
	XML_FILE(true, true);
	
	private boolean supportedByEclipseLink;
	private boolean supportedByTopLink;
	
	/**
	 * Arguments come TopLink first, then EclipseLink, which is the reverse of the field order:
	 * JMS(true, true) is supported by both, while ATTUNITY(true, false) is supported only by
	 * TopLink.
	 */
	private EISPlatformType(boolean supportedByTopLink, boolean supportedByEclipseLink) {
		this.supportedByTopLink = supportedByTopLink;
		this.supportedByEclipseLink = supportedByEclipseLink;
	}
	
	public final boolean isSupportedByEclipseLink() {
		return this.supportedByEclipseLink;
	}

	public final boolean isSupportedByTopLink() {
		return this.supportedByTopLink;
	}
}
