/*
 * Shows the login settings of a connection pool by swapping in a sub-pane that fits the pool's
 * type and its login's kind. A PropertyAspectAdapter on the login property feeds a switcher pane.
 * Whenever the login changes, the transformer calls loginPane to build a fresh sub-pane and
 * registers that sub-pane's help topic on this pane; when there is no login, it clears the topic
 * and shows nothing. Read pools get panes bound to a holder that casts the subject to
 * MWReadConnectionPool, and write pools get one bound to an MWWriteConnectionPool holder.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.sessions.ConnectionPoolType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWReadConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWWriteConnectionPool;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.Transformer;

final class ConnectionPoolLoginPane extends AbstractSubjectPane<MWConnectionPool> 
{
	ConnectionPoolLoginPane(ConnectionPoolTabbedPane parent, ValueModel<? extends MWConnectionPool> subjectHolder) 
	{
		super(parent, subjectHolder);
	}
	
	
	private JComponent buildEISPane() 
	{
		if (this.subject().getType() == ConnectionPoolType.READ) 
		{
			return new EISReadConnectionPoolLoginPane(this, this.buildReadConnectionPoolHolder());
		}
		return new EISConnectionPoolLoginPane(this, this.subjectHolder());
	}
	
	private JComponent buildEmptyPane() 
	{
		return new WriteLoginConnectionPoolPane(this, this.buildWriteConnectionPoolHolder());
	}
	
	/**
	 * Only the getter is overridden, so this holder serves to read the login that drives the
	 * switcher.
	 */
	private ValueModel<MWLogin> buildLoginHolder() 
	{
		return new PropertyAspectAdapter<MWLogin, MWConnectionPool>(this.subjectHolder(), "login") 
		{
			@Override
			protected MWLogin getValueFromSubject() 
			{
				return this.subject.getLogin();
			}
		};
	}
	
	private JComponent buildNoLoginPane() 
	{
		return new NoLoginPane(this);
	}
	
	private Transformer<JComponent, MWLogin> buildPaneTransformer() 
	{
		return new Transformer<JComponent, MWLogin>()
        {
            @Override
            public JComponent transform(MWLogin value)
            {
                if (value == null)
                {
                	// With no login, the help topic is dropped, so this pane does not point to
                	// help for a sub-pane it no longer shows.
                	helpManager().removeTopicID(ConnectionPoolLoginPane.this);
                    return null;
                }

                JComponent pane = loginPane(value);
                addHelpTopicId(ConnectionPoolLoginPane.this, helpManager().topicID(pane));
                return pane;
            }
        };
	}
	
	private ValueModel<MWReadConnectionPool> buildReadConnectionPoolHolder() 
	{
		return new TransformationValueModel<MWReadConnectionPool, MWConnectionPool>(this.subjectHolder()) 
		{
			@Override
			protected MWReadConnectionPool transformNonNull(MWConnectionPool value) 
			{
				// Yields null instead of failing when the subject is not a read pool, for example
				// a write pool, so the cast runs only on a READ pool.
				return value.getType() == ConnectionPoolType.READ ? (MWReadConnectionPool) value : null;
			}		
		};	
	}
	
	private JComponent buildRelationalPane() 
	{
		if (this.subject().getType() == ConnectionPoolType.READ) 
		{
			return new DatabaseReadConnectionPoolLoginPane(this, this.buildReadConnectionPoolHolder());
		}
		return new DatabaseConnectionPoolLoginPane(this, this.subjectHolder());
	}
	
	private ValueModel<MWWriteConnectionPool> buildWriteConnectionPoolHolder() 
	{
		return new TransformationValueModel<MWWriteConnectionPool, MWConnectionPool>(this.subjectHolder()) 
		{
			@Override
			protected MWWriteConnectionPool transformNonNull(MWConnectionPool value) 
			{
				return value.getType() == ConnectionPoolType.WRITE ? (MWWriteConnectionPool) value : null;
			}		
		};
	}
	
	private JComponent buildXMLPane() 
	{
		return new NoLoginPane(this);
	}

	@Override
	protected void initializeLayout() 
	{
		// Switcher
		JComponent switcherPane = this.buildSwitcherPane(this.buildLoginHolder(), this.buildPaneTransformer());
		    
		// Pane layout
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);

	    layoutBuilder.addWidgets(switcherPane, true, false);
	}

	private JComponent loginPane(MWLogin login) 
	{
		// A write pool gets the write pane whatever its login type; only the other pool types
		// reach the switch.
		if (this.subject().getType() == ConnectionPoolType.WRITE) 
		{
			return this.buildEmptyPane();
		}
		// The login type comes from the login's parent. EIS and RELATIONAL then split on whether
		// the pool is a read pool, while XML and any other type show a NoLoginPane.
		switch (login.getParent().getLoginType()) 
		{
			case EIS : 		 return this.buildEISPane();
			case RELATIONAL: return this.buildRelationalPane();
			case XML : 		 return this.buildXMLPane();
			default:		 return this.buildNoLoginPane();
		}
	}
}
