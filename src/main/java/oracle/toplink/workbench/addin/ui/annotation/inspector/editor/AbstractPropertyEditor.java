package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.ToStringConverter;
import oracle.bali.inspector.swing.AbstractTableCellEditor;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.events.ChangeSupport;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The base class implementation for all the <code>PropertyEditorFactory</code>
 * factories. Subclasses build the editor pane, the state object holding the
 * property being edited and the adapter used to render the value.
 */
abstract class AbstractPropertyEditor<T extends PropertyEditorStateObject<V>, V> implements PropertyEditorFactory, PropertyEditorFactory2
{
	/**
	 * The editor which can be used to edit the property from a table.
	 */
	private TableCellEditor cellEditor;

	/**
	 * The <code>TableCellRenderer</code> needed to tell the Property Inspector
	 * how the value should be visually retrieved.
	 */
	private PropertyInspectorTableCellRenderer<T,V> cellRenderer;

	/**
	 * The change support handles all the {@link PropertyChangeListener}.
	 */
	private ChangeSupport changeSupport;

	/**
	 * The UI component providing theme information.
	 */
	private EditorComponentInfo componentInfo;

	/**
	 * The application context.
	 */
	private Context context;

	/**
	 * The component shared between the inline editor and the table cell editor.
	 */
	private Component editorPane;

	/**
	 * The context that allows this property editor to create a <code>Context</code>
	 * or update the value of the property.
	 */
	private PropertyInspectorContext inspectorContext;

	/**
	 * This property editor's property definition, which knows about this property
	 * information, such as how to load/save the value.
	 */
	private PropertyDefinition<? extends ValueTypeAdapter<?>> propertyDefinition;

	/**
	 * A knob that can be turned when the application requires to apply the value.
	 */
	private PropertyValueApplier propertyValueApplier;

	/**
	 * The property editor is a delegate for a <code>PropertyEditorStateObject</code>.
	 */
	private ValueModel<T> subjectHolder;

	/**
	 * The holder knows about a <code>WorkbenchContext</code> that is needed to build
	 * a property editor's dialogs.
	 */
	private WorkbenchContextHolder workbenchContextHolder;

	/**
	 * Internal <code>TableCellEditor</code> that reuses the shared editor pane
	 * instead of creating a new one each time a new cell is being edited.
	 */
	private class InternalTableCellEditor extends AbstractTableCellEditor {

		@Override
		public Object getCellEditorValue() {
			return getEditorValue();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex) {
			// The pane is built once and shared with the inline editor, so the table cell and the
			// inline editor show the same component; whichever asks first decides which
			// ComponentFactory builds it.
			Component editor = editorPane(DialogComponentFactory.instance());
			// Pushing the cell's value into the state object after fetching the shared pane means
			// the pane shows this row's value, not the one left from the previous edit.
			setValue(value);

			return editor;
		}

		@Override
		public boolean isCellEditable(EventObject event) {
			return true;
		}
	}

	/**
	 * Creates a new <code>AbstractPropertyEditor</code>.
	 *
	 * @param workbenchContext The holder of the <code>WorkbenchContext</code> that
	 * is requested when showing a dialog or creates a <code>Context</code>
	 * @param propertyDefinition The property definition related to the property being
	 * edited by this property editor
	 * @param context The IDE application context
	 */
	AbstractPropertyEditor(WorkbenchContext workbenchContext,
	                       PropertyDefinition<? extends ValueTypeAdapter<?>> propertyDefinition,
	                       Context context)
	{
		super();
		// Called from the constructor, so any subclass override of initialize runs before the
		// subclass's own fields are assigned.
		initialize(workbenchContext, propertyDefinition, context);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotNull(listener, "The PropertyChangeListener cannot be null");
		// Listeners are registered only for the "value" property, the only name
		// firePropertyChanged ever fires.
		changeSupport.addPropertyChangeListener("value", listener);
	}

	/**
	 * Returns the application's context.
	 *
	 * @return The holder of the workbench context
	 */
	final ApplicationContext applicationContext() {
		return workbenchContext().getApplicationContext();
	}

	/**
	 * {@inheritDoc}
	 */
	public void applyValueFrom(Component editorPane) {
		log("AbstractPropertyEditor.applyValueFrom()");
	}

	/**
	 * Creates the renderer adapter.
	 */
	abstract PropertyInspectorCellRendererAdapter<V> buildCellRendererAdapter();

	/**
	 * Creates the editor pane. This component will be shared between the inline
	 * editor and the table cell editor.
	 */
	abstract Component buildEditorPane(ComponentFactory componentFactory);

