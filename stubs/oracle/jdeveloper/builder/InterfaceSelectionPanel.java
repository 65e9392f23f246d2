package oracle.jdeveloper.builder;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stand-in for the IDE host's panel listing the interfaces a new class implements.
 */
public class InterfaceSelectionPanel extends JPanel
{
	private final JList<String> _interfaceList = new JList<String>(new DefaultListModel<String>());

	public InterfaceSelectionPanel()
	{
		super(new BorderLayout(0, 5));
		add(new JLabel("Implements:"), BorderLayout.NORTH);
		add(new JScrollPane(this._interfaceList), BorderLayout.CENTER);
	}

	public List<String> getInterfaces()
	{
		List<String> interfaces = new ArrayList<String>();

		for (int i = 0; i < this._interfaceList.getModel().getSize(); i++)
		{
			interfaces.add(this._interfaceList.getModel().getElementAt(i));
		}

		return interfaces;
	}
}
