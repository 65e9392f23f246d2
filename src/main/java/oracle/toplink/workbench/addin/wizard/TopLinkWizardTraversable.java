/*
 * Joins the TopLink page contract with the IDE Traversable, adding a command builder and page
 * title key.
 */
package oracle.toplink.workbench.addin.wizard;

import oracle.ide.panels.Traversable;
import oracle.toplink.workbench.utility.command.Command;

public interface TopLinkWizardTraversable extends TopLinkTraversable, Traversable {
    Command buildCommand();
    String pageTitleKey();
}
