package oracle.jdevimpl.offlinedb.transfer.panels;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.db.transfer.TransferDescriptor;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;

/**
 * Stand-in for the IDE host's wizard page choosing the database objects to copy into an offline
 * database: a shuttle between a tree of the source provider's schemas and objects (of the
 * available types) and the list of chosen objects. The source provider and the transfer
 * descriptor come from the traversal context; leaving the page records the chosen objects in
 * the descriptor.
 */
public class TransferToOfflineSelectionPanel extends DefaultTraversablePanel
{
	public static final String PROVIDER_KEY = "DBObjectProvider";
	public static final String DESCRIPTOR_KEY = "oracle.ideimpl.db.transfer.model.TransferDescriptor.KEY";

	/**
	 * The source side of the shuttle.
	 */
	public static final class Picker
	{
		private final JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));

		public JTree getTree()
		{
			return this.tree;
		}
	}

	private final Picker fromPicker = new Picker();
	private final DefaultListModel<SchemaObjectDescriptor> chosen = new DefaultListModel<SchemaObjectDescriptor>();
	private final JList<SchemaObjectDescriptor> chosenList = new JList<SchemaObjectDescriptor>(this.chosen);
	private DBObjectProvider provider;
	private TransferDescriptor descriptor;

	public TransferToOfflineSelectionPanel()
	{
		super();
		setLayout(new GridLayout(1, 3, 5, 5));
		this.fromPicker.getTree().setRootVisible(false);
		JButton add = new JButton(">");
		JButton remove = new JButton("<");
		add.addActionListener(e -> moveSelected());
		remove.addActionListener(e -> removeSelected());
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
		buttons.add(add);
		buttons.add(remove);
		JPanel middle = new JPanel(new BorderLayout());
		middle.add(buttons, BorderLayout.CENTER);
		add(new JScrollPane(this.fromPicker.getTree()));
		add(middle);
		add(new JScrollPane(this.chosenList));
	}

	public Picker getFromPicker()
	{
		return this.fromPicker;
	}

	public DBObjectProvider getProvider()
	{
		return this.provider;
	}

	/**
	 * The object types offered: all of the provider's.
	 */
	protected String[] getAvailableTypes()
	{
		return this.provider.listObjectTypes();
	}

	public Object[] getSelectedObjects()
	{
		SchemaObjectDescriptor[] objects = new SchemaObjectDescriptor[this.chosen.size()];
		this.chosen.copyInto(objects);
		return objects;
	}

	public void onEntry(TraversableContext context)
	{
		this.provider = (DBObjectProvider) context.find(PROVIDER_KEY);
		this.descriptor = (TransferDescriptor) context.find(DESCRIPTOR_KEY);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();

		if (this.provider != null)
		{
			try
			{
				for (Schema schema : this.provider.listSchemas())
				{
					DefaultMutableTreeNode schemaNode = new DefaultMutableTreeNode(schema.getName());

					for (SchemaObject object : this.provider.listObjects(getAvailableTypes(), schema))
					{
						schemaNode.add(new DefaultMutableTreeNode(new SchemaObjectDescriptor(object), false));
					}

					root.add(schemaNode);
				}
			}
			catch (DBException e)
			{
				root.add(new DefaultMutableTreeNode(e.getMessage(), false));
			}
		}

		this.fromPicker.getTree().setModel(new DefaultTreeModel(root));
	}

	public void onExit(TraversableContext context) throws TraversalException
	{
		commit(context);
	}

	/**
	 * Records the chosen objects in the transfer descriptor, whatever the direction of the move;
	 * an empty choice is refused only going forward.
	 */
	public void commit(TraversableContext context) throws TraversalException
	{
		if (this.chosen.isEmpty() && (context.getDirection() == TraversableContext.FORWARD_TRAVERSAL))
		{
			throw new TraversalException("No database objects chosen");
		}

		if (this.descriptor != null)
		{
			this.descriptor.setSchemaObjectDescriptors((SchemaObjectDescriptor[]) getSelectedObjects());
		}
	}

	public void shuttleItemsMoved(ShuttleEvent event)
	{
		for (Object item : event.getItems())
		{
			if (!this.chosen.contains(item))
			{
				this.chosen.addElement((SchemaObjectDescriptor) item);
			}
		}
	}

	public void shuttleItemsRemoved(ShuttleEvent event)
	{
		for (Object item : event.getItems())
		{
			this.chosen.removeElement(item);
		}
	}

	private void moveSelected()
	{
		List<Object> items = new ArrayList<Object>();
		TreePath[] paths = this.fromPicker.getTree().getSelectionPaths();

		if (paths != null)
		{
			for (TreePath path : paths)
			{
				Object value = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();

				if (value instanceof SchemaObjectDescriptor)
				{
					items.add(value);
				}
			}
		}

		if (!items.isEmpty())
		{
			shuttleItemsMoved(new ShuttleEvent(this, items.toArray()));
		}
	}

	private void removeSelected()
	{
		List<SchemaObjectDescriptor> items = this.chosenList.getSelectedValuesList();

		if (!items.isEmpty())
		{
			shuttleItemsRemoved(new ShuttleEvent(this, items.toArray()));
		}
	}
}
