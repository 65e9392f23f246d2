package oracle.toplink.workbench.mappingsmodel.sessions;

public enum ServerPlatformType
{
	/** @see ExternalCustomServerPlatform */
	CUSTOM("custom", true, true), //$NON-NLS-1$

	/** @see ExternalJBossServerPlatform */
	JBOSS("jboss-platform", true, true), //$NON-NLS-1$
	
	/** none */
	NONE("", true, true), //$NON-NLS-1$
	
	/** @see ExternalOC4J_9_0_2_ServerPlatform */
	OC4J_9_0_2("oc4j-902-platform", false, false), //$NON-NLS-1$

	/** @see ExternalOC4J_9_0_3_ServerPlatform */
	OC4J_9_0_3("oc4j-903-platform", false, true),	 //$NON-NLS-1$

	/** @see ExternalOC4J_9_0_4_ServerPlatform */
	OC4J_9_0_4("oc4j-904-platform", false, true), //$NON-NLS-1$

	/** @see ExternalOC4J_10_1_2_ServerPlatform */
	OC4J_10_1_2("oc4j-1012-platform", false, true), //$NON-NLS-1$

	/** @see ExternalOC4J_10_1_3_ServerPlatform */
	OC4J_10_1_3("oc4j-1013-platform", true, true), //$NON-NLS-1$

	/** @see ExternalOC4J_11_1_1_ServerPlatform */
	OC4J_11_1_1("oc4j-1111-platform", true, true), //$NON-NLS-1$

	/** @see ExternalSunAS9ServerPlatform */
	SUN_AS_9("sunas9-platform", true, false), //$NON-NLS-1$

	/** <b>For "legacy" usage only</b>
	 * @see ExternalLegacyPlatform */
	UNKNOWN("unknown", false, false), //$NON-NLS-1$

	/** @see ExternalWebLogic_6_1_ServerPlatform */
	WEBLOGIC_6_1("weblogic-61-platform", false, true), //$NON-NLS-1$

	/** @see ExternalWebLogic_7_0_ServerPlatform */
	WEBLOGIC_7_0("weblogic-70-platform", false, true), //$NON-NLS-1$

	/** @see ExternalWebLogic_8_1_ServerPlatform */
	WEBLOGIC_8_1("weblogic-81-platform", false, true), //$NON-NLS-1$

	/** @see ExternalWebLogic_9_ServerPlatform */
	WEBLOGIC_9("weblogic-9-platform", true, true), //$NON-NLS-1$

	/** @see ExternalWebLogic_10_ServerPlatform */
	WEBLOGIC_10("weblogic-10-platform", true, true), //$NON-NLS-1$

	/** @see ExternalWebSphere_4_0_ServerPlatform */
	WEBSPHERE_4_0("websphere-40-platform", false, true), //$NON-NLS-1$

	/** @see ExternalWebSphere_5_0_ServerPlatform */
	WEBSPHERE_5_0("websphere-50-platform", false, true), //$NON-NLS-1$

	/** @see ExternalWebSphere_5_1_ServerPlatform */
	WEBSPHERE_5_1("websphere-51-platform", false, true), //$NON-NLS-1$

	/** @see ExternalWebSphere_6_0_ServerPlatform */
	WEBSPHERE_6_0("websphere-60-platform", false, true), //$NON-NLS-1$

	/** @see ExternalWebSphere_6_1_ServerPlatform */
	WEBSPHERE_6_1("websphere-61-platform", false, true), //$NON-NLS-1$

	/**
	 * Differs from WEBSPHERE_6_1 in its platform name and support flags: TopLink only here,
	 * EclipseLink only there.
	 */
	WEBSPHERE_6_1_("websphere-6-1-platform", true, false), //$NON-NLS-1$

	/** @see ExternalWebSphere_7_ServerPlatform */
	WEBSPHERE_7("websphere-7-platform", false, true) //$NON-NLS-1$
	;

	private boolean supportedByTopLink;
	private boolean supportedByEclipseLink;
	private String platformName;

	/**
	 * Flag order is TopLink first, then EclipseLink; swapping the arguments in a constant swaps
	 * its support.
	 */
	private ServerPlatformType(String platformName, boolean supportedByTopLink, boolean supportedByEclipseLink) {
		this.platformName = platformName;
		this.supportedByTopLink = supportedByTopLink;
		this.supportedByEclipseLink = supportedByEclipseLink;
	}

	/**
	 * Translate the specified platform name into an enum value.
	 */
	public static ServerPlatformType type(String platformName) {
		// Uses the first constant whose name is equal, so platform names must stay unique across
		// constants.
		for (ServerPlatformType type : ServerPlatformType.values()) {
			// Passing null yields UNKNOWN, since equals(null) is false; NONE matches only the
			// empty string.
			if (type.platformName.equals(platformName)) {
				return type;
			}
		}
		// Any name without a match maps to UNKNOWN, which neither TopLink nor EclipseLink
		// supports.
		return UNKNOWN;
	}

	/**
	 * Return whether the platform is supported by TopLink.
	 */
	public final boolean isSupportedByTopLink() {
		return this.supportedByTopLink;
	}

	/**
	 * Return whether the platform is supported by EclipseLink.
	 */
	public final boolean isSupportedByEclipseLink() {
		return this.supportedByEclipseLink;
	}

	/**
	 * Return the platform's name.
	 */
	public final String platformName() {
		return this.platformName;
	}

}
