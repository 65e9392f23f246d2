/*
 * Binds one tri-state check box to the remove-connection-on-error option of the transport manager
 * that is the subject of this pane. An aspect adapter reads that option from the current subject
 * as a TriStateBoolean, and writes the box's state back as a Boolean when the user clicks it.
 * initializeLayout then places the box alone in the top-left cell of the pane's grid.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWTransportManager;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * Whether a transport manager removes a connection on error; left unset, the default applies.
 */
final class RemoveConnectionOnErrorPane
	extends AbstractSubjectPane<MWTransportManager>
{
	RemoveConnectionOnErrorPane(AbstractSubjectPane<? extends MWTransportManager> parent) {
		super(parent);
		this.addHelpTopicId(this, "session.clustering.rcm.removeConnectionOnError");
	}

	private PropertyValueModel<TriStateBoolean> buildRemoveConnectionOnErrorHolder() {
		// The adapter is keyed to REMOVE_CONNECTION_ON_ERROR_PROPERTY, so the box refreshes when
		// the manager reports a change under that name; all reads and writes go through the two
		// methods below.
		return new PropertyAspectAdapter<TriStateBoolean, MWTransportManager>(this.subjectHolder(), MWTransportManager.REMOVE_CONNECTION_ON_ERROR_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.shouldRemoveConnectionOnError());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				// getValue unwraps the box's state into the Boolean that the manager stores,
				// mirroring valueOf in the getter above.
				this.subject.setRemoveConnectionOnError(value.getValue());
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		JCheckBox checkBox = this.buildTriStateCheckBox(
			"REMOVE_CONNECTION_ON_ERROR_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX",
			"REMOVE_CONNECTION_ON_ERROR_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX_DEFAULT",
			this.buildRemoveConnectionOnErrorHolder()
		);
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		// Both weights are 1.0, so the only cell takes all spare room; with fill NONE and the
		// FIRST_LINE_START anchor, the box keeps its preferred size in the top-left corner.
		constraints.weightx    = 1.0;
		constraints.weighty    = 1.0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.FIRST_LINE_START;
		constraints.insets     = new Insets(0, 0, 0, 0);
		this.add(checkBox, constraints);
	}
}
