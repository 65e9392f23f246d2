package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import oracle.toplink.workbench.uitools.SwingTools;

/**
 * A dialog header is used to display a title in a bold font, a description,
 * and an icon.
 *
 */
public final class DialogHeader extends JPanel {

	/**
	 * The text area used to display an explanation about what is the dialog for.
	 */
	private LabelArea descriptionLabel;

	/**
	 * The label showing an icon.
	 */
	private JLabel iconLabel;

	/**
	 * The text area used to display the header's title.
	 */
	private LabelArea titleLabel;

	/**
	 * Creates a new <code>DialogHeader</code> which contains a label used to
	 * display a title and a description.
	 */
	public DialogHeader() {
		super(new GridBagLayout());
		initialize();
	}

	/**
	 * Returns the text that is shown to explain what is this dialog about.
	 *
	 * @return The description of this header
	 */
	public String getHeaderDescription() {
		return descriptionLabel.getText();
	}

	/**
	 * Returns the image of the icon shown in the header.
	 *
	 * @return The image of the header's icon
	 */
	public Image getHeaderImage() {
		// Returns null when no icon is set, as right after construction, or when the icon is
		// not an ImageIcon.
		Icon headerIcon = iconLabel.getIcon();
		if (headerIcon instanceof ImageIcon) {
			return ((ImageIcon) headerIcon).getImage();
		}
		return null;
	}

	/**
	 * Returns the value of the header's title, which is shown in a bold font.
	 *
	 * @return The title of this header
	 */
	public String getHeaderTitle() {
		return titleLabel.getText();
	}

	/**
	 * Creates the content of this dialog header by creating the following
	 * components:
	 * <ul>
	 * <li>The title area, displayed in a bold font;</li>
	 * <li>The description area;</li>
	 * <li>A label used to display an icon.</li>
	 * </ul>
	 */
	private void initialize() {

		GridBagConstraints constraints = new GridBagConstraints();

		// Create the header border
		setBorder(new HeaderBorder());

		// Add a text area to display the dialog title
		titleLabel = new LabelArea();
		titleLabel.setScrollable(true);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		titleLabel.setOpaque(false);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		// The title is inset 13 pixels and the description below it 23, so the description is
		// indented 10 pixels past the title.
		constraints.insets = new Insets(10, 13, 0, 0);
		add(titleLabel, constraints);

		// Add a text area to display an explanation about what is the
		// dialog for. It is only painted when its "visible" client property is true.
		descriptionLabel = new LabelArea() {

			/**
			 * {@inheritDoc}
			 */
			public void paint(Graphics g) {

				// Unboxing this client property fails if it is ever removed;
				// setDescriptionVisible(true) in initialize sets it before the first paint.
				if ((Boolean) getClientProperty("visible")) {
					super.paint(g);
				}
			}
		};
		descriptionLabel.setScrollable(true);
		descriptionLabel.setOpaque(false);
		descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
		// Must run before the label is first painted, because paint reads this property.
		setDescriptionVisible(true);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 23, 10, 0);
		add(descriptionLabel, constraints);

		// Add a label used to display a dialog icon
		iconLabel = new JLabel();
		// The header starts with no icon; the icon cell spans both rows on the right.
		setHeaderImage(null);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 2;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(10, 10, 10, 10);
		add(iconLabel, constraints);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void paintComponent(Graphics g) {

		Graphics2D graphics = (Graphics2D) g;
		Color background    = getBackground();
		Insets insets       = getInsets();

		int x = insets.left;
		int y = insets.top;
		int width   = getWidth() - (insets.left + insets.right);
		int height  = getHeight() - (insets.top + insets.bottom);
		GradientPaint gradient;

		// Fall back to the pane background when no background color is set
		if (background == null) {
			background = SwingTools.paneBackground();
		}

		// The gradient goes from white at the left inset to the background at x equal to the inner
		// width; it ignores the left inset at the end, so the stop lands left-inset pixels short
		// of the right edge.
		gradient = new GradientPaint(x, y, Color.white, width, y, background);

		graphics.setPaint(gradient);
		g.fillRect(x, y, width, height);
	}

	/**
	 * Decides whether the description will be shown or not. If <code>false</code>,
	 * then the description area will not be painted.
	 *
	 * @param descriptionVisible <code>true</code> means the description area must be
	 * visible; <code>false</code> to hide it
	 */
	public void setDescriptionVisible(boolean descriptionVisible) {
		descriptionLabel.putClientProperty("visible", descriptionVisible);
	}

	/**
	 * Sets the description that is shown to explain what is the dialog for.
	 *
	 * @param description The description that explains more thoroughly what is the
	 * dialog about
	 */
	public void setHeaderDescription(String description) {
		descriptionLabel.setText(description);
	}

	/**
	 * Sets the icon shown in the dialog header.
	 *
	 * @param headerImage The icon shown in the dialog header
	 */
	public void setHeaderImage(Icon headerImage) {
		iconLabel.setIcon(headerImage);
	}

	/**
	 * Sets the title of this dialog header, this info will be displayed in a
	 * bold font.
	 *
	 * @param title The string shown in a bold font
	 */
	public void setHeaderTitle(String title) {
		titleLabel.setText(title);
	}

	/**
	 * This {@link Border} is used to paint the <code>DialogHeader</code>.
	 */
	private static class HeaderBorder implements Border {

		/**
		 * {@inheritDoc}
		 */
		public void paintBorder(Component component,
		                        Graphics g,
		                        int x,
		                        int y,
		                        int width,
		                        int height) {

			// The bottom two rows of the border area are painted: a shadow line over a white line,
			// matching the 2-pixel bottom inset.
			int ybottom = (y + height) - 1;
			// The lines run one pixel past the right edge of the painted area.
			int xright  = (x + width)  + 1;

			// Save the graphics pen's color
			Color oldColor = g.getColor();

			// Draw the bottom border
			g.setColor(UIManager.getColor("controlShadow"));
			g.drawLine(x, ybottom - 1, xright, ybottom - 1);
			g.setColor(Color.white);
			g.drawLine(x, ybottom, xright, ybottom);
			g.drawLine(xright, ybottom - 1, xright, ybottom - 1);

			// Restore the pen's color
			g.setColor(oldColor);
		}

		/**
		 * {@inheritDoc}
		 */
		public Insets getBorderInsets(Component c) {
			return new Insets(0, 0, 2, 0);
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean isBorderOpaque() {
			return false;
		}
	}
}
