package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTreePane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfigurationPolicy;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.swing.Tree;
import oracle.toplink.workbench.uitools.tree.CustomTree;
import oracle.toplink.workbench.uitools.tree.DefaultCustomTreeModel;
import oracle.toplink.workbench.utility.filters.NullFilter;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This pane shows, in a tree, the caching configurations of the persistence
 * unit and of the cacheable entities, and allows adding and removing them.
 */
@SuppressWarnings("nls")
public final class CachingPane extends AbstractSubjectPane<MWCachingConfigurationPolicy> {

	/**
	 * The tree pane that shows all cacheable entities.
	 */
	private CachingTree cachingTree;

	/**
	 * Creates a new <code>CachingPane</code> <code>Pane</code>.
	 *
	 * @param parentPane
	 *            The parent container of this pane
	 * @param subjectHolder
	 *            The {@link ValueModel} that wraps the subject of this pane
	 *            which is represented by an {@link MWCachingConfigurationPolicy}
	 */
	public CachingPane(AbstractPane parentPane,
	                         ValueModel<MWCachingConfigurationPolicy> subjectHolder) {

		super(parentPane, subjectHolder);
	}

	/**
	 * Creates a new <code>CachingPane</code> <code>Pane</code>.
	 *
	 * @param parentPane
	 *            The parent container of this pane
 	 */
	public CachingPane(AbstractSubjectPane<MWCachingConfigurationPolicy> parentPane) {

		super(parentPane);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		// Create the tree pane
		cachingTree = new CachingTree();

		// Create the labeled pane for the tree pane
		JComponent labeledCachingPane = buildLabeledPane(
			CachingMessages.CachingPane_Caching_Label,
			cachingTree
		);

		// Create the layout
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		// Added as the last top component, so the labeled tree takes the remaining space at the
		// top of this pane.
		layoutBuilder.addLastTop(labeledCachingPane);
	}

	private class CachingTree extends AddRemoveTreePane<MWCachingConfigurationPolicy> {

