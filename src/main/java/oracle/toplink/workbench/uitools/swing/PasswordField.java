/*
 * A JPasswordField that shows its caret and selection whenever it gains focus, uses the text
 * cursor where the default cursor is requested, drops its own background while not editable and
 * restores it when editable again, and offers a dynamic popup menu through PopupMenuHandler. Both
 * constructors call initialize to install the focus listener.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.text.Document;

/**
 * Common behavior for a {@link JPasswordField}.
 */
public class PasswordField extends JPasswordField {

	/**
	 * Keeps track of the background color so it can be restored when the field
	 * becomes editable again.
	 */
	private Color backgroundColor;
	/**
	 * Created by the first registerPopupMenuHolder call and kept afterwards.
	 */
	private PopupMenuHandler popupMenuHandler;

	public PasswordField() {
		// One column is passed as the width hint.
		super(1);
		initialize();
	}

	public PasswordField(Document document, int columnCount) {
		// Text is passed as null, so the field shows whatever the given document already holds.
		super(document, null, columnCount);
		initialize();
	}

	protected AccessiblePasswordField buildAccessibleContext() {
		return new AccessiblePasswordField();
	}

	private FocusListener buildFocusListener() {
		return new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				updateCaret();
			}
		};

	}

	@Override
	public final AccessibleContext getAccessibleContext() {
		// Built once and cached; subclasses supply their own context through
		// buildAccessibleContext.
		if (this.accessibleContext == null) {
			this.accessibleContext = buildAccessibleContext();
        }
		return this.accessibleContext;
	}

	/**
	 * Allows for a dynamic popup menu to be shown  
	 */
	@Override
	public JPopupMenu getComponentPopupMenu() {

		if (popupMenuHandler != null) {
			JPopupMenu popupMenu = this.popupMenuHandler.getComponentPopupMenu(this);

			if (popupMenu != null) {
				return popupMenu;
			}
		}

		return super.getComponentPopupMenu();
	}

	protected void initialize() {

		// Focus listener to update caret when gaining focus
		addFocusListener(buildFocusListener());
	}

	public final void registerPopupMenuHolder(ContextMenuBuilder<? extends JComponent> contextMenuInvoker) {

		if (this.popupMenuHandler == null) {
			this.popupMenuHandler = new PopupMenuHandler();
		}
		this.popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
	}

	@Override
	public void setBackground(Color background) {
		super.setBackground(background);
		// Remembered so setEditable(true) can restore it; setEditable calls super.setBackground
		// directly, so clearing the color does not overwrite this field.
		this.backgroundColor = background;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCursor(Cursor aCursor) {

		// Null and the default cursor both become the text cursor; any other cursor, such as a
		// wait cursor, is kept.
		if ((aCursor == null) || (aCursor.getType() == Cursor.DEFAULT_CURSOR)) {
			aCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
		}

		super.setCursor(aCursor);
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// When not editable the field's own background is cleared to null; when editable again the
		// remembered color is set back.
		super.setBackground(editable ? this.backgroundColor : null);
	}

	public final void unregisterPopupMenuHolder() {

		if (this.popupMenuHandler != null) {
			this.popupMenuHandler.unregisterPopupMenuHolder(this);
		}
	}

	protected void updateCaret() {
		// Forcing both visible makes the caret and any selection show as soon as focus arrives.
		getCaret().setVisible(true);
		getCaret().setSelectionVisible(true);
	}

	protected class AccessiblePasswordField extends JPasswordField.AccessibleJPasswordField {

		protected AccessiblePasswordField() {
			super();
		}
	}
}
