package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.TopLinkUserInterfaceHelper;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkContextManagerWrapper;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationCreationFactory;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceUnitStateObject;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.ApplicationContextWrapper;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.NullPostExecution;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Create a JPA <em>persistence unit</em> that can be edited using the
 * the JPA <em>persistence editor</em>. This will display a <em>new</em>
 * <em>persistence unit</em> wizard, allowing the user to specify the
 * new <em>persistence unit</em>'s properties; and optionally select
 * and drill down in the navigator tree (to the new node) on completion
 * of the wizard.
 */
final class NewPersistenceUnitAction extends AbstractEnablableFrameworkAction {

	/**
	 * An optional object for notification of this action's execution.
	 */
	private PostExecution<NewPersistenceUnitDialog> postExecution;

	/**
	 * An indication of whether the new node gets selected.
	 */
	private final boolean selectNode;

	// ********** constructors/initialization **********
	
	/**
	 * Construct an action for invoking the wizard that creates a new
	 * <em>persistence unit</em> and selects the associated navigator node.
	 */
	NewPersistenceUnitAction(WorkbenchContext context) {
		// Delegates with selectNode set to true, so the new navigator node is selected once the
		// wizard finishes.
		this(context, true);
	}

	/**
	 * Construct an action for invoking the wizard that creates a new
	 * <em>persistence unit</em> and, optionally, selects the associated
	 * navigator node.
	 */
	NewPersistenceUnitAction(WorkbenchContext context, boolean selectNode) {
		super(context);
		this.selectNode = selectNode;
		// Starts with the null post execution so buildPostExecution can always call it without a
		// null check; setPostExecution may replace it.
		this.postExecution = NullPostExecution.instance();
	}

	// ********** public API **********

	/**
	 * Return the specific navigator pane selected node,
	 * cast as a <em>persistence configuration</em> UI domain node.
	 */
	@Override
	public PersistenceConfigurationNode selectedNode() {
		// The cast assumes the action is only enabled with a persistence configuration node
		// selected; any other node type throws ClassCastException here.
		return (PersistenceConfigurationNode) super.selectedNode();
	}

	// ********** internal methods **********

	/**
	 * Return the action's navigator pane selected <em>persistence
	 * configuration</em>.
	 */
	private MWPersistenceConfiguration selectedValue() {
		return this.selectedNode().getValue();
	}

	// ********** extended API **********

	/**
	 * Allow the extending class to set the post execution command.
	 * It will be invoked from this class's
	 * {@link #buildPostExecution() build method}.
	 */
	void setPostExecution(PostExecution<NewPersistenceUnitDialog> postExecution) {
		// Passing null here makes the wizard's completion throw a NullPointerException, since the
		// callback is invoked unconditionally.
		this.postExecution = postExecution;
	}

	// ********** internal methods **********

	/**
	 * Build the <em>post</em> execution template, which will be called
	 * <em>after</em> the wizard completes successfully, but not if the
	 * wizard was canceled.
	 */
	private PostExecution<NewPersistenceUnitDialog> buildPostExecution() {
		return new PostExecution<NewPersistenceUnitDialog>() {
			public void execute(NewPersistenceUnitDialog dialog) {
				// A canceled wizard leaves the model untouched, and the extra post execution is
				// not called either.
				if (dialog.wasCanceled()) {
					return;
				}
				
				// The dialog's subject is the unit state object taken from the configuration state
				// object built in execute().
				PersistenceUnitStateObject stateObject = (PersistenceUnitStateObject) dialog.subject();
				
				// build the new persistence unit in the model
				MWPersistenceUnit persistenceUnit = stateObject.buildPersistenceUnit(null);
				
				// now expand the selected node
				NewPersistenceUnitAction.this.navigatorSelectionModel().expandNode(NewPersistenceUnitAction.this.selectedNode());
				
				// The parent node is expanded before this lookup so its child for the new unit
				// exists; getChild is expected to find the node for the unit just built.
				if (NewPersistenceUnitAction.this.selectNode) {
					// select the new node we created
					PersistenceUnitNode node = (PersistenceUnitNode) NewPersistenceUnitAction.this.selectedNode().getChild(persistenceUnit);
					NewPersistenceUnitAction.this.navigatorSelectionModel().setSelectedNode(node);
				}
				
				// The extra post execution runs last, after the model and the navigator selection
				// are updated.
				NewPersistenceUnitAction.this.postExecution.execute(dialog);
			}
		};
	}
	
