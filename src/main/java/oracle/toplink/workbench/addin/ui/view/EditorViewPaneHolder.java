package oracle.toplink.workbench.addin.ui.view;

import java.awt.Component;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.util.FocusUtils;
import oracle.ide.Ide;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.internal.EditorView;
import oracle.toplink.workbench.framework.internal.WorkspaceView;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.framework.ui.view.old.TitledPropertiesPage;
import oracle.toplink.workbench.utility.Assert;

/**
 * This {@link PaneHolder} holds onto a visual component contained by an {@link EditorView}.
 */
final class EditorViewPaneHolder extends AbstractPaneHolder {

	/**
	 * The actual holder of the visual component.
	 */
	private EditorView editorView;

	/**
	 * The manager of all the {@link EditorView EditorViews} and {@link NavigatorView NavigatorViews},
	 * which each have their own component.
	 */
	private WorkspaceView workspaceView;

	/**
	 * Creates a new <code>EditorViewPaneHolder</code>.
	 *
	 * @param applicationContext The context holding onto various application objects
	 * @param workspaceView The manager of all the {@link EditorView EditorViews} and
	 * {@link NavigatorView NavigatorViews}, which each have their own component
	 * @param editorView The actual holder of the visual component
	 */
	EditorViewPaneHolder(ApplicationContext applicationContext,
	                     WorkspaceView workspaceView,
	                     EditorView editorView) {

		super(applicationContext);
		initialize(workspaceView, editorView);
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
	 * {@inheritDoc}
	 */
	@Override
	public JComponent component() {
		return editorView.component();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The editor is removed from the workspace view after the base holder has been disposed.
		workspaceView.removeEditor(editorView);
	}

	/**
	 * Walks up the parents of the given component until a tabbed pane or a titled
	 * properties pane is found and returns the component to use for the help topic.
	 */
	private Component findFirstFocusableComponent(Component component, Component focusableComponent) {

		// Reached the top of the hierarchy without a match; the caller then keeps the original
		// focus owner.
		if (component == null) {
			return null;
		}

		// Tabbed pane found, use the content of the selected tab
		if (component instanceof JTabbedPane) {
			// The child passed in as focusableComponent is the tab's content on the path from the
			// focus owner.
			JTabbedPane tabbedPane = (JTabbedPane) component;

			// A scroll pane could have been placed directly on the tabbed pane
			Component innerComponent = tabbedPane.getSelectedComponent();

			if (innerComponent instanceof JScrollPane) {
				// A scroll pane is unwrapped so the help topic comes from the view inside it
				// rather than from the scroller.
				JScrollPane scrollPane = (JScrollPane) tabbedPane.getSelectedComponent();
				return scrollPane.getViewport().getView();
			}

			return focusableComponent;
		}

		if ((component instanceof TitledPropertiesPage) ||
			 (component instanceof TitledPropertiesPane)) {

			// Titled pages and panes carry their own help topic, so the search stops here.
			return component;
		}

		// Continue with the parent
		return findFirstFocusableComponent(
			component.getParent(),
			component
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent focusableComponent() {
		return editorView.focusableComponent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String helpTopicID() {

		Component temp = FocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// When no component has keyboard focus, the most recent focus owner of the IDE window is
		// used.
		if (temp == null) temp = FocusUtils.getMostRecentFocusOwner(Ide.getMainWindow());

		Component focusableComponent = findFirstFocusableComponent(temp, temp);
		if (focusableComponent != null) temp = focusableComponent;

		// No Swing component has the focus
		if ((temp instanceof JComponent) == false) {
			// Fallback topic used when no Swing component can be found.
			return "tl_default";
		}

		return getApplicationContext().getHelpManager().topicID((JComponent) temp);
	}

	/**
	 * Initializes this <code>EditorViewPaneHolder</code>.
	 *
	 * @param workspaceView The manager of all the {@link EditorView EditorViews} and
	 * {@link NavigatorView NavigatorViews}, which each have their own component
	 * @param editorView The actual holder of the visual component
	 */
	private void initialize(WorkspaceView workspaceView, EditorView editorView) {

		Assert.isNotNull(workspaceView, "The WorkspaceView cannot be null");
		Assert.isNotNull(editorView,    "The EditorView cannot be null");

		this.editorView    = editorView;
		this.workspaceView = workspaceView;
	}
}
