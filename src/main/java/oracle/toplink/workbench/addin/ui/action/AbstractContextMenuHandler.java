/*
 * Fills an IDE context menu with workbench actions for the nodes selected in the IDE. At
 * construction the handler creates its own selection model and wraps the given workbench context
 * so that context reports that model, then builds the menu description with it. On show, the IDE
 * selection becomes application nodes stored in that model, every action is set up, and enabled
 * components are added; on hide, every action is torn down. Actions therefore see the menu's
 * selection only through the wrapped context.
 */
package oracle.toplink.workbench.addin.ui.action;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.ui.view.ViewContextManager;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;

abstract class AbstractContextMenuHandler implements ContextMenuListener {
	/**
	 * Stored for subclasses; nothing in this class reads it.
	 */
	private TopLinkContextManager contextManager;
	private ComponentContainerDescription description;
	/**
	 * Owned by this handler and shared with the wrapped context, so updating it changes what the
	 * actions see as selected.
	 */
	private InternalSelectionNodel selectionNodel;
	private ViewContextManager viewContextManager;
	private WorkbenchContext workbenchContext;

	AbstractContextMenuHandler(TopLinkContextManager contextManager, ViewContextManager viewContextManager, WorkbenchContext workbenchContext) {
		super();
		this.initialize(contextManager, viewContextManager, workbenchContext);
	}

	/**
	 * Called from the constructor, before any subclass field initializers have run, so
	 * implementations must not rely on their own fields.
	 */
	protected abstract ComponentContainerDescription buildMenuDescription();
	
	public final TopLinkContextManager getContextManager() {
		return this.contextManager;
	}

	protected final WorkbenchContext getWorkbenchContext() {
		return this.workbenchContext;
	}

	/**
	 * Do nothing default action.
	 */
	public final boolean handleDefaultAction(Context context) {
		// Returning false lets the IDE perform its own default action.
		return false;
	}

	/**
	 * Template method to initialize the context menu handler instance.
	 * Calls abstract method: buildMenuDescription();
	 */
	private void initialize(TopLinkContextManager contextManager, ViewContextManager viewContextManager, WorkbenchContext workbenchContext) {
		this.contextManager = contextManager;
		this.viewContextManager = viewContextManager;
		// The model must exist before the context wrapping it is created.
		this.selectionNodel = new InternalSelectionNodel();
		this.workbenchContext = new InternalWorkbenchContext(workbenchContext, this.selectionNodel);
		// Built last so its actions get the wrapped context rather than the caller's original one.
		this.description = this.buildMenuDescription();
	}

	/* (non-Javadoc)
	 * @see oracle.ide.controller.ContextMenuListener#menuWillHide(oracle.ide.controller.ContextMenu)
	 */
	public final void menuWillHide(ContextMenu popup) {
		// Tears down the same set of actions that menuWillShow set up.
		for (Iterator<FrameworkAction> iter = this.description.actions(); iter.hasNext(); ) {
			FrameworkAction action = iter.next();
			// Every action was set up on show, enabled or not.
			action.tearDown();
		}
	}

	/* (non-Javadoc)
	 * @see oracle.ide.controller.ContextMenuListener#menuWillShow(oracle.ide.controller.ContextMenu)
	 */
	public final void menuWillShow(ContextMenu contextMenu) {
		// The selection has to be current before setUp, since actions read it through the wrapped
		// context.
		this.updateSelectedNodes(contextMenu.getContext());

		for (Iterator<FrameworkAction> iter = this.description.actions(); iter.hasNext(); ) {
			FrameworkAction action = iter.next();
			action.setUp();
		}
		
		// Runs after every action's setUp, so a component is added only if it is enabled at that
		// point.
		for (Iterator<Component> iter = this.description.components(); iter.hasNext(); ) {
			Component component = iter.next();
			if (component.isEnabled()) {
				contextMenu.add(component);
			}
		}
	}
	
