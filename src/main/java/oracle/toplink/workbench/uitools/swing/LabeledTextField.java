package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import oracle.toplink.workbench.utility.Assert;

/**
 * This implementation of {@link LabeledComponent} wraps a {@link JTextField}
 * so that the {@link LabeledComponentUpdater} can update the {@link JTextField}
 * without having to create an entirely new {@link JTextField}. Updating the icon
 * on the {@link JTextField} affects the {@link Border} of the {@link JTextField}
 * and does not actually put a label beside the {@link JTextField} since the
 * text field does not have a {@link javax.swing.JLabel} associated with it.
 */
public final class LabeledTextField implements LabeledComponent {

	/**
	 * A special subclass of {@link AbstractBorder} that paints the icon that was
	 * given to the wrapped {@link JTextField} beside the text of the text field,
	 * if any was provided.
	 */
	private IconicBorder iconicBorder;

	/**
	 * The {@link JTextField} whose text and icon are automatically updated.
	 */
	private final JTextField textField;

	/**
	 * Creates a new <code>LabeledTextField</code> which wraps an existing
	 * {@link JTextField}.
	 *
	 * @param textField The non-null existing {@link JTextField} whose set {@link
	 * Border} will be used as the base, a special border that can paint an
	 * icon will be added to it
	 */
	public LabeledTextField(JTextField textField) {

		Assert.isNotNull(
			textField,
			"The JTextField cannot be null"
		);

		this.textField  = textField;
		this.iconicBorder = new IconicBorder();
		// This must follow the field assignment, since buildTextFieldBorder reads the field's
		// current border. That border becomes the outer part and the icon border sits inside it.
		this.textField.setBorder(buildTextFieldBorder(iconicBorder));
	}

	private Border buildTextFieldBorder(IconicBorder iconicBorder) {
		return BorderFactory.createCompoundBorder(
			textField.getBorder(),
			iconicBorder
		);
	}

	public void setIcon(Icon icon) {
		iconicBorder.setIcon(icon);
		// A new icon changes the border's insets and painting but not the field's own state, so a
		// repaint is requested explicitly.
		textField.repaint();
	}

	public void setText(String text) {
		textField.setText(text);
	}

	private class IconicBorder extends AbstractBorder {

		// Stateless icon used in place of a null Icon
		private Icon icon = EmptyIcon.NULL_INSTANCE;

		IconicBorder() {
			super();
		}

		@Override
		public Insets getBorderInsets(Component component) {
			return getBorderInsets(
				component,
				new Insets(0, 0, 0, 0)
			);
		}

		@Override
		public Insets getBorderInsets(Component component, Insets insets) {

			// A null icon never reaches here, because setIcon swaps it for the empty icon. Sizes
			// of zero or less add no space.
			int iconWidth  = icon.getIconWidth();
			int iconHeight = icon.getIconHeight();

			// The icon can be taller than the text associated with the text, if
			// so then the height is increased
			if (iconHeight > 0) {
				int fontHeight = component.getFontMetrics(component.getFont()).getHeight();

				if (iconHeight > fontHeight) {
					int difference = iconHeight - fontHeight;

					// Top and bottom are assigned, not added to, so any earlier values in the
					// given insets are replaced.
					insets.top    = difference / 2;
					insets.bottom = difference / 2;

					// The odd pixel goes to the top. For example, a 20 px icon over a 15 px line
					// gives difference 5, so top 3 and bottom 2.
					if (difference % 2 == 1) {
						insets.top++;
					}
				}
			}

			// An icon of invalid width should not be accounted for the insets'
			// width
			if (iconWidth > 0) {
				int iconGap     = 4;
				// For example, a 16 px wide icon adds 4 + 16 = 20 px on the leading side, which is
				// the left or the right depending on orientation.
				int increment   = iconGap + iconWidth;
				boolean isLTR  = component.getComponentOrientation().isLeftToRight();

				if (isLTR) {
					insets.left  += increment;
				}
				else {
					insets.right += increment;
				}
			}

			return insets;
		}

		@Override
		public boolean isBorderOpaque() {
			// The icon covers only part of the inset area, so whatever is behind must show through
			// the rest.
			return false;
		}

		@Override
		public void paintBorder(Component component,
								Graphics graphics,
								int x,
								int y,
								int width,
								int height) {

			int iconHeight = icon.getIconHeight();

			// Centres the icon vertically and rounds an odd gap up. For example, height 25 and
			// icon 16 give 9, rounded to 10, so y moves down by 5.
			if (height > iconHeight) {
				int difference = height - iconHeight;

				if (difference % 2 == 1) {
					difference++;
				}

				y += (difference / 2);
			}

			icon.paintIcon(
				component,
				graphics,
				x,
				y
			);
		}

		public void setIcon(Icon newIcon) {
			// Null becomes the empty icon, so the inset and paint code never has to check for
			// null.
			if (newIcon == null) {
				newIcon = EmptyIcon.NULL_INSTANCE;
			}

			this.icon = newIcon;
		}
	}
}
