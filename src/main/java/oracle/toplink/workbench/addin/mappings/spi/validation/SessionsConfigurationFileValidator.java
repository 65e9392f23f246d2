package oracle.toplink.workbench.addin.mappings.spi.validation;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.node.SessionsNode;

/**
 * An <code>ExternalFileValidator</code> implementation that validates the local
 * sessions configuration is a valid XML file or not.
 */
final class SessionsConfigurationFileValidator extends JDeveloperXMLFileValidator {

    /**
     * Creates a new <code>SessionsConfigurationFileValidator</code> to validate
     * the sessions configuration associated with the given <code>JDeveloper</code>
     * <code>Project</code>.
     *
     * @param jProject The <code>Project</code> used to gain access to the
     * associated workspace
     */
    public SessionsConfigurationFileValidator(Project jProject) {
        super(jProject);
    }

    @Override
    Class<SessionsNode> getNodeType() {
        return SessionsNode.class;
    }
}
