package oracle.toplink.workbench.framework.ui.contentassist;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import oracle.ide.feedback.FeedbackManager;

/**
 * The <code>ContentAssistManager</code> manages the content assist popup (which
 * shows the possible items to be selected by the user).
 * <p>
 * This should be used when needing to show a list of items to facilitate
 * the user with setting values or editing snippets of code. The
 * {@link ContentAssistHelper} callback is responsible for providing the
 * content assist items and applying the selected one.
 */
public final class ContentAssistManager {

	/**
	 * The callback used to route the content assist items and also to apply
	 * the selected item.
	 */
	private ContentAssistHelper contentAssistHelper;

	/**
	 * Flag used to keep track of the pressing of the control key.
	 */
	private boolean controlKeyPressed;

	/**
	 * The popup showing the content assist items, or <code>null</code> when
	 * it is not shown.
	 */
	private ContentAssistPopup popup;

	/**
	 * The text component for which the popup will display the content assist
	 * items.
	 */
	private JTextComponent textComponent;

	/**
	 * Creates a new <code>ContentAssistManager</code>.
	 *
	 * @param textComponent The text component where the content assist popup
	 * should be shown
	 * @param contentAssistHelper The callback used to route and retrieves
	 * the content assist items
	 */
	public ContentAssistManager(JTextComponent textComponent,
		                           ContentAssistHelper contentAssistHelper) {

		super();
		this.textComponent        = textComponent;
		this.contentAssistHelper = contentAssistHelper;
		initialize();
	}

	/**
	 * Retrieves the virtual screen size based on the caret position and the
	 * device configuration bounds for the specified window.
	 *
	 * @param window The window
	 * @param point The caret position
	 * @return The device configuration bounds if the caret position is contained,
	 * otherwise the screen size from the given window's toolkit
	 */
	static Rectangle screenSize(Window window, Point point) {

		// First try to find the graphics device where the point is located.
		GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Checks each monitor so the popup is kept within the screen showing the caret on
		// multi-monitor setups.
		GraphicsDevice[] graphicsDevices = environment.getScreenDevices();

		for (GraphicsDevice graphicsDevice : graphicsDevices) {

			// Retrieves the whole size for the screen where the location point belongs
			Rectangle screenSize = graphicsDevice.getDefaultConfiguration().getBounds();

			// We have found the configuration bounds where the location
			// point is located
			if (screenSize.contains(point)) {
				return screenSize;
			}
		}

		// Return the screen size from the given window's toolkit
		return new Rectangle(window.getToolkit().getScreenSize());
	}

