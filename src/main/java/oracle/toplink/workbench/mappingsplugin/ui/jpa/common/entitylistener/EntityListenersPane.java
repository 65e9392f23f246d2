/*
 * Edits an entity listener holder: a description label sits above an add/remove tree listing the
 * holder's entity listeners. "Add" prompts for a class through a compound filter, adds a listener
 * for the chosen class to the subject, then expands and selects the new node. "Goto" opens the
 * selected listener's source class in an editor. The tree component is stored as the "tree" client
 * property during layout, and getTree reads it back, so initializeLayout must run before any add
 * action.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;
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
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListenerHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.swing.Tree;
import oracle.toplink.workbench.uitools.tree.DefaultCustomTreeModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.filters.ANDFilter;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This allows the pick the class files that will be used for the entity
 * listeners. The holder is expected to hold onto <code>list</code> of
 * {@link MWEntityListener entity listeners}, as well as a {@link
 * MWEntityListenerHolder#getMappedClassListener() mapped class listener}.
 * 
 */
public final class EntityListenersPane
	extends AbstractSubjectPane<MWEntityListenerHolder>
{
	/**
     * Constructs an <code>EntityListenersPane</code>.
     * 
     * @param parentPane
     * @param subjectHolder
     */
	public EntityListenersPane(AbstractPane parentPane,
	                           ValueModel<? extends MWEntityListenerHolder> subjectHolder) {
		super(parentPane, subjectHolder);
	}

	public EntityListenersPane(AbstractSubjectPane<? extends MWEntityListenerHolder> parentPane) {
		super(parentPane);
	}

	/**
     * Builds a simple filter used for the "Add" button. The class must not be
     * abstract, an interface, or a non-static nested class.
     */
	private Filter<JavaClass> buildCompoundEntityListenerClassFilter() {
		// A class is offered only if it passes all three filters: declarable, concrete and
		// instantiable, and not already used by a listener. For example, a concrete top-level
		// class that some listener already uses is rejected by the last filter.
		return new ANDFilter<JavaClass>(
			new ANDFilter<JavaClass>(
				ClassChooserTools.buildDeclarableFilter(),
            	buildEntityListenerClassFilter()
			),
        	buildExistingEntityListenerClassFilter()
		);
	}

	/**
     * Builds a simple filter used for the "Add" button. The class must not be
     * abstract or an interface.
     */
	private Filter<JavaClass> buildEntityListenerClassFilter() {
		return new Filter<JavaClass>() {
			public boolean accept(JavaClass javaClass) {
				// A non-static member class needs an enclosing instance to be created, so it is
				// rejected here even if it is concrete. A static nested class goes on to the
				// abstract and interface check.
				if (javaClass.isMemberClass() && ! javaClass.isStatic()) {
					return false;
				}
				return ! (javaClass.isAbstract() || javaClass.isInterface());
			}
		};
	}

	/**
     * Builds a simple filter used for the "Add" button. The class must not be
     * already used by an entity listener.
     */
	private Filter<JavaClass> buildExistingEntityListenerClassFilter() {
		return new Filter<JavaClass>() {
			public boolean accept(JavaClass javaClass) {
				// The names are gathered again on every accept call, so the check follows the
				// holder's current listeners. The class's raw name is compared with each listener
				// class name.
				return ! CollectionTools.contains(entityListenerClassNames(), javaClass.getRawName());
			}
			private Iterator<String> entityListenerClassNames() {
				return new TransformationIterator<String, MWEntityListener>(entityListeners()) {
					@Override
                    protected String transform(MWEntityListener next) {
						return next.getListenerClass().getName();
					}
				};
			}
			private Iterator<MWEntityListener> entityListeners() {
				// When the holder has a mapped class listener, its class is checked along with
				// those in the list. When it is null, only the list is searched.
				MWEntityListener entityListener = subject().getMappedClassListener();
				if (entityListener == null) {
					return subject().entityListeners();
				}
				return new CompositeIterator<MWEntityListener>(entityListener, subject().entityListeners());
			}
		};
	}

	private JTree getTree() {
		// Returns the component stored under "tree" in initializeLayout, so it is null if layout
		// has not run.
		return (JTree) getClientProperty("tree");
	}

	@Override
	protected void initializeLayout() {
		// Uses two rows. Row 0 holds the label, which stretches only horizontally. Row 1 holds the
		// tree, whose weighty of 1 gives it all extra vertical space, with a 5 pixel gap above it.
		GridBagConstraints gbc = new GridBagConstraints();
		JLabel labelPane = buildLabelArea("ENTITY_LISTENERS_PANE_DESCRIPTION");
		
		gbc.gridx       = 0;
		gbc.gridy       = 0;
		gbc.gridwidth   = 1;
		gbc.gridheight  = 1;
		gbc.weightx     = 1.0d;
		gbc.weighty     = 0.0d;
		gbc.fill        = GridBagConstraints.HORIZONTAL;
		gbc.anchor      = GridBagConstraints.CENTER;
		gbc.insets      = new Insets(0, 0, 0, 0);
		add(labelPane, gbc);

		AddRemoveTreePane<MWEntityListenerHolder> treePanel = new EntityListenerTreePane();
		
		gbc.gridx       = 0;
		gbc.gridy       = 1;
		gbc.gridwidth   = 1;
		gbc.gridheight  = 1;
		gbc.weightx     = 1.0d;
		gbc.weighty     = 1.0d;
		gbc.fill        = GridBagConstraints.BOTH;
		gbc.anchor      = GridBagConstraints.PAGE_START;
		gbc.insets      = new Insets(5, 0, 0, 0);
		add(treePanel, gbc);

		// Lets addNewItem find the JTree later through getTree without keeping a field.
		putClientProperty("tree", treePanel.getComponent());
	}

	private class EntityListenerTreePane
		extends AddRemoveTreePane<MWEntityListenerHolder>
	{
		private EntityListenerTreePane() {
			super(EntityListenersPane.this);
		}

		@Override
		protected String addButtonToolTipKey() {
			return "ENTITY_LISTENERS_PANE_ADD_BUTTON";
		}

		@Override
        protected void addNewItem(ObjectListSelectionModel listSelectionModel) {

			// Prompt the user about the listener class to add
			PropertyValueModel<String> entityClassHolder = new SimplePropertyValueModel<String>();
			// The prompt writes the chosen class name into the holder. A null value means nothing
			// was picked, so no listener is added.
			userInterfaceHelper().promptType((NodeModel) subject(), entityClassHolder, buildCompoundEntityListenerClassFilter());
			String className = entityClassHolder.getValue();
			if (className == null) {
				return;
			}

			final JTree tree = getTree();
			
			// Add the new entity listener
			MWClass entityListenerClass = subject().getRepository().typeNamed(className);
			MWEntityListener entityListener = subject().addEntityListener(entityListenerClass);

			// Select the new entity listener node
			EntityListenerRootNode rootNode = (EntityListenerRootNode) tree.getModel().getRoot();
			// The lookup relies on the add having already put a node for the new listener into the
			// tree model. The node is cast straight to EntityListenerNode and used without a null
			// check.
			EntityListenerNode node = (EntityListenerNode) rootNode.findNode(entityListener);
			// Expanding the new node's path shows its child nodes right after the add.
			tree.expandPath(new TreePath(node.path()));
			getSelectionModel().setSelectedValue(node);
			tree.requestFocus();
		}

		private EntityListenerRootNode buildRootNode() {
			return new EntityListenerRootNode(subjectHolder(), workbenchContextHolder(), componentFactory());
		}

		@Override
        protected Selector<?> buildSelector() {
			return new Selector<AbstractEntityListenerNode<MWEntityListener>>() {
				
				// Builds a context for the listener from the add-in's context manager, then points
				// it at the source class's node. If finding or creating that node throws, the
				// exception is reported and the context is returned without that node set.
				private Context buildContext(MWEntityListener item) {
					TopLinkAddin addin = (TopLinkAddin) application();
					TopLinkContext topLinkContext = addin.getContextManager().getContext(item);
					final Context context = topLinkContext.buildContext();
					JavaManager javaManager = JavaManager.getInstance(context.getProject());
					JavaClass sourceClass = javaManager.getClass(item.getListenerClass().getName());
					try {
						Node classNode = NodeFactory.findOrCreate(sourceClass.getURL());
						context.setNode(classNode);
					}
					catch (Exception e) {
						FeedbackManager.reportException(e);
					}
					return context;
				}
				
				public void select(AbstractEntityListenerNode<MWEntityListener> node) {
					// The context is built before the runnable is queued, so the runnable only
					// opens the editor with it.
					final Context context = buildContext(node.getValue());
					
					UITools.asyncExec(
						new Runnable() {
							public void run() {
								OpenEditorOptions editorOptions = new OpenEditorOptions(context);
								EditorManager.getEditorManager().openEditor(editorOptions);
							}
						}
					);
				}
			};
		}

		@Override
		protected Tree buildTree() {
			return buildCustomTree();
		}

		@Override
		protected TreeModel buildTreeModel() {
			// The model's root is built from this pane's subject holder, so the tree follows the
			// current subject.
			return new DefaultCustomTreeModel(buildRootNode());
		}

		@Override
		protected String gotoButtonToolTipKey() {
			return "ENTITY_LISTENERS_PANE_GOTO_BUTTON";
		}

		@Override
		protected String removeButtonToolTipKey() {
			return "ENTITY_LISTENERS_PANE_REMOVE_BUTTON";
		}

		@Override
        protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
			MWEntityListenerHolder subject = subject();
			// Each selected node yields its entity listener, which is removed from the subject. A
			// node whose listener is its parent's listener removes that parent's listener.
			for (Object selectedItem : listSelectionModel.getSelectedValues()) {
				AbstractEntityListenerNode<?> node = (AbstractEntityListenerNode<?>) selectedItem;
				subject.removeEntityListener(node.getEntityListener());
			}
		}

		@Override
		protected void updateRemoveButton(JButton removeButton) {
			ObjectListSelectionModel selectionModel = getSelectionModel();
			// The button is enabled only when something is selected and every selected node
			// reports removable. For example, if two nodes are selected and one is not removable,
			// enable becomes false.
			boolean enable = selectionModel.getSelectedIndices().length > 0;
	
			if (enable) {
				// Make sure every selected entity listener can be removed
				for (Object item : selectionModel.getSelectedValues()) {
					AbstractEntityListenerNode<?> node = (AbstractEntityListenerNode<?>) item;
					enable &= node.isRemovable();
				}
			}
	
			removeButton.setEnabled(enable);
		}

		@Override
		protected void updateTreeProperties(Tree tree) {
			super.updateTreeProperties(tree);
			// Discontiguous selection allows several separate listeners to be selected and removed
			// at once.
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			tree.setShowsRootHandles(true);
			tree.setDeepestPathToExpand(1);
		}
	}
}
