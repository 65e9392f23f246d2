package oracle.toplink.workbench.uitools.swing;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * A label whose text wraps on several lines. The text is shown as HTML (a
 * plain text is wrapped in &lt;html&gt;, line breaks kept), so it can carry
 * links. Its preferred width is the one set, or its current width, or the
 * width of its text; its preferred height is what the text needs at that
 * width. A scrollable label area follows the width of its viewport.
 */
public class LabelArea
	extends JLabel
	implements Scrollable
{
	/** The width to wrap the text at; 0 to use the current width. */
	private int preferredWidth;

	/** Whether the label follows the width of its viewport. */
	private boolean scrollable;

	public LabelArea() {
		this(null, null);
	}

	public LabelArea(String text) {
		this(text, null);
	}

	public LabelArea(String text, Icon icon) {
		super();
		this.setVerticalAlignment(SwingConstants.TOP);
		this.setVerticalTextPosition(SwingConstants.TOP);
		this.setHorizontalAlignment(SwingConstants.LEADING);
		this.setText(text);
		this.setIcon(icon);
	}

	@Override
	public void setText(String text) {
		super.setText(toHtml(text));
	}

	/**
	 * Null text and text that is already HTML pass through unchanged. Otherwise "a\r\nb" becomes
	 * "<html>a<br>b</html>". "\r\n" is replaced first so that no stray "\r" is left before a
	 * "<br>". A lone "\r" is not turned into a break.
	 */
	private static String toHtml(String text) {
		if ((text == null) || BasicHTML.isHTMLString(text)) {
			return text;
		}
		return "<html>" + text.replace("\r\n", "<br>").replace("\n", "<br>") + "</html>";
	}

	/**
	 * Sets the width the text is wrapped at.
	 */
	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
		// Revalidate so that the layout asks again for the preferred size at the new width.
		this.revalidate();
	}

	/**
	 * Sets whether the label follows the width of its viewport when it is in
	 * a scroll pane.
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public Dimension getPreferredSize() {
		// A size set explicitly wins over any wrapping.
		if (this.isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		Dimension natural = super.getPreferredSize();
		// BasicHTML keeps the view of HTML text under this key. With null text there is no view,
		// and the label is sized like a plain one.
		View view = (View) this.getClientProperty(BasicHTML.propertyKey);
		if (view == null) {
			return natural;
		}
		Insets insets = this.getInsets();
		int iconWidth = (this.getIcon() == null) ? 0 : this.getIcon().getIconWidth() + this.getIconTextGap();
		int width = this.preferredWidth;
		if (width <= 0) {
			width = this.getWidth();
		}
		// The width is 0 before the first layout and no width was set. In that case, or when the
		// text already fits on one line, the natural size is kept, because wrapping only ever
		// narrows the label.
		if ((width <= 0) || (width >= natural.width)) {
			return natural;
		}
		// Say the width is 200, the insets are 2 and 2, and a 16-pixel icon has a gap of 4: the
		// text gets 176. The floor of 1 keeps the view from getting a zero or negative width.
		int textWidth = Math.max(width - insets.left - insets.right - iconWidth, 1);
		// The height given here is ignored. The view lays its lines out at this width, so its Y
		// span is the wrapped height.
		view.setSize(textWidth, 0);
		int textHeight = (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS));
		int iconHeight = (this.getIcon() == null) ? 0 : this.getIcon().getIconHeight();
		return new Dimension(width, Math.max(textHeight, iconHeight) + insets.top + insets.bottom);
	}


	// ********** Scrollable **********

	public Dimension getPreferredScrollableViewportSize() {
		return this.getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		// One unit of scrolling is one line of text.
		return this.getFontMetrics(this.getFont()).getHeight();
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
	}

	public boolean getScrollableTracksViewportWidth() {
		return this.scrollable;
	}

	public boolean getScrollableTracksViewportHeight() {
		// The height never follows the viewport, so long text scrolls vertically.
		return false;
	}


	// ********** accessibility **********

	@Override
	public AccessibleContext getAccessibleContext() {
		if (this.accessibleContext == null) {
			this.accessibleContext = this.buildAccessibleContext();
		}
		return this.accessibleContext;
	}

	/**
	 * Builds the accessible context of this label.
	 */
	protected AccessibleLabelArea buildAccessibleContext() {
		return new AccessibleLabelArea();
	}

	/**
	 * The accessible context of a label area.
	 */
	protected class AccessibleLabelArea
		extends AccessibleJLabel
	{
		protected AccessibleLabelArea() {
			super();
		}
	}
}
