/*
 * Lays out the property pane of a default sequence as a single preallocation-size widget group
 * built by the inherited buildPreallocationSizeWidgets. It overrides helpTopicId to supply the
 * help topic of default sequencing.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.sessions.MWDefaultSequence;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Shows the properties of a default sequence: only its preallocation size.
 */
@SuppressWarnings("nls")
final class DefaultSequencePropertyPane
	extends SequencePropertyPane<MWDefaultSequence>
{
	DefaultSequencePropertyPane(
						SequencingPane parent,
						ValueModel<MWDefaultSequence> subjectHolder) {
		super(parent, subjectHolder);
	}


	// ********** initialization **********

	@Override
	String helpTopicId() {
		return "session.login.database.sequencing.default";
	}

	// ***** layout

	@Override
	protected void initializeLayout() {
		GridBagConstraints gbc = new GridBagConstraints();

		JComponent preallocationSizeWidgets = this.buildPreallocationSizeWidgets();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		// Full weight on both axes with fill NONE and the FIRST_LINE_START anchor pins the
		// widgets, at their preferred size, to the top-left corner.
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.insets = new Insets(0, 0, 0, 0);
		this.add(preallocationSizeWidgets, gbc);
	}
}
