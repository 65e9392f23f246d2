package oracle.toplink.workbench.uitools.swing;

import javax.swing.JComponent;

/**
 * This expandable pane shows a different text on its expand button depending
 * on whether the internal pane is expanded or collapsed.
 *
 */
public final class DefaultExpandablePane extends ExpandablePane {

	/**
	 * The text that appears on the collapse button when the internal pane is
	 * expanded.
	 */
	private String buttonCollapsedText;

	/**
	 * The text that appears on the expand button when the internal pane is
	 * collapsed.
	 */
	private String buttonExpandedText;

	/**
	 * Creates a new <code>DefaultExpandablePane</code>.
	 *
	 * @param buttonExpandedText The text that appears on the expand button
	 * when the internal pane is collapsed
	 * @param buttonCollapsedText The text that appears on the collapse button
	 * when the internal pane is expanded
	 * @param internalPane The pane that can be expanded or collapsed
	 * @param icons The icon holder specifying which icon to use for the button's
	 * state
	 */
	public DefaultExpandablePane(String buttonExpandedText,
	                             String buttonCollapsedText,
	                             JComponent internalPane,
	                             Icons icons) {

		// By default the pane starts expanded and is hidden when collapsed.
		this(
			buttonExpandedText,
			buttonCollapsedText,
			internalPane,
			icons,
			true,
			true
		);
	}

	/**
	 * Creates a new <code>DefaultExpandablePane</code>.
	 *
	 * @param buttonExpandedText The text that appears on the expand button
	 * when the internal pane is collapsed
	 * @param buttonCollapsedText The text that appears on the collapse button
	 * when the internal pane is expanded
	 * @param internalPane The pane that can be expanded or collapsed
	 * @param icons The icon holder specifying which icon to use for the button's
	 * state
	 * @param expanded <code>true</code> if the internal pane is to be initially
	 * expanded; <code>false</code> if it is to be initially collapsed
	 * @param automaticallyHidePane <code>true</code> to have the pane hidden
	 * when collapsed
	 */
	public DefaultExpandablePane(String buttonExpandedText,
	                             String buttonCollapsedText,
	                             JComponent internalPane,
	                             Icons icons,
	                             boolean expanded,
	                             boolean automaticallyHidePane) {

		// Null is passed as the button text because the texts are kept in this subclass and are
		// assigned only after the super constructor returns.
		super(
			null,
			internalPane,
			icons,
			expanded,
			automaticallyHidePane
		);

		this.buttonExpandedText  = buttonExpandedText;
		this.buttonCollapsedText = buttonCollapsedText;

		// The texts were not yet set when the super constructor ran, so the
		// button's text needs to be updated now
		updateExpandButtonText();
	}

	/**
	 * {@inheritDoc}
	 */
	protected AccessibleDefaultExpandablePane buildAccessibleContext() {
		return new AccessibleDefaultExpandablePane();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void updateExpandButtonText() {
		// The button shows the collapse text while expanded and the expand text while collapsed,
		// so it names the action the click will do.
		getExpandButton().setText((isExpanded() ? buttonCollapsedText : buttonExpandedText));
	}

	/**
	 * @see AccessibleContext
	 */
	protected class AccessibleDefaultExpandablePane extends AccessibleExpandablePane {

		/**
		 * Creates a new <code>AccessibleDefaultExpandablePane</code>.
		 */
		protected AccessibleDefaultExpandablePane() {
			super();
		}
	}
}
