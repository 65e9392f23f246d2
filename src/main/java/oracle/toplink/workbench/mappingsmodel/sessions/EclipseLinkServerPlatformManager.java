/*
 * Registers the EclipseLink server platform class for each ServerPlatformType, with WEBLOGIC_10 as
 * the default type. Class names are given as strings rather than class literals. Several types
 * share one class, so a class name alone does not identify a single type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class EclipseLinkServerPlatformManager
extends AbstractPlatformManager<ServerPlatformType>
{
	EclipseLinkServerPlatformManager() {
		super(ServerPlatformType.WEBLOGIC_10);
	}

	@Override
	void initializePlatforms() {
		// All five OC4J_* types map to the same Oc4jPlatform class.
		this.addPlatform(ServerPlatformType.OC4J_9_0_3, "org.eclipse.persistence.platform.server.oc4j.Oc4jPlatform");
		this.addPlatform(ServerPlatformType.OC4J_9_0_4, "org.eclipse.persistence.platform.server.oc4j.Oc4jPlatform");
		this.addPlatform(ServerPlatformType.OC4J_10_1_2, "org.eclipse.persistence.platform.server.oc4j.Oc4jPlatform");
		this.addPlatform(ServerPlatformType.OC4J_10_1_3, "org.eclipse.persistence.platform.server.oc4j.Oc4jPlatform");
		this.addPlatform(ServerPlatformType.OC4J_11_1_1, "org.eclipse.persistence.platform.server.oc4j.Oc4jPlatform");
		// WEBLOGIC_6_1 through WEBLOGIC_8_1 share WebLogicPlatform, while WEBLOGIC_9 and
		// WEBLOGIC_10 each have a class of their own.
		this.addPlatform(ServerPlatformType.WEBLOGIC_6_1, "org.eclipse.persistence.platform.server.wls.WebLogicPlatform");
		this.addPlatform(ServerPlatformType.WEBLOGIC_7_0, "org.eclipse.persistence.platform.server.wls.WebLogicPlatform");
		this.addPlatform(ServerPlatformType.WEBLOGIC_8_1, "org.eclipse.persistence.platform.server.wls.WebLogicPlatform");
		this.addPlatform(ServerPlatformType.WEBLOGIC_9, "org.eclipse.persistence.platform.server.wls.WebLogic_9_Platform");
		this.addPlatform(ServerPlatformType.WEBLOGIC_10, "org.eclipse.persistence.platform.server.wls.WebLogic_10_Platform");
		// WEBSPHERE_4_0 through WEBSPHERE_6_0 share WebSpherePlatform, while WEBSPHERE_6_1 and
		// WEBSPHERE_7 have version-specific classes.
		this.addPlatform(ServerPlatformType.WEBSPHERE_4_0, "org.eclipse.persistence.platform.server.was.WebSpherePlatform");
		this.addPlatform(ServerPlatformType.WEBSPHERE_5_0, "org.eclipse.persistence.platform.server.was.WebSpherePlatform");
		this.addPlatform(ServerPlatformType.WEBSPHERE_5_1, "org.eclipse.persistence.platform.server.was.WebSpherePlatform");
		this.addPlatform(ServerPlatformType.WEBSPHERE_6_0, "org.eclipse.persistence.platform.server.was.WebSpherePlatform");
		this.addPlatform(ServerPlatformType.WEBSPHERE_6_1, "org.eclipse.persistence.platform.server.was.WebSphere_6_1_Platform");
		this.addPlatform(ServerPlatformType.WEBSPHERE_7, "org.eclipse.persistence.platform.server.was.WebSphere_7_Platform");
		this.addPlatform(ServerPlatformType.JBOSS, "org.eclipse.persistence.platform.server.jboss.JBossPlatform");
		// CUSTOM and NONE are registered with classes too, so choosing either one still yields a
		// class name.
		this.addPlatform(ServerPlatformType.CUSTOM, "org.eclipse.persistence.platform.server.CustomServerPlatform");
		this.addPlatform(ServerPlatformType.NONE, "org.eclipse.persistence.platform.server.NoServerPlatform");
	}
}
