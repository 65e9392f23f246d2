/*
 * Edits an MWConnectionPolicy through two tri-state check boxes, lazy acquisition and exclusive
 * connection, under a description with a help link. Each box has its own adapter on the pane's
 * subject holder. That adapter maps the policy's Boolean to and from TriStateBoolean and refreshes
 * on its property. initializeLayout stacks the description and the two boxes in one column,
 * reusing one constraints object from row to row.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPolicy;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * The connection policy of a server session: whether its connections are acquired lazily and
 * whether an exclusive connection is acquired. Each option left unset shows its default.
 */
public final class SessionConnectionPolicyPane extends AbstractSubjectPane<MWConnectionPolicy>
{
	public SessionConnectionPolicyPane(AbstractPane parent, ValueModel<? extends MWConnectionPolicy> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.connectionPolicy");
	}

	/**
	 * Reads isExclusiveConnection and writes setExclusiveConnection; the tri-state value is
	 * unwrapped with getValue before it reaches the policy.
	 */
	private PropertyValueModel<TriStateBoolean> buildExclusiveConnectionHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWConnectionPolicy>(this.subjectHolder(), MWConnectionPolicy.EXCLUSIVE_CONNECTION_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.isExclusiveConnection());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setExclusiveConnection(value.getValue());
			}
		};
	}

	/**
	 * Same mapping as the exclusive connection holder, applied to the lazy property.
	 */
	private PropertyValueModel<TriStateBoolean> buildLazyHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWConnectionPolicy>(this.subjectHolder(), MWConnectionPolicy.LAZY_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.isLazy());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setLazy(value.getValue());
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		// The link opens the same help topic the constructor registers for the pane.
		LabelArea descriptionLabel = this.buildLink(
			"SESSION_CONNECTION_POLICY_PANE_DESCRIPTION_1",
			this.buildHelpLink("SESSION_CONNECTION_POLICY_PANE_DESCRIPTION_2", "session.connectionPolicy")
		);
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		// Row 0: the description stretches across the full width with no gap above.
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		this.add(descriptionLabel, constraints);

		JCheckBox lazyCheckBox = this.buildTriStateCheckBox(
			"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_CONNECTIONS_LAZILY_CHECK_BOX",
			"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_CONNECTIONS_LAZILY_CHECK_BOX_DEFAULT",
			this.buildLazyHolder()
		);
		// Only the fields that differ from the row above are set; gridx, gridwidth, gridheight,
		// weightx and weighty 0 carry over from the description row. GridBagLayout copies the
		// constraints on each add, so changing the object afterwards does not move earlier rows.
		constraints.gridy      = 1;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);
		this.add(lazyCheckBox, constraints);

		// The last row takes the remaining height, so the check boxes stay at the top.
		JCheckBox exclusiveCheckBox = this.buildTriStateCheckBox(
			"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_EXCLUSIVE_CONNECTION_CHECK_BOX",
			"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_EXCLUSIVE_CONNECTION_CHECK_BOX_DEFAULT",
			this.buildExclusiveConnectionHolder()
		);
		// Fill NONE also carries over from the lazy row; the gap shrinks from 10 to 5 pixels
		// because this box follows another check box.
		constraints.gridy      = 2;
		constraints.weighty    = 1.0;
		constraints.anchor     = GridBagConstraints.FIRST_LINE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);
		this.add(exclusiveCheckBox, constraints);
	}
}
