/*
 * Builds the pane for a sequence kept in an XML file. Its layout holds only the preallocation-size
 * widgets that buildPreallocationSizeWidgets supplies, and it adds no settings of its own.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.sessions.MWXMLFileSequence;
import oracle.toplink.workbench.uitools.app.ValueModel;

@SuppressWarnings("nls")
final class XMLFileSequencePropertyPane
	extends SequencePropertyPane<MWXMLFileSequence>
{
	XMLFileSequencePropertyPane(
						SequencingPane parent,
						ValueModel<MWXMLFileSequence> subjectHolder) {
		super(parent, subjectHolder);
	}
	
	
	// ********** initialization **********

	@Override
	String helpTopicId() {
		return "session.login.database.sequencing.xmlFile";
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
		// Full weights with fill NONE and a first-line-start anchor keep the widgets at their
		// natural size in the top-left corner while the cell absorbs any extra space.
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.insets = new Insets(0, 0, 0, 0);
		this.add(preallocationSizeWidgets, gbc);
	}
}
