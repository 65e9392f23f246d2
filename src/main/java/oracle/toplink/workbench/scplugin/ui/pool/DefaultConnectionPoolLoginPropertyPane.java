package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This is the default panel for a connection pool login. It has the same
 * layout for all connection pools: a description at the top and, below it,
 * the login property pane showing the details of the login.
 * 
 * The actual connection property pane is built by the subclass
 * so that the correct login type can be displayed.
 */
abstract class DefaultConnectionPoolLoginPropertyPane
	extends AbstractSubjectPane<MWConnectionPool>
{
	/*
	 * Constructs the connection pool login pane.
	 */
	DefaultConnectionPoolLoginPropertyPane(
			ConnectionPoolLoginPane parent,
			ValueModel<MWConnectionPool> subjectHolder)
	{
		super(parent, subjectHolder);
	}
	
	/**
	 * Build the actual details display panel for the different login settings.
	 */
	abstract JComponent buildConnectionPropertyPane();

	/**
	 * Create the login property pane that delegates the connection
	 * property pane to the subclass.
	 */
	private ConnectionPoolLoginPropertyPane buildLoginPropertyPane()
	{
		return new ConnectionPoolLoginPropertyPane(this)
		{
			@Override
			protected JComponent buildConnectionPropertyPane()
			{
				// Forwards to the subclass hook so each login type supplies its own details pane
				// while the layout stays shared.
				return DefaultConnectionPoolLoginPropertyPane.this.buildConnectionPropertyPane();
			}
		};
	}

	/**
	 * @see AbstractSubjectPane#initializeLayout()
	 */
	@Override
	protected void initializeLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		
 		// this pane itself
		this.setBorder(UITools.PANE_BORDER);
 		
        // description
        LabelArea descriptionLabel = buildLink(
        		"DEFAULT_CONNECTION_POOL_LOGIN_PROPERTY_PANE_DESCRIPTION_1",
        		"database.large",
        		buildHelpLink(
        				"DEFAULT_CONNECTION_POOL_LOGIN_PROPERTY_PANE_DESCRIPTION_2",
        				"connectionPool.general"
        		)
        );
        constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(descriptionLabel, constraints);
		
		ConnectionPoolLoginPropertyPane loginPropertyPane = buildLoginPropertyPane();

		constraints.gridx = 0;
		// Row 1 is left empty here; the read-pool panes put the exclusive option in that row, and
		// this pane keeps the same row numbers.
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// Only this row takes extra vertical space; PAGE_START holds the login pane against the
		// description.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		// The 15-pixel top inset stands in for the gap the exclusive row provides in the read-pool
		// panes.
		constraints.insets = new Insets(15, 0, 0, 0);
		this.add(loginPropertyPane, constraints);
	}
}
