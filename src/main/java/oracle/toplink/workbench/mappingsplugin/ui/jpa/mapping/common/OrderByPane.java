package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.framework.uitools.CheckListDialog;
import oracle.toplink.workbench.framework.uitools.CheckListDialogBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CompositeIcon;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.uitools.swing.GroupBox;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.AWTChangeNotifier;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane allows to specify a default ordering or a custom one. In the latter
 * case, the user can order the retrieved collection based on specific fields or
 * relationships.
 */
@SuppressWarnings("nls")
public final class OrderByPane extends AbstractSubjectPane<MWCollectionMapping>
{
	/**
	 * The icon used by the list cell renderer for an items that is ordered
	 * in ascendant order.
	 */
	private Icon ascendantItemIcon;

	/**
	 * The icon used by the list cell renderer for an items that is ordered
	 * in descendant order.
	 */
	private Icon descendantItemIcon;

	/**
	 * The icon used by the list cell renderer for an items that is not ordered.
	 */
	private Icon notOrderedItemIcon;

	/**
	 * The holder of all the order by items as well as the order by clause
	 * obtained from those items.
	 */
	private OrderByItemHolder orderByItemHolder;

	/**
	 * Creates a new <code>OrderByPane</code>.
	 *
	 * @param parent The parent container of this pane
	 */
	public OrderByPane(AbstractSubjectPane<? extends MWCollectionMapping> parent)
	{
		super(parent);
	}

	/**
	 * Builds the icon used by the list cell renderer for an items that is ordered
	 * in ascendant order.
	 *
	 * @return A new {@link Icon}
	 */
	private Icon buildAscendantItemIcon()
	{
		// The negative offset overlaps the small arrow onto the item icon; the empty icon in the
		// unordered case keeps all three the same width so list text lines up.
		return new CompositeIcon(
			new Icon[] {
				resourceRepository().getIcon("orderByItem"),
				resourceRepository().getIcon("order.ascendant.small")
		}, new int[] { -7 });
	}

	/**
	 * Builds the icon used by the list cell renderer for an items that is ordered
	 * in descendant order.
	 *
	 * @return A new {@link Icon}
	 */
	private Icon buildDescendantItemIcon()
	{
		return new CompositeIcon(
			new Icon[] {
				resourceRepository().getIcon("orderByItem"),
				resourceRepository().getIcon("order.descendant.small")
		}, new int[] { -7 });
	}

	/**
	 * Builds the icon used by the list cell renderer for an items that is not
	 * ordered.
	 *
	 * @return A new {@link Icon}
	 */
	private Icon buildNotOrderedItemIcon()
	{
		return new CompositeIcon(
			new Icon[] {
				resourceRepository().getIcon("orderByItem"),
				new EmptyIcon(10, 13)
		}, new int[] { -7 });
	}

	/**
	 * Creates the {@link ValueModel} used to hold onto the {@link OrderByItemHolder}.
	 *
	 * @return The value holder to the {@link OrderByItemHolder}
	 */
	private ValueModel<OrderByItemHolder> buildOrderByItemHolderHolder()
	{
		return new SimplePropertyValueModel<OrderByItemHolder>(orderByItemHolder);
	}

	/**
	 * Creates the {@link ListValueModel} used by the list pane that shows the
	 * list of ordered items.
	 *
	 * @return A holder to the ordered items
	 */
	private ListValueModel<OrderByItem> buildOrderByItemListHolder()
	{
		return new ListAspectAdapter<OrderByItem, OrderByItemHolder>(buildOrderByItemHolderHolder(), OrderByItemHolder.ORDER_BY_ITEMS_LIST) {

			@Override
			protected ListIterator<OrderByItem> getValueFromSubject()
			{
				return subject.orderByItems();
			}

			@Override
			protected int sizeFromSubject()
			{
				return subject.orderByItemsSize();
			}
		};
	}

