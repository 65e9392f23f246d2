/*
 * Feeds the property inspector a table where each row is one property definition, in list order,
 * and each column is one key in COLUMNS. getValueAt matches the column key by reference and asks
 * the row's definition for its category, value, default, name or description, while setValueAt
 * passes only value-column writes to the definition. Editor factories are built on first request
 * per definition and kept in a map for the life of the model.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.editor.AnnotationPropertyEditorFactory;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.Tracing;

public final class AnnotationPropertyModel
	extends PropertyModel {

	/** the context to the Annotations and/or their members that will be inspected */
	private final Context context;

	/** the definitions of all the properties that will be displayed */
	private final List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions;

	/** the editor factories for each property definition */
	private final Map<PropertyDefinition<? extends ValueTypeAdapter<?>>, PropertyEditorFactory> editorFactories;

	/** the identifier for accessing the resources */
	private final String displayStringKey;

	/** used to construct all property editors */
	private final AnnotationPropertyEditorFactory propertyEditorFactory;

	/** the group the properties belong to */
	private final PropertyGroup propertyGroup;

	/** convenient reference to the workbench context */
	private final WorkbenchContext workbenchContext;

	/**
	 * Extra column key for the definition's default value. COLUMNS below fixes the column order:
	 * its 14 keys give indexes 0 to 13, with this key last at 13, and getValueAt and indexOf match
	 * keys by reference.
	 */
	public static final Object COLUMN_DEFAULT_VALUE = "defaultValue";

	/** These are the properties that are displayed in the inspector. */
	private static Object[] COLUMNS = new Object[] {
		COLUMN_CATEGORY,
		COLUMN_ID,
		COLUMN_VALUE,
		COLUMN_VALUE_CLASS,
		COLUMN_GROUP,
		COLUMN_DISPLAY_NAME,
		COLUMN_DESCRIPTION,
		COLUMN_EDITOR_FACTORY,
		COLUMN_EDITOR_FACTORY_2,
		COLUMN_IS_READABLE,
		COLUMN_IS_WRITABLE,
		COLUMN_DISPLAY_VALUE,
		COLUMN_IS_HIDDEN,
		COLUMN_DEFAULT_VALUE
	};

	/**
	 * Construct a new AnnotationPropertyModel
	 *
	 * @param definitions is a <code>java.util.List&lt;PropertyDefinition&gt;</code>
	 */
	public AnnotationPropertyModel(WorkbenchContext workbenchContext, Context context, String displayStringKey, List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions) {
		super();
		this.context = context;
		this.definitions = definitions;
		// The group is built before displayStringKey and workbenchContext are assigned; this works
		// because its getName reads both only when called, after construction.
		this.propertyGroup = this.buildPropertyGroup();
		this.displayStringKey = displayStringKey;
		this.workbenchContext = workbenchContext;
		this.editorFactories = new HashMap<PropertyDefinition<? extends ValueTypeAdapter<?>>, PropertyEditorFactory>();
		this.propertyEditorFactory = new AnnotationPropertyEditorFactory();
	}

	protected final ApplicationContext applicationContext() {
		return this.workbenchContext.getApplicationContext();
	}

	private PropertyGroup buildPropertyGroup() {
		return new PropertyGroup() {
			public String getName(Locale locale) {
				// Looked up on each call, so the name follows the repository's current string for
				// displayStringKey; the locale argument is not used.
				return AnnotationPropertyModel.this.resourceRepository().getString(displayStringKey);
			}
		};
	}

	AbstractPropertyDefinition<? extends ValueTypeAdapter<?>> definition(int rowIndex) {
		// The row index is the list index; the entry is cast to AbstractPropertyDefinition, so a
		// definition of another kind fails here with ClassCastException.
		return (AbstractPropertyDefinition<? extends ValueTypeAdapter<?>>) this.definitions.get(rowIndex);
	}

	public String displayStringKey() {
		return this.displayStringKey;
	}

	@Override
	public Object[] getColumnMapping() {
		return COLUMNS;
	}

	public Context getContext() {
		return this.context;
	}

	@Override
	public int getRowCount() {
		return this.definitions.size();
	}

	/**
	 * required by {@link PropertyModel}
	 */
	@Override
	public String getTargetDisplayName() {
		return this.resourceRepository().getString(this.displayStringKey);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Indexes outside 0 to getRowCount()-1 or 0 to 13 give DOES_NOT_EXIST instead of throwing.
		if ((rowIndex < 0) || (columnIndex < 0) || (rowIndex >= getRowCount()) || (columnIndex >= COLUMNS.length)) {
			return DOES_NOT_EXIST;
		}
		AbstractPropertyDefinition def = this.definition(rowIndex);
		Object key = COLUMNS[columnIndex];

		this.log("AnnotationgetValueAt(" + key + ")");

		// ID and category both answer with the category id; value and display value both re-read
		// the definition's current value from the context on every call.
		if ((key == COLUMN_ID) || (key == COLUMN_CATEGORY)) {
			return def.categoryId();
		}
		else if ((key == COLUMN_VALUE) || (key == COLUMN_DISPLAY_VALUE)) {
			return def.getValue(this.context);
		}
		else if (key == COLUMN_DEFAULT_VALUE) {
			return def.getDefaultValue();
		}
		else if (key == COLUMN_GROUP) {
			return this.propertyGroup;
		}
		else if (key == COLUMN_DISPLAY_NAME) {
			return def.displayString();
		}
		else if (key == COLUMN_DESCRIPTION) {
			return def.description();
		}
		else if ((key == COLUMN_EDITOR_FACTORY) || (key == COLUMN_EDITOR_FACTORY_2)) {
			return retrieveEditorFactory(def);
		}
		else if ((key == COLUMN_IS_READABLE) || (key == COLUMN_IS_WRITABLE)) {
			// Every property reports readable, writable and not hidden; COLUMN_VALUE_CLASS and any
			// other key fall through to DOES_NOT_EXIST.
			return Boolean.TRUE;
		}
		else if (key == COLUMN_IS_HIDDEN) {
			return Boolean.FALSE;
		}
		return DOES_NOT_EXIST;
	}
	/**
	 * Linear search by reference over COLUMNS; gives -1 for a key not in the array, including an
	 * equal but distinct string.
	 */
	public int indexOf(Object columnID) {
		for (int i=0; i<COLUMNS.length; ++i)
			if (COLUMNS[i] == columnID)
				return i;

		return -1;
	}

	public void invalidateValueData() {
		// Only traces the call; cached editor factories stay in place.
		this.log("AnnotationinvalidateValueData()");
	}

	private void log(String message) {
		// Tracing stays off unless the /debug/ui/property-inspector debug option is set.
		if (Tracing.booleanDebugOption("/debug/ui/property-inspector")) {
			Tracing.log(message);
		}
	}

	protected final ResourceRepository resourceRepository() {
		return this.applicationContext().getResourceRepository();
	}

	/**
	 * Get the editor for the specified property - if the editor does
	 * not exist, that means we have not yet built it. Build it and add it to
	 * the cache of editors.
	 */
	private PropertyEditorFactory retrieveEditorFactory(PropertyDefinition<? extends ValueTypeAdapter<?>> def) {
		// The first request for a row's editor misses the map, builds the factory from the
		// workbench context, definition and model context, and stores it; later requests from
		// either editor column return that same factory.
		PropertyEditorFactory factory = this.editorFactories.get(def);
		if (factory == null) {
			factory = this.propertyEditorFactory.buildPropertyEditor(this.workbenchContext, def, this.context);
			this.editorFactories.put(def, factory);
		}
		return factory;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Out-of-range writes and writes to any column but COLUMN_VALUE are ignored without error;
		// the value goes straight to the row definition's setValue.
		if ((rowIndex < 0) || (columnIndex < 0) || (rowIndex >= getRowCount()) || (columnIndex >= COLUMNS.length)) {
			return;
		}
		Object key = COLUMNS[columnIndex];
		if (key == COLUMN_VALUE) {
			this.log("AnnotationsetValueAt(COLUMN_VALUE): value=" + value);
			AbstractPropertyDefinition def = this.definition(rowIndex);
			def.setValue(this.context, value);
		}
	}

	protected final WorkbenchContext workbenchContext() {
		return this.workbenchContext;
	}
}
