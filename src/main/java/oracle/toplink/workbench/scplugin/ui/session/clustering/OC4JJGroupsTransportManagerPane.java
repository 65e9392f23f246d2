/*
 * Builds the editor for an OC4J JGroups transport manager as a GridBag column holding a channel
 * pane, a topic name field with a default, a remove-connection-on-error option and a tri-state
 * single-threaded notification check box. The channel pane does not edit the transport manager: it
 * receives the parent remote command manager, derived from the subject holder through getParent.
 * The topic name's default text comes from getDefaultTopicName, and it is refreshed through a
 * chain of holders running from the transport manager to its parent command manager and on to that
 * manager's session. That chain reacts to "transportManager" changes on the command manager and to
 * "name" changes on the session.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.mappingsmodel.sessions.MWOC4JJGroupsTransportManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWRemoteCommandManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.TriStateBoolean;

final class OC4JJGroupsTransportManagerPane extends AbstractSubjectPane<MWOC4JJGroupsTransportManager>
{
	OC4JJGroupsTransportManagerPane(RemoteCommandManagerPane parentPane,
	                                ValueModel<MWOC4JJGroupsTransportManager> subjectHolder)
	{
		super(parentPane, subjectHolder);
	}
	
	/**
	 * Maps the transport manager to its parent command manager, the subject the channel pane works
	 * on.
	 */
	private ValueModel<MWRemoteCommandManager> buildRemoteCommandManagerHolder()
	{
		return new TransformationValueModel<MWRemoteCommandManager, MWOC4JJGroupsTransportManager>(this.subjectHolder())
		{
			@Override
			protected MWRemoteCommandManager transformNonNull(MWOC4JJGroupsTransportManager value)
			{
				return value.getParent();
			}
		};
	}
	
	private PropertyValueModel<TriStateBoolean> buildUseSingleThreadedNotificationHolder()
	{
		// Converts between the subject's plain boolean and the TriStateBoolean the check box uses:
		// reads wrap the boolean with valueOf, and writes unwrap it with getValue.
		return new PropertyAspectAdapter<TriStateBoolean, MWOC4JJGroupsTransportManager>(this.subjectHolder(), "useSingleThreadedNotification")
		{
			@Override
			protected TriStateBoolean getValueFromSubject()
			{
				return TriStateBoolean.valueOf(this.subject.usesSingleThreadedNotification());
			}
	
			@Override
			protected void setValueOnSubject(TriStateBoolean value)
			{
				this.subject.setUseSingleThreadedNotification(value.getValue());
			}		
		};
	}
	

	@Override
	protected void initializeLayout()
	{
		// The same constraints object serves all four rows, so each row sets every field again.
		GridBagConstraints constraints = new GridBagConstraints();
		
		// 1st row
		ChannelPane channelPane = new ChannelPane(this,
		                                          this.buildRemoteCommandManagerHolder());
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(channelPane, constraints);
		this.addToAligners(channelPane);
		this.addHelpTopicId(channelPane, "session.clustering.rcm.channel");

		// 2nd row
		TopicNamePane topicNamePane = new TopicNamePane();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(topicNamePane, constraints);
		this.addToAligners(topicNamePane);
		this.addHelpTopicId(topicNamePane, "session.clustering.rcm.oc4j.topicName");

		// 3rd row
		RemoveConnectionOnErrorPane removeConnectionOnErrorPane =
			new RemoveConnectionOnErrorPane(this);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		// NONE with LINE_START keeps this pane at its preferred width against the left edge,
		// although weightx is 1.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(removeConnectionOnErrorPane, constraints);

		// 4th row
		JCheckBox useSingleThreadedCheckBox =
			buildTriStateCheckBox("OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_USE_SINGLE_THREADED_CHECK_BOX",
			                      "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_USE_SINGLE_THREADED_CHECK_BOX_DEFAULT",
			                      this.buildUseSingleThreadedNotificationHolder());
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// The check box takes no spare width and, with no top inset, sits directly under the row
		// above it.
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(useSingleThreadedCheckBox, constraints);
		this.addHelpTopicId(useSingleThreadedCheckBox, "session.clustering.rcm.oc4j.usesSingleThreadNotification");
	}
	
	
	/**
	 * Topic name field whose default text follows the session's name while the command manager
	 * still uses an OC4J JGroups transport.
	 */
	private class TopicNamePane extends LabeledTextFieldWithDefault<MWOC4JJGroupsTransportManager>
	{
	    private TopicNamePane()
	    {
	        super(OC4JJGroupsTransportManagerPane.this);
	    }

	    @Override
	    protected ValueModel<String> buildDefaultValueHolder()
	    {
	        // The adapter listens to the session's "name" aspect but ignores the session's value
	        // and returns defaultValue(), so renaming the session only acts as the trigger that
	        // recomputes the default topic name.
	        return new PropertyAspectAdapter<String, MWSession>(this.buildSessionHolder(), "name")
	        {
	            @Override
				protected String getValueFromSubject()
	            {
	                return TopicNamePane.this.defaultValue();
	            }
	        };
	    }		       

		/**
		 * Same mapping as the outer builder, but built on this field's own subject holder.
		 */
		private ValueModel<MWRemoteCommandManager> buildRemoteCommandManagerHolder()
	    {
	        return new TransformationValueModel<MWRemoteCommandManager, MWOC4JJGroupsTransportManager>(this.subjectHolder())
	        {
	            @Override
	            protected MWRemoteCommandManager transformNonNull(MWOC4JJGroupsTransportManager value)
	            {
	                return value.getParent();
	            }
	        };
	    }

		private ValueModel<MWSession> buildSessionHolder()
		{
			// Follows the command manager's "transportManager" aspect; once its transport type is
			// anything other than OC4J_JGROUPS it yields null, so the default chain stops
			// following the session, and otherwise it yields the manager's parent session.
			return new PropertyAspectAdapter<MWSession, MWRemoteCommandManager>(this.buildRemoteCommandManagerHolder(), "transportManager")
			{
				@Override
				protected MWSession getValueFromSubject()
				{
					if (this.subject.getTransportManager().getType() != TransportType.OC4J_JGROUPS)
					{
						return null;
					}
					return this.subject.getParent();
				}
			};
		}
	    
	    @Override
	    protected PropertyValueModel<String> buildValueHolder()
	    {
	        return new PropertyAspectAdapter<String, MWOC4JJGroupsTransportManager>(this.subjectHolder(), "topicName")
			{
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue)
				{
					// The test holds only when both values are null; the old value becomes "", so
					// a null-to-null update still goes out with two distinct values, for example
					// old "" and new null.
					if (oldValue == newValue && oldValue == null)
					{
						oldValue = "";	// avoid both old and new values being null
					}
					super.fireAspectChange(oldValue, newValue);
				}

				@Override
				protected String getValueFromSubject()
				{
					return this.subject.getTopicName();
				}
	
				@Override
				protected void setValueOnSubject(String value)
				{
					this.subject.setTopicName(value);
				}
			};
	    }

	    @Override
	    protected String defaultValue()
	    {
	        // Read whenever the session-name adapter above recomputes the default.
	        return this.subject().getDefaultTopicName();
	    }

	    @Override
	    protected String labelKey()
	    {
	        return "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_TOPIC_NAME_LABEL";
	    }
	}
}
