/*
 * Builds the database source section of map creation from one state object, with an offline
 * database chooser on top and a JDBC connection pane below. Value holders derived from the state
 * object feed each child pane. Both panes get the IDE context, the connection pane also gets the
 * JDBC connection, and an offline-enabled flag controls whether the chooser is visible.
 */
package oracle.toplink.workbench.addin.ui.database;

import javax.swing.BorderFactory;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

public final class DatabaseSourcePane extends AbstractSubjectPane<TopLinkMapCreationStateObject> 
{
	public DatabaseSourcePane(AbstractSubjectPane<TopLinkMapCreationStateObject> parent) 
	{
		super(parent);
	}
	
	private ValueModel<Context> buildContextHolder() 
	{
		return new SimplePropertyValueModel<Context>()
		{
			// Reads the context from the current subject on every call instead of storing it, so a
			// subject must be set whenever the value is requested.
			public Context getValue()
			{
				return (subject()).getContext();
			}
		};
	}
	
	private ValueModel<JdbcConnection> buildJdbcConnectionHolder() 
	{
		return new TransformationValueModel<JdbcConnection, TopLinkMapCreationStateObject>(subjectHolder())
		{
			protected JdbcConnection transformNonNull(TopLinkMapCreationStateObject value)
			{
				return value.getJdbcConnection();
			}
		};
	}
	
	private ValueModel<Boolean> buildOfflineDatabaseVisibleHolder() 
	{
		return new TransformationValueModel<Boolean, TopLinkMapCreationStateObject>(subjectHolder())
		{
			protected Boolean transformNonNull(TopLinkMapCreationStateObject value) 
			{
				return value.isOfflineDatabaseEnabled();
			}
		};
	}
	
	@Override
    protected void initializeLayout() 
	{
		final LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		
		OfflineDatabaseChooserPane<TopLinkMapCreationStateObject> offlineCreationPane = new OfflineDatabaseChooserPane<TopLinkMapCreationStateObject>(this, buildContextHolder());
		// The 15-pixel bottom gap separates the chooser from the connection pane added below it.
		offlineCreationPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));
		layoutBuilder.addWidgets(offlineCreationPane);
		addToAligners(offlineCreationPane);		
		installComponentVisible(offlineCreationPane);
		
		// This pane gets its own context holder instance, separate from the one given to the
		// chooser.
		DatabaseConnectionPane databaseConnectionPane = new DatabaseConnectionPane(this, buildJdbcConnectionHolder(), buildContextHolder());
		layoutBuilder.addWidgets(databaseConnectionPane);
		addToAligners(databaseConnectionPane);
	}
	
	private void installComponentVisible(OfflineDatabaseChooserPane<?> offlineCreationPane) 
	{
		// The enabler is created only for its effect on the chooser and is not kept in a field.
		new ComponentVisibilityEnabler(buildOfflineDatabaseVisibleHolder(), offlineCreationPane);		
	}	
}
