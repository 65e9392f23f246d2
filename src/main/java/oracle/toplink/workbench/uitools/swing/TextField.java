package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Subclass of JTextField that provides <em>all</em> the functionality of
 * the superclass, but its constructors and mutators are
 * tweaked a bit.
 */
public class TextField extends JTextField {
    private PopupMenuHandler popupMenuHandler;
    private Color backgroundColor;

    // ******************** Constructors **********************

    /**
     * Construct a TextField that is initially empty. The number
     * of columns is set to 1.
     */
    public TextField() {
        // One column keeps the preferred width small so layouts, not the column count, decide the
        // width.
        super(1);
        this.initialize();
    }

    /**
     * Construct a TextField with the specified document and number of columns.
     */
    public TextField(Document doc, int columns) {
        // A null initial text leaves the supplied document's content as is.
        super(doc, null, columns);
        this.initialize();
    }

    /**
     * Provides the implementation for the <code>AccessibleContext</code>
     * associated with <code>TextField</code>.
     *
     * @see javax.accessibility.AccessibleContext
     */
    protected class AccessibleTextField extends AccessibleJTextField {

        protected AccessibleTextField() {
            super();
        }

    }

    protected AccessibleTextField buildAccessibleContext()
    {
        return new AccessibleTextField();
    }

    /**
     * Show the caret and the selection when the field gains the focus.
     */
    private FocusListener buildFocusListener()
    {
        return new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                // Without this the caret and selection can stay hidden after focus returns, for
                // example after the context menu is used.
                updateCaret();
            }
        };
    }

    /**
     * @see javax.accessibility.AccessibleContext
     */
    @Override
    public final AccessibleContext getAccessibleContext() {
        // Built lazily once and reused; the method is final so subclasses change it through
        // buildAccessibleContext instead.
        if (this.accessibleContext == null) {
            this.accessibleContext = this.buildAccessibleContext();
        }
        return this.accessibleContext;
    }

    /**
     * Give the PopupMenuHandler a chance to return the
     * PopupMenu. If the PopupMenuHandler does not have a PopupMenu,
     * use the normal heirarchy search method.
     */
    @Override
    public JPopupMenu getComponentPopupMenu()
    {
        // The handler's menu wins; a null from it falls back to the normal hierarchy search, so an
        // unregistered field still inherits its parent's menu.
        if (this.popupMenuHandler != null) {
            JPopupMenu menu = this.popupMenuHandler.getComponentPopupMenu(this);
            if (menu != null) {
                return menu;
            }
        }
        // call super - do the regular component hierarchy search
        return super.getComponentPopupMenu();
    }

    /**
     * Return the length of the document's text.
     */    public final int getLength() {
        return this.getDocument().getLength();
    }

    /**
     * Widen the maximum size by one.
     */
    @Override
    public Dimension getMaximumSize() {
        // Each size gets one extra pixel of width, e.g. a preferred width of 120 is reported as
        // 121.
        Dimension size = super.getMaximumSize();
        if (size.width < Integer.MAX_VALUE) {
            size.width += 1;
        }
        return size;
    }

    /**
     * Widen the minimum size by one.
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        size.width += 1;
        return size;
    }

    /**
     * Widen the preferred size by one.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width += 1;
        return size;
    }    /**
     * Initialize the state of the text field.
     */
    protected void initialize()
    {
        this.addFocusListener(this.buildFocusListener());
    }    /**
     * Register the menu builder with the PopupMenuHandler,
     * creating the handler if needed.
     */
    public final void registerPopupMenuHolder(
        ContextMenuBuilder<? extends JComponent> menuBuilder)
    {
        // The handler is created on first registration only, so fields that never register a menu
        // carry none.
        if (this.popupMenuHandler == null) {
            this.popupMenuHandler = new PopupMenuHandler();
        }
        this.popupMenuHandler.registerPopupMenuHolder(this, menuBuilder);
    }

    /**
     * Remember the background color so it can be restored
     * when the field becomes editable again.
     */
    @Override
    public void setBackground(Color c) {
        super.setBackground(c);
        // Stored so setEditable can restore it after a non-editable period cleared the background.
        this.backgroundColor = c;
    }

    /**
     * Override normal JTextField behavior. A null or default
     * cursor is replaced by the TEXT cursor.
     */
    @Override
    public void setCursor(Cursor cursor) {
        // A null or default cursor becomes the text cursor, so a cursor reset never leaves the
        // arrow over the field.
        if ((cursor == null) || (cursor.getType() == Cursor.DEFAULT_CURSOR)) {
            cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
        }
        super.setCursor(cursor);
    }

    /**
     * Override normal JTextField behavior.  When the field
     * is editable we can accept the background color;
     * when it is not editable we should also reset the background
     * to null so we can see the underlying component.
     */
    @Override
    public void setEditable(boolean b) {
        super.setEditable(b);
        // Calls super.setBackground so the stored editable color is kept while not editable, where
        // a null background lets the parent's color show.
        super.setBackground(b ? this.backgroundColor : null);
    }


    /**
     * Unregister this field from the popupMenuHandler if it exists
     */
    public final void unregisterPopupMenuHolder()
    {
        // Does nothing if nothing was ever registered.
        if (this.popupMenuHandler != null) {
            this.popupMenuHandler.unregisterPopupMenuHolder(this);
        }
    }    /**
     * Make the caret and the selection visible.
     */
    protected void updateCaret()
    {
        this.getCaret().setVisible(true);
        this.getCaret().setSelectionVisible(true);
    }
}
