package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;

/**
 * An abstract implementation of an annotation inspector property that will present
 * the user the ability to edit or set an annotation value. Each <code>AbstractProperty</code>
 * can provide more than one editor.
 *
 * @param <T> The {@link SourceElement} this property supports
 */
public abstract class AbstractProperty<T extends SourceElement>
{
	/**
	 * The root annotation associated with this annotation property.
	 */
	private AnnotationDefinition annotationDefinition;

	/**
	 * The root annotation property definition which all of the other annotation property
	 * definitions are contained in.
	 */
	private AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition;

	/**
	 * The ID used to separate the various properties.
	 */
	private String categoryId;

	/**
	 * The libraries used by this property.
	 */
	private String[] libraries;

	/**
	 * The {@link ResourceRepository} used to retrieve UI elements.
	 */
	private ResourceRepository resourceRepository;

	/**
	 * Creates a new <code>AbstractProperty</code>.
	 *
	 * @param annotationPropertyDefinition The GUI definition of the root annotation
	 * @param resourceRepository The repository used to retrieve UI elements
	 * @param categoryId The unique category ID
	 * @param libraries The libraries required in order for this property to be loaded
	 */
	protected AbstractProperty(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                           ResourceRepository resourceRepository,
	                           String categoryId,
	                           String[] libraries)
	{
		// Every constructor ends here, so all properties pass through initialize with the same
		// checks.
		super();
		initialize(annotationPropertyDefinition, resourceRepository, categoryId, libraries);
	}

	/**
	 * Creates a new <code>AbstractProperty</code>.
	 *
	 * @param resourceRepository The repository used to retrieves UI elements
	 * @param categoryId The ID of this category
	 * @param libraries The libraries required in order for this property to be loaded
	 */
	protected AbstractProperty(ResourceRepository resourceRepository,
	                           String categoryId,
	                           String[] libraries)
	{
		// A null definition makes initialize build the root annotation property definition itself.
		this(null, resourceRepository, categoryId, libraries);
	}

	/**
	 * Returns the GUI definition of the root annotation when it has been modeled, otherwise
	 * <code>null</code> is returned.
	 *
	 * @return The GUI definition of the root annotation, which may be <code>null</code>
	 */
	protected final AnnotationDefinition annotationDefinition()
	{
		return this.annotationDefinition;
	}

	/**
	 * Returns the user-interface definition of this property.
	 *
	 * @return The user-interface definition of this property
	 */
	public final AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition()
	{
		return this.annotationPropertyDefinition;
	}

	/**
	 * Creates an {@link AnnotationArrayArgumentPropertyDefinition} without a child annotation
	 * property definition.
	 *
	 * @param memberName The name of the annotation member
	 * @param annotationBuilder The builder of the child annotations
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for an array of annotations
	 */
	@SuppressWarnings("unchecked")
	protected final AnnotationArrayArgumentPropertyDefinition buildAnnotationArrayDefinition(String memberName,
		                                                                             ChildAnnotationBuilder annotationBuilder,
		                                                                             String displayStringKey,
		                                                                             String descriptionKey)
	{
		// Passing a null child definition gives an array definition with no child annotation
		// property definition.
		return buildAnnotationArrayDefinition(memberName, null, annotationBuilder, displayStringKey, descriptionKey);
	}

	/**
	 * Creates an {@link AnnotationArrayArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The name of the annotation member name
	 * @param childAnnotationPropertyDefinition The definition of the child annotation, which may be <code>null</code>
	 * @param annotationBuilder The builder of the child annotations
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for an array of annotations
	 */
	@SuppressWarnings("unchecked")
	protected final AnnotationArrayArgumentPropertyDefinition buildAnnotationArrayDefinition(String  memberName,
	                                                                                         RootAnnotationPropertyDefinition childAnnotationPropertyDefinition,
	                                                                                         ChildAnnotationBuilder annotationBuilder,
	                                                                                         String displayStringKey,
	                                                                                         String descriptionKey)
	{
		return new AnnotationArrayArgumentPropertyDefinition(this.annotationPropertyDefinition,
		                                                       memberName,
		                                                       childAnnotationPropertyDefinition,
		                                                       annotationBuilder,
		                                                       buildMemberCategoryId(memberName),
		                                                       displayStringKey,
		                                                       descriptionKey,
		                                                       this.resourceRepository);
	}