	/**
	 * The context that allows this property editor to create a <code>Context</code>
	 * or update the value of the property.
	 */
	private PropertyInspectorContext buildInspectorContext() {

		return new PropertyInspectorContext() {
			@Override
			public void applyValue(Object oldValue, Object newValue) {
				// Applying a value from the inspector context only fires a "value" change; storing
				// the value is left to the listeners.
				firePropertyChanged(oldValue, newValue);
			}
			@Override
			public Context context() {
				return context;
			}
			@Override
			public Project project()  {
				// Fails if the context is null, since it is dereferenced without a check.
				return context.getProject();
			}
		};
	}

	/**
	 * Creates the delegate that will actually edit the property.
	 */
	abstract T buildStateObject();

	/**
	 * Creates a new subject holder that will hold the property being edited.
	 *
	 * @return The holder of the property
	 */
	private ValueModel<T> buildSubjectHolder() {
		return new SimplePropertyValueModel<T>(buildStateObject());
	}

	/**
	 * Creates the <code>Validator</code> used to validate this property editor's
	 * subject which is a {@link PropertyEditorStateObject}.
	 *
	 * @return A new <code>Validator</code>
	 */
	private Node.Validator buildValidator() {
		return new Node.Validator() {
			@Override
			public void pause() {
			}
			@Override
			public void resume() {
			}
			@Override
			public void validate() {
				subject().validateBranch();
			}
		};
	}

	/**
	 * Returns the editor pane, building it the first time. This is shared between
	 * the inline editor and the editor being used for a table cell.
	 *
	 * @param componentFactory The factory used to build the editor component factory
	 */
	private Component editorPane(ComponentFactory componentFactory) {
		// Lazily built and then kept, so buildEditorPane runs at most once per editor; later
		// factories passed in are ignored.
		if (this.editorPane == null) {
			this.editorPane = buildEditorPane(componentFactory);
		}

		return this.editorPane;
	}

