package oracle.toplink.workbench.framework.uitools;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.utility.Assert;

/**
 * A builder for simplifying the process of positioning UI components within a container using
 * a GridBagLayout.
 * <p>
 * This builder adds components in one columnn and as many rows that are needed. The default
 * layout is the following:
 * <ul>
 * <li>GridBagConstraints.HORIZONTAL for filling
 * <li>GridBagConstraints.PAGE_START for the anchor
 * <li>GridBagConstraints.FIRST_LINE_START for CheckBoxes and RadioButtons' anchor
 * <li>GridBagConstraints.LINE_START for an unique JComponent's anchor
 * <li>0 for the gridx
 * <li>Difference row index between CheckBoxes/RadioButtons
 * <li>1.0 weightx should the component be resized horizontally
 * <li>0.0 weighty unless the component is the last one or fills the vertical space
 * <li>Top margin - if the previous component is a CheckBox/RadioButton then remove the top margin,
 * 0 margin if the component is the very first one, 5 pixels otherwise
 * </ul>
 */
public final class LayoutBuilder
{
	/** The actual UI that contains various cells. */
	private JComponent container;

	/** The index of the next row when adding a new cell. */
	private int index;

	/**
	 * The default bottom margin of a description pane.
	 */
	public static final int DESCRIPTION_MARGIN = 15;

	/**
	 * This client property marks description panes. isDescriptionPane compares the stored value by
	 * identity, so only the value put by addDescription matches.
	 */
	private static final String DESCRIPTION_PANE = "descriptionPane";

	/** The default top margin. */
	public static final int TOP_MARGIN = 5;

	/**
	 * Creates a new <code>LayoutBuilder</code> which auto-increment the row index by
	 * looking at the last element of the given <code>container</code>.
	 *
	 * @param container The container to layout the added components
	 */
	public LayoutBuilder(JComponent container)
	{
		super();

		Assert.isNotNull(container, "The container cannot be null");
		this.container = container;

		// The first new row is one past the largest gridy already in the container. For example,
		// children at rows 0, 1 and 3 give index 4. An empty container keeps index 0.
		if (container.getComponentCount() > 0)
		{
			index = retrieveIndex() + 1;
		}
	}

	/**
	 * Adds a check box.
	 *
	 * @param checkBox The check box to add to the next row
	 */
	public void addCheckBox(JCheckBox checkBox)
	{
		addCheckBox(checkBox, false);
	}

	/**
	 * Adds a check box.
	 *
	 * @param checkBox The check box to add to the next row
	 * @param lastComponent <code>true</code> if the check box should be pushed to
	 * the top of the panel; <code>false</code> otherwise
	 */
	public void addCheckBox(JCheckBox checkBox, boolean lastComponent)
	{
		// The top margin is 0 on the first row, 0 directly below another check box so stacked
		// boxes sit flush, and TOP_MARGIN otherwise.
		int topMargin = (index == 0) ? 0 : TOP_MARGIN;

		// Remove any margin if this check box follows another check box
		if (index > 0)
		{
			// The child's position in the container is used as its row. This assumes every child
			// was added in row order through this builder.
			if (isCheckBox(index - 1))
			{
				topMargin = 0;
			}
		}

		// Create the constraints
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx         = 0;
		constraints.gridy         = index;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		// weightx 0 with fill NONE keeps the box at its preferred size. When lastComponent is set,
		// weighty 1 makes this row take the spare height, and FIRST_LINE_START keeps the box at
		// the top of it.
		constraints.weightx       = 0;
		constraints.weighty       = lastComponent ? 1 : 0;
		constraints.fill          = GridBagConstraints.NONE;
		constraints.anchor        = GridBagConstraints.FIRST_LINE_START;
		constraints.insets        = new Insets(topMargin, 0,         0, 0);

		// Add the component to its container
		container.add(checkBox, constraints);

		// Increment the row's index
		index++;
	}

