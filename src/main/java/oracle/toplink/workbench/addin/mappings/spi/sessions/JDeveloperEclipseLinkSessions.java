/*
 * Sessions document for the EclipseLink platform: the root element is named sessions, the build
 * version comes from the EclipseLink library's Version class, and ORACLE_TOPLINK is reported as
 * the other platform.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.bali.xml.model.XmlModel;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;

import org.eclipse.persistence.Version;

final class JDeveloperEclipseLinkSessions
	extends JDeveloperSessions
{
	final static String SESSIONS = "sessions";

	JDeveloperEclipseLinkSessions(XmlModel xmlModel) {
		super(xmlModel);
	}

	@Override
	DeploymentPlatform deploymentPlatform() {
		return DeploymentPlatform.ECLIPSELINK;
	}
	
	@Override
	public String getBuildVersion() {
		return Version.getVersion();
	}

	@Override
	protected String getElementName() {
		return SESSIONS;
	}
	
	@Override
	DeploymentPlatform otherDeploymentPlatform() {
		return DeploymentPlatform.ORACLE_TOPLINK;
	}
}
