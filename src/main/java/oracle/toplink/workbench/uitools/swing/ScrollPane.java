package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;

/**
 * Common behavior for a {@link JScrollPane}.
 */
public class ScrollPane extends JScrollPane {

	public ScrollPane() {
		super();
		initialize();
	}

	public ScrollPane(Component view) {
		super(view);
		initialize();
	}

	@Override
	public Dimension getMinimumSize() {
		// The minimum equals the preferred size, so layouts never shrink the scroll pane below its
		// content.
		return super.getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {

		JViewport columnHeader = getColumnHeader();
		Component view = getViewport().getView();
		Border border = getBorder();

		Dimension size = new Dimension();

		// Add the preferred size of the view and stop there
		// when the view has no height
		if (view != null) {
			Dimension viewSize = view.getPreferredSize();
			size.width += viewSize.width;
			size.height += viewSize.height;

			// A view with zero height gives a size with no header or border added.
			if (size.height == 0) {
				return size;
			}
		}

		// Merge the sizes of the column header view
		if (columnHeader != null) {
			// Height is summed, while width takes the larger of the header's and the view's.
			Dimension columnHeaderSize = getColumnHeader().getPreferredSize();
			size.width = Math.max(size.width, columnHeaderSize.width);
			size.height += columnHeaderSize.height;
		}

		// Add the border insets
		if (border != null) {
			Insets insets = border.getBorderInsets(this);
			size.width  += insets.left + insets.right;
			size.height += insets.top + insets.bottom;
		}

		return size;
	}

	protected void initialize() {

		// The correct color will be shown when the scroll pane is enabled/disabled
		setOpaque(true);
		// The opaque scroll pane paints the background and the transparent viewport lets it show,
		// so enabled and disabled colors appear correctly.
		getViewport().setOpaque(false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The view follows the scroll pane's enabled state.
		setViewEnabled(enabled);
	}

	protected void setViewEnabled(boolean enabled) {

		Component view = getViewport().getView();

		if (view != null)
			view.setEnabled(enabled);
	}
}