	private void updateSelectedNodes(Context context) {
		Project project = context.getProject();
		// Only Node elements are converted; other selected elements are skipped, so the array can
		// be shorter than the IDE selection.
		Collection<ApplicationNode<? extends NodeModel>> selectedNodes = new ArrayList<ApplicationNode<? extends NodeModel>>();
		for (Element element : context.getSelection()) {
			if (element instanceof Node) {
				Node node = (Node) element;
				// Looked up from the menu's whole context rather than from this node, so each Node
				// gets the same lookup result.
				ApplicationNode<? extends NodeModel> applicationNode = this.viewContextManager.getProjectNode(context);
				// Only a map's root is a project node: the editor of a Java class that orm.xml maps
				// shows the mapped class's node, and the Java node's actions take the IDE node
				if (applicationNode == null || !(applicationNode.getValue() instanceof MWProject)) {
					// No project node known: wrap the IDE node in its own context
					Context nodeContext = new Context(node);
					// The new context gets the workspace and project of the menu's context, so the
					// wrapped node resolves in the same project.
					nodeContext.setWorkspace(context.getWorkspace());
					nodeContext.setProject(project);
					JDevNodeModel nodeModel = new JDevNodeModel(nodeContext);
					applicationNode = new JDevApplicationNode(nodeModel, this.workbenchContext);
				}

				selectedNodes.add(applicationNode);
			}
		}
		
		// An empty selection yields an empty array, not null.
		ApplicationNode<? extends NodeModel>[] nodes = CollectionTools.array(ApplicationNode.class, selectedNodes);
		this.selectionNodel.setApplicationNodes(nodes);
	}

	// ********** inner classes

	private class InternalSelectionNodel implements NavigatorSelectionModel {
		/**
		 * Null until the first menuWillShow sets it.
		 */
		private ApplicationNode<? extends NodeModel>[] applicationNodes;

		InternalSelectionNodel() {
			super();
		}

		public void addTreeSelectionListener(TreeSelectionListener listener) {
			// do nothing
		}

		public void expandNode(ApplicationNode<? extends NodeModel> node) {
			// do nothing
		}

		public ApplicationNode<? extends NodeModel>[] getSelectedNodes() {
			return this.applicationNodes;
		}

		/**
		 * Returns one root per selected node, in the same order; two nodes under one project give
		 * an array of length 2 holding that root twice.
		 */
		public ApplicationNode<? extends NodeModel>[] getSelectedProjectNodes() {
			int index = 0;
			ApplicationNode<? extends NodeModel>[] projectNodes = new ApplicationNode[this.applicationNodes.length];
			for (ApplicationNode<? extends NodeModel> applicationNode : this.applicationNodes) {
				projectNodes[index++] = applicationNode.getProjectRoot();
			}
			return projectNodes;
		}

		public TreePath[] getSelectionPaths() {
			// No tree backs this model, so there are no paths to report.
			return null;
		}
		

		public void popAndRestoreExpansionState() {
			// do nothing
		}

		public void popAndRestoreExpansionState(ApplicationNode<? extends NodeModel> oldNode, ApplicationNode<? extends NodeModel> morphedNode) {
			// do nothing
		}

		public void pushExpansionState() {
			// do nothing
		}

		public void removeTreeSelectionListener(TreeSelectionListener listener) {
			// do nothing
		}

		void setApplicationNodes(ApplicationNode<? extends NodeModel>[] applicationNodes) {
			this.applicationNodes = applicationNodes;
		}

		public void setSelectedNode(ApplicationNode<? extends NodeModel> node) {
			// do nothing
		}

		/**
		 * Do nothing method.
		 */
		public void setSelectionPaths(TreePath[] paths) {
			// do nothing
		}
	}

	/**
	 * Changes only the selection model seen by callers; everything else goes to the wrapped
	 * delegate.
	 */
	private class InternalWorkbenchContext extends WorkbenchContextWrapper {

		private final NavigatorSelectionModel selectionNodel;
	
		public InternalWorkbenchContext(WorkbenchContext delegate, NavigatorSelectionModel selectionModel) {
			super(delegate);
			this.selectionNodel = selectionModel;
		}
	
		@Override
		public NavigatorSelectionModel getNavigatorSelectionModel() {
			return this.selectionNodel;
		}
	}
}
