/*
 * A traversable panel with no code of its own; all behavior comes from DefaultTraversablePanel.
 */
package oracle.toplink.workbench.addin.wizard.projectcreation;

import oracle.ide.panels.DefaultTraversablePanel;

final class TopLinkTemplateConfigurationPanel
	extends DefaultTraversablePanel {
}
