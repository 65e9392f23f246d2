package oracle.toplink.workbench.addin.mappings.spi.validation;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.node.DeploymentDescriptorNode;

/**
 * An <code>ExternalFileValidator</code> implementation that validates the local
 * deployment descriptor is a valid XML file or not.
 */
final class DeploymentMapFileValidator extends JDeveloperXMLFileValidator {

    /**
     * Creates a new <code>DeploymentMapFileValidator</code> to validate the
     * deployment descriptor associated with the given <code>JDeveloper</code>
     * <code>Project</code>.
     *
     * @param jProject The <code>Project</code> used to gain access to the
     * associated workspace
     */
    public DeploymentMapFileValidator(Project jProject) {
        // Which file kind is accepted is decided by getNodeType, not by this constructor.
        super(jProject);
    }

    @Override
    Class<DeploymentDescriptorNode> getNodeType() {
        // The XML recognizer has to classify the file as this node class for it to count as valid.
        return DeploymentDescriptorNode.class;
    }
}
