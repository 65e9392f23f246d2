package oracle.toplink.workbench.framework.uitools;

import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.List;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This pane is similar to <code>AddRemoveListPane</code> where items can be
 * added to and removed from a list. In addition, each item can be checked,
 * and buttons are provided to check and uncheck all the items.
 * <p>
 * The checked items are held by the <code>CollectionValueModel</code>
 * returned by {@link #buildSelectedItemsHolder()}, which subclasses
 * <b>must</b> provide.
 *
 * <p>
 * Here is the layout of this pane:
 *
 * <pre><code>
 *   +-------------------------------------------------------+
 *   | +--------+ +----------------------------------------+ | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | |
 *   | +--------+ +----------------------------------------+ |
 *   +-------------------------------------------------------+
 * </code></pre>
 *
 * <ul>
 * <li>The list displays the list model.</li>
 * <li>The vertical box on the right side contains the following:
 *      <ul>
 *         <li>The buttons of the superclass.</li>
 *         <li>Check all.</li>
 *         <li>Uncheck all.</li>
 *      </ul>
 * </ul>
 *
 * <p>
 * This implementation is wrapping a <code>CheckList</code> object, whose
 * <code>List</code> is the component displayed by this pane.
 *
 * @see AddRemoveListPane
 * @see CheckList
 */
public abstract class AddRemoveCheckListPane<T> extends AddRemoveListPane<T> {
    
    /**
     * The button used to check all the items in the list.
     */
    private JButton checkAllButton;
    /**
     * The list used to display the selectable objects.
     */
    private CheckList<Object> checkList;

    /**
     * The button used to uncheck all the items in the list.
     */
    private JButton uncheckAllButton;

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a pane &mdash; used to
     * retrieve various containers like the parent subject view container in
     * order to bring up a modal dialog
     * @param subjectHolder The holder of this panel's subject, which is never
     * <code>null</code>, the model value cannot have its underlying object
     * changed after it was created.
     */
    protected AddRemoveCheckListPane(AbstractPane parent,
                                     ValueModel<? extends T> subjectHolder) {

        super(parent, subjectHolder);
    }

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a pane &mdash; used to
     * retrieve various containers like the parent subject view container in
     * order to bring up a modal dialog
     * @param subjectHolder The holder of this panel's subject, which is never
     * <code>null</code>, the model value cannot have its underlying object
     * changed after it was created.
     * @param helpers An array of objects that are equal to <code>null</code> or
     * have one of the following items (which are optional): a
     * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
     * for the help button; a {@link CellRendererAdapterFactory
     * CellRendererAdapterFactory} that is used to build the cell renderer the
     * list will use; a string resource that is used as a prefix to build the
     * strings located within the corresponding resource file
     */
    protected AddRemoveCheckListPane(AbstractPane parent,
                                     ValueModel<? extends T> subjectHolder,
                                     Object... helpers) {

        super(parent, subjectHolder, helpers);
    }

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a pane &mdash; used to
     * retrieve various containers like the parent subject view container in
     * order to bring up a modal dialog
     * @param subjectHolder The holder of the subject &mdash; this is used to
     * provide a subject to the pane dynamically
     * @param selectedItemHolder The holder of the selected items of the list
     * created by methods {@link #buildComponent} and {@link
     * #buildComponentContainer}
     */
	protected AddRemoveCheckListPane(AbstractPane parent,
                                     ValueModel<? extends T> subjectHolder,
                                     PropertyValueModel<?> selectedItemHolder) {

        super(parent, subjectHolder, selectedItemHolder);
    }

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a pane &mdash; used to
     * retrieve various containers like the parent subject view container in
     * order to bring up a modal dialog
     * @param subjectHolder The holder of the subject &mdash; this is used to
     * provide a subject to the pane dynamically
     * @param selectedItemHolder The holder of the selected items of the list
     * created by methods {@link #buildComponent} and {@link
     * #buildComponentContainer}
     * @param helpers An array of objects that are equal to <code>null</code> or
     * have one of the following items (which are optional): a
     * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
     * for the help button; a {@link CellRendererAdapterFactory
     * CellRendererAdapterFactory} that is used to build the cell renderer the
     * list will use; a string resource that is used as a prefix to build the
     * strings located within the corresponding resource file
     */
	protected AddRemoveCheckListPane(AbstractPane parent,
                                     ValueModel<? extends T> subjectHolder,
                                     PropertyValueModel<?> selectedItemHolder,
                                     Object... helpers) {

        super(parent, subjectHolder, selectedItemHolder, helpers);
    }

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a subject view &mdash;
     * used to retrieve various containers like the parent subject view
     * container in order to bring up a modal dialog
     */
	protected AddRemoveCheckListPane(AbstractSubjectPane<? extends T> parent) {
        super(parent);
    }

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a subject view &mdash;
     * used to retrieve various containers like the parent subject view
     * container in order to bring up a modal dialog
     * @param helpers An array of objects that are equal to <code>null</code> or
     * have one of the following items (which are optional): a
     * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
     * for the help button; a {@link CellRendererAdapterFactory
     * CellRendererAdapterFactory} that is used to build the cell renderer the
     * list will use; a string resource that is used as a prefix to build the
     * strings located within the corresponding resource file
     */
	protected AddRemoveCheckListPane(AbstractSubjectPane<? extends T> parent,
                                     Object... helpers) {

        super(parent, helpers);
    }

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a subject view &mdash;
     * used to retrieve various containers like the parent subject view
     * container in order to bring up a modal dialog
     * @param selectedItemHolder The holder of the selected items of the list
     * created by methods {@link #buildComponent} and {@link
     * #buildComponentContainer}
     */
	protected AddRemoveCheckListPane(AbstractSubjectPane<? extends T> parent,
                                     PropertyValueModel<?> selectedItemHolder) {

        super(parent, selectedItemHolder);
    }

    /**
     * Creates a new <code>AddRemoveCheckListPane</code>.
     *
     * @param parent The parent container &mdash; usually a subject view &mdash;
     * used to retrieve various containers like the parent subject view
     * container in order to bring up a modal dialog
     * @param selectedItemHolder The holder of the selected items of the list
     * created by methods {@link #buildComponent} and {@link
     * #buildComponentContainer}
     * @param helpers An array of objects that are equal to <code>null</code> or
     * have one of the following items (which are optional): a
     * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
     * for the help button; a {@link CellRendererAdapterFactory
     * CellRendererAdapterFactory} that is used to build the cell renderer the
     * list will use; a string resource that is used as a prefix to build the
     * strings located within the corresponding resource file
     */
	protected AddRemoveCheckListPane(AbstractSubjectPane<? extends T> parent,
                                     PropertyValueModel<?> selectedItemHolder,
                                     Object... helpers) {

        super(parent, selectedItemHolder, helpers);
    }

    /**
     * Adds the given item to the checkbox checked collection list. This should
     * <b>very</b> rarely be used.
     *
     * @param item The object to add to the collection of items and
     * automatically check a cell to show it is part of the collection
     * @see #checkedItems()
     */
	protected final void addCheckedItem(Object item) {
        checkList.addCheckedItem(item);
    }

    /**
     * Creates the button used to check all the items in the list.
     *
     * @return A new <code>JButton</code> used to check all the items
     */
	private JButton buildCheckAllButton() {
        return this.buildIconButton(
            this.checkAllButtonIconKey(),
            this.checkAllButtonToolTipText(),
            this.buildCheckAllCommand()
        );
    }

    /**
     * Creates the <code>Command</code> that will check all the items of the list.
     *
     * @return A new <code>Command</code> used to check all the unchecked items
     */
	private Command buildCheckAllCommand() {

        return new Command() {
            @Override
            protected Status run(ProgressMonitor progressMonitor)  {
                try {
                    // The check is posted through UITools.asyncExec instead of running inside the
                    // command, and the command reports OK right away; the items are checked later,
                    // not when OK is returned.
                    UITools.asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            AddRemoveCheckListPane.this.checkAll();
                        }
                    });
                    return BasicStatus.OK_STATUS;
                }
                finally {
                    // Done is reported in finally so the monitor is closed even if scheduling the
                    // work throws.
                    progressMonitor.done();
                }
            }
        };
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.framework.uitools.AddRemoveListPane#buildComponent()
     */
    @Override
    List buildComponent() {

        // Listen to the selected items holder
        // and update the buttons when changes occur
        CollectionValueModel<?> selectedItemsHolder = this.buildSelectedItemsHolder();
        // The listener is registered before the check list is built, so button states follow every
        // change to the checked items from the start.
        selectedItemsHolder.addCollectionChangeListener("value", buildSelectedItemsListener());

        // Create the list to display the items and the associated checkboxes
        this.checkList = new CheckList<Object>(this.getListHolder(),
                                               selectedItemsHolder,
                                               this.buildCellRendererAdapter());

        // The list shown is the one owned by the check list, not one built by the superclass, so
        // the superclass list setup is applied to it through initializeList.
        List list = this.checkList.getComponent();
        this.initializeList(list);
        return list;
    }

    /**
     * Creates the <code>ListDataListener</code> that ensures the check buttons
     * state is always up to date.
     *
     * @return A new listener that will update the check buttons
     */
    private ListDataListener buildModelListener() {

        return new ListDataListener() {
            @Override
            public void contentsChanged(ListDataEvent event) {
                updateCheckButtons();
            }

            @Override
            public void intervalAdded(ListDataEvent event) {
                updateCheckButtons();
            }

            @Override
            public void intervalRemoved(ListDataEvent event) {
                updateCheckButtons();
            }
        };
    }

    /**
     * Creates the holder of the checked items of the list.
     *
     * @return The <code>CollectionValueModel</code> holding the checked items
     */
    protected abstract CollectionValueModel<?> buildSelectedItemsHolder();

    /**
     * Returns the <code>CollectionChangeListener</code> that will update the
     * buttons enabled state.
     *
     * @return The listener that will update the buttons
     */
    private CollectionChangeListener<Object> buildSelectedItemsListener() {

        return new CollectionChangeListener<Object>() {

            @Override
            public void collectionChanged(CollectionChangeEvent<Object> event) {
                // Any change to the checked items, including a full reset, can change both button
                // states, so all three events refresh them.
                updateCheckButtons();
            }

            @Override
            public void itemsAdded(CollectionChangeEvent<Object> event) {
                updateCheckButtons();
            }

            @Override
            public void itemsRemoved(CollectionChangeEvent<Object> event) {
                updateCheckButtons();
            }
        };
    }

    /**
     * Creates the button used to uncheck all the items in the list.
     *
     * @return A new <code>JButton</code> used to uncheck all the items
     */
	private JButton buildUncheckAllButton() {
        return this.buildIconButton(
            this.uncheckAllButtonIconKey(),
            this.uncheckAllButtonToolTipText(),
            this.buildUncheckAllCommand()
        );
    }

    /**
     * Creates the <code>Command</code> that will uncheck all the items of the list.
     *
     * @return A new <code>Command</code> used to uncheck all the checked items
     */
	private Command buildUncheckAllCommand() {
        return new Command() {
            @Override
            protected Status run(ProgressMonitor progressMonitor) {
                try {
                    // As with check all, the work runs later through UITools.asyncExec and OK is
                    // returned before it happens.
                    UITools.asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            AddRemoveCheckListPane.this.uncheckAll();
                        }
                    });
                    return BasicStatus.OK_STATUS;
                }
                finally {
                    progressMonitor.done();
                }
            }
        };
    }

    /**
     * Checks all the items in the list that are not currently checked.
     */
    protected void checkAll() {

        // Items are checked one at a time through addCheckedItem; items that are already checked
        // are skipped, so none is added twice.
        for (Iterator<Object> iter = getListHolder().getValue(); iter.hasNext(); ) {
            Object item = iter.next();
            if (!this.isItemChecked(item)) { // Don't check items that are already checked
                this.addCheckedItem(item);
            }
        }
        // The buttons are refreshed once after the loop in addition to any listener updates, so
        // the final state is correct even if no events fired.
        this.updateCheckButtons();
    }

    /**
     * The key used to retrieve the image used for the Check All button.
     *
     * @return This implementation returns <code>check.all</code>
     */
    protected String checkAllButtonIconKey() {
        return "check.all";
    }

    /**
     * Returns the tool tip text of the button used to check all the items
     * contained in the underlying list.
     *
     * @return The key used to retrieve the "check all" button's tool tip text
     */
    protected String checkAllButtonToolTipText() {
        return "ADD_REMOVE_CHECK_LIST_PANE_CHECK_ALL_BUTTON_TEXT";
    }

    /**
     * Returns the items that are currently checked.
     *
     * @return An iterator over the items that are checked in the check list
     */
	public final Iterator<Object> checkedItems() {
        return this.checkList.checkedItems();
    }

    /**
     * Returns the widget used to check all the items in the list.
     *
     * @return The Check All button
     */
	protected final JButton getCheckAllButton() {
        return this.checkAllButton;
    }

    /**
     * Returns the widget used to uncheck all the items in the list.
     *
     * @return The Uncheck All button
     */
	protected final JButton getUncheckAllButton() {
        return this.uncheckAllButton;
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.framework.uitools.AddRemoveListPane#initializeButtons()
     */
    @Override
    protected void initializeButtons() {
        super.initializeButtons();
        // The buttons are built here, after the superclass buttons, because
        // initializeButtons(List) adds these fields to the layout and expects them to exist.
        this.checkAllButton   = this.buildCheckAllButton();
        this.uncheckAllButton = this.buildUncheckAllButton();
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.framework.uitools.AddRemoveListPane#initializeButtons(java.util.List)
     */
    @Override
    protected void initializeButtons(java.util.List<JComponent> buttons) {
        super.initializeButtons(buttons);
        // A spacer, a vertical separator and a spacer set the check buttons apart from the
        // superclass buttons, which come first.
        buttons.add(new Spacer(4));
        buttons.add(new JSeparator(SwingConstants.VERTICAL));
        buttons.add(new Spacer(4));
        buttons.add(this.checkAllButton);
        buttons.add(this.uncheckAllButton);
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.framework.uitools.AddRemoveListPane#initializeList(oracle.toplink.workbench.uitools.swing.List)
     */
    @Override
    protected void initializeList(List list) {

    	super.initializeList(list);

        // Automatically update the check buttons states
        list.getModel().addListDataListener(buildModelListener());
    }

    /**
     * Determines if the given item is currently checked.
     *
     * @param item The item to verify if it is currently checked
     * @return <code>true</code> if the item is checked; <code>false</code>
     * otherwise
     */
	protected final boolean isItemChecked(Object item) {
        return this.checkList.isItemChecked(item);
    }

    /**
     * Removes the given item from the checkbox checked collection list. This
     * should <b>very</b> rarely be used.
     *
     * @param item The object to remove from the collection of items and
     * automatically unselect a cell to show it is no more part of the collection
     * @see #checkedItems()
     */
	protected final void removeCheckedItem(Object item) {
        this.checkList.removeCheckedItem(item);
    }

    /**
     * Unchecks all the items in the list that are checked.
     */
    protected void uncheckAll() {

        // Each item returned by checkedItems is removed through removeCheckedItem while iterating;
        // this relies on that iterator not being invalidated by the removal.
        for (Iterator<Object> iter = checkedItems(); iter.hasNext(); ) {
            this.removeCheckedItem(iter.next());
        }
        this.updateCheckButtons();
    }
    
    /**
     * The key used to retrieve the image used for the Uncheck All button.
     *
     * @return This implementation returns <code>uncheck.all</code>
     */
    protected String uncheckAllButtonIconKey() {
        return "uncheck.all";
    }

    /**
     * Returns the tool tip text of the button used to uncheck all the items
     * contained in the underlying list.
     *
     * @return The key used to retrieve the "uncheck all" button's tool tip text
     */
    protected String uncheckAllButtonToolTipText() {
        return "ADD_REMOVE_CHECK_LIST_PANE_UNCHECK_ALL_BUTTON_TEXT";
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.framework.uitools.AddRemoveListPane#updateButtons()
     */
    @Override
    protected void updateButtons() {
    	super.updateButtons();
    	this.updateCheckButtons();
    }

    /**
     * Updates the Check All button's state based on the number of items in the
     * list.
     */
    protected void updateCheckAllButton(JButton button) {
        int itemCount = this.getListHolder().size();
        // Check all is enabled only when the pane is enabled, a subject is set, and fewer items
        // are checked than listed; for example, 5 rows with 5 checked disables it.
        button.setEnabled(isEnabled() && (subject() != null) && (itemCount > this.checkList.checkedItemsSize()));
    }

    /**
     * Updates the state of the Check All and Uncheck All buttons, the former
     * button depends on the number of unchecked items while the latter depends on
     * the number of checked items.
     */
    protected void updateCheckButtons() {
        updateCheckAllButton(this.checkAllButton);
        updateUncheckAllButton(this.uncheckAllButton);
    }

    /**
     * Updates the Uncheck All button's state based on the number of items
     * currently checked.
     */
    protected void updateUncheckAllButton(JButton button) {
        // Uncheck all needs at least one checked item, besides an enabled pane and a subject.
        button.setEnabled(isEnabled() && (subject() != null) && (this.checkList.checkedItemsSize() > 0));
    }
}
