package oracle.toplink.workbench.framework.uitools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.swing.ListModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.List;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * A list whose items each have a check box: the checked items are the items
 * of the checked-items holder. Clicking a check box, or pressing the space
 * bar on the selected items, checks or unchecks them.
 */
public class CheckList<T>
	extends JScrollPane
{
	private final List list;
	private final CollectionValueModel<T> checkedItemsHolder;
	private final CellRendererAdapter<T> cellRendererAdapter;

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public CheckList(ListValueModel<? extends T> listHolder, CollectionValueModel<? extends T> checkedItemsHolder, CellRendererAdapter<?> cellRendererAdapter) {
		super();
		this.checkedItemsHolder = (CollectionValueModel<T>) checkedItemsHolder;
		this.cellRendererAdapter = (CellRendererAdapter<T>) cellRendererAdapter;
		this.list = new List(new ListModelAdapter(listHolder));
		this.list.setCellRenderer(new CheckBoxRenderer());
		this.list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = CheckList.this.list.locationToIndex(e.getPoint());
				if ((index != -1) && (e.getX() < new JCheckBox().getPreferredSize().width)) {
					CheckList.this.toggle((T) CheckList.this.list.getModel().getElementAt(index));
				}
			}
		});
		this.list.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE) {
					for (Object item : CheckList.this.list.getSelectedValuesList()) {
						CheckList.this.toggle((T) item);
					}
				}
			}
		});
		this.checkedItemsHolder.addCollectionChangeListener(CollectionValueModel.VALUE, new CollectionChangeListener<Object>() {
			public void itemsAdded(CollectionChangeEvent<Object> event) {
				CheckList.this.list.repaint();
			}
			public void itemsRemoved(CollectionChangeEvent<Object> event) {
				CheckList.this.list.repaint();
			}
			public void collectionChanged(CollectionChangeEvent<Object> event) {
				CheckList.this.list.repaint();
			}
		});
		this.setViewportView(this.list);
	}

	/**
	 * Return the list showing the items.
	 */
	public List getComponent() {
		return this.list;
	}

	void toggle(T item) {
		if (this.isItemChecked(item)) {
			this.removeCheckedItem(item);
		}
		else {
			this.addCheckedItem(item);
		}
	}

	public void addCheckedItem(T item) {
		this.checkedItemsHolder.addItem(item);
	}

	public void removeCheckedItem(T item) {
		this.checkedItemsHolder.removeItem(item);
	}

	public boolean isItemChecked(T item) {
		for (Iterator<T> iter = this.checkedItemsHolder.getValue(); iter.hasNext(); ) {
			Object next = iter.next();
			if ((next == null) ? (item == null) : next.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public Iterator<T> checkedItems() {
		return this.checkedItemsHolder.getValue();
	}

	public int checkedItemsSize() {
		return this.checkedItemsHolder.size();
	}


	/**
	 * Shows an item as a check box followed by its text and icon.
	 */
	private class CheckBoxRenderer extends JPanel implements ListCellRenderer {
		private final JCheckBox checkBox;
		private final javax.swing.JLabel label;

		private static final long serialVersionUID = 1L;

		CheckBoxRenderer() {
			super(new BorderLayout());
			this.checkBox = new JCheckBox();
			this.checkBox.setOpaque(false);
			this.label = new javax.swing.JLabel();
			this.add(this.checkBox, BorderLayout.LINE_START);
			this.add(this.label, BorderLayout.CENTER);
		}

		@SuppressWarnings("unchecked")
		public Component getListCellRendererComponent(JList jList, Object value, int index, boolean selected, boolean focused) {
			T item = (T) value;
			this.checkBox.setSelected(CheckList.this.isItemChecked(item));
			if (CheckList.this.cellRendererAdapter == null) {
				this.label.setText(String.valueOf(item));
				this.label.setIcon(null);
			}
			else {
				this.label.setText(CheckList.this.cellRendererAdapter.buildText(item));
				this.label.setIcon(CheckList.this.cellRendererAdapter.buildIcon(item));
			}
			this.setBackground(selected ? jList.getSelectionBackground() : jList.getBackground());
			this.label.setForeground(selected ? jList.getSelectionForeground() : jList.getForeground());
			this.setBorder(focused ? UIManager.getBorder("List.focusCellHighlightBorder") : null);
			return this;
		}
	}

}