	/**
	 * Wrap this action's <em>workbench context</em> so that the result has access to the
	 * wizard's state-object stored within a <em>user interface helper</em>.
	 */
	private WorkbenchContext buildWorkbenchContext(PersistenceConfigurationStateObject stateObject) {
		// The wrapper and its nested contexts are built lazily and cached, so every lookup during
		// one wizard run sees the same helper and context manager.
		return new WorkbenchContextWrapper(this.getWorkbenchContext()) {
			
			private ApplicationContext applicationContext;
			private ApplicationContext buildApplicationContext() {
				return new ApplicationContextWrapper(super.getApplicationContext()) {
					private UserInterfaceHelper userInterfaceHelper;
					private TopLinkContextManager buildContextManager() {
						TopLinkAddin topLinkAddin = (TopLinkAddin) this.getApplication();
						return new TopLinkContextManagerWrapper(topLinkAddin.getContextManager()) {
							private TopLinkContext findTopLinkContext(Node nodeModel) {
								if (nodeModel == null) {
									return null;
								}
								// Identity comparison: any node whose parent chain reaches the
								// wizard's state object resolves to a context backed by that state
								// object.
								if (stateObject == nodeModel) {
									return new WizardTopLinkContext(stateObject);
								}
								// Walks up the parents until the root, whose null parent ends the
								// search.
								return this.findTopLinkContext(nodeModel.getParent());
							}
							@Override
							public TopLinkContext getContext(Node nodeModel) {
								TopLinkContext topLinkContext = this.findTopLinkContext(nodeModel);
								// Nodes outside the wizard's state object fall back to the real
								// context manager.
								return (topLinkContext != null) ? topLinkContext : super.getContext(nodeModel);
							}
						};
					}
					private UserInterfaceHelper buildUserInterfaceHelper() {
						return new TopLinkUserInterfaceHelper(this.buildContextManager(), this.exceptionHandler());
					}
					@Override
					public UserInterfaceHelper userInterfaceHelper() {
						// Built on first use and then reused for the life of this wrapper.
						if (this.userInterfaceHelper == null) {
							this.userInterfaceHelper = this.buildUserInterfaceHelper();
						}
						return this.userInterfaceHelper;
					}
				};
			}
			@Override
			public ApplicationContext getApplicationContext() {
				if (this.applicationContext == null) {
					this.applicationContext = this.buildApplicationContext();
				}
				return this.applicationContext;
			}
		};

	}
	// ********** AbstractFrameworkAction implementation **********

	/**
	 * @see AbstractFrameworkAction#execute()
	 */
	@Override
	protected void execute() {
		// build the wizard's state object
		MWPersistenceConfiguration subject = this.selectedValue();
		// The selected configuration's parent is expected to map to a persistence project context;
		// the cast fails otherwise.
		TopLinkContextManager contextManager = TopLinkAddin.getAddin().getContextManager();
		TopLinkPersistenceProjectContext projectContext = (TopLinkPersistenceProjectContext) contextManager.getContext(subject.getParent());
		PersistenceConfigurationCreationFactory factory = new PersistenceConfigurationCreationFactory(projectContext, contextManager, subject, true);
		PersistenceConfigurationStateObject stateObject = factory.buildStateObjectWithUnit();

		// The dialog gets the wrapped context, so its panes resolve TopLink contexts against the
		// proposed state object instead of the saved model.
		NewPersistenceUnitDialog dialog = new NewPersistenceUnitDialog(this.buildWorkbenchContext(stateObject), stateObject);

		// this will block while the user is working, and ultimately call our post execution
		dialog.showDialog(this.buildPostExecution());
	}

	/**
	 * @see AbstractFrameworkAction#initialize()
	 */
	@Override
	protected void initialize() {
		super.initialize();
		this.initializeMnemonic("NEW_PERSISTENCE_UNIT_ACTION_TEXT");
		this.initializeText("NEW_PERSISTENCE_UNIT_ACTION_TEXT");
		this.initializeToolTipText("NEW_PERSISTENCE_UNIT_ACTION_TOOLTIP");
		this.initializeIcon("persistence.unit.new");
	}

	/**
	 * Not supported; the enabled state is computed by
	 * {@link #updateEnabledState()}.
	 * @see AbstractEnablableFrameworkAction#shouldBeEnabled(ApplicationNode)
	 */
	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selection) {
		// Never reached because updateEnabledState is overridden and does not call this.
		throw new UnsupportedOperationException();  // see #updateEnabledState()
	}

	/**
	 * @see AbstractEnablableFrameworkAction#updateEnabledState()
	 */
	@Override
	protected void updateEnabledState() {
		// Enabled only for exactly one selected node; zero or several selections disable it.
		this.setEnabled(this.selectedNodes().length == 1);
	}


	// ********** member classes **********
	
	/**
	 * A TopLink context backed by the wizard's state object.
	 */
	private class WizardTopLinkContext implements TopLinkContext {
		private PersistenceConfigurationStateObject stateObject;
		
		/**
		 * Construct a TopLink context used for the new persistence unit wizard.
		 * The specified state object is the new persistence unit wizard's 
		 * state object which contains all the proposed objects.
		 */
		WizardTopLinkContext(PersistenceConfigurationStateObject stateObject) {
			super();
			this.stateObject = stateObject;
		}
		
		public Context buildContext() {
			return new Context(this.getWorkspace(), this.getJDevProject());
		}

		/**
		 * Every wizard context compares equal to any other context.
		 */
		public int compareTo(TopLinkContext context) {
			return 0;
		}

		public void dispose() {/* do nothing */}

		public Project getJDevProject() {
			return this.stateObject.getProject();
		}

		public NodeModel getModelObject() {
			return this.stateObject;
		}

		public TopLinkContextManager getOwner() {
			// No owner and no preferences; callers of this context must accept null for both.
			return null;
		}

		public Preferences getPreferences() {
			return null;
		}

		public Workspace getWorkspace() {
			return this.stateObject.getWorkspace();
		}

		public String preferenceName() {
			return null;
		}
		
	}
}
