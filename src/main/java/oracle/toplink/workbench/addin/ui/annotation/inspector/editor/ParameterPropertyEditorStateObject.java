package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.jdevimpl.java.explorer.JavaCodeElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ParameterBuilder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This state object holds the parameters of a method, each one represented by
 * a child state object, along with the buffered property models used to edit
 * them.
 */
final class ParameterPropertyEditorStateObject extends PropertyEditorStateObject<List<?>> {

	/**
	 * The context information about this environment.
	 */
	private Context context;

	/**
	 * The cached display string of this editor.
	 */
	private String displayString;

	/**
	 * The list of child parameter property editor state objects.
	 */
	private List<ChildParameterPropertyEditorStateObject> items;

	/**
	 * The parameter builder is used to build the subparameter property models.
	 */
	private ParameterBuilder parameterBuilder;

	/**
	 * The list of parameter property models.
	 */
	private ArrayList<BufferedPropertyModel> propertyModels;

	/**
	 * The name of the list used to hold onto the child parameter property editor
	 * state objects.
	 */
	static final String ITEMS_LIST = "items";

	/**
	 * Creates a new <code>ParameterPropertyEditorStateObject</code>.
	 *
	 * @param context The context information about the Java source elements
	 * @param builder The parameter builder responsible to building the property
	 * models
	 */
	ParameterPropertyEditorStateObject(Context context,
	                                   ParameterBuilder builder) {

		// The state object starts with no value; its children are built when valueChanged is
		// called.
		super(null);
		initialize(context, builder);
	}

	/**
	 * Creates the child parameter state objects based on the given value.
	 *
	 * @param value The value of this property editor state object
	 */
	private void adaptChildren(Object value) {

		// The value is assumed to be a list of formal parameters; any other element type fails
		// with a ClassCastException in the loop.
		@SuppressWarnings("unchecked")
		List<SourceFormalParameter> values = (List<SourceFormalParameter>) value;

		// The child's index is its position in the value list, and getPropertyModel later uses it
		// to find the matching property model slot.
		for (int index = 0; index < values.size(); index++) {
			SourceFormalParameter item = values.get(index);
			ChildParameterPropertyEditorStateObject child = buildChild(item, index);
			addItem(child);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.PropertyEditorStateObject#addChildrenTo(java.util.List)
	 */
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(items);
	}

	/**
	 * Adds the given child parameter property editor state object to this state
	 * object. An entry is added to the array of property models.
	 *
	 * @param item The parameter property editor state object to add to this one
	 * @return The newly added parameter property editor state object
	 */
	private ChildParameterPropertyEditorStateObject addItem(ChildParameterPropertyEditorStateObject item) {
		addItemToList(item, items, ITEMS_LIST);

		// Keep the property models in sync with the items
		propertyModels.add(null);

		return item;
	}

	/**
	 * Forces the property models to apply their changes.
	 */
	void applyChanges() {
		// Null slots belong to parameters that were never shown, so they have no buffered edits to
		// apply.
		for (BufferedPropertyModel propertyModel : propertyModels) {
			if (propertyModel != null) {
				propertyModel.applyChanges();
			}
		}
	}

	/**
	 * Creates a child parameter property editor state object for editing the
	 * properties of a single parameter.
	 *
	 * @param parameter The formal parameter on the member that is being set
	 * @param index The index position of the parameter
	 * @return A new {@link ChildParameterPropertyEditorStateObject}
	 */
	private ChildParameterPropertyEditorStateObject buildChild(SourceFormalParameter parameter,
	                                                           int index) {

		return new ChildParameterPropertyEditorStateObject(this, parameter, index);
	}

	private String buildDisplayString() {
		// The context element is expected to be a JavaCodeElement; any other type fails with a
		// ClassCastException.
		JavaCodeElement element = (JavaCodeElement) context.getElement();
		return element.getSymbolName();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.PropertyEditorStateObject#displayString()
	 */
	@Override
	public String displayString() {
		return displayString;
	}

	/**
	 * Returns the property model that goes with the given parameter property
	 * editor state object.
	 *
	 * @param context The WorkbenchContext
	 * @param child The parameter property editor state object which belongs to one
	 * of the property models of this editor's state object
	 * @return The property model to build the {@link PropertyInspectorPane} with
	 */
	PropertyModel getPropertyModel(WorkbenchContext context,
	                               ChildParameterPropertyEditorStateObject child) {

		// Works only if the child's index lies within propertyModels, that is, if the child was
		// added through addItem.
		int index = child.getIndex();
		BufferedPropertyModel propertyModel = propertyModels.get(index);

		if (propertyModel == null) {

			// Build the property model lazily within a context for the parameter
			Context childContext = new Context(this.context);
			AnnotationTools.setSourceParent(childContext, AnnotationTools.getSourceElement(this.context));
			AnnotationTools.setSourceElement(childContext, child.getParameter());

			AnnotationPropertyModel adapter = parameterBuilder.buildPropertyModel(
				context,
				childContext
			);

			propertyModel = new BufferedPropertyModel(adapter);
			// The model is cached in the slot, so later selections of the same parameter reuse it
			// along with its buffered changes.
			propertyModels.set(index, propertyModel);
		}

		return propertyModel;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.PropertyEditorStateObject#initialize()
	 */
	@Override
	protected void initialize() {
		super.initialize();
		items         = new ArrayList<ChildParameterPropertyEditorStateObject>();
		propertyModels = new ArrayList<BufferedPropertyModel>();
	}

	/**
	 * Initializes this state object by keeping a reference of the context
	 * information and building the display string.
	 *
	 * @param context The context information about the selected Java source
	 * element
	 * @param builder The builder responsible to building the property models
	 */
	private void initialize(Context context, ParameterBuilder builder) {
		this.context         = context;
		this.parameterBuilder = builder;
		this.displayString   = buildDisplayString();
	}

	/**
	 * Returns an iterator of the child parameter state objects.
	 *
	 * @return The child parameter state objects
	 */
	ListIterator<ChildParameterPropertyEditorStateObject> items() {
		// A cloned iterator is returned so callers can keep iterating while the list is cleared or
		// rebuilt.
		return new CloneListIterator<ChildParameterPropertyEditorStateObject>(items);
	}

	/**
	 * Returns the number of parameters this state object holds.
	 *
	 * @return The number of parameters
	 */
	int itemsSize() {
		return items.size();
	}

	/**
	 * Forces the container to revert any changes done to the child parameter
	 * state objects by creating new ones based on the current value held by
	 * this state object.
	 */
	void revertChanges() {
		// Both lists are cleared together so indexes still line up once adaptChildren runs again.
		clearList(items, ITEMS_LIST);
		propertyModels.clear();
		adaptChildren(getValue());
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.PropertyEditorStateObject#valueChanged(java.lang.Object)
	 */
	@Override
	void valueChanged(Object value) {
		super.valueChanged(value);
		// Existing children and property models are cleared, so a second valueChanged call
		// replaces the list instead of adding to it.
		clearList(items, ITEMS_LIST);
		propertyModels.clear();
		adaptChildren(value);
	}
}
