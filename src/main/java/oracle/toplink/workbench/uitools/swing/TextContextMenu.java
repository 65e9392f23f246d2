/*
 * Builds a popup menu of cut, copy, paste and select-all items for one text component. Each item
 * runs the component's own action-map entry, and its label, mnemonic, accelerator and icons come
 * from the matching IDE global edit action. Initialization also binds the keyboard context-menu
 * key to open the menu at the mouse pointer. Each time the menu is shown, focus moves to the text
 * component if needed, and item enablement is recomputed from the selection, editability and
 * clipboard before the popup appears.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.keyboard.KeyStrokeOptions;
import oracle.ide.keyboard.KeyUtil;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A TextContextMenu is a JPopupMenu that lets us edit the text of a JTextComponent.
 */
public class TextContextMenu
    extends JPopupMenu
{
    private JTextComponent textComponent;
    private JMenuItem copyMenuItem;
    private JMenuItem cutMenuItem;
    private JMenuItem pasteMenuItem;
    private JMenuItem selectAllMenuItem;

    /**
     * Set on each show to the invocation point when it lies inside the text component, otherwise
     * to (-1, -1).
     */
    private Point mouseLocation;

    /**
     * Create a new TextContextMenu for the specified JTextComponent.
     */
    public TextContextMenu(JTextComponent textComponent) {
        super();
        this.initialize(textComponent);
    }


    /**
     * Looks up the keystroke that the IDE's global key map assigns to the action's command id, so
     * the displayed accelerator follows the user's key settings.
     */
    protected KeyStroke accelerator(IdeAction action)
    {
        KeyStrokeOptions keyOptions = Ide.getSettings().getKeyStrokeOptions();
        return KeyUtil.getBestAccelerator(keyOptions.getGlobalKeyMap(), action.getCommandId());
    }

    /**
     * The item runs the text component's own action (for example "copy-to-clipboard"), while only
     * its presentation is taken from the IDE action; items are appended, so call order sets menu
     * order.
     */
    protected JMenuItem addPopupAction(JTextComponent component, String internalActionName, IdeAction globalAction)
    {
        Action a = component.getActionMap().get(internalActionName);
        JMenuItem item = add(a);

        // use the Global Action to extract the text for the JMenuItem
        item.setText(this.text(globalAction));
        item.setMnemonic(this.mnemonic(globalAction));

        item.setAccelerator(this.accelerator(globalAction));
        item.setIcon(this.icon(globalAction));
        item.setDisabledIcon(disabledIcon(globalAction));
        return item;
    }

    /**
     * The cast on the event source relies on the action being fired from the text component whose
     * action map holds it, which initialize arranges.
     */
    private Action buildShowPopupAction()
    {
        return new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                JTextComponent component = (JTextComponent)e.getSource();
                showContextMenu(component);
            }
        };
    }

    protected Icon disabledIcon(Action action)
    {
        return (Icon)action.getValue("DisabledIcon"); //$NON-NLS-1$
    }

    protected final Clipboard getClipboard()
    {
        return textComponent.getToolkit().getSystemClipboard();
    }

    protected final JMenuItem getCopyMenuItem()
    {
        return copyMenuItem;
    }

    protected final JMenuItem getCutMenuItem()
    {
        return cutMenuItem;
    }

    protected final Point getMouseLocation()
    {
        return mouseLocation;
    }

    protected final JMenuItem getPasteMenuItem()
    {
        return pasteMenuItem;
    }

    protected final JMenuItem getSelectAllMenuItem()
    {
        return selectAllMenuItem;
    }

    protected JTextComponent getTextComponent()
    {
        return textComponent;
    }

    /**
     * A null or empty selection both count as no selection.
     */
    protected boolean hasSelectedText(JTextComponent component)
    {
        return ! StringTools.stringIsEmpty(component.getSelectedText());
    }

    protected boolean hasTextToPaste(JTextComponent component)
    {
        Clipboard clipboard = component.getToolkit().getSystemClipboard();
        TransferHandler handler = component.getTransferHandler();
        // Paste is possible only if the clipboard has contents and the component's transfer
        // handler accepts their data flavors.
        Transferable contents = clipboard.getContents(null);
        return contents != null && handler.canImport(component, contents.getTransferDataFlavors());
    }

    protected Icon icon(Action action)
    {
        return (Icon)action.getValue(Action.SMALL_ICON);
    }

    protected void initialize(JTextComponent component)
    {
        textComponent = component;

        // install my show action
        KeyStroke contextKeyStroke = KeyStroke.getKeyStroke("pressed CONTEXT_MENU"); //$NON-NLS-1$
        InputMap inputs = component.getInputMap(WHEN_FOCUSED);
        inputs.put(contextKeyStroke, "contextMenu"); //$NON-NLS-1$

        ActionMap actions = component.getActionMap();
        actions.put("contextMenu", buildShowPopupAction()); //$NON-NLS-1$

        cutMenuItem = addPopupAction(component, "cut-to-clipboard", IdeActions.getEditCutAction()); //$NON-NLS-1$
        copyMenuItem = addPopupAction(component, "copy-to-clipboard", IdeActions.getEditCopyAction()); //$NON-NLS-1$
        pasteMenuItem = addPopupAction(component, "paste-from-clipboard", IdeActions.getEditPasteAction()); //$NON-NLS-1$

        // Separates select-all from the three clipboard items.
        addSeparator();

        selectAllMenuItem = addPopupAction(component, "select-all", IdeActions.getEditSelectAllAction()); //$NON-NLS-1$
    }

    protected boolean isCopyActionEnabled(JTextComponent component)
    {
        return hasSelectedText(component);
    }

    /**
     * Cut and paste require an editable, enabled component, while copy needs only a selection, so
     * read-only text can still be copied.
     */
    protected boolean isCutActionEnabled(JTextComponent component)
    {
        return component.isEditable() && component.isEnabled() && hasSelectedText(component);
    }

    protected boolean isPasteActionEnabled(JTextComponent component)
    {
        return component.isEditable() && component.isEnabled() && hasTextToPaste(component);
    }

    /**
     * Enabled while some text is unselected. For example, with text "abcd" and "bc" selected, 2 <
     * 4 gives enabled. With all four characters selected, 4 < 4 gives disabled, and empty text
     * gives 0 < 0, also disabled.
     */
    protected boolean isSelectAllEnabled(JTextComponent component)
    {
        String text = component.getText();
        String selectedText = component.getSelectedText();
        if (selectedText == null) {
            selectedText = ""; //$NON-NLS-1$
        }
        return StringTools.length(selectedText) < StringTools.length(text);
    }

    protected Integer mnemonic(Action action)
    {
        return (Integer)action.getValue(Action.MNEMONIC_KEY);
    }

    /**
     * Display this popup menu and grab the focus of the underlying text component.
     * If the focus was not on the text component, the display of the menu is
     * posted to the Event Dispatch Thread so it happens after the focus is grabbed.
     */
    public void show(final Component invoker, final int x, final int y)
    {
        boolean focusGrabbed = false;

        if ( ! textComponent.hasFocus()) {
            textComponent.grabFocus();
            focusGrabbed = true;
        }

        if (focusGrabbed) {
            // put the display of the popup *after* the focus gets grabbed...
            UITools.asyncExec(new Runnable() {
                public void run() {
                    showImp(invoker, x, y);
                }
            });
        }
        else {
            this.showImp(invoker, x, y);
        }
    }

    protected void showContextMenu(JTextComponent component)
    {
        // The pointer position is read in screen coordinates and converted in place into the
        // component's space, so the menu opens under the mouse even when triggered by a key.
        PointerInfo pointerInfo = MouseInfo.getPointerInfo();
        Point location = pointerInfo.getLocation();
        SwingUtilities.convertPointFromScreen(location, component);
        this.show(component, location.x, location.y);
    }

    protected void showImp(Component invoker, int x, int y)
    {
        // The containment test treats x and y as text-component coordinates, which holds when the
        // invoker is the text component itself, as in showContextMenu.
        if (textComponent.contains(x, y)) {
            mouseLocation = new Point(x, y);
        }
        else {
            // if the menu was invoked programmatically, we will not be over the component
            mouseLocation = new Point(-1, -1);
        }

        // Recomputed before every display, because the selection, editability and clipboard can
        // change between showings.
        this.updateEnablement(textComponent, x, y);
        this.updateVisibility(textComponent, x, y);

        super.show(invoker, x, y);
    }
    protected String text(Action action)
    {
        return (String)action.getValue(Action.NAME);
    }

    /**
     * Enable the menu items according to the text component's state.
     */
    protected void updateEnablement(JTextComponent component, int x, int y)
    {
        cutMenuItem.setEnabled(this.isCutActionEnabled(component));
        copyMenuItem.setEnabled(this.isCopyActionEnabled(component));
        pasteMenuItem.setEnabled(this.isPasteActionEnabled(component));
        selectAllMenuItem.setEnabled(this.isSelectAllEnabled(component));
    }

    /**
     * Empty hook that receives the invocation coordinates on each show, for subclasses to hide or
     * reveal items.
     */
    protected void updateVisibility(JTextComponent component, int x, int y)
    {
        // NOP
    }

}
