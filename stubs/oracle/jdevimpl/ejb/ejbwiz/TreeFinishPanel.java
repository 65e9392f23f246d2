package oracle.jdevimpl.ejb.ejbwiz;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Stand-in for the IDE host's wizard summary page: a title, a summary text and a tree of what
 * will be made.
 */
public class TreeFinishPanel extends JPanel
{
	private final JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
	private final JLabel summary = new JLabel();

	public TreeFinishPanel(String title)
	{
		super(new BorderLayout(0, 5));
		this.tree.setRootVisible(false);
		JPanel header = new JPanel(new BorderLayout());
		header.add(new JLabel(title), BorderLayout.NORTH);
		header.add(this.summary, BorderLayout.SOUTH);
		add(header, BorderLayout.NORTH);
		add(new JScrollPane(this.tree), BorderLayout.CENTER);
	}

	public void setSummaryText(String text)
	{
		this.summary.setText(text);
	}

	public void setTreeModel(TreeModel model)
	{
		this.tree.setModel(model);
	}

	/**
	 * Shows the tree fully expanded.
	 */
	public void enter()
	{
		for (int row = 0; row < this.tree.getRowCount(); row++)
		{
			this.tree.expandRow(row);
		}
	}

	public String getHelpID()
	{
		return null;
	}
}
