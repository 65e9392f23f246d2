package oracle.bali.ewt.wizard;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Stand-in for the IDE's UI toolkit wizard: a panel holding the wizard's navigation buttons
 * (Back, Next, Finish, Cancel); runDialog shows the wizard modally and answers whether it was
 * finished (the IDE's wizards implement it).
 */
public abstract class BaseWizard extends JPanel
{
	protected final JButton _previous = new JButton("< Back");
	protected final JButton _next = new JButton("Next >");
	protected final JButton _finish = new JButton("Finish");
	protected final JButton _cancel = new JButton("Cancel");

	protected BaseWizard()
	{
	}

	public abstract boolean runDialog(Window owner);
}
