package oracle.jdevimpl.library;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.Library;
import oracle.jdeveloper.library.ListWrapper;

/**
 * Stand-in for the IDE host's library chooser panel: the libraries of the given library lists
 * in one list (labelled with their list), single or multiple selection.
 */
public class LibrariesPanel extends JPanel
{
	/** Selection modes: one library, or several. */
	public static final int SINGLE_SELECTION = 1;
	public static final int MULTIPLE_SELECTION = 4;

	private final DefaultListModel<JLibrary> libraries = new DefaultListModel<JLibrary>();
	private final JList<JLibrary> list = new JList<JLibrary>(this.libraries);
	private boolean split = true;

	public LibrariesPanel()
	{
		super(new BorderLayout());
	}

	public void setSelectionMode(int mode)
	{
		this.list.setSelectionMode((mode == SINGLE_SELECTION) ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Whether a details area is shown beside the list.
	 */
	public void setSplit(boolean split)
	{
		this.split = split;
	}

	/**
	 * A double click on a library confirms the dialog holding the panel.
	 */
	public void makeDoubleClickCloseDialog()
	{
		this.list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && LibrariesPanel.this.list.getSelectedValue() != null)
				{
					JOptionPane pane = (JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, LibrariesPanel.this);

					if (pane != null)
					{
						pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
					}
					else
					{
						Window window = SwingUtilities.getWindowAncestor(LibrariesPanel.this);

						if (window != null)
						{
							window.dispose();
						}
					}
				}
			}
		});
	}

	public void initPanel(ListWrapper[] lists)
	{
		this.libraries.clear();

		for (ListWrapper wrapper : lists)
		{
			for (JLibrary library : wrapper.getList().getLibraries())
			{
				this.libraries.addElement(library);
			}
		}

		removeAll();
		JScrollPane scrollPane = new JScrollPane(this.list);

		if (this.split)
		{
			add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, new JPanel()), BorderLayout.CENTER);
		}
		else
		{
			add(scrollPane, BorderLayout.CENTER);
		}
	}

	/**
	 * The chosen libraries, or null when none is chosen.
	 */
	public Library[] getSelection()
	{
		List<JLibrary> selection = this.list.getSelectedValuesList();
		return selection.isEmpty() ? null : selection.toArray(new Library[selection.size()]);
	}
}
