/*
 * Shows a dialog for a new persistence unit, with a NewPersistenceUnitPane. The pane edits the
 * unit state object held inside the persistence configuration state object passed to the
 * constructor. The action builds that configuration, wraps its workbench context, and calls
 * showDialog with a post execution. If the dialog is not canceled, the post execution casts the
 * subject back to the unit and builds the model unit.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.Dimension;

import javax.swing.BorderFactory;

import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceUnitStateObject;
import oracle.toplink.workbench.addin.ui.jpa.persistence.NewPersistenceUnitPane;
import oracle.toplink.workbench.addin.ui.jpa.persistence.NewPersistenceUnitPaneResourceBundle;
import oracle.toplink.workbench.addin.ui.utility.UtilityResourceBundle;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractValidatingDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsplugin.ui.database.connection.JdbcConnectionResourceBundle;

/**
 * Used to create a JPA <em>persistence unit</em>.
 *
 * @see NewPersistenceUnitAction
 */
public final class NewPersistenceUnitDialog
		extends AbstractValidatingDialog<PersistenceUnitStateObject> {

	/**
	 * This state object models the <em>persistence configuration</em>
	 * holding the <em>persistence unit</em> to be created.
	 */
	private PersistenceConfigurationStateObject persistenceStateObject;

	// ********** constructors **********

	/**
	 * Construct a dialog that prompts the user for
	 * the information required to create a new persistence unit.
	 * 
	 * This dialog will call back on the post execution after OK is
	 * pressed.
	 */
	public NewPersistenceUnitDialog(WorkbenchContext context, PersistenceConfigurationStateObject stateObject) {
		super(context);
		// The configuration is kept whole so that buildStateObject can take its unit from it.
		this.persistenceStateObject = stateObject;
	}
	
	// ********** initialization **********

	/**
	 * @see AbstractValidatingDialog#buildMainPane()
	 */
	@Override
	protected AbstractSubjectPane<PersistenceUnitStateObject> buildMainPane() {
		NewPersistenceUnitPane pane = new NewPersistenceUnitPane(this);
		pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		// Focus goes to the component the pane picks, so the user can type as soon as the dialog
		// opens.
		this.setInitialFocusComponent(pane.focusableComponent());
		return pane;
	}

	@Override
	protected PersistenceUnitStateObject buildStateObject() {	
		// The dialog's subject is the unit, not the configuration, so the pane and the post
		// execution both work on the unit.
		return this.persistenceStateObject.getPersistenceUnitStateObject();
	}

	/**
	 * @see AbstractDialog#expandWorkbenchContext(WorkbenchContext)
	 */
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		context = super.expandWorkbenchContext(context);
		// Each call returns a new context, so each result is reassigned and the JDBC connection,
		// new-unit pane and utility bundles are all added to the inherited repository.
		context = context.buildExpandedResourceRepositoryContext(JdbcConnectionResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(NewPersistenceUnitPaneResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(UtilityResourceBundle.class);
		return context;
	}

	/**
	 * @see AbstractValidatingDialog#helpTopicId()
	 */
	@Override
	protected String helpTopicId() {
		return "dialog.new.persistenceUnit";
	}

	/**
	 * @see AbstractValidatingDialog#initialize()
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// Only the title is looked up here; the description, icon and description-title keys go to
		// the base dialog as keys.
		this.setTitle(this.resourceRepository().getString("NEW_PERSISTENCE_UNIT_DIALOG_TITLE"));
		this.setDescription("NEW_PERSISTENCE_UNIT_DIALOG_DESCRIPTION");
		this.setDescriptionIcon("persistence.unit.tile");
		this.setDescriptionTitle("NEW_PERSISTENCE_UNIT_DIALOG_DESCRIPTION_TITLE");
	}

	/**
	 * @see AbstractDialog#initialSize()
	 */
	@Override
	protected Dimension initialSize() {
		Dimension size = super.initialSize();
		// The width is at least 450 pixels and the height is left alone: a computed 380 becomes
		// 450, while 520 stays 520.
		size.width = Math.max(450, size.width);
		return size;
	}

	/**
	 * @see AbstractDialog#prepareToShow()
	 */
	@Override
	protected void prepareToShow() {
		super.prepareToShow();
		// This runs after the base preparation, so OK starts disabled each time the dialog is
		// shown and stays off until it is enabled again.
		this.getOKAction().setEnabled(false);
	}

}