	/**
	 * Fires a property change event because the value changed.
	 *
	 * @param oldValue The value before being changed
	 * @param newValue The new value after being changed
	 */
	private void firePropertyChanged(Object oldValue, Object newValue) {
		log("PropertyInspectorContext.applyValue: oldValue=" + oldValue + ", newValue=" + newValue);
		changeSupport.firePropertyChanged("value", oldValue, newValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public Component getAdvancedEditor() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getAsText() {
		log("AbstractPropertyEditor.getAsText()");
		// No text form is offered; the value is shown through the value renderer instead.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public final EditorComponentInfo getEditorComponentInfo() {
		return componentInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object getEditorValue() {
		log("AbstractPropertyEditor.getEditorValue()");
		return getValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public final Component getInlineEditor() {
		log("AbstractPropertyEditor.getInlineEditor()");
		return editorPane(PropertyInspectorComponentFactory.instance());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TableCellEditor getInPlaceEditor(Locale editorLocale) {
		log("AbstractPropertyEditor.getInPlaceEditor()");

		// A single cell editor instance is reused for every in-place edit.
		if (this.cellEditor == null) {
			this.cellEditor = new InternalTableCellEditor();
		}

		return this.cellEditor;
	}

	/**
	 * Returns the definition of the property being edited.
	 */
	PropertyDefinition<? extends ValueTypeAdapter<?>> getPropertyDefinition() {
		return this.propertyDefinition;
	}

	/**
	 * {@inheritDoc}
	 */
	public final PropertyValueApplier getPropertyValueApplier() {
		log("AbstractPropertyEditor.getPropertyValueApplier()");
		return this.propertyValueApplier;
	}

	/**
	 * {@inheritDoc}
	 */
	public final Component getTearOffEditor() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object getValue() {
		log("AbstractPropertyEditor.getValue()");
		return subject().getValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TableCellRenderer getValueRenderer() {

		// The renderer is created once; the throwaway JTable only supplies the default Object
		// renderer, which the adapter decorates.
		if (this.cellRenderer == null) {
			JTable table = new JTable();

			this.cellRenderer =
				new PropertyInspectorTableCellRenderer<T,V>(
					table.getDefaultRenderer(Object.class),
					buildCellRendererAdapter(),
					this.subjectHolder
				);
		}

		return cellRenderer;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean hasAdvancedEditor() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean hasInlineEditor() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean hasInPlaceEditor() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean hasTearOffEditor() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean hasValueRenderer() {
		return true;
	}

	/**
	 * Initializes this property editor from within the constructor.
	 *
	 * @param workbenchContext The holder of the workbench context
	 * @param propertyDefinition The definition of the property being edited
	 * @param context This IDE context is needed to create <code>Context</code>s
	 */
	void initialize(WorkbenchContext workbenchContext,
	                PropertyDefinition<? extends ValueTypeAdapter<?>> propertyDefinition,
	                Context context)
	{
		// Order matters: context must be set before buildSubjectHolder, because subclasses build
		// their state object from inspectorContext().context(), and inspectorContext must exist
		// before the subject holder for the same reason.
		this.context            = context;
		this.propertyDefinition = propertyDefinition;

		this.workbenchContextHolder = new DefaultWorkbenchContextHolder(workbenchContext);
		this.changeSupport          = new ChangeSupport(this);
		this.inspectorContext       = buildInspectorContext();
		this.subjectHolder          = buildSubjectHolder();

		// The validator is attached only after the subject holder exists, since subject() reads
		// from it; validation always runs on the whole branch of the current state object.
		subject().setValidator(buildValidator());
	}

	/**
	 * Returns the context that allows this property editor to create a <code>Context</code>
	 * or update the value of the property.
	 *
	 * @return The provider of <code>Context</code> for relative path resolution and
	 * an update mechanism
	 */
	final PropertyInspectorContext inspectorContext() {
		return this.inspectorContext;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isPaintable() {
		return false;
	}

	/**
	 * Writes the given message to the trace log when the property inspector
	 * editor debug option is enabled.
	 *
	 * @param message The message to write
	 */
	private void log(String message) {
		// Tracing is checked on every call, so the log messages cost nothing beyond the option
		// lookup when disabled.
		if (Tracing.booleanDebugOption("/debug/ui/property-inspector/editor")) {
			Tracing.log(message);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void paintValue(Graphics graphics, Rectangle bounds) {
	}

	/**
	 * {@inheritDoc}
	 */
	public final void removePropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotNull(listener, "The PropertyChangeListener cannot be null");
		changeSupport.removePropertyChangeListener("value", listener);
	}

	/**
	 * Returns the repository where all the application's icons and localized
	 * strings are retrieved.
	 *
	 * @return The provider of icons and localized text
	 */
	final ResourceRepository resourceRepository() {
		return applicationContext().getResourceRepository();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setAsText(String text) {
		log("AbstractPropertyEditorAdapter.setAsText() : " + text);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEditorComponentInfo(EditorComponentInfo componentInfo) {
		log("AbstractPropertyEditor.setEditorComponentInfo()");
		this.componentInfo = componentInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public void setEditorValue(Object value) {
		log("AbstractPropertyEditorAdapter.setEditorValue() : " + value);
		// Unchecked cast: a value of the wrong type is not caught here but fails later, where the
		// state object uses it as V.
		subject().setValue((V) value);
	}

	/**
	 * Sets the <code>PropertyValueApplier</code> that should be notified when the
	 * property value has to be applied.
	 */
	public void setPropertyValueApplier(PropertyValueApplier propertyValueApplier) {
		log("AbstractPropertyEditor.setPropertyValueApplier()");
		this.propertyValueApplier = propertyValueApplier;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setSelectedItemToStringConverter(ToStringConverter selectedItemToStringConverter) {
		log("AbstractPropertyEditor.setSelectedItemToStringConverter()");
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setValue(Object value) {
		log("AbstractPropertyEditor.setValue()");

		@SuppressWarnings("unchecked")
		V v = (V) value;

		subject().setValue(v);
	}

	/**
	 * Returns the delegate to which the implementation of this property editor
	 * delegates the work of editing the property and storing the value.
	 *
	 * @return The state object used to edit the property
	 */
	final T subject() {
		// Returns whatever the holder currently holds; it is filled in during initialize, so
		// calling this before then fails.
		return subjectHolder.getValue();
	}

	/**
	 * Returns the holder of the delegate to which the implementation of this property
	 * editor delegates the work of editing the property and storing the value.
	 *
	 * @return The holder of the state object used to edit the property
	 */
	final ValueModel<T> subjectHolder() {
		return this.subjectHolder;
	}

	/**
	 * Retrieves the workbench context.
	 *
	 * @return The workbench context
	 */
	final WorkbenchContext workbenchContext() {
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	/**
	 * Returns the holder of the <code>WorkbenchContext</code> that is needed when
	 * showing a dialog.
	 *
	 * @return The holder of the workbench context
	 */
	final WorkbenchContextHolder workbenchContextHolder() {
		return this.workbenchContextHolder;
	}
}
