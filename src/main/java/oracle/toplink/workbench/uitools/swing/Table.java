package oracle.toplink.workbench.uitools.swing;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This subclass of <code>javax.swing.JTable</code> provides the same behavior
 * as a <code>JTable</code> except it repaints itself when the focus changes
 * and uses its own accessible context.
 *
 */
public class Table extends JTable {

   /**
    * Creates a default table with the default model, column model, and selection model.
    */
   public Table() {
      super();
      initialize();
   }

   /**
    * Creates a table with the specified data model, column model, and selection model.
    *
    * @param tableModel the data model for the table
    * @param tableColumnModel the column model for the table
    * @param listSelectionModel the row selection model for the table
    */
   public Table(TableModel tableModel, TableColumnModel tableColumnModel, ListSelectionModel listSelectionModel) {
      super(tableModel, tableColumnModel, listSelectionModel);
      initialize();
   }

   /**
    * Creates a <code>FocusListener</code> responsible for repainting this
    * <code>Table</code> when it gains or loses the focus.
    *
    * @return The listener to register against itself
    */
   private FocusListener buildRepainter() {
      // Either focus transition repaints the whole table.
      return new FocusListener() {

         public void focusGained(FocusEvent event) {
            repaint();
         }

         public void focusLost(FocusEvent event) {
            repaint();
         }
      };
   }

   /*
    * @see javax.accessibility.Accessible#getAccessibleContext()
    */
   public AccessibleContext getAccessibleContext() {
      // Created once on first request and cached in the inherited field.
      if (accessibleContext == null) {
         accessibleContext = new AccessibleTable();
      }

      return accessibleContext;
   }

   /**
    * Initializes this <code>Table</code>.
    */
   protected void initialize() {
      // Repaint the table whenever the focus changes
      addFocusListener(buildRepainter());
   }

   /**
    * {@inheritDoc}
    */
   protected void processMouseEvent(MouseEvent event) {
      // Clear the immediate edit flag of the editing component when the
      // mouse is pressed while editing
      if (event.getID() == MouseEvent.MOUSE_PRESSED)
         if (this.isEditing())
            ((JComponent)this.getEditorComponent()).putClientProperty("immediateEdit", Boolean.FALSE);

      // The flag is cleared before the press reaches the superclass. The cast requires the editing
      // component to be a JComponent.
      super.processMouseEvent(event);
   }

   /**
    * A specialization of a {@link JTable.AccessibleJTable} that creates the
    * accessible cells itself and takes its name from the scroll pane's
    * container when it has none.
    *
    * @see JTable.AccessibleJTable
    */
   protected class AccessibleTable extends JTable.AccessibleJTable {

      /**
       * Creates a new <code>AccessibleTable</code>.
       */
      protected AccessibleTable() {
         super();
      }

      /**
       * {@inheritDoc}
       */
      public Accessible getAccessibleChild(int index) {
         // An out-of-range index yields null instead of an exception.
         if (index < 0 || index >= getAccessibleChildrenCount())
            return null;
         else
         {
            // The flat child index is split into row and column, and a new cell object is built on
            // every call.
            int columnIndex = this.getAccessibleColumnAtIndex(index);
            int rowIndex = this.getAccessibleRowAtIndex(index);
            return new AccessibleJTableCell(Table.this, rowIndex, columnIndex, this.getAccessibleIndexAt(rowIndex, columnIndex));
         }
      }

      /**
       * {@inheritDoc}
       */
      public String getAccessibleName()
      {
         String accessibleName = super.getAccessibleName();

         if (accessibleName != null)
            return accessibleName;
         else if (Table.this.getParent() instanceof JViewport) {
            // The parent is expected to be Table -> JViewport -> JScrollPane -> its container. For
            // example, a table scrolled inside a labelled panel reports that panel's accessible
            // name.
            JComponent component = (JComponent)Table.this.getParent().getParent().getParent();
            return component.getAccessibleContext().getAccessibleName();
         }
         else
            return null;
      }
   }
}
