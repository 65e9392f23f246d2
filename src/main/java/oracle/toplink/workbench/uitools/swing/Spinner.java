package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.text.JTextComponent;

/**
 * This subclass of <code>javax.swing.JSpinner</code> provides the same behavior
 * as a <code>JSpinner</code> except it takes care of installing the context
 * menu if one was registered via registerPopupMenuHolder().
 *
 * @see PopupMenuHandler
 *
 */
public class Spinner extends JSpinner
{

   /**
    * Used for handling context menu triggering and creation.
    */
   private PopupMenuHandler popupMenuHandler;


   /**
    * Creates a new <code>Spinner</code>.
    */
   public Spinner()
   {
      super();
      initialize();
   }

   /**
    * Creates a new <code>Spinner</code>.
    *
    * @param model The <code>SpinnerModel</code> for editing the sequence
    * of <code>Object</code> values.
    */
   public Spinner(SpinnerModel model)
   {
      super(model);
      initialize();
   }

   /**
    * Creates an <code>AccessibleSpinner</code> instance.
    *
    * @return The <code>AccessibleSpinner</code> to be used
    */
   protected AccessibleSpinner buildAccessibleContext()
   {
      return new AccessibleSpinner();
   }

   /**
    * Finds the text component responsible for text editing of this
    * <code>JSpinner</code>.
    *
    * @param editor The <code>JComponent</code> used to edit the value of the model
    * of this <code>JSpinner</code>
    * @return The text component associated with the given editor, if one was found;
    * <code>null</code> otherwise
    */
   protected JTextComponent findTextEditor(JComponent editor)
   {
      // The editor must not be null. Children are searched depth-first before the editor itself,
      // so the first text component found in the hierarchy wins.
      for (Component component : editor.getComponents())
      {
         if (component instanceof JComponent)
         {
            JTextComponent textComponent = findTextEditor((JComponent)component);

            if (textComponent != null)
               return textComponent;
         }
      }

      if (editor instanceof JTextComponent)
         return (JTextComponent)editor;
      else
         return null;
   }

   /**
    * Returns the <code>AccessibleContext</code> associated with this
    * <code>JSpinner</code>.
    *
    * @return The <code>AccessibleContext</code> that acts as the "delegate"
    * or "peer" of this <code>JSpinner</code>
    */
   public final AccessibleContext getAccessibleContext()
   {
      // Built once on first request and cached in the inherited field. This method is final, so
      // subclasses customize through buildAccessibleContext.
      if (accessibleContext == null) {
         accessibleContext = this.buildAccessibleContext();
      }

      return accessibleContext;
   }

   /**
    * Returns the <code>JPopupMenu</code> responsible for displaying menu items
    * in the context menu associated with this spinner object.
    *
    * @return If this <code>JSpinner</code> has a specific
    * <code>JPopupMenu</code> associated with it, return it.  Otherwise,
    * return the parent containers <code>JPopupMenu</code> (which is returned by
    * another call to this method).
    */
   public JPopupMenu getComponentPopupMenu()
   {
      // The handler exists only after registerPopupMenuHolder. The menu is looked up for the text
      // editor, not the spinner, and a null result falls back to the inherited lookup.
      if (popupMenuHandler != null)
      {
         JTextComponent textComponent = this.findTextEditor(this.getEditor());
         JPopupMenu popupMenu = popupMenuHandler.getComponentPopupMenu(textComponent);
         if (popupMenu != null)
            return popupMenu;
      }

      return super.getComponentPopupMenu();
   }

   /**
    * Initializes this <code>Spinner</code>.
    */
   protected void initialize()
   {
      // The editor may be null, and updateEditor would then search a null component.
      if (this.getEditor() != null)
         this.updateEditor(this.getEditor());
   }

   /**
    * Sets the holder of this <code>Spinner</code>, which is responsible to
    * create the context menu that pops up when the mouse is right-clicked.
    *
    * @param contextMenuInvoker The holder of this <code>Spinner</code> that is
    * responsible for creating its context menu
    */
   public final void registerPopupMenuHolder(ContextMenuBuilder<? extends JComponent> contextMenuInvoker)
   {
      if (popupMenuHandler == null)
         popupMenuHandler = new PopupMenuHandler();

      JTextComponent textComponent = this.findTextEditor(this.getEditor());
      // The editor must contain a text component, or this call fails. Inheriting lets a
      // right-click on the text field with no menu of its own fall back to this spinner's
      // getComponentPopupMenu.
      textComponent.setInheritsPopupMenu(true);

      // Both the spinner and its text field are registered, so a right-click on either one opens
      // the same context menu.
      popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
      popupMenuHandler.registerPopupMenuHolder(textComponent, contextMenuInvoker);
   }

   /**
    * Sets the <code>JComponent</code> that lets the user edit the value
    * in the sequence. The popup menu holder is unregistered from the old
    * editor and registered again with the new one.
    *
    * @param editor The new value editor <code>JComponent</code>
    */
   public void setEditor(JComponent editor)
   {
      // Unregister before super.setEditor, because unregisterPopupMenuHolder finds the text editor
      // through getEditor(), which must still return the old editor at this point.
      unregisterPopupMenuHolder();
      super.setEditor(editor);
      // Re-registers the new editor's text component with the invoker already held by the handler,
      // if a holder was registered.
      updateEditor(editor);
   }

   /**
    * Unregisters the holder of this <code>Spinner</code>.
    *
    * @see #registerPopupMenuHolder
    */
   public final void unregisterPopupMenuHolder()
   {
      if (popupMenuHandler != null)
      {
         popupMenuHandler.unregisterPopupMenuHolder(this);

         if (this.getEditor() != null)
         {
            JTextComponent textEditor = findTextEditor(this.getEditor());
            popupMenuHandler.unregisterPopupMenuHolder(textEditor);
         }
      }
   }

   /**
    * Triggered when the editor of this <code>JSpinner</code> changes, this method
    * initializes the text editor to send its mouse events to the parent
    * container so that the new editor will show the same context menu as
    * its parent.
    *
    * @param editor The new editor for this <code>JSpinner</code>
    */
   protected void updateEditor(JComponent editor)
   {
      // This reads the installed editor rather than the argument. setEditor calls it only after
      // super.setEditor, so both are the same component.
      JTextComponent textEditor = findTextEditor(this.getEditor());
      updateTextComponent(textEditor);
   }

   /**
    * Triggered when the text editor of this <code>JSpinner</code> changes, this
    * method initializes the new text editor to send its mouse events to the
    * parent container so that the new text editor will show the same context
    * menu as its parent.
    *
    * @param textComponent The new text editor for this <code>JSpinner</code>
    */
   protected void updateTextComponent(JTextComponent textComponent)
   {
      // Nothing happens until a holder has been registered. Once one has, the text component must
      // not be null.
      if (popupMenuHandler != null)
      {
         textComponent.setInheritsPopupMenu(true);

         // Reuses the invoker given to the last registerPopupMenuHolder call, so a replacement
         // editor gets the same menu.
         ContextMenuBuilder<?> contextMenuInvoker = popupMenuHandler.contextMenuInvoker();
         popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
         popupMenuHandler.registerPopupMenuHolder(textComponent, contextMenuInvoker);
      }
   }

   /**
    * Specialization of {@link JSpinner.AccessibleJSpinner}.
    *
    * @see JSpinner.AccessibleJSpinner
    */
   protected class AccessibleSpinner extends JSpinner.AccessibleJSpinner
   {

      /**
       * Creates a new <code>AccessibleSpinner</code>.
       */
      protected AccessibleSpinner()
      {
         super();
      }
   }
}
