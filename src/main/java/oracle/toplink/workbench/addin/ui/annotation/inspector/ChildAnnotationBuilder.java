package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.Collections;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * This can be used to create a new child annotation, which allows out-of-box
 * operation such as retrieving the state of the newly created annotation and
 * adding import statements (when applying the state).
 */
public abstract class ChildAnnotationBuilder
{
	/**
	 * The resource key which will be used to retrieve the display string for
	 * the child annotation. This will be displayed to the user to "select" the
	 * child annotation which will be edited.
	 */
	private final String childDisplayStringKey;

	/**
	 * The resource key used to retrieve the description of the child annotation.
	 */
	private final String descriptionKey;

	/**
	 * The resource key which will be used to retrieve the title of the dialogs,
	 * this is used in conjunction with the child's display string.
	 */
	private final String titleKey;

	/**
	 * The fully qualified name of the class implementing <code>java.lang.annotation
	 * .Annotation</code>, the annotation that this builder creates.
	 */
	private final String annotationName;

	/**
	 * Creates a new <code>ChildAnnotationBuilder</code> with its default state.
	 *
	 * @param annotationName The fully qualified name of the class which
	 * implements <code>java.lang.annotation.Annotation</code>
	 * @param childDisplayStringKey The resource key which will be used to retrieve the
	 * general name of the child annotation
	 * @param titleKey The resource key which will be used to retrieve the title
	 * for the dialogs
	 * @param descriptionKey The resource key which will be used to retrieve the
	 * description of the child annotation
	 */
	protected ChildAnnotationBuilder(String annotationName,
                                   String childDisplayStringKey,
                                   String titleKey,
                                   String descriptionKey)
    {
		// Each key is stored as given; none is checked for null.
		super();
		this.titleKey = titleKey;
		this.annotationName = annotationName;
		this.descriptionKey = descriptionKey;
		this.childDisplayStringKey = childDisplayStringKey;
	}

	/**
	 * Creates an empty annotation expression for this builder's annotation,
	 * using the annotation's short name.
	 *
	 * @param sourceFactory The factory to create the annotation
	 * @return The code representing an empty annotation, for example
	 * <code>&#064;Annotation</code>
	 */
	public final SourceAnnotationExpression buildAnnotation(SourceFactory sourceFactory) {
		// Uses the short name, e.g. "javax.persistence.Index" gives "@Index", so the matching
		// import must be added when state is applied.
		String shortAnnotationName = ClassTools.shortNameForClassNamed(annotationName);
		SourceAnnotation annotation = sourceFactory.createAnnotation(shortAnnotationName);
		return sourceFactory.createAnnotationExpression(annotation);
	}

	/**
	 * Creates the {@link AbstractProperty} implementation which will interpret
	 * the annotation's state and to display it using the generated UI. Each
	 * sub-class should return a new property instance.
	 *
	 * @return The {@link AbstractProperty} implementation which will manage
	 * this builder's annotation state
	 */
	protected abstract AbstractProperty<? extends SourceElement> buildProperty();

	/**
	 * Creates a new {@link AnnotationPropertyModel} from the property built by
	 * {@link #buildProperty()} and passes that property's {@link
	 * ChildAnnotationPropertyDefinition} to the given holder.
	 *
	 * @param workbenchContext The TopLink Workbench's context
	 * @param context The IDE context that contains the current source file and
	 * sub-type that can be used to lookup the import statements
	 * @param propertyDefinitionHolder A holder of the {@link
	 * ChildAnnotationPropertyDefinition} which knows how to interpret the
	 * annotation
	 * @return A new {@link AnnotationPropertyModel} that is used to apply the
	 * state to the newly created annotation
	 * @see #buildProperty()
	 */
	public final AnnotationPropertyModel buildPropertyModel(WorkbenchContext workbenchContext,
		                                                    Context context,
		                                                    ChildAnnotationPropertyDefinitionHolder propertyDefinitionHolder)

	{
		// A fresh property is built on each call, so each model edits its own definition.
		AbstractProperty<? extends SourceElement> property = buildProperty();
		// The cast assumes the subclass's property is backed by a
		// ChildAnnotationPropertyDefinition; any other type fails here.
		propertyDefinitionHolder.setDefinition(
			(ChildAnnotationPropertyDefinition) property.annotationPropertyDefinition()
		);
		// Empty maps are passed, so the model starts with no extra settings from the caller.
		return property.buildPropertyModel(workbenchContext, context, Collections.emptyMap(), Collections.emptyMap());
	}


	/**
	 * Returns the resource key which will be used to retrieve the display
	 * string for the child annotation. This will be displayed to the user
	 * to "select" the child annotation which will be edited.
	 *
	 * @return The resource key for the child's display string
	 */
	public final String childDisplayStringKey() {
		return childDisplayStringKey;
	}

	/**
	 * Returns the resource key used to retrieve the description of the child
	 * annotation.
	 *
	 * @return The description resource key
	 */
	public final String descriptionKey() {
		return descriptionKey;
	}

	/**
	 * Returns the resource key which will be used to retrieve the title
	 * of the dialogs, this is used in conjunction with the child's display string.
	 *
	 * @return The title's resource key for the dialogs
	 */
	public final String titleKey() {
		return titleKey;
	}
}
