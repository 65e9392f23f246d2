package oracle.toplink.workbench.addin.wizard.pojogeneration;

import javax.swing.JComponent;

import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.ProjectContextCollectionModel;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.ui.database.ReadOnlyDatabaseSourcePane;
import oracle.toplink.workbench.addin.ui.utility.TopLinkMapCreationPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.command.CommandChangeListenerHolder;
import oracle.toplink.workbench.utility.command.CommandProgressListener;
import oracle.toplink.workbench.utility.command.CommandProgressListenerHolder;

/**
 * First wizard step. It picks the TopLink project that receives the generated descriptors and
 * shows the state object's database connection read-only.
 */
final class PojoConnectionWizardPane extends AbstractTopLinkWizardPane<PojoCreationFromTablesStateObject> 
{
	/**
	 * Creates a new <code>PojoConnectionWizardPane</code>.
	 * 
	 * @param wizard The wizard this pane belongs to
	 */
	PojoConnectionWizardPane(PojoCreationFromTablesWizard wizard) {
		super(wizard);
	}

	/**
	 * Creates the holder of the listener responsible for handling the successful execution of a command.
	 * 
	 * @return The new <code>CommandChangeListenerHolder</code>
	 */
	private CommandChangeListenerHolder buildCommandChangeListenerHolder() {
		// The holder resolves the listener only when getListener is called, so the listener
		// current at command time is used, not one captured while the pane is built.
		return new CommandChangeListenerHolder() {
			public CommandChangeListener getListener() {
				// Goes through a private bridge because getCommandChangeListener is protected in
				// the superclass and is reached here from an anonymous class.
				return getCommandChangeListenerFixAccessError();
			}
		};
	}
	
	/**
	 * Creates the holder of the listener responsible for monitoring the progress of the command.
	 * 
	 * @return The new <code>CommandProgressListenerHolder</code>
	 */
	private CommandProgressListenerHolder buildCommandProgressListenerHolder() {
		return new CommandProgressListenerHolder() {
			public CommandProgressListener getListener() {
				return getCommandProgressListenerFixAccessError();
			}
		};
	}

	@Override
	protected JComponent buildContentPane() {
		// The order of addWidgets calls fixes the vertical order: project selection first, then
		// the connection widgets.
		JComponent container = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		// Beginning of Projects Section
		TopLinkMapCreationPane<PojoCreationFromTablesStateObject> topLinkMapCreationPane = 
			new TopLinkMapCreationPane<PojoCreationFromTablesStateObject>(
				this,
				contextManager(),
				buildProjectContextHolder(),
				buildProjectContextCollectionModelHolder(),
				buildProjectHolder(),
				buildCommandProgressListenerHolder(),
				buildCommandChangeListenerHolder()
			);

		layoutBuilder.addWidgets(topLinkMapCreationPane);
		// Registering with the aligners keeps the label column of this sub-pane lined up with the
		// other widgets on the pane.
		addToAligners(topLinkMapCreationPane);

		// Focus goes to the project selector when the pane opens.
		setInitialFocusableComponent(topLinkMapCreationPane.focusableComponent());

		// Database connection widget
		ReadOnlyDatabaseSourcePane connectionWidgets = new ReadOnlyDatabaseSourcePane(this, subjectHolder());
		layoutBuilder.addWidgets(connectionWidgets, true, false);
		addToAligners(connectionWidgets);

		return container;
	}
				
	private ValueModel<ProjectContextCollectionModel> buildProjectContextCollectionModelHolder() {
		// The transformation is called only for a non-null subject, so this model yields null
		// while the wizard has no state object.
		return new TransformationValueModel<ProjectContextCollectionModel, PojoCreationFromTablesStateObject>(subjectHolder()) {
			@Override
			protected ProjectContextCollectionModel transformNonNull(PojoCreationFromTablesStateObject stateObject) {
				return stateObject.getProjectContextCollectionModel();
			}
		};
	}

	/**
	 * Creates the property holder for the aspect of the TopLink project.
	 * 
	 * @return A new <code>PropertyValueModel</code>
	 */
	private PropertyValueModel<TopLinkProjectContext> buildProjectContextHolder() {
		// Reads and writes the "projectContext" aspect of the state object, so a project chosen in
		// the pane goes straight into the state object.
		return new PropertyAspectAdapter<TopLinkProjectContext, PojoCreationFromTablesStateObject>(
			subjectHolder(),
			"projectContext"
		) {
			@Override
			protected TopLinkProjectContext getValueFromSubject() {
				return subject.getProjectContext();
			}

			@Override
			protected void setValueOnSubject(TopLinkProjectContext value) {
				subject.setProjectContext(value);
			}
		};
	}

	/**
	 * Creates the property holder for the project provided by the wizard context to use by
	 * default.
	 * 
	 * @return A new <code>PropertyValueModel</code>
	 */
	private PropertyValueModel<Project> buildProjectHolder() {
		// Computed each time from the current subject, not stored; it returns null until a state
		// object exists.
		return new SimplePropertyValueModel<Project>() 
		{
			public Project getValue() {
				return (subject() != null) ? subject().getProject() : null;
			}
		};
	}

	@Override
	protected boolean canGoBack() {
		// This is the start step, so there is no earlier pane to go back to.
		return false;
	}

	/**
	 * Access a <code>protected</code> method from an anonymous class delegate.
	 * 
	 * @return The <code>CommandChangeListener</code> needed when the command has been executed
	 */
	private CommandChangeListener getCommandChangeListenerFixAccessError() {
		return getCommandChangeListener();
	}
	
	/**
	 * Access a <code>protected</code> method from an anonymous class delegate.
	 * 
	 * @return The <code>CommandProgressListener</code> needed for monitoring the command
	 * progress
	 */
	private CommandProgressListener getCommandProgressListenerFixAccessError() {
		return getCommandProgressListener();
	}

	@Override
	protected String helpTopicId() {
		return "wizard.pojocreation.connection";
	}

	@Override
	public void onEntry(TraversableContext context) {
		super.onEntry(context);

		// Entered by moving forward
		if (context.getDirection() == 1) {
			log("onEntry()");
		}
	}

	public String pageTitleKey() {
		return "POJO_CONNECTION_WIZARD_PANE_TITLE";
	}	
}
