package oracle.toplink.workbench.uitools.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.toplink.workbench.utility.PropertyChangeEvent;
import oracle.toplink.workbench.utility.PropertyChangeListener;

/**
 * A pane with a button that shows or hides its internal pane. The button's
 * icon tells the state; a title component can sit next to it. The internal
 * pane is hidden on collapse unless the owner hides it itself (e.g. with an
 * animation, told through the expansion listeners).
 */
public class ExpandablePane
	extends JPanel
{
	/** The property fired when the pane is expanded or collapsed. */
	private static final String EXPANDED_PROPERTY = "expanded";

	private final JButton expandButton;
	private final JComponent internalPane;
	private final Icons icons;
	private final boolean automaticallyHidePane;
	private boolean expanded;

	/** Told when the pane is expanded or collapsed. */
	private final List<PropertyChangeListener<Boolean>> expansionListeners = new ArrayList<PropertyChangeListener<Boolean>>();

	/**
	 * @param titlePane The component next to the button, can be <code>null</code>
	 * @param internalPane The pane shown or hidden
	 * @param icons The icons of the button
	 * @param expanded Whether the pane starts expanded
	 * @param automaticallyHidePane Whether collapsing hides the internal pane
	 */
	public ExpandablePane(JComponent titlePane, JComponent internalPane, Icons icons, boolean expanded, boolean automaticallyHidePane) {
		super(new BorderLayout());
		this.internalPane = internalPane;
		this.icons = icons;
		this.expanded = expanded;
		this.automaticallyHidePane = automaticallyHidePane;
		this.expandButton = new JButton();
		this.expandButton.setBorderPainted(false);
		this.expandButton.setContentAreaFilled(false);
		this.expandButton.setHorizontalAlignment(JButton.LEADING);
		this.expandButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ExpandablePane.this.setExpanded( ! ExpandablePane.this.isExpanded());
			}
		});
		JPanel header = new JPanel(new BorderLayout());
		header.setOpaque(false);
		header.add(this.expandButton, BorderLayout.LINE_START);
		if (titlePane != null) {
			header.add(titlePane, BorderLayout.CENTER);
		}
		this.add(header, BorderLayout.PAGE_START);
		this.add(internalPane, BorderLayout.CENTER);
		// When the owner hides the pane itself, its visibility is left as the caller set it.
		if (automaticallyHidePane) {
			internalPane.setVisible(expanded);
		}
		// Called from the constructor, so an override of updateExpandButtonText runs before the
		// subclass's own fields are set.
		this.updateExpandButtonIcons();
		this.updateExpandButtonText();
	}

	public JButton getExpandButton() {
		return this.expandButton;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public void setExpanded(boolean expanded) {
		// No change, no event: listeners are told only of real transitions.
		if (this.expanded == expanded) {
			return;
		}
		this.expanded = expanded;
		if (this.automaticallyHidePane) {
			this.internalPane.setVisible(expanded);
		}
		this.updateExpandButtonIcons();
		this.updateExpandButtonText();
		// The old value is always the opposite of the new one, since equal states return early.
		PropertyChangeEvent<Boolean> event = new PropertyChangeEvent<Boolean>(this, EXPANDED_PROPERTY, Boolean.valueOf( ! expanded), Boolean.valueOf(expanded));
		// Listeners are told from a copy, so a listener may add listeners while being told.
		for (PropertyChangeListener<Boolean> listener : new ArrayList<PropertyChangeListener<Boolean>>(this.expansionListeners)) {
			listener.propertyChange(event);
		}
		// The internal pane's visibility may have changed, so the layout is redone.
		this.revalidate();
		this.repaint();
	}

	/**
	 * Tells the given listener when the pane is expanded or collapsed.
	 */
	public void addExpansionPropertyChangeListener(PropertyChangeListener<Boolean> listener) {
		this.expansionListeners.add(listener);
	}

	private void updateExpandButtonIcons() {
		// Without icons the button keeps whatever icons it already has.
		if (this.icons == null) {
			return;
		}
		this.expandButton.setIcon(this.expanded ? this.icons.buttonExpandedImage : this.icons.buttonCollapsedImage);
		this.expandButton.setDisabledIcon(this.expanded ? this.icons.buttonExpandedDisabledImage : this.icons.buttonCollapsedDisabledImage);
		this.expandButton.setRolloverIcon(this.expanded ? this.icons.buttonExpandedFocusImage : this.icons.buttonCollapsedFocusImage);
		this.expandButton.setPressedIcon(this.expanded ? this.icons.buttonExpandedPressedImage : this.icons.buttonCollapsedPressedImage);
	}

	/**
	 * Updates the text of the button after a change of state; by default the
	 * button has no text.
	 */
	protected void updateExpandButtonText() {
		// no text by default
	}

	@Override
	public AccessibleContext getAccessibleContext() {
		// Built lazily once and kept in the inherited field; subclasses supply their own through
		// buildAccessibleContext.
		if (this.accessibleContext == null) {
			this.accessibleContext = this.buildAccessibleContext();
		}
		return this.accessibleContext;
	}

	protected AccessibleExpandablePane buildAccessibleContext() {
		return new AccessibleExpandablePane();
	}


	/**
	 * The accessible context of an expandable pane: it is expandable, and
	 * expanded or collapsed.
	 */
	protected class AccessibleExpandablePane
		extends AccessibleJPanel
	{
		protected AccessibleExpandablePane() {
			super();
		}

		@Override
		public AccessibleStateSet getAccessibleStateSet() {
			AccessibleStateSet states = super.getAccessibleStateSet();
			// Always expandable, plus exactly one of expanded or collapsed, read anew at each
			// call.
			states.add(AccessibleState.EXPANDABLE);
			states.add(ExpandablePane.this.isExpanded() ? AccessibleState.EXPANDED : AccessibleState.COLLAPSED);
			return states;
		}
	}


	/**
	 * The icons of the expand button, for each state.
	 */
	public static class Icons {
		public Icon buttonExpandedImage;
		public Icon buttonCollapsedImage;
		public Icon buttonExpandedDisabledImage;
		public Icon buttonCollapsedDisabledImage;
		public Icon buttonExpandedFocusImage;
		public Icon buttonCollapsedFocusImage;
		public Icon buttonExpandedPressedImage;
		public Icon buttonCollapsedPressedImage;

		public Icons() {
			super();
		}
	}
}
