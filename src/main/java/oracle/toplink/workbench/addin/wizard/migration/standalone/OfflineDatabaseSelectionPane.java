/*
 * Lets the user pick the offline database that the imported project's tables go into, and whether
 * existing tables should be overwritten. buildContentPane stacks three widgets in a LayoutBuilder:
 * a description, an OfflineDatabaseChooserPane and a checkbox. The chooser gets the IDE context
 * from the shared StandaloneImportStateObject through a value model. The checkbox reads and writes
 * that state object's overwrite flag through an adapter on the wizard's subject holder.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.addin.ui.database.OfflineDatabaseChooserPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * This wizard pane prompts the user to select an offline database.
 */
final class OfflineDatabaseSelectionPane 
	extends AbstractTopLinkWizardPane<StandaloneImportStateObject>
{
	/**
	 * Creates a new <code>OfflineDatabaseSelectionPane</code> that will represent a page in
	 * <code>StandaloneImportWizard</code>.
	 *
	 * @param wizard The owning wizard
	 */
	OfflineDatabaseSelectionPane(StandaloneImportWizard wizard) {
		super(wizard);
	}
	
	
	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.wizard.AbstractWizardPane#addProblemNamesTo(java.util.List)
	 */
	@Override
	public void addProblemNamesTo(List<String> problemNames) {
		super.addProblemNamesTo(problemNames);
		
		// Added after the superclass call, so the list ends up with the inherited names followed
		// by this page's one.
		problemNames.add("1015");
	}
	
	@Override
	protected JComponent buildContentPane() {
		
		JComponent container = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);
		JLabel description = buildLabelArea(
			StandaloneImportWizardMessages.OfflineDatabaseSelectionPane_Description
		);
		
		layoutBuilder.addDescription(description, 10);
		
		OfflineDatabaseChooserPane<StandaloneImportStateObject> offlineDatabaseChooserPane 
			= new OfflineDatabaseChooserPane<StandaloneImportStateObject>(this, buildContextHolder());
		
		layoutBuilder.addWidgets(offlineDatabaseChooserPane);
	
		// When the page opens, keyboard focus lands in the database chooser rather than on the
		// description or the checkbox.
		setInitialFocusableComponent(offlineDatabaseChooserPane.focusableComponent());
		addToAligners(offlineDatabaseChooserPane);
		
		JCheckBox overwriteExistingTablesCheckbox = buildCheckBox(
			StandaloneImportWizardMessages.OfflineDatabaseSelectionPane_OverwriteExistingTables_Checkbox,
			buildOverwriteExistingTablesHolder()
		);
		
		layoutBuilder.addCheckBox(overwriteExistingTablesCheckbox, true);
		
		return container;
	}

	/**
	 * getValue is overridden to read the context from the current subject on every call, so it
	 * does not return a value stored in the simple model.
	 */
	private ValueModel<Context> buildContextHolder() {
		return 
			new SimplePropertyValueModel<Context>() {
				@Override
				public Context getValue() {
					return ((StandaloneImportStateObject) subject()).getContext();
				}
			};
	}
	
	/**
	 * The adapter watches the subject holder for the "overwriteExistingTables" property.
	 * getValueFromSubject boxes the state object's flag. setValueOnSubject unboxes the incoming
	 * value, so passing a null Boolean would throw a NullPointerException at booleanValue().
	 */
	private PropertyValueModel<Boolean> buildOverwriteExistingTablesHolder() {
		return new PropertyAspectAdapter<Boolean, StandaloneImportStateObject>(
			subjectHolder(), "overwriteExistingTables"
		)
		{
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(subject.shouldOverwriteExistingTables());
			}
			
			@Override
			protected void setValueOnSubject(Boolean value) {
				subject.shouldOverwriteExistingTables(value.booleanValue());
			}
		};
	}

	@Override
	protected String helpTopicId() {
		return "wizard.migration.standaloneImport.offlineDatabase";
	}

	@Override
	public String pageTitleKey() {
		// This is a message key; the visible title is resolved through
		// StandaloneImportWizardResourceBundle.
		return StandaloneImportWizardMessages.OfflineDatabaseSelectionPane_Title;
	}
}
