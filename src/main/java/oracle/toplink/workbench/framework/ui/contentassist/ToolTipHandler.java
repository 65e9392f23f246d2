/*
 * Shows the selected content-assist item's tooltip text in a separate shadowed window next to the
 * popup. Its selection listener is called when the list selection settles and then shows, moves or
 * disposes that window. Its window listener disposes the window when the popup fires windowClosing
 * from its hide method. The window is built lazily on first use and rebuilt after each dispose.
 */
package oracle.toplink.workbench.framework.ui.contentassist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.javatools.ui.border.ShadowBorder;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.string.StringTools;

@SuppressWarnings("nls")
final class ToolTipHandler {

	private ContentAssistPopup popup;
	/**
	 * Null whenever no tooltip is shown; disposeToolTip resets it so that the next show builds a
	 * fresh window.
	 */
	private JWindow toolTip;

	ToolTipHandler(ContentAssistPopup popup) {
		this.popup = popup;
		this.popup.addListSelectionListener(this.buildSelectionListener());
		this.popup.addWindowListener(this.buildWindowListener());
	}

	private ListSelectionListener buildSelectionListener() {
		return new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate selection changes, such as those fired while the mouse drags across
				// the list, are skipped.
				if (!e.getValueIsAdjusting()) {
					ToolTipHandler.this.updateToolTip((JList) e.getSource());
				}
			}
		};
	}

	private Border buildTextBorder() {
		return BorderFactory.createEmptyBorder(2, 2, 2, 2);
	}

	private Border buildToolTipBorder() {
		return BorderFactory.createCompoundBorder(new ShadowBorder(3, 0, 0, 3, 0.5), UIManager.getBorder("ToolTip.border"));
	}

	private WindowListener buildWindowListener() {
		return new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ToolTipHandler.this.disposeToolTip();
			}
		};
	}

	/**
	 * Hides the window and drops the reference; safe to call when no tooltip exists.
	 */
	private void disposeToolTip() {
		if (this.toolTip != null) {
			this.toolTip.setVisible(false);
			this.toolTip = null;
		}
	}

	private void initializeToolTip() {
		// Making the popup the owner keeps the window tied to the popup.
		this.toolTip = new JWindow(this.popup);
		JComponent contentPane = (JComponent) this.toolTip.getContentPane();
		contentPane.setBackground(Color.WHITE);
		contentPane.setLayout(new BorderLayout());
		contentPane.setBorder(this.buildToolTipBorder());

		LabelArea labelArea = new LabelArea();
		labelArea.setOpaque(true);
		labelArea.setVerticalAlignment(SwingConstants.TOP);
		contentPane.add(labelArea);
		this.updateLabelAreaUI(labelArea);
	}

	private void updateLabelAreaUI(LabelArea labelArea) {
		LookAndFeel.installColorsAndFont(labelArea, "ToolTip.background", "ToolTip.foreground", "ToolTip.font");
		labelArea.setBorder(this.buildTextBorder());
	}

	private void updateToolTip(JList list) {
		ContentAssistItem contentAssistItem = (ContentAssistItem) list.getSelectedValue();

		if (contentAssistItem == null) {
			this.disposeToolTip();
			return;
		}

		String toolTipText = contentAssistItem.toolTip();

		// No tooltip is shown while the popup is hidden, or when the item's tooltip text is empty
		// by StringTools.
		if (!this.popup.isVisible() || StringTools.stringIsEmpty(toolTipText)) {
			this.disposeToolTip();
			return;
		}

		if (this.toolTip == null) {
			this.initializeToolTip();
		}

		// Index 0 is the LabelArea added in initializeToolTip, which is the content pane's only
		// child.
		LabelArea labelArea = (LabelArea) this.toolTip.getContentPane().getComponent(0);
		labelArea.setText(contentAssistItem.toolTip());
		this.updateToolTipBounds(labelArea);

		if (!this.toolTip.isVisible()) {
			this.toolTip.setVisible(true);
		}
	}

	/**
	 * Example: for a popup at x 100 and width 250 with a 3 pixel shadow, the tooltip starts at x
	 * 346, overlapping the shadow by one pixel. On a 1280 wide screen, a popup at x 1100 would
	 * push it past the edge, so it moves to x 850, left of the popup.
	 */
	private void updateToolTipBounds(LabelArea labelArea) {
		Rectangle screenSize = ContentAssistManager.screenSize(this.popup, this.popup.getLocation());
		Insets shadowMargin = this.popup.shadowMargin();
		Insets borderMargin = this.popup.borderMargin();
		int x = this.popup.getX() + this.popup.getWidth() - shadowMargin.right - 1;
		int y = this.popup.getY();
		// The label wraps to the popup's inner width, so its preferred height grows with the text.
		labelArea.setPreferredWidth(this.popup.getWidth() - borderMargin.left - borderMargin.right);
		Dimension labelAreaSize = labelArea.getPreferredSize();

		// The tooltip is never smaller than the popup in either direction.
		int width = Math.max(popup.getWidth(), labelAreaSize.width + borderMargin.left + borderMargin.right);
		int height = Math.max(popup.getHeight(), labelAreaSize.height + borderMargin.top + borderMargin.bottom);

		if ((x + width) > (screenSize.x + screenSize.width)) {
			x = this.popup.getX() - width;
		}

		// If the left side does not fit either, the tooltip is placed below the popup, starting at
		// the popup's left edge.
		if (x < 0) {
			x = this.popup.getX();
			y = this.popup.getY() + this.popup.getHeight() - shadowMargin.right - 1;
		}
		this.toolTip.setBounds(x, y, width, height);
	}
}
