package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Stand-in for the IDE's UI toolkit dialog: a Swing dialog with a row of custom buttons at the
 * bottom, looked up by index.
 */
public class JEWTDialog extends JDialog
{
	private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final List<JButton> customButtons = new ArrayList<JButton>();

	public JEWTDialog(Window owner, String title)
	{
		super(owner, title, ModalityType.APPLICATION_MODAL);
		getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
	}

	public JButton addCustomButton(String text)
	{
		JButton button = new JButton(text);
		this.customButtons.add(button);
		this.buttonPanel.add(button);
		return button;
	}

	public Component getCustomButton(int index)
	{
		return this.customButtons.get(index);
	}
}
