package oracle.toplink.workbench.uitools.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.Model;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.events.ListChangeAdapter;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * This variation of a <code>IndirectComboBoxModel</code> listens to the
 * list specified by the list name. Since "the list" can be on a different
 * object than the "selection", we must listen to the subject in the former
 * super class.
 *
 * The list is on a different subject than the selection. We use a
 * <code>ValueModel</code> to hold on the list's Model. When the value of
 * that holder changes, we move the list listener to the new subject.
 * <br>
 * For more information on the model part of this model, see the super class.
 * The differences mainly deals with the Model holding the list and the
 * name of the list that must be listening to for changes.
 */
public class CustomIndirectComboBoxModel<T> extends IndirectComboBoxModel<T> {

	/** The listener added to the list. */
	private final ListChangeListener<Object> listChangeListener;

	/** The list's holder need to listen to it for properties changes to it. */
	private final ValueModel<T> listSubjectHolder;

	/** The listener that listens to the list subject. */
	private final PropertyChangeListener listSubjectListener;

	/** The name of the list that will be listened to, i.e. "Categories". */
	private final String listName;

	/**
	 * Creates a new <code>CustomIndirectComboBoxModel</code>.
	 *
	 * @param selectionHolder The holder of the selection
	 * @param listSubjectHolder The object holding the list
	 * @param listName The name of the list to get it from the list subject
	 */
	public CustomIndirectComboBoxModel(PropertyValueModel<?> selectionHolder,
	                                   ValueModel<? extends T> listSubjectHolder,
	                                   String listName) {

		// The super class listens to the list subject for the selection; this class adds listening
		// to the named list on whatever the holder currently holds.
		super(selectionHolder, listSubjectHolder);
		this.listName            = listName;
		// Unchecked cast that only narrows the wildcard; the holder is only used to add and remove
		// property listeners.
		this.listSubjectHolder   = (ValueModel<T>) listSubjectHolder;
		this.listChangeListener  = buildListChangeListener();
		this.listSubjectListener = buildListSubjectChangeListener();
	}

	/**
	 * Creates the listener that will be listeners to changes to the list.
	 */
	private ListChangeListener<Object> buildListChangeListener()
	{
		return new ListChangeAdapter<Object>() {
			@Override
			public void listChanged(ListChangeEvent<Object> event) {
				CustomIndirectComboBoxModel.this.listChanged();
			}
		};
	}

	/**
	 * Creates the <code>PropertyChangeListener</code> that listens to the
	 * subject holding the list.
	 */
	private PropertyChangeListener buildListSubjectChangeListener()
	{
		return new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {

				// Remove the list change listener from the original value
				Model oldValue = (Model) event.getOldValue();
				Model newValue = (Model) event.getNewValue();

				if (oldValue != null) {
					oldValue.removeListChangeListener(listName, listChangeListener);
				}

				if (newValue != null) {
					newValue.addListChangeListener(listName, listChangeListener);
				}
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void disengageModel() {

		if (Tracing.booleanDebugOption("/debug/wizard/ui/automap/node")) {
			Tracing.log(
				"AutomapIndirectComboBoxModel.disengageModel()"
			);
		}

		// The super class is disengaged before the holder listener is removed, the reverse of the
		// order used in engageModel.
		super.disengageModel();
		this.listSubjectHolder.removePropertyChangeListener("value", this.listSubjectListener);
		Model subject = (Model) this.listSubjectHolder.getValue();
		if (subject != null) {
			subject.removeListChangeListener(listName, listChangeListener);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void engageModel() {

		if (Tracing.booleanDebugOption("/debug/wizard/ui/automap/node")) {
			Tracing.log(
				"AutomapIndirectComboBoxModel.engageModel()"
			);
		}

		super.engageModel();
		// Listens to the list of the subject already held at engage time, and to later changes of
		// the holder's "value".
		Model subject = (Model) this.listSubjectHolder.getValue();
		if (subject != null) {
			subject.addListChangeListener(listName, listChangeListener);
		}
		this.listSubjectHolder.addPropertyChangeListener("value", this.listSubjectListener);
	}

	private void listChanged() {

		if (Tracing.booleanDebugOption("/debug/wizard/ui/automap/node")) {
			Tracing.log(
				"AutomapIndirectComboBoxModel.listContentChanged()"
			);
		}

		// Rebuilds the cached list from scratch and then tells the combo box views that the whole
		// contents changed.
		uncacheList();
		cacheList();
		fireContentsChanged();
	}

}
