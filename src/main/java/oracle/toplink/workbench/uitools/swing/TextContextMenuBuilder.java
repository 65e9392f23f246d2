/*
 * Creates a new TextContextMenu for each text component passed in.
 */
package oracle.toplink.workbench.uitools.swing;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class TextContextMenuBuilder
    implements ContextMenuBuilder<JTextComponent>
{
    public JPopupMenu buildPopupMenu(JTextComponent component) {
        return new TextContextMenu(component);
    }
}
