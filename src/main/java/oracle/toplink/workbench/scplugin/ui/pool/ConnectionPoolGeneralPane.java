/*
 * Shows the general settings of a connection pool: a description with a help link, above a titled
 * group box holding the minimum and maximum connection spinners. Each spinner is bound to the
 * current pool through a PropertyAspectAdapter on minConnections or maxConnections, which reads
 * and writes the pool's count. Each spinner also gets a second holder that derives the pool's
 * default count through a TransformationValueModel. Every holder is built on the same
 * subjectHolder, so changing the pool under edit rebinds both spinners together.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.Pane;

final class ConnectionPoolGeneralPane extends AbstractSubjectPane<MWConnectionPool> 
{
	ConnectionPoolGeneralPane(ConnectionPoolTabbedPane parent, ValueModel<? extends MWConnectionPool> subjectHolder) 
	{
		super(parent, subjectHolder);
		// The help topic is attached to the whole pane, and it is the same topic that the
		// description's help link points to.
		addHelpTopicId(this, "connectionPool.general");
	}
	
	
	/**
	 * Both spinners go in a single column, minimum on row 0 and maximum on row 1; the range 0 to
	 * Integer.MAX_VALUE applies to each spinner on its own.
	 */
	private JComponent buildConnectionCountPane() 
	{
		// Create the panel and add the appropriate components
		JComponent container = new Pane(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

		// "Minimum connections" spinner
		JComponent minimumConnectionsSpinner = buildLabeledSpinner(
			"CONNECTION_POOL_GENERAL_PANE_MINIMUM_CONNECTIONS_LABEL",
			buildMinimumCountHolder(),
			buildDefaultMinimumCountHolder(),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		// weightx 1 with fill NONE keeps the spinner at its preferred width at the line start,
		// leaving the extra horizontal space empty.
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(0, 0, 0, 0);
		container.add(minimumConnectionsSpinner, constraints);
		
		// "Maximum connection" spinner
		JComponent maximumConnectionsSpinner = buildLabeledSpinner(
			"CONNECTION_POOL_GENERAL_PANE_MAXIMUM_CONNECTIONS_LABEL",
			buildMaximumCountHolder(),
			buildDefaultMaximumCountHolder(),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);
		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		// The 5-pixel top inset is the only difference from the first row's constraints, and it
		// spaces the two spinners apart.
		constraints.insets     = new Insets(5, 0, 0, 0);
		container.add(maximumConnectionsSpinner, constraints);
		
		return container;
	}
	
	/**
	 * Derives the default maximum from whichever pool the subject holder holds; unlike
	 * buildMaximumCountHolder, it defines no setter here.
	 */
	private ValueModel<Integer> buildDefaultMaximumCountHolder() 
	{
		return new TransformationValueModel<Integer, MWConnectionPool>(subjectHolder()) 
		{
			@Override
			protected Integer transformNonNull(MWConnectionPool value) 
			{
				return value.getDefaultMaximumCount();
			}		
		};
	}
	
	private ValueModel<Integer> buildDefaultMinimumCountHolder() 
	{
		return new TransformationValueModel<Integer, MWConnectionPool>(subjectHolder()) 
		{
			@Override
			protected Integer transformNonNull(MWConnectionPool value) 
			{
				return value.getDefaultMinimumCount();
			}		
		};
	}
	
	/**
	 * The aspect name maxConnections ties this adapter to that property of the pool: a spinner
	 * change goes to setMaxConnections, and the spinner reads the value back through
	 * getMaxConnections.
	 */
	private PropertyValueModel<Integer> buildMaximumCountHolder() 
	{
		return new PropertyAspectAdapter<Integer, MWConnectionPool>(subjectHolder(), "maxConnections") 
		{
			@Override
			protected Integer getValueFromSubject() 
			{
				return this.subject.getMaxConnections();
			}
			
			@Override
			protected void setValueOnSubject(Integer value) 
			{
				this.subject.setMaxConnections(value);
			}
		};
	}
	
	private PropertyValueModel<Integer> buildMinimumCountHolder() 
	{
		return new PropertyAspectAdapter<Integer, MWConnectionPool>(subjectHolder(), "minConnections") 
		{
			@Override
			protected Integer getValueFromSubject() 
			{
				return this.subject.getMinConnections();
			}
			
			@Override
			protected void setValueOnSubject(Integer value) 
			{
				this.subject.setMinConnections(value);
			}
		};
	}

	@Override
	protected void initializeLayout() 
	{
		// One constraints object is reused for both children, so every field is set again before
		// each add.
		GridBagConstraints constraints = new GridBagConstraints();

		setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea descriptionLabel = buildLink(
			"CONNECTION_POOL_GENERAL_PANE_DESCRIPTION_1",
			"connection.pool.large", 
			buildHelpLink(
				"CONNECTION_POOL_GENERAL_PANE_DESCRIPTION_2", 
				"connectionPool.general"
            )
        );
		constraints.gridx 	   = 0;
		constraints.gridy 	   = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill 	   = GridBagConstraints.HORIZONTAL;
		constraints.anchor 	   = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		add(descriptionLabel, constraints);

		// Group box
		JComponent connectionCountGroupPane = buildExpandedTitledPane(
			"CONNECTION_POOL_GENERAL_PANE_GROUP_BOX",
			buildConnectionCountPane()
        );
		constraints.gridx 	   = 0;
		constraints.gridy 	   = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		// Only the group box has vertical weight. With PAGE_START, it keeps its content at the top
		// while the description stays at its preferred height.
		constraints.weighty    = 1.0;
		constraints.fill 	   = GridBagConstraints.HORIZONTAL;
		constraints.anchor 	   = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(15, 0, 0, 0);
		add(connectionCountGroupPane, constraints);
	}
}
