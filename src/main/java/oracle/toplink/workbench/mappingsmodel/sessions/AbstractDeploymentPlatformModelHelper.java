/*
 * Supplies fixed defaults for deployment platform settings (connection pool sizes, discovery
 * timing and multicast settings, and JNDI naming-service settings) by returning constants.
 * Concrete DeploymentPlatformModelHelper classes inherit these and can override any single value
 * without affecting the rest.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import javax.naming.spi.InitialContextFactory;

/**
 * Hard-coded default values for the deployment platform settings.
 */
abstract class AbstractDeploymentPlatformModelHelper
	implements DeploymentPlatformModelHelper
{

	// ********* customConnectionPool *********

	@Override
	public Integer customConnectionPoolMaximumCount() {
		// The custom pool uses the same number for maximum and minimum, as do the read and
		// sequence pools.
		return Integer.valueOf(2);
	}

	@Override
	public Integer customConnectionPoolMinimumCount() {
		return Integer.valueOf(2);
	}


	// ********* discoveryManager *********

	@Override
	public Integer discoveryAnnouncementDelay() {
		return Integer.valueOf(1000);
	}

	@Override
	public String discoveryMulticastGroupAddress() {
		return "226.10.12.64";
	}

	@Override
	public Integer discoveryMulticastPort() {
		return Integer.valueOf(3121);
	}
	
	@Override
	public Integer discoveryPacketTimeToLive() {
		return Integer.valueOf(2);
	}


	// ********* initialContextFactory *********

	@Override
	public String initialContextFactoryClass() {
		// This is the name of the javax.naming.spi.InitialContextFactory interface itself, not of
		// any implementing factory class.
		return InitialContextFactory.class.getName();
	}


	// ********* remoteCommandManager *********

	@Override
	public String jndiNamingServiceInitialContextFactoryClassName() {
		// Unlike initialContextFactoryClass, this vendor factory name is a plain string, so no
		// class of that name has to be loadable for the default to be returned.
		return "weblogic.jndi.WLInitialContextFactory";
	}

	@Override
	public String jndiNamingServicePassword() {
		return "password";
	}

	@Override
	public String jndiNamingServiceUserName() {
		return "admin";
	}


	// ********* readConnectionPool *********

	@Override
	public Integer readConnectionPoolMaximumCount() {
		return Integer.valueOf(2);
	}

	@Override
	public Integer readConnectionPoolMinimumCount() {
		return Integer.valueOf(2);
	}


	// ********* sequenceConnectionPool *********

	@Override
	public Integer sequenceConnectionPoolMaximumCount() {
		return Integer.valueOf(2);
	}

	@Override
	public Integer sequenceConnectionPoolMinimumCount() {
		return Integer.valueOf(2);
	}


	// ********* writeConnectionPool *********

	@Override
	public Integer writeConnectionPoolMaximumCount() {
		// The write pool is the only pool whose minimum differs from its maximum: it has a minimum
		// of 5 and a maximum of 10, while the read, sequence and custom pools use 2 for both.
		return Integer.valueOf(10);
	}

	@Override
	public Integer writeConnectionPoolMinimumCount() {
		return Integer.valueOf(5);
	}

}