	/**
	 * Builds the unique category ID of the annotation that is persisted in the preferences
	 * and used to distinguish the category 
	 * which sets of property definitions, which is determined by the Java type by which this
	 * property model <b>and</b> the instance of <code>this</code> is created.
	 * 
	 * @return A unique category ID of this property definition
	 */
	final String buildAnnotationCategoryId()
	{
		// Relies on annotationDefinition having been set by initialize; called earlier, the null
		// definition throws NullPointerException.
		return buildAnnotationCategoryId(this.annotationDefinition().getAnnotationName());
	}

	/**
	 * Joins the category ID and the type with a colon, for example "jpa" and "Entity" give
	 * "jpa:Entity". The result is used as a key in the preferences, so changing the format orphans
	 * the values already saved.
	 */
	private String buildAnnotationCategoryId(String type)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(this.categoryId);
		sb.append(':');
		sb.append(type);
		return sb.toString();
	}

	/**
	 * Builds the GUI definition of the annotation type this property is responsible for
	 * to its managed metadata.
	 *
	 * @return The GUI definition of the managed annotation type
	 */
	protected abstract AnnotationDefinition buildAnnotationDefinition();

	/**
	 * Creates an {@link AnnotationDefinition} for a valid annotation.
	 *
	 * @param annotationClass The <code>Class</code> of the annotation for which its contained in
	 * this definition
	 * @return A new {@link AnnotationDefinition}
	 */
	@SuppressWarnings("unchecked")
	protected final AnnotationDefinition buildAnnotationDefinition(Class<? extends Annotation> annotationClass)
	{
		// The property's libraries go into the definition so the annotation is tied to the
		// libraries that must be present for this property to load.
		return new DefaultAnnotationDefinition(annotationClass, this.libraries);
	}

	/**
	 * Creates a {@link AnnotationArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param annotationArgumentPropertyDefinition Not used
	 * @param annotationBuilder The builder of the child annotation
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for an annotation type argument
	 */
	protected final AnnotationArgumentPropertyDefinition buildAnnotationDefinition(String memberName,
	                                                                               AnnotationArgumentPropertyDefinition annotationArgumentPropertyDefinition,
	                                                                               ChildAnnotationBuilder annotationBuilder,
	                                                                               String displayStringKey,
	                                                                               String descriptionKey)
	{
		// The annotationArgumentPropertyDefinition argument is ignored; only the member name and
		// the builder shape the new definition.
		return new AnnotationArgumentPropertyDefinition(this.annotationPropertyDefinition,
		                                                  memberName,
		                                                  annotationBuilder,
		                                                  buildMemberCategoryId(memberName),
		                                                  displayStringKey,
		                                                  descriptionKey,
		                                                  this.resourceRepository);
	}

	/**
	 * Creates a {@link BooleanArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for a <code>boolean</code> type argument
	 */
	protected final BooleanArgumentPropertyDefinition buildBooleanDefinition(String memberName,
	                                                                         String displayStringKey,
	                                                                         String descriptionKey)
	{
		return new BooleanArgumentPropertyDefinition(this.annotationPropertyDefinition,
		                                               memberName,
		                                               buildMemberCategoryId(memberName),
		                                               displayStringKey,
		                                               descriptionKey,
		                                               this.resourceRepository);
	}

	/**
	 * Creates the definition used when this annotation appears as a child of another annotation.
	 * It shares the annotation-level category ID, not a member-level one.
	 */
	@SuppressWarnings("unchecked")
	protected final ChildAnnotationPropertyDefinition buildChildAnnotationPropertyDefinition()
	{
		// displayStringKey() returns null by default, so a subclass must override it for the child
		// to show a label.
		return new ChildAnnotationPropertyDefinition(this.annotationDefinition(),
		                                             buildAnnotationCategoryId(),
		                                             displayStringKey(),
		                                             this.resourceRepository);
	}

	/**
	 * Creates a {@link ClassArrayArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for an array of <code>Class</code> type arguments
	 */
	protected final ClassArrayArgumentPropertyDefinition buildClassArrayDefinition(String memberName,
	                                                                               String displayStringKey,
	                                                                               String descriptionKey)
	{
		return new ClassArrayArgumentPropertyDefinition(this.annotationPropertyDefinition,
		                                                  memberName,
		                                                  buildMemberCategoryId(memberName),
		                                                  displayStringKey,
		                                                  descriptionKey,
		                                                  this.resourceRepository);
	}

	/**
	 * Creates a {@link ClassArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for a <code>Class</code> type argument
	 */
	protected final ClassArgumentPropertyDefinition buildClassDefinition(String memberName,
	                                                                       String displayStringKey,
	                                                                       String descriptionKey)
	{
		return new ClassArgumentPropertyDefinition(this.annotationPropertyDefinition,
		                                             memberName,
		                                             buildMemberCategoryId(memberName),
		                                             displayStringKey,
		                                             descriptionKey,
		                                             this.resourceRepository);
	}

	/**
	 * Creates the {@link PropertyDefinition PropertyDefinitions}
	 * the will populate the property inspector with properties which will serve as editors.
	 *
	 * @param definitions The list of modeled GUI definitions of the annotation members
	 * @param context The {@link Context} that represents information about the selected item
	 * @param parentAnnotations The annotations retrieved from any parent element of the selection
	 * @param annotations The annotations retrieved from the current selection
	 * @see #annotationPropertyDefinition()
	 */
	@SuppressWarnings("unused")
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
							        Context context,
							        Map<String, SourceAnnotation> parentAnnotations,
							        Map<String, SourceAnnotation> annotations)
	{
		// Does nothing by default, subclasses add their definitions
	}

	/**
	 * Creates a {@link EnumerationArgumentPropertyDefinition} with the specified unique member name and enumeration type.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param enumerationType The sub-type of {@link Enum} that represents the valid enum choices
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for an <code>Enum</code> type argument
	 */
	protected final EnumerationArgumentPropertyDefinition buildEnumerationDefinition(String memberName,
	                                                                                 Class<? extends Enum<?>> enumerationType,
	                                                                                 String displayStringKey,
	                                                                                 String descriptionKey,
	                                                                                 CellRendererAdapter<String> cellRendererAdapter)
	{
		return new EnumerationArgumentPropertyDefinition(annotationPropertyDefinition,
		                                                   memberName,
		                                                   enumerationType,
		                                                   buildMemberCategoryId(memberName),
		                                                   displayStringKey,
		                                                   descriptionKey,
		                                                   resourceRepository,
		                                                   cellRendererAdapter);
	}

	/**
	 * Creates a {@link HeterogenousAnnotationPropertyDefinition}.
	 *
	 * @param subAnnotationDefinitions The array of {@link AnnotationDefinition AnnotationDefinitions}
	 * responsible for represents all the possible members this property will share
	 * @param virtualCategoryId The unique identifier that is used for this new property
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definitions that represents a complex annotation declaration
	 */
	protected final HeterogenousAnnotationPropertyDefinition buildHeterogenousAnnotationDefinition(AnnotationDefinition[] subAnnotationDefinitions,
		                                                                                           String virtualCategoryId,
		                                                                                           String displayStringKey,
		                                                                                           String descriptionKey,
		                                                                                           CellRendererAdapter<String> cellRendererAdapter)
	{
		// Here the virtual category ID takes the place of the annotation name, giving
		// "categoryId:virtualCategoryId" instead of an ID derived from the annotation type.
		return new HeterogenousAnnotationPropertyDefinition(subAnnotationDefinitions,
		                                                    buildAnnotationCategoryId(virtualCategoryId),
		                                                    displayStringKey,
		                                                    descriptionKey,
		                                                    this.resourceRepository,
		                                                    cellRendererAdapter);
	}

	/**
	 * Builds the preference key for one member as "categoryId:AnnotationName.member", for example
	 * "jpa:Column.length". Members of the same annotation therefore never share a key. Needs
	 * annotationDefinition to be set.
	 */
	final String buildMemberCategoryId(String memberName)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(this.categoryId);
		sb.append(':');
		sb.append(annotationDefinition().getAnnotationName());
		sb.append('.');
		sb.append(memberName);
		return sb.toString();
	}

	/**
	 * Creates a {@link NumericArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @param numericPropertyExtension The numeric extension
	 * @return A new property definition for a numeric type argument
	 */
	protected final NumericArgumentPropertyDefinition buildNumericDefinition(String memberName,
	                                                                         String displayStringKey,
	                                                                         String descriptionKey,
	                                                                         NumericPropertyExtension numericPropertyExtension)
	{
		return new NumericArgumentPropertyDefinition(annotationPropertyDefinition,
		                                                  memberName,
		                                                  buildMemberCategoryId(memberName),
		                                                  displayStringKey,
		                                                  descriptionKey,
		                                                  resourceRepository,
		                                                  numericPropertyExtension);
	}

	/**
	 * Every parameter definition of this property shares the single key "categoryId:parameter",
	 * for example "jpa:parameter".
	 */
	final String buildParameterCategoryId()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(this.categoryId);
		sb.append(":parameter");
		return sb.toString();
	}

	/**
	 * Creates a {@link ParameterPropertyDefinition}.
	 *
	 * @param parameterBuilder The object responsible for the creation of the parameter
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for a parameter
	 */
	protected final ParameterPropertyDefinition buildParameterDefinition(ParameterBuilder parameterBuilder,
	                                                                     String displayStringKey,
	                                                                     String descriptionKey)
	{
		return new ParameterPropertyDefinition(parameterBuilder,
		                                       buildParameterCategoryId(),
		                                       displayStringKey,
		                                       descriptionKey,
		                                       this.resourceRepository);
	}

	/**
	 * Creates an {@link AnnotationPropertyModel} based on the annotations that will
	 * be contained in it, by using ths
	 * Java type that triggered the "request" or that was selected and this property model.
	 * For instance when a class, of a certain type that is supported by this property
	 * model, is selected then an instance of this property model will be instantiated.
	 *
	 * @param workbenchContext The current {@link WorkbenchContext}
	 * @param context The Java element or JDeveloper related object that currently has focus
	 * @param parentAnnotations The collection of {@link SourceAnnotation}s that were retrieved
	 * from any parent element of the current selection
	 * @param annotations The collection of {@link SourceAnnotation}s that were retrieved from the
	 * current selection
	 * @return A newly created model that contains {@link PropertyDefinition PropertyDefinitions}
	 * specific to this property model and the annotations found in
	 * <code>parentAnnotations</code> and <code>annotations</code>
	 */
	final AnnotationPropertyModel buildPropertyModel(WorkbenchContext workbenchContext,
	                                                 Context context,
	                                                 Map<String, SourceAnnotation> parentAnnotations,
	                                                 Map<String, SourceAnnotation> annotations)
	{
		// A fresh list is created for each model, so definitions from an earlier selection never
		// leak into this one.
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions
			= new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

		// Subclasses fill the list here. With the default implementation the model is built with
		// no definitions.
		buildDefinitions(definitions, context, parentAnnotations, annotations);

		return new AnnotationPropertyModel(workbenchContext, context, displayStringKey(), definitions);
	}

	/**
	 * Called from initialize, during construction, when no definition was passed in; an override
	 * must not depend on subclass fields.
	 */
	protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition()
	{
		return buildRootAnnotationPropertyDefinition(displayStringKey(), null);
	}

	@SuppressWarnings("unchecked")
	protected final RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition(String displayStringKey,
	                                                                                       String descriptionKey)
	{
			// Uses the annotation definition's category ID, so initialize must build the
			// annotation definition before it calls this.
			return new RootAnnotationPropertyDefinition(this.annotationDefinition(),
			                                            buildAnnotationCategoryId(),
			                                            displayStringKey,
			                                            descriptionKey,
			                                            this.resourceRepository);
	}

	/**
	 * Creates a {@link StringArrayArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for an array of <code>String</code> type arguments
	 */
	protected final StringArrayArgumentPropertyDefinition buildStringArrayDefinition(String memberName,
	                                                                                 String displayStringKey,
	                                                                                 String descriptionKey)
	{
		return new StringArrayArgumentPropertyDefinition(annotationPropertyDefinition,
		                                                   memberName,
		                                                   buildMemberCategoryId(memberName),
		                                                   displayStringKey,
		                                                   descriptionKey,
		                                                   resourceRepository);
	}

	/**
	 * Creates a {@link StringArgumentPropertyDefinition} with the specified unique member name.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return A new property definition for a <code>String</code> type argument
	 */
	protected final StringArgumentPropertyDefinition buildStringDefinition(String memberName,
	                                                                       String displayStringKey,
	                                                                       String descriptionKey)
	{
		return new StringArgumentPropertyDefinition(annotationPropertyDefinition,
		                                              memberName,
		                                              buildMemberCategoryId(memberName),
		                                              displayStringKey,
		                                              descriptionKey,
		                                              resourceRepository);
	}

	/**
	 * Creates a {@link StringEnumerationArgumentPropertyDefinition} based on the specified enum type.
	 *
	 * @param memberName The unique name of the annotation member
	 * @param enumerationType The enum class where the values will be retrieved
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @return The UI definition of the String enum type property
	 */
	protected final StringEnumerationArgumentPropertyDefinition buildStringEnumerationDefinition(String memberName,
	                                                                                             Class<? extends Enum<?>> enumerationType,
	                                                                                             String displayStringKey,
	                                                                                             String descriptionKey,
	                                                                                             CellRendererAdapter<String> cellRendererAdapter)
	{
		return new StringEnumerationArgumentPropertyDefinition(annotationPropertyDefinition,
		                                                         memberName,
		                                                         enumerationType,
		                                                         buildMemberCategoryId(memberName),
		                                                         displayStringKey,
		                                                         descriptionKey,
		                                                         resourceRepository,
		                                                         cellRendererAdapter);
	}

	/**
	 * Returns the unique ID that was used to created <code>this</code> AbstractProperty.
	 *
	 * @return The unique ID of this property
	 */
	protected final String categoryId()
	{
		return categoryId;
	}

	/**
	 * The key used to display this property to the user. By default this is <code>null</code>
	 * meaning an editor will not modify it.
	 *
	 * @return The key used to retrieve the localized text
	 */
	protected String displayStringKey()
	{
		return null;
	}

	/**
	 * Returns the libraries used by this property.
	 *
	 * @return The libraries required in order for this property to be loaded
	 */
	protected final String[] getLibraries()
	{
		return libraries;
	}

	/**
	 * Determines whether this property is associated to the current element from
	 * which the user interface was showing its properties.
	 *
	 * @param annotations The collection of {@link SourceAnnotation}s retrieved from
	 * the selected element or an element that is tied to it
	 * @return <code>true</code> if this property should have its editor present,
	 * otherwise <code>false</code>
	 */
	protected final boolean hasAnnotation(Map<String, SourceAnnotation> annotations)
	{
		// Matches on the annotation name from the definition, so the map keys must use the same
		// naming form.
		return annotations.containsKey(annotationDefinition().getAnnotationName());
	}

	/**
	 * Initializes this property definition.
	 *
	 * @param annotationPropertyDefinition The property that represents the annotation
	 * @param resourceRepository The repository used to retrieve UI elements
	 * @param categoryId The ID of this property
	 * @param libraries The libraries required in order for this property to be loaded
	 */
	@SuppressWarnings("unchecked")
	private void initialize(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                        ResourceRepository resourceRepository,
	                        String categoryId,
	                        String[] libraries)
	{
		// Both checks run before anything is assigned, so a null ID or repository fails before any
		// build hook runs.
		Assert.isNotNull(categoryId, "The category ID cannot be null");
		Assert.isNotNull(resourceRepository, "The ResourceRepository cannot be null");

		// Properties
		this.libraries                   = libraries;
		this.categoryId                  = categoryId;
		this.resourceRepository          = resourceRepository;
		// This is an abstract call made from the constructor, so subclass fields are not yet
		// initialized while it runs. It has to come before the root build, which reads the
		// annotation definition.
		this.annotationDefinition        = buildAnnotationDefinition();

		// Only the shorter constructor passes null; a definition passed in explicitly is kept as
		// given.
		if (annotationPropertyDefinition == null) {
			annotationPropertyDefinition = buildRootAnnotationPropertyDefinition();
		}

		this.annotationPropertyDefinition = annotationPropertyDefinition;

		// The subclass hook runs last, so every base field is available to it.
		initialize(resourceRepository, categoryId);
	}

	/**
	 * Calls from the end of the construction of this property, so the subclass can
	 * perform extra initialization if needed.
	 *
	 * @param resourceRepository The repository used to retrieve UI elements
	 * @param categoryId The ID of this property
	 */
	protected void initialize(ResourceRepository resourceRepository, String categoryId)
	{
	}

	/**
	 * Returns the {@link JavaManager} for the currently active project.
	 *
	 * @param context The Java element or JDeveloper related object that currently has focus
	 * @return The {@link JavaManager} to retrieve the currently active <code>Classpath</code>
	 */
	protected final JavaManager javaManager(Context context)
	{
		// Returns the manager for the project of the given context, which decides the classpath
		// used to resolve types.
		return JavaManager.getInstance(context.getProject());
	}

	/**
	 * Returns the {@link ResourceRepository} used to retrieve UI elements.
	 *
	 * @return The {@link ResourceRepository} given to this property
	 */
	protected final ResourceRepository resourceRepository()
	{
		return this.resourceRepository;
	}

	/**
	 * Retrieves the source element wrapped by <code>this</code> property.
	 *
	 * @param context The Java element or JDeveloper related object that currently has focus
	 * @return The {@link SourceElement} retrieved from the given context
	 */
	@SuppressWarnings("unchecked")
	protected final T sourceElement(Context context)
	{
		// Unchecked cast: if the context's element is not a T, the ClassCastException appears at
		// the caller's assignment, not here.
		return (T) AnnotationTools.getSourceElement(context);
	}
}
