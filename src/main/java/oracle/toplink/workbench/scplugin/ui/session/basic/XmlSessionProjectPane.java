/*
 * Lays out the project panes of an MWDatabaseSession in one column, with the primary project pane
 * on top and the pane of additional projects below it. Both child panes are built with this pane
 * as their parent.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;

/**
 * The mapping projects of a session: the primary project (the project XML file) above the list of the
 * additional projects.
 */
final class XmlSessionProjectPane
	extends AbstractSubjectPane<MWDatabaseSession>
{
	/**
	 * Takes a subject pane as its parent instead of a separate subject holder.
	 */
	XmlSessionProjectPane(AbstractSubjectPane<MWDatabaseSession> parent) {
		super(parent);
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		XmlSessionPrimaryProjectPane primaryProjectPane = new XmlSessionPrimaryProjectPane(this);
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		this.add(primaryProjectPane, constraints);

		// Row 1 takes all extra height and fills both ways, so the additional projects pane grows
		// with this pane while the primary project row keeps its height; a 10-pixel gap separates
		// them.
		XmlSessionMultipleProjectsPane multipleProjectsPane = new XmlSessionMultipleProjectsPane(this);
		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 1.0;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(10, 0, 0, 0);
		this.add(multipleProjectsPane, constraints);
	}
}
