/*
 * Registers a TopLink server platform class name for each ServerPlatformType and passes WebLogic
 * 10 to the superclass as the default type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class TopLinkServerPlatformManager
	extends AbstractPlatformManager<ServerPlatformType>
{
	// ********** constructor **********

	TopLinkServerPlatformManager(){
		super(ServerPlatformType.WEBLOGIC_10);
	}


	// ********** initialization **********

	@Override
	void initializePlatforms() {
		// Names are given as string literals, not class literals, so registering them needs none
		// of these classes at compile time and loads none of them.
		this.addPlatform(ServerPlatformType.CUSTOM, "oracle.toplink.platform.server.CustomServerPlatform");
		this.addPlatform(ServerPlatformType.JBOSS, "oracle.toplink.platform.server.jboss.JBossPlatform");
		this.addPlatform(ServerPlatformType.NONE, "oracle.toplink.platform.server.NoServerPlatform");
		this.addPlatform(ServerPlatformType.OC4J_10_1_3, "oracle.toplink.platform.server.oc4j.Oc4j_10_1_3_Platform");
		this.addPlatform(ServerPlatformType.OC4J_11_1_1, "oracle.toplink.platform.server.oc4j.Oc4j_11_1_1_Platform");
		this.addPlatform(ServerPlatformType.SUN_AS_9, "oracle.toplink.platform.server.sunas.SunAS9ServerPlatform");
		this.addPlatform(ServerPlatformType.WEBLOGIC_9, "oracle.toplink.platform.server.wls.WebLogic_9_Platform");
		this.addPlatform(ServerPlatformType.WEBLOGIC_10, "oracle.toplink.platform.server.wls.WebLogic_10_Platform");
		this.addPlatform(ServerPlatformType.WEBSPHERE_6_1_, "oracle.toplink.platform.server.was.WebSphere_6_1_Platform");
	}

}
