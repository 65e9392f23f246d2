package oracle.toplink.workbench.framework.ui.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.Scrollable;

import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.Pane;

/**
 * This panel holds a left widget (usually a label), a center widget (the
 * input widget) and an optional right widget.
 * <p>
 * When the label is top-aligned, the label spans the first row and the input
 * widget and the right widget are placed on the second row. Otherwise the
 * three widgets are placed on a single row.
 * <p>
 * The left widget is linked to the focusable part of the center widget.
 */
public class WidgetPane<T extends JComponent> extends Pane
{
	/**
	 * Creates a new <code>WidgetPane</code>.
	 *
	 * @param title    The left widget, usually a label
	 * @param input    The center widget
	 * @param widget   The optional right widget
	 * @param titleAligner  The optional {@link ComponentAligner} of the left widget
	 * @param widgetAligner The optional {@link ComponentAligner} of the right widget
	 * @param alignTitleWithInput <code>true</code> to place the left widget above
	 * the center widget
	 */
	WidgetPane(JComponent title,
	           JComponent input,
	           JComponent widget,
	           ComponentAligner titleAligner,
	           ComponentAligner widgetAligner,
	           boolean alignTitleWithInput)
	{
		super(new GridBagLayout());
		initializeLayout(title, input, widget, titleAligner, widgetAligner, alignTitleWithInput);
	}

	private JComponent focusableComponent(JComponent input)
	{
		JComponent focusable = (JComponent) input.getClientProperty("focusable-component");

		if (focusable == null)
		{
			focusable = input;
		}

		return focusable;
	}

	/**
	 * Returns the center widget.
	 *
	 * @return The widget material of this widget pane
	 */
	@SuppressWarnings("unchecked")
	public T getCenterWidget()
	{
		// Relies on insertion order: left widget at index 0, center at 1, right at 2;
		// getRightWidget fails when no right widget was added.
		return (T) getComponent(1);
	}

	/**
	 * Returns the layout used to put the widgets together.
	 *
	 * @return The layout used to put the {@link #getLeftWidget() left widget},
	 * {@link #getCenterWidget() center widget} and {@link #getRightWidget() right
	 * widget} together
	 */
	public GridBagLayout getLayout()
	{
		return (GridBagLayout) super.getLayout();
	}

	/**
	 * Returns the left widget which is usually a title label but it could be
	 * anything else.
	 *
	 * @return The widget that is added to the leftmost side of this widget pane
	 */
	@SuppressWarnings("unchecked")
	public <L extends JComponent> L getLeftWidget()
	{
		return (L) getComponent(0);
	}

	/**
	 * The optional widget that is added on the right side of the center widget.
	 *
	 * @return The widget that is added to the rightmost side of this widget pane
	 */
	@SuppressWarnings("unchecked")
	public <R extends JComponent> R getRightWidget()
	{
		return (R) getComponent(2);
	}

