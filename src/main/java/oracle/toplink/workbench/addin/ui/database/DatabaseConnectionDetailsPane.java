/*
 * Shows the user name, driver class and connection URL of a JDBC connection info object as three
 * read-only labeled text fields, stacked top to bottom. Each field is bound to a property adapter
 * over the subject holder that the parent connection pane passes in, so the text follows whichever
 * connection info that holder currently supplies. When the holder has no subject, each adapter
 * substitutes the localized no-information text. After the fields are built, their borders and
 * label insets are adjusted so the values look flat and the labels sit indented.
 */
package oracle.toplink.workbench.addin.ui.database;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TextField;

final class DatabaseConnectionDetailsPane extends AbstractSubjectPane<JdbcConnectionInfo>
{
	// ********** constructors **********
	
	DatabaseConnectionDetailsPane(AbstractSubjectPane<JdbcConnection> parent, ValueModel<JdbcConnectionInfo> subjectHolder)
	{
		// The parent is typed to a connection pane while the subject holder carries that
		// connection's info object, so this pane is nested one level below the connection.
		super(parent, subjectHolder);
	}
	
	
	// ********** life-cycle **********
	
	protected void initializeLayout()
	{		
		final LayoutBuilder layoutBuilder = new LayoutBuilder(this);		
		WidgetPane<TextField> userNameWidgets = buildLabeledTextField(DatabaseMessages.DatabaseConnectionDetailsPane_UserName_Label, buildUserNameHolder());
		// The values are display only, and the pane offers no way to edit the connection info.
		userNameWidgets.getCenterWidget().setEditable(false);
		layoutBuilder.addWidgets(userNameWidgets);
		
		WidgetPane<TextField> driverClassNameWidgets = buildLabeledTextField(DatabaseMessages.DatabaseConnectionDetailsPane_DriverClassName_Label, buildDriverClassNameHolder());
		driverClassNameWidgets.getCenterWidget().setEditable(false);
		layoutBuilder.addWidgets(driverClassNameWidgets);
		
		WidgetPane<TextField> connectionURLWidgets = buildLabeledTextField(DatabaseMessages.DatabaseConnectionDetailsPane_ConnectionURL_Label, buildConnectionURLHolder());
		connectionURLWidgets.getCenterWidget().setEditable(false);
		layoutBuilder.addWidgets(connectionURLWidgets);
		
		// Runs only after all three widget panes exist, because it reaches into their child
		// components.
		tweakUI(userNameWidgets, driverClassNameWidgets, connectionURLWidgets);
	}
	
	private void tweakUI(JComponent userNameWidgets, JComponent driverClassNameWidgets, JComponent connectionURLWidgets) 
	{
		//correct the bad text field borders
		updateTextFieldBorder(userNameWidgets);
		updateTextFieldBorder(driverClassNameWidgets);
		updateTextFieldBorder(connectionURLWidgets);
		
		//move the labels in slightly
		updateLabelInsets(userNameWidgets);
		updateLabelInsets(driverClassNameWidgets);
		updateLabelInsets(connectionURLWidgets);
	}
	
	/**
	 * Assumes the label is child 0 of the widget pane; any other layout makes the cast throw
	 * ClassCastException. The 20-pixel empty border is wrapped around the label's existing border,
	 * so the original border still applies inside the indent.
	 */
	private void updateLabelInsets(JComponent container) 
	{
		JLabel platformNameLabel = (JLabel) container.getComponent(0);
		platformNameLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0), platformNameLabel.getBorder()));
	}
	
	private void updateTextFieldBorder(JComponent container) 
	{
		// Child 1 must be the text field. Its border is replaced with an empty one sized from its
		// own margin, which removes the visible frame but keeps the padding: for example, a
		// 2,2,2,2 margin gives a borderless 2-pixel gap on each side.
		JTextField textField = (JTextField) container.getComponent(1);
		Insets insets = textField.getMargin();
		textField.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));		
	}

	private PropertyValueModel<String> buildConnectionURLHolder() 
	{
		return new PropertyAspectAdapter<String, JdbcConnectionInfo>(subjectHolder(), "url") 
		{
			protected String buildValue() 
			{
				// With no connection info selected, the field shows the localized no-information
				// text instead of reading from a null subject.
				if (this.subject == null) 
				{
					return resourceRepository().getString(DatabaseMessages.Generic_NoInformationAvailable);
				}
				return super.buildValue();
			}
			protected String getValueFromSubject() 
			{
				return subject.getUrl();
			}
		};
	}
	
	private PropertyValueModel<String> buildDriverClassNameHolder() 
	{
		return new PropertyAspectAdapter<String, JdbcConnectionInfo>(subjectHolder(), "driverClass") 
		{
			protected String buildValue()
			{
				if (this.subject == null)
				{
					return resourceRepository().getString(DatabaseMessages.Generic_NoInformationAvailable);
				}
				return super.buildValue();
			}
			protected String getValueFromSubject() 
			{
				return subject.getDriverClass();
			}
		};
	}
	
	private PropertyValueModel<String> buildUserNameHolder()
	{
		return new PropertyAspectAdapter<String, JdbcConnectionInfo>(subjectHolder(), "userName") 
		{
			protected String buildValue() 
			{
				if (this.subject == null)
				{
					return resourceRepository().getString(DatabaseMessages.Generic_NoInformationAvailable);
				}
				return super.buildValue();
			}
			protected String getValueFromSubject() 
			{
				return subject.getUserName();
			}
		};
	}
}
