/*
 * Binds a labeled text field that has a default value to the channel of a remote command manager,
 * read with getChannel and written with setChannel through an aspect adapter, while the manager's
 * default channel supplies the fallback.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.mappingsmodel.sessions.MWRemoteCommandManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWTransportManager;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class ChannelPane extends LabeledTextFieldWithDefault<MWRemoteCommandManager> {
	
	// ********** constructors **********

	ChannelPane(
		AbstractSubjectPane<? extends MWTransportManager> parent,
		ValueModel<MWRemoteCommandManager> subjectHolder
	) {
		super(parent, subjectHolder);
	}
	
	
	// ********** intializing **********
	
	protected PropertyValueModel<String> buildValueHolder() {
		// The adapter tracks the "channel" aspect of whatever manager the subject holder holds.
		return new PropertyAspectAdapter<String, MWRemoteCommandManager>(this.subjectHolder(), "channel") {
			protected void fireAspectChange(Object oldValue, Object newValue) {
				// When both values are null, the old value becomes "", so a null-to-null change is
				// passed on as "" to null.
				if ((oldValue == newValue) && (oldValue == null)) {
					oldValue = "";
				}
				super.fireAspectChange(oldValue, newValue);
			}
			protected String getValueFromSubject() {
				return this.subject.getChannel();
			}
			protected void setValueOnSubject(String value) {
				this.subject.setChannel(value);
			}
		};
	}

	protected String labelKey() {
		return "REMOTE_COMMAND_MANAGER_PANE_CHANNEL_LABEL";
	}
	
	protected String defaultValue() {
		// The default is read from the current subject each time.
		return this.subject().getDefaultChannel();
	}
	
}
