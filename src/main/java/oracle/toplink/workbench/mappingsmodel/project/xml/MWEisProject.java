package oracle.toplink.workbench.mappingsmodel.project.xml;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A project that maps classes to the XML records of an enterprise information
 * system, reached through a J2C adapter (its login spec).
 */
public final class MWEisProject extends MWOXProject {

	private MWEisLoginSpec eisLoginSpec;


	public MWEisProject(String name, SPIManager spiManager) {
		// An EIS project always deploys to EclipseLink. The caller cannot pick the platform.
		super(name, spiManager, DeploymentPlatform.ECLIPSELINK);
		this.eisLoginSpec = new MWEisLoginSpec(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.eisLoginSpec != null) {
			children.add(this.eisLoginSpec);
		}
	}

	@Override
	public boolean isOX() {
		// Although it extends the OX project, it answers false here, so a check of isOX() does not
		// count it as a plain XML project.
		return false;
	}

	@Override
	public boolean isEIS() {
		return true;
	}

	public MWEisLoginSpec getEisLoginSpec() {
		return this.eisLoginSpec;
	}

}
