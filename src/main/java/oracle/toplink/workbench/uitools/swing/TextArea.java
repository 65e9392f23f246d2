package oracle.toplink.workbench.uitools.swing;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.text.Document;

import oracle.toplink.workbench.uitools.SwingTools;
import oracle.toplink.workbench.utility.Assert;

/**
 * This subclass of <code>javax.swing.JTextArea</code> provides the same behavior as a
 * <code>JTextArea</code> except it takes care of installing the context menu if
 * one was registered via registerPopupMenuHolder(). This special
 * <code>TextArea</code> uses a specific minimum row height. Its minimum size is
 * enough to display that amount of rows. The font, margin and borders of this
 * component will also account for its minimum size.<p>
 * The initial font is taken from <code>SwingTools</code>.
 *
 * @see oracle.toplink.workbench.uitools.SwingTools
 * @see PopupMenuHandler
 *
 */
public class TextArea extends JTextArea
{

   /**
    * This is cached calculation of the height of the text, which is based on
    * the size of the font and some of its attributes.
    */
   private int minimumHeight;

   /**
    * This defines how many rows of text must be at least visible. The minimum
    * height will be at least as large as the height of that many rows.
    */
   private int minimumRowHeight;

   /**
    * Used for handling context menu triggering and creation.
    */
   private PopupMenuHandler popupMenuHandler;


   /**
    * Creates a new <code>TextArea</code>.
    */
   public TextArea() {
      // Five rows are shown by default.
      this(null, 5);
   }

   /**
    * Creates a new <code>TextArea</code>.
    *
    * @param document Text to display
    */
   public TextArea(Document document) {
      this(document, 5);
   }

   /**
    * Creates a new <code>TextArea</code>.
    *
    * @param document The displayed text of this <code>TextArea</code>
    * @param minimumRowHeight The minimum amount of rows this <code>TextArea</code>
    * should have a minimum size for
    */
   public TextArea(Document document,
                   int minimumRowHeight) {
      // A null document lets JTextArea create its default document.
      super(document);
      this.minimumRowHeight = minimumRowHeight;
      this.initialize();
   }

   /**
    * Creates a <code>TextArea</code> with a default size and using the given
    * minimum row height.
    *
    * @param minimumRowHeight The minimum amount of rows this <code>TextArea</code>
    * should have a minimum size for
    */
   public TextArea(int minimumRowHeight) {
      this(null, minimumRowHeight);
   }

   /**
    * Creates an <code>AccessibleTextArea</code> instance.
    *
    * @return The <code>AccessibleTextArea</code> to be used
    */
   protected AccessibleTextArea buildAccessibleContext() {
      return new AccessibleTextArea();
   }

   /**
    * Creates the focus listener which updates the caret when this text
    * component gains the focus.
    *
    * @return The listener which should be registered against this text component
    */
   private FocusListener buildFocusListener() {
      return new FocusAdapter() {
         public void focusGained(FocusEvent event) {
            updateCaret();
         }
      };
   }

   /**
    * Calculates the mininum height of this text area, based on the minimum row
    * height.
    *
    * @return The height of the minimum number of rows plus the top and bottom insets
    */
   private int calculateMinimumHeight() {
      // For example, a 16 pixel font height with 5 rows and insets of 3 top and 3 bottom gives 80
      // + 6 = 86.
      int textHeight = getFontMetrics(getFont()).getHeight() * minimumRowHeight;
      Insets insets = getInsets();
      textHeight += insets.top + insets.bottom;
      return textHeight;
   }

   /**
    * Returns the <code>AccessibleContext</code> associated with this
    * <code>JTextArea</code>.
    *
    * @return The <code>AccessibleContext</code> that acts as the "delegate"
    * or "peer" of this <code>JTextArea</code>
    */
   public final AccessibleContext getAccessibleContext() {
      if (accessibleContext == null) {
         accessibleContext = buildAccessibleContext();
      }

      return accessibleContext;
   }

   /**
    * Returns the <code>JPopupMenu</code> responsible for displaying menu items
    * in the context menu associated with this text area.
    *
    * @return If this <code>TextArea</code> has a specific <code>JPopupMenu</code>
    * associated with it, return it.  Otherwise, return the parent containers
    * <code>JPopupMenu</code> (which is returned by another call to this method).
    */
   public JPopupMenu getComponentPopupMenu() {
      if (popupMenuHandler != null) {
         // The menu is looked up for this component. A null result falls back to the inherited
         // lookup.
         JPopupMenu popupMenu = popupMenuHandler.getComponentPopupMenu(this);
         if (popupMenu != null) {
            return popupMenu;
         }
      }

      return super.getComponentPopupMenu();
   }

   /**
    * Returns the maximum size of this text area, which is its preferred size.
    *
    * @return The maximum size
    */
   public Dimension getMaximumSize() {
      // Equal to the preferred size, so layouts cannot stretch the height beyond the text's row
      // count.
      return getPreferredSize();
   }

   /**
    * The minimum number of rows this text area is required to show at all time.
    *
    * @return The miminum height for this text area
    */
   public final int getMinimumRowHeight() {
      return minimumRowHeight;
   }

   /**
    * Returns the minimum size of this text area, which is its preferred size.
    *
    * @return The minimum size
    */
   public Dimension getMinimumSize() {
      // Equal to the preferred size, so layouts cannot shrink the height below the text's row
      // count or the minimum rows.
      return getPreferredSize();
   }

