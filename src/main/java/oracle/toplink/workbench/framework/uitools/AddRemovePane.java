package oracle.toplink.workbench.framework.uitools;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.Scrollable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.uitools.NullSelector;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ListModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.events.ListChangeAdapter;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Abstract class used to keep the user interface common to this type of pane
 * (a tool bar with "Add" and "Remove" buttons above a main component), while
 * providing hooks to subclasses which wrap a particular type of editor (list
 * pane, text area, tree...).
 */
public abstract class AddRemovePane<T, W extends JComponent & Scrollable> extends AbstractSubjectPane<T>
                                                                          implements Scrollable {
	
	/**
	 * The container holding the main component or the scroll pane wrapping it.
	 */
	private JComponent internalPane;

	/**
	 * Cached button.
	 */
	private JButton addButton;

	/**
	 * The pluggable main component of this pane.
	 */
	private W component;
	
	/**
	 * Cached button.
	 */
	private JButton downButton;

	/**
	 * The path selector used to navigate to the selected value.
	 */
	private Selector<Object> selector;

	/**
	 * Cached button.
	 */
	private JButton gotoButton;

	/**
	 * The height of the list pane should be at least the minimum height,
	 * (i.e. 5 rows high).
	 */
	private boolean heightFixed;

	/**
	 * Holds the subject's list the user wants to display
	 */
	private ListValueModel<Object> listHolder;
	
	/**
	 * May be used to edit an item selection in a list.
	 */
	private JButton optionalButton;

	/**
	 * Cached button.
	 */
	private JButton removeButton;

	/**
	 * The selection model listens to the changes in the list model and to the
	 * changes in the selection so the buttons can be updated.
	 */
	private ObjectListSelectionModel selectionModel;

	/**
	 * The toolbar containing the buttons if any is necessary.
	 */
	private JToolBar toolbar;

	/**
	 * Cached button.
	 */
	private JButton upButton;

	/**
	 * The width of the list pane should be fixed to 20 characters wide.
	 */
	private boolean widthFixed;

	/**
	 * Boolean indicating whether the component has been wrapped with a scroll
	 * pane.
	 */
	private boolean wrappedWithScrollPane;


	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param subjectHolder The holder of the top-level subject against which the
	 * panel will be working
	 * @param parent The parent container
	 */
	@SuppressWarnings("unchecked")
	AddRemovePane(AbstractPane parent, ValueModel<? extends T> subjectHolder) {
		// Without a given holder, a fresh SimplePropertyValueModel is made so selectedItemHolder()
		// always has a holder to read and write.
		this(parent, subjectHolder, new SimplePropertyValueModel());
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param subjectHolder The holder of the top-level subject against which the
	 * panel will be working
	 * @param parent The parent container
	 * @param helpers Optional helper used by this part only
	 */
	@SuppressWarnings("unchecked")
	AddRemovePane(AbstractPane parent, ValueModel<? extends T> subjectHolder, Object... helpers) {
		this(parent, subjectHolder, new SimplePropertyValueModel(), helpers);
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param subjectHolder The holder of the top-level subject against which the
	 * panel will be working
	 * @param parent The parent container
	 */
	AddRemovePane(AbstractPane parent, ValueModel<? extends T> subjectHolder, PropertyValueModel<?> selectedItemHolder) {
		super(parent, subjectHolder, selectedItemHolder);
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param subjectHolder The holder of the top-level subject against which the
	 * panel will be working
	 * @param parent The parent container
	 * @param helpers Optional helper used by this part only
	 */
	AddRemovePane(AbstractPane parent, ValueModel<? extends T> subjectHolder, PropertyValueModel<?> selectedItemHolder, Object... helpers) {
		// Puts the selection holder at position 0 so selectedItemHolder() can find it ahead of the
		// subclass helpers.
		super(parent, subjectHolder, CollectionTools.add(helpers, 0, selectedItemHolder));
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param parent The parent container
	 */
	@SuppressWarnings("unchecked")
	AddRemovePane(AbstractSubjectPane<? extends T> parent) {
		this(parent, (PropertyValueModel<?>) new SimplePropertyValueModel());
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param parent The parent container
	 * @param helpers Optional helper used by this part only
	 */
	@SuppressWarnings("unchecked")
	AddRemovePane(AbstractSubjectPane<? extends T> parent, Object... helpers) {
		this(parent, (PropertyValueModel<?>) new SimplePropertyValueModel(), helpers);
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param parent The parent container
	 */
	AddRemovePane(AbstractSubjectPane<? extends T> parent, PropertyValueModel<?> selectedItemHolder) {
		super(parent, new Object[] { selectedItemHolder });
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 *
	 * @param parent The parent pane
	 * @param helpers Optional helper used by this part only
	 */
	AddRemovePane(AbstractSubjectPane<? extends T> parent, PropertyValueModel<?> selectedItemHolder, Object... helpers) {
		super(parent, CollectionTools.add(helpers, 0, selectedItemHolder));
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 * 
	 * @param parent The parent container
	 * @deprecated Use {@link #AddRemovePane(AbstractSubjectPane)}
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	AddRemovePane(AbstractSubjectPanel<? extends T> parent) {
		this(parent, (PropertyValueModel<?>) new SimplePropertyValueModel());
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 * 
	 * @param parent The parent container
	 * @deprecated Use {@link #AddRemovePane(AbstractSubjectPane, PropertyValueModel)}
	 */
	@Deprecated
	AddRemovePane(AbstractSubjectPanel<? extends T> parent, PropertyValueModel<?> selectedItemHolder) {
		super(parent, new Object[] { selectedItemHolder });
	}

	/**
	 * Creates a new <code>AddRemovePane</code>.
	 * 
	 * @param parent The parent container
	 * @deprecated Use {@link #AddRemovePane(AbstractPane, ValueModel)}
	 */
	@Deprecated
	AddRemovePane(AbstractSubjectPanel<?> parent, ValueModel<? extends T> subjectHolder) {
		super(parent, subjectHolder, new Object[] { new SimplePropertyValueModel() });
	}

	/**
	 * Returns the key used to retrieve the icon used as the button's icon.
	 * <p>
	 * This implementation defers to the default 'add' icon.
	 *
	 * @return The key in the resource repository to used to retrieve the icon
	 * @see #buildAddButton()
	 */
	protected String addButtonIconKey() {
		return "add";
	}

	/**
	 * Returns the key used to retrieve the tool tip text for the "add" button.
	 * <p>
	 * This implementation defers to a tool tip concerning an "add" button.
	 * 
	 * @return The key's to retrieve the tool tip text 
	 */
	protected String addButtonToolTipKey() {
		return "ADD_REMOVE_PANE_ADD_BUTTON";
	}

	/**
	 * Registers the given listener for notifications regarding whenever an item
	 * contained in this pane becomes selected or deselected.
	 *
	 * @param listener The listener to be notified about the selection status of
	 * items contained in this pane
	 */
	public final void addListSelectionListener(ListSelectionListener listener) {
		listenerList.add(ListSelectionListener.class, listener);
	}

	/**
	 * Use the selection model to add a new item.
	 */
	void addNewItem() {
		addNewItem(selectionModel);
	}

	/**
	 * Adds a new item to the list model. By default, the
	 * <code>ObjectListSelectionModel</code> contained in this pane is passed.
	 *
	 * @param selectionModel The pane's selection model, containing the selected
	 * items and the list model keeping track of all the items
	 */
	protected abstract void addNewItem(ObjectListSelectionModel selectionModel);

	/**
	 * Adds all the given buttons to the tool bar. Adds only the visible buttons
	 * to the tool bar.
	 * 
	 * @param buttons The buttons to add their visible ones
	 */
	private void addToolbarButtons(List<JComponent> buttons) {
		for (JComponent component : buttons) {
			// Placeholder buttons made invisible by the build methods are skipped here.
			if (component.isVisible()) {
				toolbar.add(component);
			}
		}
	}

	/** 
	 * Builds the "add" button, used to add a new item to the list. The button's
	 * icon and tool tip are retrieved using keys.
	 * 
	 * @return A new "add" button
	 * @see #addButtonIconKey()
	 * @see #addButtonToolTipKey()
	 */
	private JButton buildAddButton() {
         return buildIconButton(
        		 addButtonIconKey(), 
        		 addButtonToolTipKey(),
        		 buildAddItemActionCommand()
         );
	}

	private Command buildAddItemActionCommand() {
		Command addItemActionCommand = new Command() {
            @Override
            protected Status run(ProgressMonitor monitor) {
                try {                	
                	// The work is deferred with asyncExec so the command returns at once and the
                	// pane is changed later; the monitor is marked done whatever happens.
                	UITools.asyncExec(
                        new Runnable() {
                            public void run() {
                            	addNewItem();
                            }
                        }
                    );
                    
                    return BasicStatus.OK_STATUS;                    
                }
                finally {
                    monitor.done();
                }
            }      
        };
		
		return addItemActionCommand;
	}

	/**
	 * Creates the pluggable part of this pane.
	 *
	 * @return The newly created component
	 */
	abstract W buildComponent();

	/**
	 * Creates the container responsible to wrap the main component.
	 *
	 * @return The component's container
	 */
	JComponent buildComponentContainer() {
		JComponent container = buildPane(new InternalPaneLayout());
		container.add(component, BorderLayout.CENTER);
		return container;
	}

	/**
	 * Creates the {@link Command} responsible of moving down the selected items.
	 *
	 * @return The {@link Command} used to move the items one slot down
	 */
	private Command buildDownActionCommand() {
		
		Command action = new Command() {
			
            @Override
            protected Status run(ProgressMonitor monitor) {
        		try {
                	UITools.asyncExec(
                			new Runnable() {
                				public void run() {
                                   moveItemsDown();
                				}
                            }
                    );
                    
                    return BasicStatus.OK_STATUS;                    
                }
                finally {
                    monitor.done();
                }
            }
		};
		
		return action;	
	}

	/** 
	 * Builds the "down" button, used to move the selected item down one slot.
	 * The button's icon and tool tip are retrieved using keys.
	 * 
	 * @return A new "down" button or a dummy one which is not visible if 
	 *         {@link #hasUpDownButtons()} returns <code>false</code>
	 * @see #downButtonIconKey()
	 * @see #downButtonToolTipKey()
	 */
	private JButton buildDownButton() {
    	
		JButton upButton = null;
		
    	if (hasUpDownButtons()) {   		
			upButton = buildIconButton(
					downButtonIconKey(),
					downButtonToolTipKey(),
					buildDownActionCommand());

	        upButton.setEnabled(false);
    	}
    	else {
    		// An invisible placeholder keeps the field non-null so the update methods can call
    		// setEnabled on it without a check.
    		upButton = new JButton();
    		upButton.setVisible(false);
    	}
    	
        return upButton;	
	}

	/** 
	 * Creates the button used to navigate to the selected value using the
	 * {@link #buildSelector() selector}. The tool tip is retrieved using a 
	 * {@link #gotoButtonToolTipKey() key}.
	 * 
	 * @return A new "go to" button 
	 * @see #gotoButtonToolTipKey()
	 */

	private JButton buildGotoButton() {
		
		JButton gotoButton = buildIconButton(gotoButtonIconKey(),
				 					         gotoButtonToolTipKey(),
				 					         buildGotoCommand());
		
		gotoButton.setDisabledIcon(resourceRepository().getIcon("navigate.forward.disabled"));
		// Shown only when a subclass supplies a real selector through buildSelector.
		gotoButton.setVisible(selector != NullSelector.instance());
        gotoButton.setEnabled(false);
        
        return gotoButton;
	}

	private Command buildGotoCommand() {
		
		Command command = new Command() {
			
            @Override
            protected Status run(ProgressMonitor monitor) {
        		try {
                	UITools.asyncExec(
                			new Runnable() {
                				public void run() {
                					goToSelectedItem();
                				}
                            }
                    );
                    
                    return BasicStatus.OK_STATUS;                    
                }
                finally {
                    monitor.done();
                }
            }
		};
		
		return command;	
	}

	/**
	 * Creates a new listener used to update the buttons' enablement.
	 *
	 * @return A new listener that will update the buttons' enablement when the
	 * list changes
	 */
	private ListChangeListener<Object> buildListChangeListener() {
		return new ListChangeAdapter<Object>() {
			@Override
			public void listChanged(ListChangeEvent<Object> e) {
				updateButtons();
			}
		};
	}

	/**
	 * Creates the {@link ListValueModel} wrapping the {@link
	 * ValueModel}'s list value to listen to.
	 */
	@SuppressWarnings("unchecked")
	protected abstract ListValueModel<?> buildListHolder();

	/** 
	 * Builds, if {@link #hasOptionalButton()} returns <code>true</code>, an
	 * "optional" button that can be used to perform any edition based on one
	 * selection (only one). The button uses the "edit" icon and its tool tip is
	 * retrieved using a {@link #optionalButtonToolTipKey() key}.
	 * 
	 * @return A new "edit" button or a dummy one which is not visible if 
	 *         {@link #hasOptionalButton()} returns <code>false</code>
	 * @see #optionalButtonToolTipKey()
	 */
	private JButton buildOptionalButton() {
		
		JButton optionalButton = null;
		
		if (hasOptionalButton()) {
			optionalButton = buildIconButton(
					"edit", 
					optionalButtonToolTipKey(), 
					buildOptionalCommand()
			);

			optionalButton.setEnabled(false);
		}
		else {
			// Invisible placeholder so updateButtons can always pass a non-null button.
			optionalButton = new JButton();
			optionalButton.setVisible(false);
		}
		
		return optionalButton;
	}
	
	private Command buildOptionalCommand() {
		Command command = new Command() {
            @Override
            protected Status run(ProgressMonitor monitor) {
                try {                	
                	UITools.asyncExec(
                        new Runnable() {
                            public void run() {                            	
                                optionOnSelection(selectionModel);
                            }
                        }
                    );
                    
                    return BasicStatus.OK_STATUS;                    
                }
                finally {
                    monitor.done();
                }
            }
		};
		
		return command;
	}

	private PropertyChangeListener buildPropertyChangeListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				updatePaneEnablement();
			}
		};
	}

	/**
	 * Creates the {@link Command} responsible of removing the selected items.
	 * 
	 * @return The {@link Command} used to remove the selected items
	 */
	private Command buildRemoveCommand() {
		Command action = new Command() {
			
            @Override
            protected Status run(ProgressMonitor monitor) {
        		try {
                	UITools.asyncExec(
                			new Runnable() {
                				public void run() {
                                   removeSelectedItems();
                				}
                            }
                    );
                    return BasicStatus.OK_STATUS;                    
                }
                finally {
                    monitor.done();
                }
            }
		};
		
		return action;
	}

	/** 
	 * Builds the "remove" button, used to remove the selected item from the
	 * list. The button's icon and tool tip are retrieved using keys.
	 * 
	 * @return A new "remove" button
	 * @see #removeButtonIconKey()
	 * @see #removeButtonToolTipKey()
	 */
	private JButton buildRemoveButton() {
        JButton removeButton = buildIconButton(removeButtonIconKey(), 
        									   removeButtonToolTipKey(),
        									   buildRemoveCommand());

        removeButton.setEnabled(false);
        
        return removeButton;
	}

	/**
	 * Creates a new listener used to update the buttons' enablement.
	 *
	 * @return A new listener that will update the buttons' enablement and notifies
	 * the listeners that the selection has changed
	 */
	private ListSelectionListener buildSelectionListener() {
		return new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate events, such as those sent during a mouse drag, are ignored, so the
				// holder and the buttons update once per settled selection.
				if (!e.getValueIsAdjusting()) {
					selectionChanged(e);
				}
			}
		};
	}

	/**
	 * Creates the model used for the selection of the items contained in this
	 * pane so the buttons can be properly enabled.
	 */
	private ObjectListSelectionModel buildSelectionModel() {
		return new ObjectListSelectionModel(new ListModelAdapter(listHolder));
	}

	/**
	 * Returns the selector used to navigate to the selected item.
	 *
	 * @return The selector used to navigate to the selected item
	 */
	protected Selector<?> buildSelector() {
		return NullSelector.instance();
	}

	/** 
	 * Builds the "up" button, used to move the selected item up one slot. The
	 * button's icon and tool tip are retrieved using keys.
	 * 
	 * @return A new "up" button or a dummy one which is not visible if {@link
	 * #hasUpDownButtons()} returns <code>false</code>
	 * @see #upButtonIconKey()
	 * @see #upButtonToolTipKey()
	 */

	private JButton buildUpButton() {
		
		JButton upButton = null;

    	if (hasUpDownButtons()) {
			upButton = buildIconButton(
					upButtonIconKey(),
					upButtonToolTipKey(),
					buildUpCommand());

	        upButton.setEnabled(false);
    	}
    	else {
    		upButton = new JButton();
    		upButton.setVisible(false);
    	}
    	
        return upButton;	
	}

	/**
	 * Creates the {@link Command} responsible of moving up the selected items.
	 *
	 * @return The {@link Command} used to move the items one slot up
	 */
	private Command buildUpCommand() {
		Command action = new Command() {
			
            @Override
            protected Status run(ProgressMonitor monitor) {
        		try {
                	UITools.asyncExec(
                			new Runnable() {
                				public void run() {
                					moveItemsUp();
                				}
                            }
                    );
                    
                    return BasicStatus.OK_STATUS;                    
                }
                finally {
                    monitor.done();
                }
            }		
		};
		
		return action;
	}

	/**
	 * Returns the key used to retrieve the tool tip text for the "down" button.
	 * <p>
	 * This implementation defers to a tool tip concerning an "down" button.
	 * </p>
	 *
	 * @return The key used to retrieve the tool tip's text
	 * @see #buildDownButton()
	 */
	protected String downButtonToolTipKey() {
		return "ADD_REMOVE_PANE_DOWN_BUTTON";
	}

	/**
	 * Returns the key used to retrieve the icon used as the button's icon.
	 * <p>
	 * This implementation defers to the default 'down' icon.
	 * </p>
	 *
	 * @return The key in the resource repository to used to retrieve the icon
	 * @see #buildDownButton()
	 */
	protected String downButtonIconKey() {
		return "down";
	}

	/**
	 * Fires the given selection event to the registered listeners.
	 *
	 * @param e The event to send out to all the registered listeners
	 */
	private void fireListSelectionEvent(ListSelectionEvent e) {
		ListSelectionListener[] listeners = listenerList.getListeners(ListSelectionListener.class);
		for (ListSelectionListener listener : listeners) {
			listener.valueChanged(e);
		}
	}

	/**
	 * Forces the pane to not be too small component since there's nothing that
	 * will be forcing enough room below the text area.
	 */
	@SuppressWarnings("unchecked")
	public final void fixHeight() {
		// The flag is set before wrapping so that InternalPaneLayout applies the minimum height on
		// the next layout.
		if (!heightFixed) {
			heightFixed = true;
			wrapWithScrollPane();
		}
	}

	/**
	 * Forces the pane to not be too small component since there's nothing that
	 * will be forcing enough room to the right of the text area.
	 */
	@SuppressWarnings("unchecked")
	public final void fixWidth() {
		// The flag is set before wrapping so that InternalPaneLayout applies the fixed width on
		// the next layout.
		if (!widthFixed) {
			widthFixed = true;
			wrapWithScrollPane();
		}
	}

	/**
	 * Returns the cached button.
	 *
	 * @return The cached button used to add a new item
	 */
	protected final JButton getAddButton() {
		return addButton;
	}

	/**
	 * Returns the pluggable component of this pane, which is always the main
	 * component, situated under the tool bar.
	 *
	 * @return The main pluggable component of this pane
	 */
	@SuppressWarnings("unchecked")
	public final W getComponent() {
		return component;
	}

	/**
	 * Returns the cached button.
	 *
	 * @return The cached button used to move the selected item down one slot
	 */
	protected final JButton getDownButton() {
		return downButton;
	}

	/**
	 * Returns the cached button.
	 *
	 * @return The cached button used to go to the selected value
	 */
	protected final JButton getGotoButton() {
		return gotoButton;
	}

	/**
	 * Returns the holder of the list owned by the subject.
	 *
	 * @return The {@link ListValueModel} wrapping the subject's list model
	 * value
	 */
	protected final ListValueModel<Object> getListHolder() {
		return listHolder;
	}

	/**
	 * Returns the cached button.
	 * 
	 * @return The cached button used for purpose of editing one selection
	 */
	protected final JButton getOptionalButton() {
		return optionalButton;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public final Dimension getPreferredScrollableViewportSize() {
		// Every Scrollable method passes through to the main component, so a scroll pane around
		// this pane scrolls as the component would.
		return component.getPreferredScrollableViewportSize();
	}
	
	/**
	 * Returns the cached button.
	 *
	 * @return The cached button used to remove the selected item
	 */
	protected final JButton getRemoveButton() {
		return removeButton;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public final int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return component.getScrollableBlockIncrement(visibleRect, orientation, direction);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public final boolean getScrollableTracksViewportHeight() {
		return component.getScrollableTracksViewportHeight();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public final boolean getScrollableTracksViewportWidth() {
		return component.getScrollableTracksViewportWidth();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public final int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return component.getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	/**
	 * Returns the indices of the selected items.
	 *
	 * @return The selected indices into the list contained in the list value model or an
	 * array of length 0 if nothing is selected
	 */
	public final int[] getSelectedIndices() {
		return selectionModel.getSelectedIndices();
	}

	/**
	 * Returns the selected value.
	 *
	 * @return The currently selected value or <code>null</code> if nothing is
	 * currently selected
	 */
	@SuppressWarnings("unchecked")
	public final <V> V getSelectedValue() {
		return (V) selectionModel.getSelectedValue();
	}

	/**
	 * Returns the selected values.
	 *
	 * @return The selected values or an empty array if nothing is currently
	 * selected
	 */
	public Object[] getSelectedValues() {
		return selectionModel.getSelectedValues();
	}

	/**
	 * Returns the model used to select the items of this pane.
	 *
	 * @return The selection model used to select the items in this pane
	 */
	public final ObjectListSelectionModel getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Returns the cached button.
	 *
	 * @return The cached button used to move the selected item up one slot
	 */
	protected final JButton getUpButton() {
		return upButton;
	}

	/**
	 * Returns the key used to retrieve the tool tip text for the "go to" button.
	 * <p>
	 * This implementation defers to a tool tip concerning an "go to" button.
	 * </p>
	 *
	 * @return The key used to retrieve the tool tip's text
	 * @see #buildGotoButton()
	 */
	protected String gotoButtonToolTipKey() {
		return "ADD_REMOVE_PANE_GOTO_BUTTON";
	}

	/**
	 * Returns the key used to retrieve the icon used as the button's icon.
	 * <p>
	 * This implementation defers to the default 'go to' icon.
	 * </p>
	 *
	 * @return The key in the resource repository to used to retrieve the icon
	 * @see #buildGotoButton()
	 */
	protected String gotoButtonIconKey() {
		return "navigate.forward";
	}

	/**
	 * Opens the selected value.
	 */
	protected final void goToSelectedItem() {
		// Navigation is only done when exactly one item is selected, as gotoButton enablement
		// requires, so a stale deferred command does nothing.
		if ((getSelectedValue() != null) && gotoButton.isEnabled()) {
			selector.select(getSelectedValue());
		}
	}

	/**
	 * Determines whether the optional button should be created.
	 *
	 * @return <code>true</code> to create the optional button; <code>false</code>
	 * to not even create it
	 */
	protected boolean hasOptionalButton() {
		return false;
	}

	/**
	 * Determines whether the "up" and "down" buttons should be created.
	 *
	 * @return <code>true</code> to create the "up" and "down" buttons;
	 * <code>false</code> to not even create them
	 */
	protected boolean hasUpDownButtons() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initialize(ValueModel<T> subjectHolder) {
		// The order matters: the list holder must exist before the selection model, whose list
		// model adapter wraps it, and the selector must be set before initializeLayout builds the
		// "go to" button and checks it against NullSelector.
		super.initialize(subjectHolder);
		this.listHolder = (ListValueModel<Object>) buildListHolder();
		listHolder.addListChangeListener(buildListChangeListener());
		this.selector = (Selector<Object>) buildSelector();
		// Any change of subject re-evaluates whether the whole pane is enabled, since by default a
		// null subject disables it.
		subjectHolder().addPropertyChangeListener(
			"value",
			buildPropertyChangeListener()
		);
		this.selectionModel = buildSelectionModel();
		selectionModel.addListSelectionListener(buildSelectionListener());
	}

	/**
	 * Initializes and caches this pane's buttons.
	 *
	 * @see #addButton
	 * @see #removeButton
	 * @see #upButton
	 * @see #downButton
	 * @see #gotoButton
	 */
	protected void initializeButtons() {
		addButton    = buildAddButton();
		removeButton = buildRemoveButton();
		optionalButton = buildOptionalButton();
		upButton     = buildUpButton();
		downButton   = buildDownButton();
		gotoButton   = buildGotoButton();
	}

	/**
	 * Adds the buttons to be shown in the tool bar to the given list.
	 *
	 * @param buttons The list where the buttons should be added
	 */
	protected void initializeButtons(List<JComponent> buttons) {
		// The order is important
		buttons.add(addButton);
		if (hasOptionalButton()) {
			buttons.add(optionalButton);
		}
		// The buttons are added in this order, which is their order in the tool bar.
		buttons.add(removeButton);
		if (hasUpDownButtons()) {
			buttons.add(upButton);
			buttons.add(downButton);
		}
		if (selector != NullSelector.instance()) {
			buttons.add(gotoButton);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		List<JComponent> buttons = new ArrayList<JComponent>();

		// Initialize the buttons
		initializeButtons();
		initializeButtons(buttons);

		// Add the tool bar pane
		if (buttons.size() > 0) {

			JComponent toolbarPane = buildPane(new InternalBorderLayout());
			toolbarPane.setOpaque(true);
			toolbarPane.setBackground(UITools.TAB_PANE_BACKGROUND);
			toolbarPane.setBorder(BorderFactory.createMatteBorder(
					1,
					1,
					1,
					1,
			        UITools.PANE_BORDER_COLOR)
			);

			// Now add the tool bar with all the buttons
			toolbar = userInterfaceHelper().buildToolBar();
			toolbarPane.add(toolbar, BorderLayout.CENTER);

			// Now add every button
			addToolbarButtons(buttons);

			constraints.gridx   = 0;
			constraints.gridy   = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1.0D;
			constraints.weighty = 0.0D;
			constraints.fill    = GridBagConstraints.HORIZONTAL;
			constraints.anchor  = GridBagConstraints.LINE_START;
			constraints.insets  = new Insets(0, 0, 0, 0);
			add(toolbarPane, constraints);
		}
		
		// Add the component with the list pane having a border around
		component = buildComponent();
		// The component gets a top border line only when no tool bar sits above it to draw one.
		updateComponentBorder(component, buttons.size());

		// Add the list pane now
		internalPane = buildComponentContainer();
		// buildComponentContainer already added the component at CENTER, so this repeats the same
		// placement.
		internalPane.add(component, BorderLayout.CENTER);
		constraints.gridx   = 0;
		constraints.gridy   = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.fill    = GridBagConstraints.BOTH;
		constraints.anchor  = GridBagConstraints.CENTER;
		constraints.insets  = new Insets(0, 0, 0, 0);
		add(internalPane, constraints);

		// Set the initial selection and enablement
		selectionModel.setSelectedValue(selectedItemHolder().getValue());
		updatePaneEnablement();
	}

	protected boolean isOptionalButtonEnabled(ObjectListSelectionModel selectionModel) {
		// The default allows the edit button only for a single selection.
		return selectionModel.getSelectedValuesSize() == 1;
	}

	/**
	 * Determines whether this panel should be enabled or not. By default, the
	 * panel is enabled when there is a subject.
	 *
	 * @return <code>true</code> if the subject is not <code>null</code>
	 */
	protected boolean isPaneEnabled() {
		return subject() != null;
	}

	boolean isToolBarVisible() {
		// The tool bar is created only when at least one button is listed.
		return toolbar != null;
	}

	/**
	 * Determines whether a scroll pane was created to wrap the main component.
	 *
	 * @return <code>true</code> if a scroll pane wraps this pane's component;
	 * <code>false</code> otherwise
	 */
	public final boolean isWrappedWithScrollPane() {
		return wrappedWithScrollPane;
	}

	/**
	 * Moves the selected values down one slot.
	 */
	void moveItemsDown() {
		// The selected values are saved before the subclass reorders the list so the same objects
		// can be reselected at their new indices; reordering the list model would otherwise leave
		// the selection on the old indices.
		Object[] selectedValues = selectionModel.getSelectedValues();
		moveItemsDown(selectionModel);
		selectionModel.setSelectedValues(selectedValues);
	}

	/**
	 * Moves the selected items down one slot.
	 *
	 * @param selectionModel The selection model used to get the selected values
	 * in the correct order
	 */
	protected void moveItemsDown(ObjectListSelectionModel selectionModel) {
	}

	/**
	 * Moves the selected values up one slot.
	 */
	void moveItemsUp() {
		// Same as moving down: the values are captured first and reselected afterwards, so the
		// selection follows the moved items.
		Object[] selectedValues = selectionModel.getSelectedValues();
		moveItemsUp(selectionModel);
		selectionModel.setSelectedValues(selectedValues);
	}

	/**
	 * Moves the selected items up one slot.
	 *
	 * @param selectionModel The selection model used to get the selected values
	 * in the correct order
	 */
	protected void moveItemsUp(ObjectListSelectionModel selectionModel) {
	}

	protected String optionalButtonIconKey() {
		return "edit";
	}

	protected String optionalButtonToolTipKey() {
		// No tool tip key by default; subclasses that turn on the optional button are expected to
		// supply one.
		return null;
	}

	protected void optionOnSelection(ObjectListSelectionModel selectionModel) {
	}

	/**
	 * Retrieves the index of the item that should be selected after a selection
	 * was removed. This index is that of the item now at the same index or, if
	 * not possible, the index of the last item or <code>-1</code> if there are
	 * no more items.
	 *
	 * @param selectedIndex The first selected index, which might be <code>-1</code>
	 * @return The index to be selected, which might be <code>-1</code>
	 */
	int previousSelectedIndex(int selectedIndex) {
		int listSize = selectionModel.getListModel().getSize();
		// Keeps the new selection at the same slot, clamped to the last remaining item, for
		// example removing index 4 from a list that now holds 3 items gives min(4, 2) = 2, and an
		// empty list gives -1.
		return Math.min(selectedIndex, listSize - 1);
	}

	/**
	 * Returns the key used to retrieve the tool tip text for the "remove" button.
	 * <p>
	 * This implementation defers to a tool tip concerning an "remove" button.
	 * </p>
	 *
	 * @return The key's to retrieve the tool tip text
	 * @see #buildRemoveButton()
	 */
	protected String removeButtonToolTipKey() {
		return "ADD_REMOVE_PANE_REMOVE_BUTTON";
	}

	/**
	 * Returns the key used to retrieve the icon used as the button's icon.
	 * <p>
	 * This implementation defers to the default 'remove' icon.
	 * </p>
	 *
	 * @return The key in the resource repository to used to retrieve the icon
	 * @see #buildRemoveButton()
	 */
	protected String removeButtonIconKey() {
		return "remove";
	}

	/**
	 * Unregisters the given listener for notifications regarding whenever an item
	 * contained in this pane becomes selected or deselected.
	 *
	 * @param listener The listener to be notified about the selection status of
	 * items contained in this pane
	 */
	public final void removeListSelectionListener(ListSelectionListener listener) {
		listenerList.remove(ListSelectionListener.class, listener);
	}

	/**
	 * Use the selection model to find out which items need to be removed and
	 * pass it to the {@link #removeSelectedItems(ObjectListSelectionModel)}
	 * method. Find out which one should be the new selected index. Use
	 * {@link #updateSelection(int, int)} to update the selection.
	 */
	void removeSelectedItems() {
		int[] selectedIndices = selectionModel.getSelectedIndices();
		Arrays.sort(selectedIndices);

		removeSelectedItems(selectionModel);

		// selectedIndices must be captured and sorted before the subclass removes anything,
		// because afterwards the selection no longer holds them; element 0 is then the lowest
		// removed index. With no selection the array is empty and this line throws, so the
		// "remove" button is only enabled when at least one index is selected.
		int selectedIndex = previousSelectedIndex(selectedIndices[0]);
		int listSize = selectionModel.getListModel().getSize();
		// The list size is read after the removal, so an emptied list clears the selection instead
		// of selecting a missing row.
		updateSelection(selectedIndex, listSize);
	}

	/**
	 * Uses the <code>ObjectListSelectionModel</code> in order to remove the
	 * selected items.
	 *
	 * @param selectionModel The selection model containing the selected items to
	 * be removed
	 */
	protected abstract void removeSelectedItems(ObjectListSelectionModel selectionModel);

	/**
	 * Returns the selection holder used to automatically selection the subject
	 * when a selection occurs in this panel.
	 *
	 * @return The selection holder used to set the newly selected subject
	 */
	@SuppressWarnings("unchecked")
	private PropertyValueModel<Object> selectedItemHolder() {
		// The selected item holder is always helpers()[0]; every constructor either passes it
		// directly or inserts it at index 0 ahead of the caller's helpers.
		return (PropertyValueModel<Object>) helpers()[0];
	}

	/**
	 * Returns the selected values.
	 *
	 * @return An iterator over the selected values, which is empty if nothing
	 * is currently selected
	 */
	public final <V> Iterator<V> selectedValues() {
		// Copies the selected values into a list, so the iterator is empty when nothing is
		// selected.
		return CollectionTools.<V>newList(getSelectedValues()).iterator();
	}

	protected void selectionChanged(ListSelectionEvent e) {
		// Only a single selection is pushed into the selected item holder; an empty or multiple
		// selection sets it to null so the holder never names one item of several.
		if (selectionModel.getSelectedValuesSize() == 1) {
			selectedItemHolder().setValue(getSelectedValue());
		}
		else {
			selectedItemHolder().setValue(null);
		}
		updateButtons();
		// Outside listeners are notified only after the holder and the buttons reflect the new
		// selection.
		fireListSelectionEvent(e);
	}

	/**
	 * Selects an object from the view.
	 *
	 * @param item The object to be selected
	 */
	public final void setSelectedValue(Object item) {
		selectionModel.setSelectedValue(item);
	}

	/**
	 * Returns the key used to retrieve the tool tip text for the "up" button.
	 * <p>
	 * This implementation defers to a tool tip concerning an "up" button.
	 * </p>
	 *
	 * @return The key used to retrieve the tool tip's text
	 * @see #buildUpButton()
	 */
	protected String upButtonToolTipKey() {
		return "ADD_REMOVE_PANE_UP_BUTTON";
	}

	/**
	 * Returns the key used to retrieve the icon used as the button's icon.
	 * <p>
	 * This implementation defers to the default 'up' icon.
	 * </p>
	 *
	 * @return The key in the resource repository to used to retrieve the icon
	 * @see #buildUpButton()
	 */
	protected String upButtonIconKey() {
		return "up";
	}

	/**
	 * Updates the enablement state of the "add" button.
	 * 
	 * @param addButton The "add" button that needs to be updated
	 */
	protected void updateAddButton(JButton addButton) {
		// Adding depends only on pane enablement and a subject, not on the selection.
		addButton.setEnabled(isEnabled() && subject() != null);
	}

	/**
	 * Updates the borders surrounding this pane.
	 *
	 * @param scrollPane The scroll pane wrapping the main component
	 */
	void updateBorders(JScrollPane scrollPane) {
		// Same rule as the component border: the scroll pane draws a top line only when there is
		// no tool bar.
		int top = (toolbar == null) ? 1 : 0;

		scrollPane.setBorder(BorderFactory.createMatteBorder(
			top,
			1,
			1,
			1,
			UITools.PANE_BORDER_COLOR)
		);

		scrollPane.setViewportBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		// The border moves from the component to the scroll pane and its viewport, so the
		// component's own border is emptied to avoid a double edge.
		getComponent().setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Enables or disables the buttons based on the current selection (enables
	 * the "add" button by default).
	 *
	 * @see #updateAddButton(JButton)
	 * @see #updateRemoveButton(JButton)
	 * @see #updateUpButton(JButton)
	 * @see #updateDownButton(JButton)
	 * @see #updateGotoButton(JButton)
	 */
	protected void updateButtons() {
		updateAddButton(addButton);
		updateRemoveButton(removeButton);
		updateOptionalButton(optionalButton);
		updateUpButton(upButton);
		updateDownButton(downButton);
		updateGotoButton(gotoButton);
	}

	/**
	 * Updates the border around the main pluggable component.
	 *
	 * @param component The pluggable component
	 * @param buttonCount The number of buttons added to this pane
	 */
	void updateComponentBorder(JComponent component, int buttonCount) {
		int top = (buttonCount == 0) ? 1 : 0;

		component.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(
				top,
				1,
				1,
				1,
				UITools.PANE_BORDER_COLOR
			),
			BorderFactory.createEmptyBorder(3, 3, 3, 3))
		);
	}

	@Override
	protected void updateEnableStateOfChildren(boolean enabled) {
		// The pane's enablement is applied through the buttons, each of which also checks
		// isEnabled.
		updateButtons();
	}

	/**
	 * Enables or disables the "down" based on the current selection.
	 * 
	 * @param downButton The "down" that needs to be updated
	 */
	protected void updateDownButton(JButton downButton) {
		downButton.setEnabled(
			isEnabled() &&
			(selectionModel.getSelectedIndices().length > 0) &&
			(selectionModel.getMaxSelectionIndex() + 1 < selectionModel.getListModel().getSize())
		);
	}

	/**
	 * Enables or disables the "go to" button based on the current selection.
	 * 
	 * @param gotoButton The "go to" that needs to be updated
	 */
	protected void updateGotoButton(JButton gotoButton) {
		// Going to an item needs exactly one selected value.
		gotoButton.setEnabled(isEnabled() && (selectionModel.getSelectedValuesSize() == 1));
	}

	/**
	 * Updates the enablement of the optional button by setting it to the return
	 * value of {@link #isOptionalButtonEnabled(ObjectListSelectionModel)}.
	 *
	 * @param optionalButton The optional button to update
	 */
	protected void updateOptionalButton(JButton optionalButton) {
		// The placeholder is never enabled, so it stays inert when no optional button is wanted.
		if (hasOptionalButton()) {
			optionalButton.setEnabled(
				isEnabled() &&
				isOptionalButtonEnabled(selectionModel)
			);
		}
	}

	/**
	 * Enables or disables this pane based on {@link #isPaneEnabled()}.
	 */
	protected void updatePaneEnablement() {
		setEnabled(isPaneEnabled());
	}

	/**
	 * Enables or disables the "remove" button based on the current selection.
	 * 
	 * @param removeButton The "remove" that needs to be updated
	 */
	protected void updateRemoveButton(JButton removeButton) {
		removeButton.setEnabled(isEnabled() && selectionModel.getSelectedIndices().length > 0);
	}

	/**
	 * Updates the selection using the index of the item that was previously
	 * selected;
	 *
	 * @param selectedIndex The index to select, which can be <code>-1</code> if
	 * nothing is left to be selected
	 * @param listSize The size of the list after the removal of the items
	 */
	protected void updateSelection(int selectedIndex, int listSize) {
        // A negative index means nothing is left to select, so focus goes to the "add" button,
        // which stays in the pane, rather than to an empty component.
        if ((listSize > 0) && (selectedIndex >= 0)) {
           selectionModel.setSelectionInterval(selectedIndex, selectedIndex);
           getComponent().requestFocus();
        }
        else {
           selectionModel.clearSelection();
           addButton.grabFocus();
        }
	}

	/**
	 * Enables or disables the "up" based on the current selection.
	 * 
	 * @param upButton The "up" that needs to be updated
	 */
	protected void updateUpButton(JButton upButton) {
		upButton.setEnabled(
			isEnabled() &&
			(selectionModel.getSelectedIndices().length > 0) &&
			(selectionModel.getMinSelectionIndex() > 0)
		);
	}

	/**
	 * Wraps the main component with a scroll pane.
	 */
	public final void wrapWithScrollPane() {

		// Wrapping happens at most once; fixHeight and fixWidth can both call here.
		if (wrappedWithScrollPane) {
			return;
		}

		wrappedWithScrollPane = true;
		// The bare component is taken out first so that only the scroll pane wrapping it stays in
		// the container.
		internalPane.removeAll();

		// Wrap the component with a scroll pane
		JScrollPane scrollPane = buildScrollable(getComponent());
		internalPane.add(scrollPane, BorderLayout.CENTER);
		updateBorders(scrollPane);
	}

	/**
	 * This layout forces the minimum size to be equal to the preferred size.
	 */
	private class InternalBorderLayout extends BorderLayout {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Dimension minimumLayoutSize(Container target) {
			// Keeps the tool bar from shrinking below the size its buttons need.
			return preferredLayoutSize(target);
		}
	}

	/**
	 * Layout for the container of the main component, which applies the fixed width and height
	 * when requested.
	 */
	private class InternalPaneLayout extends BorderLayout {

		/**
		 * Ensures the height is at least 5 rows high when the height is fixed.
		 */
		private int adjustHeight(int height) {
			if (heightFixed) {
				FontMetrics fontMetrics = getFontMetrics(getFont());
				// The minimum height is five text rows, for example a 16-pixel line height gives
				// at least 80 pixels; a taller preferred height is kept.
				int minimumHeight = 5 * fontMetrics.getHeight();
				height = Math.max(height, minimumHeight);
			}
			return height;
		}

		/**
		 * Sets the width to 20 characters wide when the width is fixed.
		 */
		private int adjustWidth(int width) {
			if (widthFixed) {
				FontMetrics fontMetrics = getFontMetrics(getFont());
				// The width replaces the preferred width outright rather than acting as a minimum,
				// for example an 'm' 9 pixels wide gives 180 pixels.
				width = fontMetrics.charWidth('m') * 20;
			}
			return width;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Dimension minimumLayoutSize(Container target) {
			// The minimum size is the preferred size, so the fixed width and height still apply
			// when space is tight.
			return preferredLayoutSize(target);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Dimension preferredLayoutSize(Container target) {
			Dimension size = super.preferredLayoutSize(target);
			size.width  = adjustWidth(size.width);
			size.height = adjustHeight(size.height);
			return size;
		}
	}
}