	/**
	 * Adds a list of check boxes. Each CheckBox is layout as follow:
	 * <p>
	 * CheckBox - set <code>weightx</code> to 0.0
	 *
	 * @param checkBoxes The list of check boxes to add to the next row
	 */
	public void addCheckBoxes(JCheckBox... checkBoxes)
	{
		for (JCheckBox checkBox : checkBoxes)
		{
			addCheckBox(checkBox);
		}
	}

	/**
	 * Adds a description pane at the next row.
	 *
	 * @param comp The panel containing the description UI
	 */
	public void addDescription(JComponent comp)
	{
		addDescription(comp, DESCRIPTION_MARGIN);
	}

	/**
	 * Adds a description pane at the next row.
	 *
	 * @param comp The panel containing the description UI
	 * @param bottomMargin The bottom margin
	 */
	public void addDescription(JComponent comp, int bottomMargin)
	{
		// The marker makes the next row drop its top margin. The pane's own bottom margin, 15 by
		// default, provides the spacing instead.
		comp.putClientProperty(DESCRIPTION_PANE, DESCRIPTION_PANE);
		addWidgets(comp, false, false, -1, -1, bottomMargin, -1);
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean)} with <code>lastComp</code>
	 * set to <code>true</code> and <code>expandVertically</code> set to <code>false</code>.
	 */
	public void addLastTop(JComponent widgets)
	{
		addWidgets(widgets, true, false);
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean)} with <code>lastComp</code>
	 * set to <code>true</code> and <code>expandVertically</code> set to <code>true</code>.
	 */
	public void addLastVertical(JComponent widgets)
	{
		addWidgets(widgets, true, true);
	}

	/**
	 * Adds the given widgets to the next row in the GridBagLayout. The horizontal space is modified
	 * and the vertical space isn't.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 */
	public void addLeft(JComponent widgets)
	{
		// The default alignment is left
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx         = 0;
		constraints.gridy         = index;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1;
		constraints.weighty       = 0;
		// weightx 1 lets the cell take the full width, while fill NONE and LINE_START keep the
		// component at its preferred size on the left.
		constraints.fill          = GridBagConstraints.NONE;
		constraints.anchor        = GridBagConstraints.LINE_START;
		// Only default margins are used: 0 on the first row, 0 after a description pane,
		// TOP_MARGIN otherwise.
		constraints.insets        = buildInsets(-1, -1, -1, -1);
		container.add(widgets, constraints);

		// Increment the row's index
		index++;
	}

	/**
	 * Adds a radio button.
	 *
	 * @param radioButton The radio button to add to the next row
	 */
	public void addRadioButton(JRadioButton radioButton)
	{
		addRadioButton(radioButton, false);
	}

	/**
	 * Adds a radio button.
	 *
	 * @param radioButton The radio button to add to the next row
	 * @param pushToTop The layout always set the <code>weightx</code> to 0.0, if <code>true</code>,
	 * then <code>weighty</code> is set to 1.0
	 */
	public void addRadioButton(JRadioButton radioButton, boolean pushToTop)
	{
		// Same margin rule as addCheckBox, applied to radio buttons that follow radio buttons.
		int topMargin = (index == 0) ? 0 : TOP_MARGIN;

		// Remove any margin if this radio button follows another radio button
		if (index > 0)
		{
			if (isRadioButton(index - 1))
			{
				topMargin = 0;
			}
		}

		// Create the constraints
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx         = 0;
		constraints.gridy         = index;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 0;
		constraints.weighty       = pushToTop ? 1 : 0;
		constraints.fill          = GridBagConstraints.NONE;
		constraints.anchor        = GridBagConstraints.FIRST_LINE_START;
		constraints.insets        = new Insets(topMargin, 0,         0, 0);

		// Add the component to its container
		container.add(radioButton, constraints);

		// Increment the row's index
		index++;
	}

	/**
	 * Adds a list of radio buttons. Each RadioButton is layout as follow:
	 * <p>
	 * RadioButton - set <code>weightx</code> to 0.0
	 *
	 * @param radioButtons The list of radio buttons to add to the next row
	 */
	public void addRadioButtons(JRadioButton... radioButtons)
	{
		for (JRadioButton radioButton : radioButtons)
		{
			addRadioButton(radioButton);
		}
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean)} with
	 * <code>expandVertically</code> set to <code>true</code>.
	 */
	public void addVertical(JComponent widgets)
	{
		addWidgets(widgets, false, true);
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean, int, int, int, int)} with
	 * <code>expandVertically</code> set to <code>true</code> and custom left and right margins.
	 */
	public void addVertical(JComponent widgets, int leftMargin, int rightMargin)
	{
		addWidgets(widgets, false, true, -1, leftMargin, -1, rightMargin);
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean, int, int, int, int)} with
	 * <code>expandVertically</code> set to <code>true</code>.
	 */
	public void addVertical(JComponent widgets, int topMargin, int leftMargin, int bottomMargin, int rightMargin)
	{
		addWidgets(widgets, false, true, topMargin, leftMargin, bottomMargin, rightMargin);
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean)} with
	 * <code>expandVertically</code> set to <code>false</code> and
	 * <code>lastComp</code> set to <code>false</code>.
	 */
	public void addWidgets(JComponent widgets)
	{
		addWidgets(widgets, false, false);
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean, int, int, int, int)} with
	 * <code>lastComp</code> set to <code>false</code>.
	 */
	public void addWidgets(JComponent widgets, boolean vertical)
	{
		addWidgets(widgets, false, vertical, -1, -1, -1, -1);
	}

	/**
	 * Adds the given widgets to the next row in the GridBagLayout. The horizontal space is modified
	 * and the vertical space might be not depending on the <code>expandVertically</code> and the last
	 * component flags.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param lastComp
	 * <code>true</code> means the component won't be above the last component
	 * @param expandVertically
	 * <code>true</code> means the component will fill the vertical space; <code>false</code> means
	 * only the horizontal will be used
	 */
	public void addWidgets(JComponent widgets, boolean lastComp, boolean expandVertically)
	{
		addWidgets(widgets, lastComp, expandVertically, -1, -1, -1, -1);
	}

	/**
	 * Adds the given widgets to the next row in the GridBagLayout. The horizontal space is modified
	 * and the vertical space might be not depending on the <code>expandVertically</code> and the last
	 * component flags.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param lastComp
	 * <code>true</code> means the component won't be above the last component
	 * @param expandVertically
	 * <code>true</code> means the component will fill the vertical space; <code>false</code> means
	 * only the horizontal will be used
	 * @param topMargin The margin above the component
	 */
	public void addWidgets(JComponent widgets, boolean lastComp, boolean expandVertically, int topMargin)
	{
		addWidgets(widgets, lastComp, expandVertically, topMargin, -1, -1, -1);
	}

	/**
	 * Adds the given widgets to the next row in the GridBagLayout. The horizontal space is modified
	 * and the vertical space might be not depending on the <code>expandVertically</code> and the last
	 * component flags.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param lastComp
	 * <code>true</code> means the component won't be above the last component
	 * @param expandVertically
	 * <code>true</code> means the component will fill the vertical space; <code>false</code> means
	 * only the horizontal will be used
	 * @param leftMargin The left margin
	 * @param rightMargin The right margin
	 */
	public void addWidgets(JComponent widgets, boolean lastComp, boolean expandVertically, int leftMargin, int rightMargin)
	{
		addWidgets(widgets, lastComp, expandVertically, -1, leftMargin, -1, rightMargin);
	}

	/**
	 * Adds the given widgets to the next row in the GridBagLayout. The horizontal space is modified
	 * and the vertical space might be not depending on the <code>expandVertically</code> and the last
	 * component flags.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param lastComp
	 * <code>true</code> means the component won't be above the last component
	 * @param expandVertically
	 * <code>true</code> means the component will fill the vertical space; <code>false</code> means
	 * only the horizontal will be used
	 * @param topMargin The margin above the component
	 * @param leftMargin The left margin
	 * @param rightMargin The right margin
	 * @param bottomMargin The bottom margin
	 */
	public void addWidgets(JComponent widgets, boolean lastComp, boolean expandVertically, int topMargin, int leftMargin, int bottomMargin, int rightMargin)
	{
		// Anchor the component depending on the vertical expansion
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx         = 0;
		constraints.gridy         = index;
		constraints.gridwidth     = 1;
		constraints.gridheight    = 1;
		constraints.weightx       = 1;
		// A last component that does not expand still takes the spare height. Fill HORIZONTAL with
		// PAGE_START keeps it at the top, with the empty space below it.
		constraints.weighty       = (expandVertically || lastComp) ? 1 : 0;
		constraints.fill          = expandVertically ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		constraints.anchor        = expandVertically ? GridBagConstraints.CENTER : GridBagConstraints.PAGE_START;
		// buildInsets reads index to choose the top margin, so it must run before index is
		// incremented.
		constraints.insets        = buildInsets(topMargin, leftMargin, bottomMargin, rightMargin);

	    // Add the component
		container.add(widgets, constraints);

		// Increment the row's index
		index++;
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, boolean, int)} with
	 * <code>lastComp</code> set to <code>false</code> but a custom top margin.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param expandVertically
	 * <code>true</code> means the component will fill the vertical space
	 * @param topMargin The top margin
	 */
	public void addWidgets(JComponent widgets, boolean expandVertically, int topMargin)
	{
		addWidgets(widgets, false, expandVertically, topMargin, -1, -1, -1);
	}

	/**
	 * Simply calls {@link #addWidgets(JComponent, boolean, int)} with
	 * <code>expandVertically</code> set to <code>false</code> but a custom top margin.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param topMargin The top margin
	 */
	public void addWidgets(JComponent widgets, int topMargin)
	{
		addWidgets(widgets, false, topMargin);
	}

	/**
	 * Adds the given widgets to the next row in the GridBagLayout. The horizontal space is modified
	 * and the vertical space isn't.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param leftMargin The left margin
	 * @param rightMargin The right margin
	 */
	public void addWidgets(JComponent widgets, int leftMargin, int rightMargin)
	{
		addWidgets(widgets, -1, leftMargin, -1, rightMargin);
	}

	/**
	 * Adds the given widgets to the next row in the GridBagLayout. The horizontal space is modified
	 * and the vertical space isn't.
	 *
	 * @param widgets The UI components to position in the GridBagLayout
	 * @param topMargin The margin above the component
	 * @param leftMargin The left margin
	 * @param rightMargin The right margin
	 * @param bottomMargin The bottom margin
	 */
	public void addWidgets(JComponent widgets, int topMargin, int leftMargin, int bottomMargin, int rightMargin)
	{
		addWidgets(widgets, false, false, topMargin, leftMargin, bottomMargin, rightMargin);
	}

	/**
	 * Moves up by one row the components located between the given rows.
	 */
	private void adjustRows(int start, int end)
	{
		boolean revalidate = false;

		// GridBagLayout.getConstraints returns a copy, so each change has to be written back with
		// setConstraints.
		for (Component component : container.getComponents())
		{
			// Retrieve the row's index of the component
			GridBagConstraints constraints = layout().getConstraints(component);

			// Only rows strictly between start and end move up. For example, removing row 2 with
			// index 5 moves rows 3 and 4 to 2 and 3.
			if (constraints.gridy > start && constraints.gridy < end)
			{
				constraints.gridy--;
				layout().setConstraints(component, constraints);
				revalidate = true;
			}
		}

		if (revalidate)
		{
			container.revalidate();

			// A container that is not showing needs only revalidation; it is repainted once it is
			// shown.
			if (container.isShowing())
			{
				container.repaint();
			}
		}
	}

	/**
	 * Retrieves the bottom margin.
	 *
	 * @param bottom The custom bottom margin
	 * @return The default bottom margin if no one has been passed, otherwise the custom one
	 */
	private int bottomMargin(int bottom)
	{
		// -1, or any other negative value, means no custom margin and gives 0. The same rule
		// applies to the left and right margins.
		return (bottom > -1) ? bottom : 0;
	}

	/**
	 * Sets the margins of the component being added.
	 *
	 * @param topMargin The top margin
	 * @param leftMargin The left margin
	 * @param bottomMargin The bottom margin
	 * @param rightMargin The right margin
	 * @return The <code>Insets</code> to apply to the component's constraints
	 */
	private Insets buildInsets(int topMargin, int leftMargin, int bottomMargin, int rightMargin)
	{
		return new Insets(
			// Top margin
			topMargin(index, topMargin),
			// Left margin
			leftMargin(leftMargin),
			// Bottom margin
			bottomMargin(bottomMargin),
			// Right margin
			rightMargin(rightMargin));
	}

	/**
	 * Determines whether the component at the given index is a check box.
	 *
	 * @param index The index of the component to retrieve
	 * @return <code>true</code> if the component at the given index is a check box;
	 * <code>false</code> otherwise
	 */
	private boolean isCheckBox(int index)
	{
		return container.getComponent(index) instanceof JCheckBox;
	}

	/**
	 * Determines whether the component at the given index is a description pane.
	 *
	 * @param index The index of the JComponent to check
	 */
	private boolean isDescriptionPane(int index)
	{
		// Every child must be a JComponent, or this cast throws.
		JComponent comp = (JComponent) container.getComponent(index);
		return comp.getClientProperty(DESCRIPTION_PANE) == DESCRIPTION_PANE;
	}

	/**
	 * Determines whether the component at the given index is a radio button.
	 *
	 * @param index The index of the component to retrieve
	 * @return <code>true</code> if the component at the given index is a radio button;
	 * <code>false</code> otherwise
	 */
	private boolean isRadioButton(int index)
	{
		return container.getComponent(index) instanceof JRadioButton;
	}

	/**
	 * Queries the layout manager from the container and returns it.
	 *
	 * @return The GridBagLayout that is managing the container
	 */
	private GridBagLayout layout()
	{
		// The container must use a GridBagLayout, or this cast throws.
		return (GridBagLayout) container.getLayout();
	}

	/**
	 * Retrieves the left margin.
	 *
	 * @param left The custom left margin
	 * @return The default left margin if no one has been passed, otherwise the custom one
	 */
	private int leftMargin(int left)
	{
		return (left > -1) ? left : 0;
	}

	public void remove(Component component)
	{
		// Retrieve the row's index
		GridBagConstraints constraints = layout().getConstraints(component);

		// Remove the child
		container.remove(component);

		// Update the positions of the components
		adjustRows(constraints.gridy, index);

		// One row fewer remains
		index--;
	}

	/**
	 * Retrieves the last row's index.
	 *
	 * @return The last row's index
	 */
	private int retrieveIndex()
	{
		GridBagLayout layout = layout();
		// Starting at 0 keeps the result non-negative even when every child has a negative gridy,
		// such as RELATIVE.
		int result = 0;

		for (Component component : container.getComponents())
		{
			GridBagConstraints constraints = layout.getConstraints(component);
			result = Math.max(result, constraints.gridy);
		}

		return result;
	}

	/**
	 * Retrieves the right margin.
	 *
	 * @param right The custom right margin
	 * @return The default right margin if no one has been passed, otherwise the custom one
	 */
	private int rightMargin(int right)
	{
		return (right > -1) ? right : 0;
	}

	/**
	 * Retrieves the top margin.
	 *
	 * @param top The custom top margin
	 * @return The default top margin if no one has been passed, otherwise the custom one
	 */
	private int topMargin(int index, int top)
	{
		// Remove all the top margin if no one has been passed and it's the first component
		if (top == -1 && index == 0)
		{
			return 0;
		}

		// The user specified the top margin
		if (top > -1)
		{
			return top;
		}

		// Remove any margin if this component follows a description pane
		if (index > 1 && isDescriptionPane(index - 1))
		{
			return 0;
		}

		// Nothing has been specified, return the default margin
		return TOP_MARGIN;
	}
}
