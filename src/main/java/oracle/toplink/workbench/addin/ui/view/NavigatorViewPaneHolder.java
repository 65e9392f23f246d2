package oracle.toplink.workbench.addin.ui.view;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.internal.NavigatorView;
import oracle.toplink.workbench.framework.internal.WorkspaceView;
import oracle.toplink.workbench.uitools.DoubleClickMouseListener;
import oracle.toplink.workbench.utility.Assert;

/**
 * This {@link PaneHolder} holds onto a visual component contained by a {@link NavigatorView}.
 */
final class NavigatorViewPaneHolder extends AbstractPaneHolder {

	/**
	 * The manager of the active tree.
	 */
	private NavigatorView navigatorView;

	/**
	 * Listens for double clicks on the active tree.
	 */
	private DoubleClickMouseListener doubleClickMouseListener;

	/**
	 * The wrapper around the {@link TopLinkContext}.
	 */
	private TopLinkViewContext viewContext;

	/**
	 * The manager of all the {@link EditorView EditorViews} and {@link NavigatorView NavigatorViews},
	 * which each have their own component.
	 */
	private WorkspaceView workspaceView;

	/**
	 * Creates a new <code>NavigatorViewPaneHolder</code>.
	 *
	 * @param viewContext The wrapper around the {@link TopLinkContext}
	 * @param workspaceView The manager of all the {@link EditorView} and {@link NavigatorView NavigatorViews},
	 * which each have their own component
	 * @param navigatorView The manager of the active navigator
	 */
	NavigatorViewPaneHolder(TopLinkViewContext viewContext,
	                        WorkspaceView workspaceView,
	                        NavigatorView navigatorView) {

		super(viewContext.applicationContext());
		initialize(viewContext, workspaceView, navigatorView);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void activated() {
		super.activated();
		workspaceView.activated();
	}

	/**
	 * Creates a {@link DoubleClickMouseListener} that will tell to the {@link #viewContext view context} to open the editor.
	 *
	 * @return A new mouse listener that will cause the editor to be opened if the user double clicked on a node
	 */
	private DoubleClickMouseListener buildDoubleClickMouseListener() {
		return new DoubleClickMouseListener() {
			@Override
			public void mouseDoubleClicked(MouseEvent e) {
				// Any double click on the tree opens the editor; the clicked node is not looked at
				// here.
				viewContext.openEditor();
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent component() {
		return navigatorView.component();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deactivated() {
		// Unlike activated, the base class is not notified here.
		navigatorView.deactivated();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// The listener is removed before the navigator leaves the workspace so no double click
		// reaches a disposed context. The base dispose is not called.
		navigatorView.removeDoubleClickListener(doubleClickMouseListener);
		workspaceView.removeExplorer(navigatorView);
	}

	/**
	 * Returns the focusable component provided by this <code>NavigatorViewPaneHolder</code>'s {@link NavigatorView}.
	 *
	 * @return The focusable tree associated with using this holder
	 */
	@Override
	public JComponent focusableComponent() {
		return navigatorView.focusableComponent();
	}

	/**
	 * Returns the holder responsible for managing the tree.
	 *
	 * @return The manager of the active tree
	 */
	NavigatorView getNavigatorView() {
		return this.navigatorView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String helpTopicID() {
		return navigatorView.helpTopicID();
	}

	/**
	 * Initializes this <code>NavigatorViewPaneHolder</code>.
	 *
	 * @param viewContext The wrapper around the {@link TopLinkContext}
	 * @param workspaceView The manager of all the {@link EditorView EditorViews} and {@link NavigatorView NavigatorViews},
	 * which each have their own component
	 * @param navigatorView The manager of the active navigator
	 */
	private void initialize(TopLinkViewContext viewContext,
	                        WorkspaceView workspaceView,
	                        NavigatorView navigatorView) {

		Assert.isNotNull(viewContext,   "The TopLinkViewContext cannot be null");
		Assert.isNotNull(workspaceView, "The WorkspaceView cannot be null");
		Assert.isNotNull(navigatorView, "The NavigatorView cannot be null");

		this.viewContext   = viewContext;
		this.workspaceView = workspaceView;
		this.navigatorView = navigatorView;

		doubleClickMouseListener = buildDoubleClickMouseListener();
		// The listener is kept in a field so dispose can remove the same instance.
		this.navigatorView.addDoubleClickListener(doubleClickMouseListener);
	}
}
