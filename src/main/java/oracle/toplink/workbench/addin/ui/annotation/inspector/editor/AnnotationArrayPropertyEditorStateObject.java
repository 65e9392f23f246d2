package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationBuilder;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Keeps three parallel lists indexed alike: child state objects, cached source annotation
 * expressions and lazily built property models. Every add, remove or move must touch all three at
 * the same index, or a child will read another child's expression or model.
 */
final class AnnotationArrayPropertyEditorStateObject
	extends PropertyEditorStateObject<List<?>>
{
	/**
	 * The list of the array's children state objects, which are
	 * {@link ChildAnnotationPropertyEditorStateObject}s.
	 */
	private List<ChildAnnotationPropertyEditorStateObject> annotationStateObjects;
	static final String ANNOTATION_STATE_OBJECTS_LIST = "annotationStateObjects";

	/**
	 * The array of source annotation expressions, one for each child annotation
	 * state object. They are cached here as more of annotation children
	 * are built.
	 */
	private List<SourceAnnotationExpression> annotationExpressions;

	/**
	 * The array of property models, one for each child annotation. They are cached
	 * here as more of the annotation children are built.
	 */
	private List<BufferedPropertyModel> propertyModels;

	/**
	 * The context.
	 */
	private Context context;

	/**
	 * This context that knows everything about how to build the child annotations.
	 */
	private ChildAnnotationBuilder annotationBuilder;

	/**
	 * The list of source annotation expressions, which were originally held by
	 * the annotation, at the time the annotation state object was built.
	 */
	private List<SourceAnnotationExpression> originalAnnotations;

	/**
	 * True if {@link #valueChanged(Object)} should adapt the annotation state objects,
	 * false otherwise. The field is used by {@link #setValueInternal(List)}.
	 */
	private boolean adaptChildren;

	AnnotationArrayPropertyEditorStateObject(Annotation[] defaultValue, Context context,
		ChildAnnotationBuilder annotationBuilder)
	{
		// The default annotations are wrapped into a list so the superclass holds a List value
		// like any other state.
		super(CollectionTools.newList(defaultValue));

		this.context = context;
		this.annotationBuilder = annotationBuilder;
	}

	/**
	 * Appends the expressions from value to the cache, then builds one child per cached
	 * expression, so the cache should be empty on entry or children get duplicated.
	 */
	private void adaptChildren(Object value)
	{
		ChildAnnotationPropertyEditorStateObject stateObject;
		List<SourceAnnotationExpression> list = CollectionTools.genericList(value);
		annotationExpressions.addAll(list);

		for (int index = 0; index < this.annotationExpressions.size(); index++)
		{
			stateObject = buildChild(index);
			addAnnotationStateObject(stateObject);
		}
	}

	private ChildAnnotationPropertyEditorStateObject addAnnotationStateObject(
		ChildAnnotationPropertyEditorStateObject annotationStateObject)
	{
		// The child carries its own index, which decides both its list position and the slot
		// reserved for its property model.
		int index = annotationStateObject.getIndex();

		this.addItemToList(
			index,
			annotationStateObject,
			this.annotationStateObjects,
			ANNOTATION_STATE_OBJECTS_LIST
		);

		// Reserves an empty model slot; getPropertyModel builds it on first use.
		this.propertyModels.add(index, null);

		return annotationStateObject;
	}

	//************** StateObject implementation **************

	/**
	 * @see oracle.toplink.workbench.utility.node.Node#addChildrenTo(java.util.List)
	 */
	protected void addChildrenTo(List<Node> children)
	{
		super.addChildrenTo(children);
		children.addAll(this.annotationStateObjects);
	}

	//************** Behavior **************

	ChildAnnotationPropertyEditorStateObject addNewItem()
	{
		// A new child goes at the end; its expression is built lazily by getAnnotationExpression
		// when first requested.
		ChildAnnotationPropertyEditorStateObject stateObject = buildChild(annotationStateObjectsSize());
		return addAnnotationStateObject(stateObject);
	}

	/**
	 * Returns a list iterator of the children state objects, which
	 * are ChildAnnotationPropertyEditorStateObjects.
	 */
	ListIterator<ChildAnnotationPropertyEditorStateObject> annotationStateObjects()
	{
		return new CloneListIterator<ChildAnnotationPropertyEditorStateObject>(this.annotationStateObjects);
	}

	int annotationStateObjectsSize()
	{
		return this.annotationStateObjects.size();
	}

	void applyChanges()
	{
		// Null slots are children whose model was never built, so there is nothing to apply.
		for (Iterator<BufferedPropertyModel> stream = this.propertyModels.iterator(); stream.hasNext();)
		{
			BufferedPropertyModel propertyModel = stream.next();

			if (propertyModel != null)
			{
				propertyModel.applyChanges();
			}
		}
	}

	private SourceAnnotationExpression buildAnnotationExpression()
	{
		return annotationBuilder.buildAnnotation(AnnotationTools.sourceFactory(context));
	}

	/**
	 * Returns the ChildAnnotationPropertyEditorStateObject that will alter the state object at the
	 * given index.
	 */
	private ChildAnnotationPropertyEditorStateObject buildChild(int index)
	{
		return new ChildAnnotationPropertyEditorStateObject(this, index);
	}

	private PropertyModel buildPropertyModel(WorkbenchContext context, int index)
	{
		SourceAnnotationExpression annotationExpression = this.getAnnotationExpression(index);

		DefaultChildAnnotationPropertyDefinitionHolder propertyDefinitionHolder =
			new DefaultChildAnnotationPropertyDefinitionHolder();

		// A child context copies the outer one and points at the child annotation, with the
		// array's owning element as its source parent.
		Context novaContext = new Context(this.context);

		AnnotationTools.setSourceParent(novaContext, AnnotationTools.getSourceElement(this.context));
		AnnotationTools.setSourceElement(novaContext, annotationExpression);

		// Builds the property model from the context of the property that contains this annotation array
		AnnotationPropertyModel delegate = annotationBuilder.buildPropertyModel(
			context,
			novaContext,
			propertyDefinitionHolder
		);

		// The definition is only filled in by buildPropertyModel through the holder, so it must be
		// read after that call.
		ChildAnnotationPropertyDefinition propertyDefinition = propertyDefinitionHolder.getDefinition();
		propertyDefinition.setAnnotation(annotationExpression.getSourceAnnotation());

		BufferedPropertyModel propertyModel = new BufferedPropertyModel(delegate);
		// Fills the slot reserved by addAnnotationStateObject; the list must already be long
		// enough at index.
		this.propertyModels.set(index, propertyModel);

		return propertyModel;
	}

	private Comparator<ChildAnnotationPropertyEditorStateObject> buildStateObjectComparator()
	{
		return new Comparator<ChildAnnotationPropertyEditorStateObject>() {
			public int compare(ChildAnnotationPropertyEditorStateObject stateObject1,
					                 ChildAnnotationPropertyEditorStateObject stateObject2)
			{
				// Subtraction is safe here because indices are non-negative list positions and
				// cannot overflow.
				return stateObject1.getIndex() - stateObject2.getIndex();
			}};
	}

	/**
	 * Returns the source annotation expression for the given index.
	 *
	 * @param index The index of the source expression to retrieve
	 * @return The source annotation expression corresponding to the given index
	 */
	SourceAnnotationExpression getAnnotationExpression(int index)
	{
		SourceAnnotationExpression annotationExpression;

		// Indices past the cache are padded with null, and only the requested slot gets a built
		// expression. For example with size 2 and index 4, slots 2 and 3 stay null and slot 4 is
		// built.
		if (index >= this.annotationExpressions.size())
		{
			for (int cacheIndex = this.annotationExpressions.size(); cacheIndex <= index; cacheIndex++)
			{
				this.annotationExpressions.add(cacheIndex, null);
			}

			annotationExpression = this.buildAnnotationExpression();
			this.annotationExpressions.set(index, annotationExpression);
		}
		else
		{
			// Inside the cache the stored entry is returned, and a null left by earlier padding
			// is built on first request.
			annotationExpression = this.annotationExpressions.get(index);

			if (annotationExpression == null)
			{
				annotationExpression = this.buildAnnotationExpression();
				this.annotationExpressions.set(index, annotationExpression);
			}
		}

		return annotationExpression;
	}

	List<SourceAnnotationExpression> getCachedExpressions()
	{
		return this.annotationExpressions;
	}

	PropertyModel getPropertyModel(WorkbenchContext context,
		                             ChildAnnotationPropertyEditorStateObject stateObject)
	{
		int index = stateObject.getIndex();
		// Throws if the child's index is outside the model list; indices must be kept in step by
		// updateIndices and moveStateObject.
		PropertyModel propertyModel = this.propertyModels.get(index);

		if (propertyModel == null)
		{
			propertyModel = this.buildPropertyModel(context, index);
		}

		return propertyModel;
	}

	/**
	 * @see oracle.toplink.workbench.utility.node.Node#initialize()
	 */
	protected void initialize()
	{
		super.initialize();

		this.adaptChildren = true;
		this.propertyModels = new ArrayList<BufferedPropertyModel>();
		this.originalAnnotations = new ArrayList<SourceAnnotationExpression>();
		this.annotationExpressions = new ArrayList<SourceAnnotationExpression>();
		this.annotationStateObjects = new ArrayList<ChildAnnotationPropertyEditorStateObject>();
	}

	private void moveStateObject(ChildAnnotationPropertyEditorStateObject annotationStateObject, int newIndex)
	{
		// Swaps indices with the neighbour at newIndex before reordering, so both children report
		// positions that match the list. newIndex must be in range.
		int index = annotationStateObject.getIndex();

		annotationStateObject.setIndex(newIndex);
		this.annotationStateObjects.get(newIndex).setIndex(index);

		this.removeItemFromList(index, this.annotationStateObjects, ANNOTATION_STATE_OBJECTS_LIST);

		this.addItemToList(
			newIndex,
			annotationStateObject,
			this.annotationStateObjects,
			ANNOTATION_STATE_OBJECTS_LIST
		);

		// Expressions and models are moved the same way as the child so the three lists stay
		// aligned.
		SourceAnnotationExpression item        = this.annotationExpressions.remove(index);
		BufferedPropertyModel      propertyModel = this.propertyModels.remove(index);

		this.annotationExpressions.add(newIndex, item);
		this.propertyModels.add(newIndex, propertyModel);
	}

	void moveStateObjectDown(ChildAnnotationPropertyEditorStateObject annotationStateObject)
	{
		moveStateObject(annotationStateObject, annotationStateObject.getIndex() + 1);
	}

	void moveStateObjectsDown(ChildAnnotationPropertyEditorStateObject[] stateObjectArray)
	{
		// Sorting by index lets neighbours move without overtaking each other.
		Arrays.sort(stateObjectArray, buildStateObjectComparator());

		// Moving down runs from the last selected child first, so a lower child clears the way
		// before the one above it moves. For example with 1 and 2 selected, 2 moves to 3 and then
		// 1 moves to 2.
		for (int index = stateObjectArray.length;  --index >= 0;)
		{
			moveStateObjectDown(stateObjectArray[index]);
		}
	}

	void moveStateObjectsUp(ChildAnnotationPropertyEditorStateObject[] stateObjectArray)
	{
		Arrays.sort(stateObjectArray, buildStateObjectComparator());

		// Moving up runs from the first selected child so each one moves into a slot already
		// vacated.
		for (int index = 0; index < stateObjectArray.length; index++)
		{
			moveStateObjectUp(stateObjectArray[index]);
		}
	}

	void moveStateObjectUp(ChildAnnotationPropertyEditorStateObject stateObject)
	{
		moveStateObject(stateObject, stateObject.getIndex() - 1);
	}

	/**
	 * The children needs their indices to be updated so the
	 * ChildAnnotationPropertyDefinitionHolder obtains the correct index.
	 */
	private void removeAnnotationStateObject(ChildAnnotationPropertyEditorStateObject stateObject)
	{
		// The index is read before removal because updateIndices renumbers afterwards.
		int index = stateObject.getIndex();

		removeItemFromList(
			stateObject,
			this.annotationStateObjects,
			ANNOTATION_STATE_OBJECTS_LIST
		);

		// These removals rely on the child's index still matching its position in all three lists.
		this.annotationExpressions.remove(index);
		this.propertyModels.remove(index);

		updateIndices();
	}

	void removeAnnotationStateObjects(Iterator<ChildAnnotationPropertyEditorStateObject> stateObjects)
	{
		while (stateObjects.hasNext())
		{
			removeAnnotationStateObject(stateObjects.next());
		}

		// Renumbers once more after the loop; this is harmless because every removal has already
		// renumbered.
		updateIndices();
	}

	void revertChanges()
	{
		// Remove all of the annotation state objects
		this.clearList(this.annotationStateObjects, ANNOTATION_STATE_OBJECTS_LIST);

		// Clear the <code>SourceAnnotationExpression</code>s and property models
		this.annotationExpressions.clear();
		// Models are discarded, so unapplied edits in them are lost.
		this.propertyModels.clear();

		// Rebuilds the children from the snapshot taken in valueChanged.
		this.adaptChildren(originalAnnotations);
	}

	/**
	 * Changes the value of this state object, but does not load this state
	 * object's children.
	 *
	 * @param value The new value of this state object
	 */
	void setValueInternal(List<?> value)
	{
		// The flag is restored in finally so a failing setValue cannot leave later value changes
		// without rebuilt children.
		try
    {
	    adaptChildren = false;
	    super.setValue(value);
    }
    finally
    {
    	adaptChildren = true;
    }
	}

	/**
	 * Update the array's children indices since the removal of some
	 * {@link ChildAnnotationPropertyEditorStateObject}s.
	  */
	private void updateIndices()
	{
		int i = 0;
		for (Iterator<ChildAnnotationPropertyEditorStateObject> iterator = this.annotationStateObjects.iterator();
			iterator.hasNext(); )
		{
			ChildAnnotationPropertyEditorStateObject item = iterator.next();
			// Numbers children 0..n-1 in list order.
			item.setIndex(i++);
		}
	}

	/**
	 * Overridden to extract the child annotation expressions from the new value
	 * to build the corresponding property editor state objects.
	 *
	 * @see oracle.toplink.workbench.utility.node.ValueStateObject#valueChanged(java.lang.Object)
	 */
	void valueChanged(Object value)
	{
		super.valueChanged(value);

		if (adaptChildren)
		{
			List<SourceAnnotationExpression> list;

			// The snapshot used by revertChanges is replaced on every external value change, and
			// it is left empty when the value is null.
			this.originalAnnotations.clear();

			// The children, expressions and property models are rebuilt from the new value
			this.clearList(this.annotationStateObjects, ANNOTATION_STATE_OBJECTS_LIST);
			this.annotationExpressions.clear();
			this.propertyModels.clear();

			// The value may be null
			if (value != null)
			{
				list = CollectionTools.genericList(value);
				this.originalAnnotations.addAll(list);
				// The expression cache was cleared above, so it holds only the new expressions.
				adaptChildren(value);
			}
		}
	}
}
