/*
 * Dialog pane for CMP migration whose content is a MigrationPane built around this pane, with its
 * help topic read from the first helper slot.
 */
package oracle.toplink.workbench.addin.wizard.migration;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.migration.AbstractCMPMigrationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;

public final class MigrationDialogPane<T extends AbstractCMPMigrationStateObject>
							extends AbstractTopLinkDialogPane<T>
{
			
	/**
	 *  Creates a new <code>MigrationDialogPane</code>.
	 */
	public MigrationDialogPane
		(AbstractTopLinkDialog<? extends T> wizard, String helpTopicId)
	{
		super(wizard, helpTopicId);
	}
	
	@Override
	protected JComponent buildContentPane()
	{
		return new MigrationPane<T>(this);
	}
	
	@Override
	protected String helpTopicId()
	{
		// Throws ClassCastException if the first helper is not a String; the constructor's id is
		// not read here.
		return (String) helpers()[0];
	}	
}