	/**
	 * Creates a {@link PropertyValueModel} that keeps the {@link OrderByType}
	 * up to date as well as provides a way to change it.
	 *
	 * @return The holder of an {@link OrderByType}
	 */
	private PropertyValueModel<OrderByType> buildOrderByTypeHolder()
	{
		return new PropertyAspectAdapter<OrderByType, MWCollectionMapping>(
			subjectHolder(),
			"orderByClause") {

			@Override
			protected OrderByType getValueFromSubject()
			{
				// A clause coming from default metadata shows as no ordering even when the clause
				// is not null, so the custom radio button is selected only for a user-specified
				// clause.
				if (isDefaultOrderByClause()) {
					return OrderByType.NO_ORDERING;
				}

				return (subject.getOrderByClause() != null) ?
					OrderByType.CUSTOM :
					OrderByType.NO_ORDERING;
			}

			@Override
			protected void setValueOnSubject(OrderByType value)
			{
				// Choosing custom stores an empty clause rather than null so the mapping reports a
				// custom ordering with no items yet; choosing no ordering clears it to null.
				subject.setOrderByClause((value == OrderByType.CUSTOM) ? "" : null);
			}
		};
	}

	private JComponent[] buildPanes()
	{
		JComponent[] panes = new JComponent[2];
		panes[0] = GroupBox.NO_PANE;
		panes[1] = new OrderByItemsListPane();
		GroupBox.noGroupBoxBorder(panes[1]);
		return panes;
	}

	/**
	 * Creates a {@link PostExecution} that will add some {@link OrderByItem}
	 * in the list of selected items.
	 * 
	 * @param listSelectionModel The model holding onto the selected items which
	 * will be used to put selected the newly added order by items
	 * @return A new {@link PostExecution}
	 */
	private PostExecution<CheckListDialog> buildPostExecution(final ObjectListSelectionModel listSelectionModel)
	{
		return new PostExecution<CheckListDialog>() {
			public void execute(CheckListDialog dialog)
			{
				// A cancelled dialog adds nothing and leaves the selection unchanged.
				if (dialog.wasCanceled()) {
					return;
				}

				Iterator<MWMapping> mappingsIterator = CollectionTools.<MWMapping>newIterator(dialog.selectedValues());
				List<MWMapping> mappings = CollectionTools.list(mappingsIterator);
				List<OrderByItem> orderByItems = new ArrayList<OrderByItem>();

				for (MWMapping mapping : mappings) {
					// New items start with no ordering and pass true so the mapping's clause is
					// rewritten immediately; the returned items are then selected in the list.
					OrderByItem orderByItem = orderByItemHolder.addOrderByItem(
						mapping.getName(),
						OrderingType.NO_ORDERING,
						true
					);

					orderByItems.add(orderByItem);
				}

				listSelectionModel.setSelectedValues(orderByItems);
			}
		};
	}

	/**
	 * Creates the cell renderer adapter used to display the available properties.
	 *
	 * @return A new {@link CellRendererAdapter}
	 */
	private CellRendererAdapter<MWMapping> buildPropertyCellRendererAdapter()
	{
		return new MappingCellRendererAdapter(resourceRepository());
	}

	/**
	 * Creates a {@link ListValueModel} that will be used by the {@link CheckListDialog}
	 * to show the available mappings to order on.
	 *
	 * @return A {@link ListValueModel} holding onto the list of {@link MWMapping}
	 * of the target entity
	 */
	private ListValueModel<MWMapping> buildPropertyListHolder()
	{
		return new ReadOnlyListValueModel<MWMapping>(buildTargetEntityMappingList());
	}

	/**
	 * Creates the radio buttons to configure the ordering used on the data
	 * returned for the collection.
	 *
	 * @return The radio buttons used to set the order by type
	 */
	private JRadioButton[] buildRadioButtons()
	{
		JRadioButton[] buttons = new JRadioButton[2];
		PropertyValueModel<OrderByType> orderByTypeHolder = buildOrderByTypeHolder();
		buttons[0] = buildRadioButton("ORDER_BY_PANE_NO_ORDERING_CHECKBOX", orderByTypeHolder, OrderByType.NO_ORDERING);
		buttons[1] = buildRadioButton("ORDER_BY_PANE_CUSTOM_ORDERING_CHECKBOX", orderByTypeHolder, OrderByType.CUSTOM);
		return buttons;
	}