	private void initializeLayout(JComponent leftWidget,
	                              JComponent centerWidget,
	                              JComponent rightWidget,
	                              ComponentAligner leftWidgetAligner,
	                              ComponentAligner rightWidgetAligner,
	                              boolean topAlignLabel)
	{
		GridBagConstraints constraints = new GridBagConstraints();

		// Label
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		// A top-aligned label spans both columns of the second row, input and right widget.
		constraints.gridwidth  = topAlignLabel ? 2 : 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0d;
		constraints.weighty    = 0d;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.ABOVE_BASELINE_LEADING;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(leftWidget, constraints);

		// Top-aligned labels are not aligned with other labels, since they do not share a column
		// width with them.
		if ((leftWidgetAligner != null) && !topAlignLabel)
		{
			leftWidgetAligner.add(leftWidget);
		}

		// Input widget
		constraints.gridx      = (topAlignLabel ? 0 : 1);
		constraints.gridy      = (topAlignLabel ? 1 : 0);
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.anchor     = GridBagConstraints.CENTER;
		// Top-aligned: 1 pixel gap below the label; otherwise 5 pixels between label and input.
		constraints.insets     = new Insets(topAlignLabel ? 1 : 0, topAlignLabel ? 0 : 5, 0, 0);

		// Scrollable components (except text fields) fill the space in both directions
		if (isScrollable(centerWidget))
		{
			constraints.weighty = 1d;
			constraints.fill    = GridBagConstraints.BOTH;
		}
		else
		{
			constraints.weighty    = 0d;
			constraints.fill       = GridBagConstraints.HORIZONTAL;
		}

		add(centerWidget, constraints);
		installFocusableLink(leftWidget, centerWidget);

		// Add any additional widget, which can be a place holder
		if (rightWidget != null)
		{
			constraints.gridx      = (topAlignLabel ? 1 : 2);
			constraints.gridy      = (topAlignLabel ? 1 : 0);
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 0d;
			constraints.weighty    = 0d;
			constraints.fill       = GridBagConstraints.NONE;
			constraints.anchor     = GridBagConstraints.ABOVE_BASELINE_LEADING;
			constraints.insets     = new Insets(topAlignLabel ? 1 : 0, 5, 0, 0);

			add(rightWidget, constraints);

			if (rightWidgetAligner != null)
			{
				rightWidgetAligner.add(rightWidget);
			}
		}
	}

	private void installFocusableLink(JComponent leftWidget, JComponent centerWidget)
	{
		// Labels point to the component named by the "focusable-component" client property when
		// present, else to the input itself.
		JComponent focusable = focusableComponent(centerWidget);

		if (leftWidget instanceof JLabel)
		{
			((JLabel) leftWidget).setLabelFor(focusable);
		}
		else
		{
			focusable.putClientProperty("labeledBy", leftWidget);
		}

		// The edit part of the spinner should point to the label because
		// it would be the focusable component
		if (centerWidget instanceof JSpinner)
		{
			JSpinner spinner = (JSpinner) centerWidget;

			// Get the editor part of the spinner in order to set the client property
			JComponent editor = spinner.getEditor();

			for (Component component : editor.getComponents())
			{
				JComponent jComponent = (JComponent) component;
				jComponent.putClientProperty("labeledBy", leftWidget);
			}
		}
	}

	private boolean isScrollable(JComponent component)
	{
		return (component instanceof JScrollPane) ||
		       ((component instanceof Scrollable) &&
		       !(component instanceof JTextField));
	}

	/**
	 * Positions the left widget (usually a label) on the top, using the top
	 * inset of the center widget.
	 */
	public void moveLeftWidgetToTheTop()
	{
		moveWidgetToTheTop(getLeftWidget());
	}

	/**
	 * Positions the right widget on the top.
	 */
	public void moveRightWidgetToTheTop()
	{
		moveWidgetToTheTop(getRightWidget());
	}

	private void moveWidgetToTheTop(JComponent widget)
	{
		GridBagLayout layout = getLayout();
		GridBagConstraints constraints = layout.getConstraints(widget);
		constraints.anchor = GridBagConstraints.PAGE_START;
		// Copying the center widget's top inset lines the widget up with the text inside the
		// center widget's border.
		constraints.insets = new Insets(getCenterWidget().getInsets().top,
		                                constraints.insets.left,
		                                constraints.insets.bottom,
		                                constraints.insets.right);

		layout.setConstraints(widget, constraints);
	}

	/**
	 * Prevents the center widget from expanding to fill its cell.
	 */
	public void setCenterComponentNotExpandable()
	{
		GridBagLayout layout = getLayout();
		JComponent centerComponent = getCenterWidget();
		GridBagConstraints constraints = layout.getConstraints(centerComponent);
		constraints.fill   = GridBagConstraints.NONE;
		// With fill NONE the widget keeps its preferred size and sits at the leading baseline of
		// its cell.
		constraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;

		layout.setConstraints(centerComponent, constraints);
	}
}
