package oracle.bali.ewt.wizard;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Stand-in for the IDE's UI toolkit wizard dialog: the window of a wizard; runDialog runs the
 * wizard (modally, over this dialog's owner) and answers whether it was finished.
 */
public class WizardDialog extends JDialog
{
	private final BaseWizard wizard;
	private String wizardTitle;

	public WizardDialog(BaseWizard wizard, Window owner)
	{
		super(owner, ModalityType.APPLICATION_MODAL);
		this.wizard = wizard;
	}

	public BaseWizard getWizard()
	{
		return this.wizard;
	}

	public String getWizardTitle()
	{
		return this.wizardTitle;
	}

	public void setWizardTitle(String wizardTitle)
	{
		this.wizardTitle = wizardTitle;
		setTitle(wizardTitle);
	}

	public boolean runDialog()
	{
		return this.wizard.runDialog(getOwner());
	}
}