		/**
		 * Creates a new <code>CachingTree</code>.
		 */
		private CachingTree() {
			super(CachingPane.this);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected String addButtonToolTipKey() {
			return CachingMessages.CachingPane_AddButton;
		}

		/**
		 * {@inheritDoc}
		 */
        @Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {

			// Retrieve the entity
			PropertyValueModel<String> entityClassHolder = new SimplePropertyValueModel<String>();
			// Blocks until the user picks a type; the holder stays null if the prompt is
			// cancelled.
			userInterfaceHelper().promptType((NodeModel) subject(), entityClassHolder, NullFilter.instance());

			String className = entityClassHolder.getValue();

			if (className == null) {
				// A cancelled prompt leaves the model unchanged.
				return;
			}

			// Find the tree
			Tree tree = (Tree) cachingTree.getComponent();

			// Create the corresponding caching configuration
			MWCachingConfiguration cachingConfiguration = subject().addCachingConfiguration(className);

			// Find the corresponding caching node and select it
			CachingRootNode rootNode = (CachingRootNode) tree.getModel().getRoot();
			// The tree model must already include the new configuration, since
			// addCachingConfiguration notifies the list adapters synchronously; otherwise findNode
			// returns null and the next lines fail.
			AbstractCachingNode<?> node = rootNode.findNode(cachingConfiguration);
			getSelectionModel().setSelectedValue(node);

			// We need to give focus back to the tree
			tree.requestFocus();

			// Edit the node's first child
			editCell(new TreePath(node.getChild(0).path()));
		}

		/**
		 * Builds the root node that is the invisible root of the tree.
		 *
		 * @return The invisible root node of the tree used for storing the
		 * persistent entities
		 */
		private CachingRootNode buildRootNode() {
			return new CachingRootNode(subjectHolder(), workbenchContextHolder(), componentFactory());
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected Selector<?> buildSelector() {
			return new Selector<AbstractCachingNode<MWCachingConfiguration>>() {

				private Context buildContext(MWCachingConfiguration item) {

					// Retrieve the context within which TopLink is executed
					TopLinkAddin addin = (TopLinkAddin) application();
					TopLinkContext topLinkContext = addin.getContextManager().getContext(item);
					// Each call builds a fresh context for the configuration's project, so the
					// node set below affects only this context.
					Context context = topLinkContext.buildContext();

					// Retrieve the entity's Java class
					JavaManager javaManager = JavaManager.getInstance(context.getProject());
					JavaClass javaClass = javaManager.getClass(item.getCachingIdentifier());

					// Set the node's referent to be the entity's class
					try {
						// If the class is not found, javaClass is null and this throws; the catch
						// reports it and the context is returned without a class node.
						Node classNode = NodeFactory.findOrCreate(javaClass.getURL());
						context.setNode(classNode);
					}
					// Notify the user that something went wrong
					catch (Exception e) {
						FeedbackManager.reportException(e);
					}

					return context;
				}

				@Override
				public void select(AbstractCachingNode<MWCachingConfiguration> node) {
					final Context context = buildContext(node.getValue());

					// Open the entity's java class
					UITools.asyncExec(new Runnable() {
						public void run() {
							OpenEditorOptions editorOptions = new OpenEditorOptions(context);
							EditorManager.getEditorManager().openEditor(editorOptions);
						}
					});
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		protected Tree buildTree() {
			return new CustomTree() {
				protected boolean isCellRevalidatorAllowed() {
					// Cell revalidation is turned off for this tree.
					return false;
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected TreeModel buildTreeModel() {
			return new DefaultCustomTreeModel(buildRootNode());
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected String removeButtonToolTipKey() {
			return CachingMessages.CachingPane_RemoveButton;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {

			MWCachingConfigurationPolicy policy = subject();
			Object[] selectedValues = listSelectionModel.getSelectedValues();

			// Iterates from last to first over the selection snapshot; each removal changes the
			// tree model but not this array.
			for (int index = selectedValues.length; --index >= 0; ) {
				AbstractCachingNode<?> node = (AbstractCachingNode<?>) selectedValues[index];
				policy.removeCachingConfiguration(node.getCachingConfiguration());
			}
		}

		private JavaClass retrieveJavaClass(MWCachingConfiguration item) {

			// Retrieve the context within which TopLink is executed
			TopLinkAddin addin = (TopLinkAddin) application();
			TopLinkContext topLinkContext = addin.getContextManager().getContext(item);
			Context context = topLinkContext.buildContext();

			// Retrieve the entity's Java class
			JavaManager javaManager = JavaManager.getInstance(context.getProject());
			return javaManager.getClass(item.getCachingIdentifier());
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateAddButton(JButton addButton) {
			addButton.setEnabled(subject() != null);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateGotoButton(JButton gotoButton) {
			super.updateGotoButton(gotoButton);

			// Only narrows the state enabled by the superclass, never enables a disabled button.
			if (gotoButton.isEnabled()) {
				AbstractCachingNode<?> node = (AbstractCachingNode<?>) getSelectedValue();
				boolean enabled = node.isRemovable();

				if (enabled) {
					MWCachingConfiguration item = node.getCachingConfiguration();
					JavaClass javaClass = retrieveJavaClass(item);
					// Go-to needs a resolvable Java class, so entities whose class cannot be found
					// keep the button disabled.
					enabled = (javaClass != null);
				}

				gotoButton.setEnabled(enabled);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateRemoveButton(JButton removeButton) {

			// Leaves the button untouched while no policy is set.
			if (subject() == null) {
				return;
			}

			ObjectListSelectionModel selectionModel = getSelectionModel();
			boolean enable = (selectionModel.getSelectedValuesSize() > 0);

			if (enable) {
				for (Object item : selectionModel.getSelectedValues()) {
					AbstractCachingNode<?> node = (AbstractCachingNode<?>) item;
					// A single non-removable node in the selection, such as the persistence unit
					// node, disables remove for all.
					enable &= node.isRemovable();
				}
			}

			removeButton.setEnabled(enable);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateTreeProperties(Tree tree) {
			super.updateTreeProperties(tree);

			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			// Auto-expansion stops at depth 2: the hidden root and the entity nodes.
			tree.setDeepestPathToExpand(2);
			tree.setShowsRootHandles(true);
		}
	}
}
