/*
 * A transparent JPanel whose enabled and visible states are pushed down to its direct children,
 * where a ComponentEnablerHelper or ComponentVisibilityHelper stored as a client property on the
 * pane or a child can hold a state off. Popup menus use the same lazily created PopupMenuHandler
 * as List and PasswordField. The accessible context reports a border title found by walking up
 * from this pane through the parent chain, searching each TitledBorder, including those nested in
 * a CompoundBorder.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentEnablerHelper;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.ComponentVisibilityHelper;

/**
 * Common behavior for a pane, which is a {@link JPanel} that is transparent.
 */
@SuppressWarnings("serial")
public class Pane extends JPanel {

	/**
	 * Created by the first registerPopupMenuHolder call; while null, only the regular component
	 * popup menu is offered.
	 */
	private PopupMenuHandler popupMenuHandler;

	public Pane() {
		super();
		// Not opaque, so the parent's background shows through this pane.
		setOpaque(false);
	}

	public Pane(LayoutManager manager) {
		super(manager);
		setOpaque(false);
	}

	protected AccessiblePane buildAccessibleContext() {
		return new AccessiblePane();
	}

	@Override
	public AccessibleContext getAccessibleContext() {
		if (this.accessibleContext == null) {
			this.accessibleContext = buildAccessibleContext();
		}
		return this.accessibleContext;
	}

	/**
	 * Allows for a dynamic popup menu to be shown  
	 */
	@Override
	public JPopupMenu getComponentPopupMenu() {

		if (popupMenuHandler != null) {
			JPopupMenu popupMenu = this.popupMenuHandler.getComponentPopupMenu(this);

			if (popupMenu != null) {
				return popupMenu;
			}
		}

		return super.getComponentPopupMenu();
	}

	public final void registerPopupMenuHolder(ContextMenuBuilder<? extends JComponent> contextMenuInvoker) {

		if (this.popupMenuHandler == null) {
			this.popupMenuHandler = new PopupMenuHandler();
		}
		this.popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
	}

	/**
	 * The enable property is inherited by the children of this container.
	 */
	@Override
	public final void setEnabled(boolean enabled) {

		super.setEnabled(enabled);
		// Because this method is final, every enable change of the pane reaches its children;
		// subclasses change how it spreads through updateEnableStateOfChildren.
		updateEnableStateOfChildren(enabled);
	}

	/**
	 * The visibility property is inherited by the children of this container.
	 */
	@Override
	public final void setVisible(boolean visible) {
		super.setVisible(visible);
		updateVisibleStateOfChildren(visible);
	}

	public final void unregisterPopupMenuHolder() {

		if (this.popupMenuHandler != null) {
			this.popupMenuHandler.unregisterPopupMenuHolder(this);
		}
	}

	protected void updateEnableStateOfChildren(boolean enabled) {

		ComponentEnablerHelper helper =
			(ComponentEnablerHelper) getClientProperty(ComponentEnabler.HELPER_ID);

		// A helper on the pane can only turn enabled off, never on: true stays true only when the
		// helper also reports enabled, while false passes through without consulting it.
		if (enabled && helper != null) {
			enabled &= helper.isEnabled();
		}

		// This pane-level result is the starting value for every child, so one child's helper
		// cannot affect the next child.
		boolean globalEnabled = enabled;

		// Only direct children are visited; deeper components change only if a child spreads the
		// state itself, as a nested Pane does.
		for (Component component : getComponents()) {
			JComponent jComponent = (JComponent) component;

			helper = (ComponentEnablerHelper) jComponent.getClientProperty(
					ComponentEnabler.HELPER_ID
				);

			// Example: pane enabled and a child helper reports false, so that child is disabled
			// and enabled is reset to true for the next child; with the pane disabled, no child
			// helper is consulted and every child is disabled.
			if (enabled && helper != null) {
				enabled &= helper.isEnabled();
				helper = null;
			}
			component.setEnabled(enabled);
			enabled = globalEnabled;
		}
	}

	protected void updateVisibleStateOfChildren(boolean visible) {

		ComponentVisibilityHelper helper = (ComponentVisibilityHelper)
			getClientProperty(ComponentVisibilityEnabler.HELPER_ID);

		if (visible && helper != null) {
			visible &= helper.isVisible();
		}

		// Same rule as for enabling: a helper can only hide, and each child starts again from
		// globalVisible.
		boolean globalVisible = visible;

		for (Component component : getComponents()) {
			JComponent jComponent = (JComponent) component;

			helper = (ComponentVisibilityHelper) jComponent.getClientProperty(
					ComponentVisibilityEnabler.HELPER_ID
				);

			if (visible && helper != null) {
				visible &= helper.isVisible();
				helper = null;
			}
			component.setVisible(visible);
			visible = globalVisible;
		}
	}

	protected class AccessiblePane extends JPanel.AccessibleJPanel {

		protected AccessiblePane() {
			super();
		}

		/**
		 * Also stops the upward walk at anything that is not a JComponent, including a null parent
		 * past the top of the hierarchy.
		 */
		private boolean containerIsValid(Container container) {
			return container instanceof JComponent &&
			      !(container instanceof JScrollPane)  &&
			      !(container instanceof JSplitPane)   &&
			      !(container instanceof JTabbedPane);

			// . Do not traverse up to a scroll pane because it will result
			// to the wrong border
			// . Do not traverse up to a JTabbedPane because it might not be
			// the tab being selected
			// . Do not traverse up to a JSplitPane because it might not be
			// the top component that has the border
		}

		/**
		 * A CompoundBorder is searched inside first and then outside, recursively, so the
		 * innermost title wins; any other border, or null, gives null.
		 */
		private String findTitle(Border border) {

			if (border instanceof TitledBorder) {
				return ((TitledBorder) border).getTitle();
			}

			if (border instanceof CompoundBorder) {
				CompoundBorder compoundBorder = (CompoundBorder) border;
				String title = findTitle(compoundBorder.getInsideBorder());

				if (title == null) {
					title = findTitle(compoundBorder.getOutsideBorder());
				}
				return title;
			}

			return null;
		}

		@Override
		protected String getBorderTitle(Border border) {
			// The given border is ignored; the title comes from the walk that starts at this pane.
			return getTitledBorderText();
		}

		@Override
		public String getTitledBorderText() {
			return traverseForTitleText(Pane.this);
		}

		private String traverseForTitleText(Container container) {

			// Each valid container is checked in turn going upward; the first title found is
			// returned, and reaching an invalid container ends the walk with null.
			if (containerIsValid(container)) {
				JComponent jComponent = (JComponent) container;

				String title = findTitle(jComponent.getBorder());

				if (title != null) {
					return title;
				}

				return traverseForTitleText(jComponent.getParent());
			}
			return null;
		}
	}
}