	/**
	 * Creates the {@link PropertyChangeListener} used to keep the {@link OrderByItemHolder}
	 * up to date when the subject is changed.
	 *
	 * @return The listener attached to this pane's subject
	 */
	private PropertyChangeListener buildSubjectPropertyChangeListener()
	{
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e)
			{
				// Follows the pane's subject so the item list always reflects the clause of the
				// mapping currently shown.
				orderByItemHolder.setParent((MWCollectionMapping) e.getNewValue());
			}
		};
	}

	/**
	 * Creates the list of {@link MWMapping} for the target entity. This list will
	 * only contain the mappings that have not already been ordered on.
	 *
	 * @return The mappings not already ordered on
	 */
	private List<MWMapping> buildTargetEntityMappingList()
	{
		List<MWMapping> mappings = new ArrayList<MWMapping>();
		MWEntity entity = subject().getTargetEntity();

		if (entity != null) {
			 CollectionTools.addAll(mappings, entity.mappings());
		}

		removeOrderByItems(mappings);

		return mappings;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(ValueModel<MWCollectionMapping> subjectHolder)
	{
		super.initialize(subjectHolder);

		// The holder is created here rather than at field declaration because it needs the subject
		// holder passed to initialize.
		this.orderByItemHolder = new OrderByItemHolder();
		this.orderByItemHolder.setParent(subjectHolder.getValue());
		subjectHolder.addPropertyChangeListener("value", buildSubjectPropertyChangeListener());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout()
	{
		ascendantItemIcon = buildAscendantItemIcon();
		descendantItemIcon = buildDescendantItemIcon();
		notOrderedItemIcon = buildNotOrderedItemIcon();

		GridBagConstraints constraints = new GridBagConstraints();
		setBorder(buildTitledBorder("ORDER_BY_PANE_GROUP_BOX"));

		GroupBox groupBox = new GroupBox(buildRadioButtons(), buildPanes());
		constraints.gridx  = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(groupBox, constraints);
	}

	/**
	 * Determines whether the <code>orderByClause</code> is a default one or not.
	 *
	 * @return <code>true</code> if the <code>orderByClause</code> was originated
	 * from a default metadata; <code>false</code> otherwise.
	 */
	private boolean isDefaultOrderByClause()
	{
		return isDefaultOrderByClause(subject());
	}

	/**
	 * Determines whether the given subject's <code>orderByClause</code> is a
	 * default one or not.
	 *
	 * @return <code>true</code> if the given subject's <code>orderByClause</code>
	 * was originated from a default metadata; <code>false</code> otherwise.
	 */
	private boolean isDefaultOrderByClause(MWCollectionMapping subject)
	{
		return subject .getOrderByClauseProperty()
			           .getMetadataSource()
			           .getMetadataType() == JPAMetadataType.DEFAULTS;
	}

	/**
	 * Removes all the mappings from the given list whose mapping name is matching
	 * an order by item name.
	 */
	private void removeOrderByItems(List<MWMapping> mappings)
	{
		// Mappings are matched to items by name, so a mapping already used for ordering is not
		// offered again in the add dialog.
		for (OrderByItem item : orderByItemHolder.orderByItems) {
			Iterator<MWMapping> iter = mappings.iterator();

			while (iter.hasNext()) {
				MWMapping mapping = iter.next();

				if (mapping.getName().equals(item.name)) {
					iter.remove();
				}
			}
		}
	}

	private static class OrderByItem extends AbstractNodeModel
	{
		private String name;
		private OrderingType orderingType;
		static final String ORDERING_PROPERTY = "ordering";

		OrderByItem(OrderByItemHolder parent, String name, OrderingType orderingType)
		{
			super(parent);
			this.name         = name;
			this.orderingType = orderingType;
		}

		@Override
		public String displayString()
		{
			return name;
		}

		@Override
		public OrderByItemHolder getParent()
		{
			return (OrderByItemHolder) super.getParent();
		}

		boolean isAscendant()
		{
			return orderingType == OrderingType.ASCENDANT;
		}

		boolean isDescendant()
		{
			return orderingType == OrderingType.DESCENDANT;
		}

		boolean isNotOrdered()
		{
			return orderingType == OrderingType.NO_ORDERING;
		}

		void setAscendant()
		{
			updateOrdering(OrderingType.ASCENDANT);
		}

		void setDescendant()
		{
			updateOrdering(OrderingType.DESCENDANT);
		}

		void setNoOrdering()
		{
			updateOrdering(OrderingType.NO_ORDERING);
		}

		String toText()
		{
			StringBuilder sb = new StringBuilder();
			sb.append(name);

			// Unordered items add no suffix, since NO_ORDERING renders as an empty string and
			// would otherwise leave a trailing space.
			if (!isNotOrdered()) {
				sb.append(" ");
				sb.append(orderingType.toString());
			}

			return sb.toString();
		}

		private void updateOrdering(OrderingType orderingType)
		{
			// The old value is kept for the property change event, which the list adapter uses to
			// repaint the item's icon before the parent's clause is rebuilt.
			OrderingType oldOrderingType = this.orderingType;
			this.orderingType = orderingType;
			firePropertyChanged(ORDERING_PROPERTY, oldOrderingType, orderingType);

			// Update the parent's order by clause
			getParent().updateOrderByClause(true);
		}
	}

	/**
	 * The logic of this list is as follow:
	 * 1- initially, it is populated from the collection mapping's order by clause.<br><br>
	 *
	 * 2- The {@link OrderByPane} could be referred by different
	 * {@link MWCollectionMapping} so by changing this holder's parent, the list
	 * is cleared and repopulated so it is sync'ed with the new order by clause
	 * (assuming there is one).<br><br>
	 *
	 * 3- The {@link OrderByItem order by items} are kept up to date with the {@link
	 * MWCollectionMapping#setOrderByClause(String) order by clause}, the same is
	 * done in reverse so the list of {@link OrderByItem order by items} are used
	 * to update the order by clause.
	 */
	private class OrderByItemHolder extends AbstractNodeModel
	{
		private ChangeNotifier changeNotifier;

		/**
		 * Keeps track of the order by clause in order to be aware when it changes
		 * outside of this pane. The order by items clause is updated from that
		 * value.
		 */
		private String orderByClause;

		/**
		 * The listener is installed when a {@link MWCollectionMapping} is set to
		 * follow the changes of its order by clause.
		 */
		private PropertyChangeListener orderByClausePropertyChangeListener;

		/**
		 * The ordered list of all the order by items.
		 */
		private List<OrderByItem> orderByItems;

		private Validator validator;
		static final String ORDER_BY_ITEMS_LIST = "orderByItems";

		private OrderByItem addOrderByItem(String name, OrderingType orderingType, boolean updateModel)
		{
			// Clear the list when the parent's order by clause comes from the
			// default metadata, the items were only showing the default until a
			// custom one is specified
			if (updateModel && !orderByItems.isEmpty() && isDefaultOrderByClause(getParent())) {
				// Items parsed from a default clause are only a preview; adding the first custom
				// item discards them so the custom clause does not inherit the default entries.
				clearList(orderByItems, ORDER_BY_ITEMS_LIST);
			}

			OrderByItem orderByItem = new OrderByItem(this, name, orderingType);
			addItemToList(orderByItem, orderByItems, ORDER_BY_ITEMS_LIST);
			updateOrderByClause(updateModel);

			return orderByItem;
		}

		private PropertyChangeListener buildOrderByClausePropertyChangeListener()
		{
			return new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e)
				{
					// Only update the order by items if it has actually changed
					if (valuesAreDifferent(orderByClause, e.getNewValue())) {
						// Clear the ordered items and update this list
						clearOrderByItems();
						// Rebuilding passes false so parsing the new clause does not write it back
						// to the mapping and trigger this listener again.
						updateOrderByItems(false);
					}
				}
			};
		}

		@Override
		protected void checkParent(Node parentNode)
		{
			// Cannot check the parent type since OrderByItem have one of type
			// OrderByItemHolder
		}

		private void clearOrderByItems()
		{
			clearList(orderByItems, ORDER_BY_ITEMS_LIST);
		}

		@Override
		public String displayString()
		{
			return null;
		}

		@Override
		public ChangeNotifier getChangeNotifier()
		{
			return changeNotifier;
		}

		@Override
		public MWCollectionMapping getParent()
		{
			return (MWCollectionMapping) super.getParent();
		}

		@Override
		public Validator getValidator()
		{
			return validator;
		}

		@Override
		protected void initialize()
		{
			super.initialize();
			this.validator = NULL_VALIDATOR;
			this.changeNotifier = AWTChangeNotifier.instance();
			this.orderByItems = new ArrayList<OrderByItem>();
			this.orderByClausePropertyChangeListener = buildOrderByClausePropertyChangeListener();
		}

		ListIterator<OrderByItem> orderByItems()
		{
			// Returns a cloned iterator so callers can iterate while items are added or removed.
			return new CloneListIterator<OrderByItem>(orderByItems);
		}

		int orderByItemsSize()
		{
			return orderByItems.size();
		}

		void removeOrderByItems(OrderByItem[] orderByItems)
		{
			for (OrderByItem orderByItem : orderByItems) {
				removeItemFromList(orderByItem, this.orderByItems, ORDER_BY_ITEMS_LIST);
			}

			updateOrderByClause(true);
		}

		public void setChangeNotifier(ChangeNotifier changeNotifier)
		{
			this.changeNotifier = changeNotifier;
		}

		void setParent(MWCollectionMapping parent)
		{
			MWCollectionMapping oldParent = getParent();

			// The listener is moved from the old mapping to the new one before the items are
			// rebuilt, so only the current mapping's clause changes reach this holder.
			if (oldParent != null) {
				oldParent.removePropertyChangeListener("orderByClause", orderByClausePropertyChangeListener);
			}

			super.setParent(parent);

			if (parent != null) {
				parent.addPropertyChangeListener("orderByClause", orderByClausePropertyChangeListener);
			}

			// Clear the ordered items and update this list without updating the
			// order by clause in the model
			clearOrderByItems();

			// With no mapping the cached clause is reset to null, so the next non-null clause from
			// a new parent counts as a change.
			if (parent != null) {
				updateOrderByItems(false);
			}
			else {
				this.orderByClause = null;
			}
		}

		@Override
		public void setValidator(Validator validator)
		{
			this.validator = validator;
		}

		private void updateOrderByClause(boolean updateModel)
		{
			// Items are joined with ", " in list order; an item with no ordering contributes just
			// its name, e.g. [a ASC, b] gives "a ASC, b". An empty list yields an empty string.
			StringBuilder writer = new StringBuilder();
			int count = orderByItems.size();

			for (int index = 0; index < count; index++) {
				OrderByItem orderByItem = orderByItems.get(index);
				writer.append(orderByItem.toText());

				if ((index + 1) < count) {
					writer.append(", ");
				}
			}

			orderByClause = writer.toString();

			// Only user actions pass true; parsing from the model passes false so the model is not
			// rewritten while it is being read.
			if (updateModel) {
				getParent().setOrderByClause(orderByClause);
			}
		}

		void updateOrderByItems(boolean updateModel)
		{
			// Initialize the list from the collection mapping's order by clause,
			// which could be coming from the default metadata
			orderByClause = getParent().getOrderByClause();

			// A null or empty clause yields no items; the list was already cleared by the caller.
			if (StringTools.stringIsEmpty(orderByClause)) {
				return;
			}

			String ASC  = OrderingType.ASCENDANT.toString();
			String DESC = OrderingType.DESCENDANT.toString();

			// Each comma-separated entry becomes one item; whitespace around names is trimmed
			// after the suffix check, e.g. " name DESC" gives name "name" with DESCENDANT.
			StringTokenizer tokenizer = new StringTokenizer(orderByClause, ",");

			while (tokenizer.hasMoreTokens()) {
				String property = tokenizer.nextToken();
				OrderingType orderingType = OrderingType.NO_ORDERING; // Default

				// The suffix check is case-insensitive and needs a leading space, so "nameASC"
				// stays a plain name while "name asc" becomes ascending; the substring drops the
				// suffix and the space.
				if (property.toUpperCase(Locale.ENGLISH).endsWith(" " + ASC)) {
					orderingType = OrderingType.ASCENDANT;
					property = property.substring(0, property.length() - ASC.length() - 1);
				}
				else if (property.toUpperCase(Locale.ENGLISH).endsWith(" " + DESC)) {
					orderingType = OrderingType.DESCENDANT;
					property = property.substring(0, property.length() - DESC.length() - 1);
				}

				property = property.trim();
				// Each parsed item calls updateOrderByClause, so the cached clause is rebuilt in
				// normalised form, e.g. "a asc,b" becomes "a ASC, b".
				addOrderByItem(property, orderingType, updateModel);
			}
		}
	}

	private class OrderByItemsListPane extends AddRemoveListPane<MWCollectionMapping>
	{
		private JToggleButton ascendantButton;
		private JToggleButton descendantButton;

		private OrderByItemsListPane()
		{
			super(OrderByPane.this);
		}

		@Override
		protected String addButtonToolTipKey()
		{
			return "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_BUTTON";
		}

		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel)
		{
			CheckListDialogBuilder builder = new CheckListDialogBuilder(workbenchContext());
			builder.setCellRendererAdapter(buildPropertyCellRendererAdapter());
			builder.setDescriptionKey("ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION");
			builder.setDescriptionTitleKey("ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION_TITLE");
			builder.setTitleKey("ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_TITLE");
			builder.setHelpTopicId("dialog.add.ordering");
			builder.setLabelKey("ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_LABEL");
			builder.setSelectedItemsHolder(buildSelectedPropertyCollectionHolder());
			builder.setItemsHolder(buildPropertyListHolder());

			// Opens the dialog
			CheckListDialog dialog = builder.buildDialog();
			dialog.showDialog(buildPostExecution(listSelectionModel));
		}

		private boolean areAllOrderByItemsAscendant()
		{
			Iterator<?> iter = selectedValues();

			while (iter.hasNext()) {
				OrderByItem item = (OrderByItem) iter.next();

				if (!item.isAscendant()) {
					return false;
				}
			}

			return true;
		}

		private boolean areAllOrderByItemsDescendant()
		{
			Iterator<?> iter = selectedValues();

			while (iter.hasNext()) {
				OrderByItem item = (OrderByItem) iter.next();

				if (!item.isDescendant()) {
					return false;
				}
			}

			return true;
		}

		private ActionListener buildAscendantAction()
		{
			return new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					JToggleButton button = (JToggleButton) e.getSource();
					makeAscendant(button.isSelected());
				}
			};
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter()
		{
 			return new AbstractCellRendererAdapter<OrderByItem>() {

				@Override
				public Icon buildIcon(OrderByItem value)
				{
					if (value.isAscendant()) {
						return ascendantItemIcon;
					}
					else if (value.isDescendant()) {
						return descendantItemIcon;
					}

					return notOrderedItemIcon;
				}

				@Override
				public String buildText(OrderByItem value)
				{
					String orderByItem = value.displayString();

					if (StringTools.stringIsEmpty(orderByItem)) {
						orderByItem = resourceRepository().getString("ORDER_BY_PANE_CUSTOM_ORDERING_NO_PROPERTY_NAME");
					}
					else if (isDefaultOrderByClause(value.getParent().getParent())) {
						orderByItem = resourceRepository().getString(
							"ORDER_BY_PANE_CUSTOM_ORDERING_DEFAULT",
							new String[] { orderByItem }
						);
					}

					return orderByItem;
				}
			};
		}

		private ActionListener buildDescendantAction()
		{
			return new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					JToggleButton button = (JToggleButton) e.getSource();
					makeDescendant(button.isSelected());
				}
			};
		}

		@Override
		protected ListValueModel<?> buildListHolder()
		{
			return new ItemPropertyListValueModelAdapter<OrderByItem>(
				buildOrderByItemListHolder(),
				OrderByItem.ORDERING_PROPERTY);
		}

		private CollectionValueModel<MWMapping> buildSelectedPropertyCollectionHolder()
		{
			return new SimpleCollectionValueModel<MWMapping>();
		}

		@Override
		protected void initializeButtons(List<JComponent> buttons)
		{
			super.initializeButtons(buttons);

			// Separator
			buttons.add(new Spacer(5));
			buttons.add(new JSeparator(JSeparator.VERTICAL));
			buttons.add(new Spacer(5));

			// Ascendant button
			this.ascendantButton = new ToggleButton();
			ascendantButton.setIcon(resourceRepository().getIcon("order.ascendant"));
			ascendantButton.setToolTipText(resourceRepository().getString("ORDER_BY_PANE_CUSTOM_ORDERING_ASCENDANT_BUTTON"));
			ascendantButton.addActionListener(buildAscendantAction());
			buttons.add(ascendantButton);

			// Descendant button
			this.descendantButton = new ToggleButton();
			descendantButton.setIcon(resourceRepository().getIcon("order.descendant"));
			descendantButton.setToolTipText(resourceRepository().getString("ORDER_BY_PANE_CUSTOM_ORDERING_DESCENDANT_BUTTON"));
			descendantButton.addActionListener(buildDescendantAction());
			buttons.add(descendantButton);
		}

		private void makeAscendant(boolean selected)
		{
			Iterator<?> iter = selectedValues();

			while (iter.hasNext()) {
				OrderByItem item = (OrderByItem) iter.next();

				if (selected) {
					item.setAscendant();
				}
				else {
					item.setNoOrdering();
				}
			}

			// The two toggles are mutually exclusive; turning one on or off always deselects the
			// other.
			descendantButton.setSelected(false);
			((oracle.toplink.workbench.uitools.swing.List) getComponent()).requestFocus();
		}

		private void makeDescendant(boolean selected)
		{
			Iterator<?> iter = selectedValues();

			while (iter.hasNext()) {
				OrderByItem item = (OrderByItem) iter.next();

				if (selected) {
					item.setDescendant();
				}
				else {
					item.setNoOrdering();
				}
			}

			ascendantButton.setSelected(false);
			((oracle.toplink.workbench.uitools.swing.List) getComponent()).requestFocus();
		}

		@Override
		protected String removeButtonToolTipKey()
		{
			return "ORDER_BY_PANE_CUSTOM_ORDERING_REMOVE_BUTTON";
		}

		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
		{
			OrderByItem[] items = CollectionTools.newArray(
				OrderByItem.class,
				listSelectionModel.getSelectedValues()
			);

			orderByItemHolder.removeOrderByItems(items);
		}

		private void updateAscendantButton()
		{
			boolean hasAny = getSelectionModel().getSelectedValuesSize() > 0;
			// Ordering toggles stay disabled while the clause comes from default metadata, since
			// those items are read-only previews.
			ascendantButton.setEnabled(hasAny && isEnabled() && !isDefaultOrderByClause((MWCollectionMapping) subject()));
			ascendantButton.setSelected(hasAny && areAllOrderByItemsAscendant());
		}

		@Override
		protected void updateButtons()
		{
			super.updateButtons();
			updateAscendantButton();
			updateDescendantButton();
		}

		private void updateDescendantButton()
		{
			boolean hasAny = getSelectionModel().getSelectedValuesSize() > 0;
			descendantButton.setEnabled(hasAny && isEnabled() && !isDefaultOrderByClause((MWCollectionMapping) subject()));
			descendantButton.setSelected(hasAny && areAllOrderByItemsDescendant());
		}

		@Override
		protected void updateRemoveButton(JButton removeButton)
		{
			super.updateRemoveButton(removeButton);

			if (removeButton.isEnabled()) {
				// Removal is blocked for default-metadata items; the base class decides first and
				// this only narrows it.
				removeButton.setEnabled(!isDefaultOrderByClause((MWCollectionMapping) subject()));
			}
		}
	}

	private enum OrderByType{
		CUSTOM,
		NO_ORDERING
	}

	private enum OrderingType {
		ASCENDANT {

			@Override
			public String toString()
			{
				return "ASC";
			}
		},

		DESCENDANT {

			@Override
			public String toString()
			{
				return "DESC";
			}
		},

		NO_ORDERING {

			@Override
			public String toString()
			{
				return "";
			}
		}
	}

	private class ToggleButton extends JToggleButton
	{
		/**
		 * Determines whether the API allow to change the style/decoration of this
		 * button. The constructor sets this flag to <code>true</code>.
		 */
		private boolean locked;

		public ToggleButton()
		{
			// Update the UI
			UITools.updateButtonUI(this);
			setRequestFocusEnabled(false);
			setRolloverEnabled(true);
			// Set last so the look-and-feel updates in the constructor can still style the button;
			// after that, border and fill changes are ignored.
			this.locked = true;
		}

		@Override
		public void setBorder(Border border)
		{
			if (!this.locked) {
				super.setBorder(border);
			}
		}

		@Override
		public void setBorderPainted(boolean borderPainted)
		{
			if (!this.locked) {
				super.setBorderPainted(borderPainted);
			}
		}

		@Override
		public void setContentAreaFilled(boolean contentAreaFilled)
		{
			if (!this.locked) {
				super.setContentAreaFilled(contentAreaFilled);
			}
		}
	}
}