   /**
    * Returns the preferred size of this text area, based on the number of lines
    * of its text but at least {@link #getMinimumRowHeight()} rows.
    *
    * @return The preferred size
    */
   public Dimension getPreferredSize() {
      Insets insets = getInsets();
      // The width is left at zero, so only the height carries meaning. The minimum and maximum
      // sizes return this same value.
      Dimension size = new Dimension();
      int rowCount = 1;
      int rowIndex = 0;

      // Only explicit newlines count, and wrapped lines do not. For example, "a\nb\n" gives 3
      // rows.
      while ((rowIndex = getText().indexOf("\n", rowIndex)) > -1) {
         rowCount++;
         rowIndex++;
      }

      // For example, with 5 minimum rows, a 16 pixel font height and insets of 2 top and 2 bottom,
      // the height is 16 * 5 + 4 = 84.
      rowCount = Math.max(rowCount, getMinimumRowHeight());
      int textHeight = getFontMetrics(getFont()).getHeight() * rowCount;
      textHeight += insets.top + insets.bottom;
      size.height = textHeight;

      return size;
   }

   /**
    * Initializes this text area.
    */
   protected void initialize() {
      // super.setFont bypasses this class's setFont, so no height update or revalidation runs
      // during construction.
      super.setFont(SwingTools.labelFont());
      addFocusListener(buildFocusListener());
      setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
      setWrapStyleWord(true);
      setLineWrap(true);
      setTabSize(3);
      // With a non-negative computed height, -1 never matches, so the next updateMinimumHeight
      // always counts as a change.
      minimumHeight = -1;
   }

   /**
    * Sets the holder of this text area, which is responsible to create the
    * context menu that pops up when the mouse is right-clicked.
    *
    * @param contextMenuInvoker The holder of this text area that is responsible
    * for creating its context menu
    */
   public final void registerPopupMenuHolder(ContextMenuBuilder<? extends JComponent> contextMenuInvoker) {
      // The handler is created once and reused for later registrations.
      if (popupMenuHandler == null) {
         popupMenuHandler = new PopupMenuHandler();
      }

      popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
   }

   /**
    * Sets the border to use by this text area.
    *
    * @param border The border used to display a frame around this text component
    */
   public void setBorder(Border border) {
      super.setBorder(border);
      updateMinimumHeight();
   }

   /**
    * Makes sure the cursor is never null and that the text cursor replaces
    * the default cursor.
    *
    * @param cursor The cursor representation to display on top of this component
    */
   public void setCursor(Cursor cursor) {
      // Null and the default cursor both become the text cursor. Any other cursor is kept as
      // given.
      if ((cursor == null) || (cursor.getType() == Cursor.DEFAULT_CURSOR)) {
         cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
      }

      super.setCursor(cursor);
   }

   /**
    * Sets the font used by this text area.
    *
    * @param font The font used to display the text
    */
   public void setFont(Font font) {
      super.setFont(font);
      updateMinimumHeight();
   }

   /**
    * Sets the margin to use around this text area.
    *
    * @param margin The inset that defines the area around the text
    */
   public void setMargin(Insets margin) {
      super.setMargin(margin);
      updateMinimumHeight();
   }

   /**
    * Sets the minimum number of rows this text area is required to show at all time.
    *
    * @param minimumRowHeight The miminum height for this text area
    */
   public final void setMinimumRowHeight(int minimumRowHeight) {
      // Only this setter checks the value, and the constructors accept any row count.
      Assert.isLegal(minimumRowHeight > 0, "The minimum number of rows has to be greater than zero");

      // An unchanged value skips recalculation and relayout.
      if (this.minimumRowHeight != minimumRowHeight) {
         this.minimumRowHeight = minimumRowHeight;
         updateMinimumHeight();
      }
   }

   /**
    * Unregisters the holder of this text area.
    *
    * @see #registerPopupMenuHolder
    */
   public final void unregisterPopupMenuHolder() {
      if (popupMenuHandler != null) {
         popupMenuHandler.unregisterPopupMenuHolder(this);
      }
   }

   /**
    * Makes the caret and the selection of this text area visible.
    */
   protected void updateCaret() {
      // Both caret and selection are made visible again on every focus gain.
      getCaret().setVisible(true);
      getCaret().setSelectionVisible(true);
   }

   /**
    * Updates the minimum height of this text area.
    */
   private void updateMinimumHeight() {
      int oldHeight = minimumHeight;
      minimumHeight = calculateMinimumHeight();

      // Layout and repaint run only when the height really changed and the component is on screen.
      if (oldHeight != minimumHeight)
      {
         if (isShowing())
         {
            revalidate();
            repaint();
         }
      }
   }

   /**
    * Notification from the <code>UIManager</code> that the look and feel has
    * changed.
    */
   public void updateUI() {
      super.updateUI();
      // The look and feel may replace the font and border, so the cached height is recomputed
      // without revalidating.
      minimumHeight = calculateMinimumHeight();
   }

   /**
    * Specialization of a {@link JTextArea.AccessibleJTextArea}.
    *
    * @see JTextArea.AccessibleJTextArea
    */
   protected class AccessibleTextArea extends JTextArea.AccessibleJTextArea {

      /**
       * Creates a new <code>AccessibleTextArea</code>.
       */
      protected AccessibleTextArea() {
         super();
      }
   }
}