	private CaretListener buildCaretListener() {

		return new CaretListener() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void caretUpdate(CaretEvent e) {

				if (popup != null) {
					// The popup is rebuilt on every caret move only while shown, so the item list
					// follows typing.
					updateCodeAssistPopup();
				}
			}
		};
	}

	private ContentAssistListener buildCodeAssistListener() {
		return new ContentAssistListener() {
			@Override
			public void apply(ContentAssistItem item) {

				// Hide the popup before applying the selected item
				hidePopup();

				contentAssistHelper.apply(
					textComponent.getDocument(),
					textComponent.getCaretPosition(),
					item,
					controlKeyPressed
				);
			}
		};
	}

	private ContentAssistPopup buildCodeAssistPopup() {

		// Use the text component's window ancestor as the owner of the popup
		Window window = SwingUtilities.getWindowAncestor(textComponent);

		if (window instanceof JFrame) {
			return new ContentAssistPopup((JFrame) window);
		}

		// Any owner that is not a JFrame is cast to JDialog; a component with another kind of
		// window ancestor fails here.
		return new ContentAssistPopup((JDialog) window);
	}

	private KeyListener buildKeyListener() {
		return new KeyAdapter() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
					// The Ctrl state is tracked by hand and passed to apply so the helper can act
					// differently when an item is chosen with Ctrl held.
					controlKeyPressed = true;
				}
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
					controlKeyPressed = false;
				}
			}
		};
	}

	private WindowListener buildPopupWindowListener() {
		return new WindowAdapter() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void windowClosing(WindowEvent e) {
				disposePopup();
			}
		};
	}

	private void disposePopup() {
		// The current size is stored before disposal so the next popup opens at the size the user
		// left it.
		Point dimension = new Point(popup.getWidth(), popup.getHeight());
		contentAssistHelper.persistPopupSize(dimension);

		popup.dispose();
		popup = null;
	}

	private void hidePopup() {
		if (popup != null) {
			popup.dispose();
			popup = null;
		}
	}

	private void initialize() {

		// Listen to the keys
		textComponent.addKeyListener(buildKeyListener());

		// Listen to caret changes so that we can update the popup
		textComponent.addCaretListener(buildCaretListener());

		// Add the default key bindings support for triggering content assist: Ctrl-Space
		InputMap inputMap = textComponent.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), "showPopup");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "hidePopup");

		// Register the actions bound to the key strokes above
		ActionMap actionMap = textComponent.getActionMap();
		actionMap.put("showPopup", new ShowCodeAssist());
		actionMap.put("hidePopup", new HideCodeAssist());
	}

	private void populatePopup() {
		List<ContentAssistItem> items = contentAssistHelper.buildContentAssistItems(
			textComponent.getDocument(),
			textComponent.getCaretPosition()
		);
		popup.replaceItems(items);
	}

	/**
	 * Shows the content assist popup by creating one if necessary and populate
	 * the list using the {@link ContentAssistHelper}.
	 */
	private void showPopup() {

		if (popup == null) {
			this.popup = buildCodeAssistPopup();
			this.popup.addWindowListener(buildPopupWindowListener());
			this.popup.setCodeAssistListener(buildCodeAssistListener());
			// Fills and shows the new popup; later caret moves keep it updated through the caret
			// listener.
			this.updateCodeAssistPopup();

			// Give the focus back to the text component
			this.textComponent.requestFocus();
		}
	}

	private void updateCodeAssistPopup() {
		try {
			populatePopup();
			updatePopupBounds();

			if (! popup.isVisible()) {
				popup.setVisible(true);
			}
		}
		catch (Exception exception) {
			FeedbackManager.reportException(exception);
		}
	}

	private void updatePopupBounds() throws BadLocationException {
		// Find the location where the popup should be displayed
		int position = textComponent.getCaretPosition();
		Rectangle r = textComponent.modelToView(position);

		Point caretLocation = new Point(r.x, r.y);
		SwingUtilities.convertPointToScreen(caretLocation, textComponent);

		Rectangle screenSize = screenSize(popup, caretLocation);
		Insets shadowMargin  = popup.shadowMargin();
		Point dimension      = contentAssistHelper.popupSize();

		// Set a default size if necessary
		dimension.x = Math.max(150, dimension.x);
		dimension.y = Math.max(75,  dimension.y);

		int x = caretLocation.x;
		// Placed just below the caret line.
		int y = caretLocation.y + r.height;

		// The shadow margin may hang past the screen edge. E.g. screen width 1920, popup 300,
		// right margin 5, caret x 1800: x becomes 1920 - 300 + 5 = 1625.
		if (x + dimension.x - shadowMargin.right > screenSize.x + screenSize.width) {
			x = (screenSize.x + screenSize.width - dimension.x) + shadowMargin.right;
		}
		if (y + dimension.y - shadowMargin.bottom > screenSize.y + screenSize.height) {
			// Flips the popup above the caret line when it would run off the bottom of the screen.
			y = caretLocation.y - dimension.y;
		}

		popup.setBounds(x, y, dimension.x, dimension.y);
	}

	private class HideCodeAssist extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			hidePopup();
		}
	}

	private class ShowCodeAssist extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			showPopup();
		}
	}
}
