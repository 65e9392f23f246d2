package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.ceditor.OffsetNavigationPoint;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigation.NavigationManager;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.node.NodeModel;

final class OpenSourceAction extends AbstractFrameworkAction
{

	/**
	 * Key under which updateContext stores the start offset of the annotated element in the
	 * Context, and which execute and navigateSource read back.
	 */
	private final String LOCATION = "location";

	/**
	 * Creates a new <code>OpenSourceAction</code>.
	 *
	 * @param context The context to interrogate
	 */
	OpenSourceAction(WorkbenchContext context)
	{
		super(context);
	}

	/**
	 * Builds the <code>Context</code> for the given mapping node and updates
	 * it with the location of the annotated element and the
	 * {@link oracle.ide.Context#setSelection(Element[]) context's selection}
	 * array.
	 *
	 * @param mappingNode The node containing the TopLink model used to find
	 * the annotated element
	 */
	private Context buildContext(MappingNode<? extends MWMapping> mappingNode)
	{
		MWMapping mapping = mappingNode.getValue();

		// Build the OpenSourceFile context
		TopLinkAddin addin = (TopLinkAddin) application();
		TopLinkContext topLinkContext = addin.getContextManager().getContext(mapping);
		Context context = topLinkContext.buildContext();

		// Locate the source class
		JavaManager javaManager = JavaManager.getInstance(context.getProject());
		// The source class is looked up by the fully qualified name of the entity that owns the
		// mapping.
		SourceClass sourceClass = javaManager.getSourceClass(mapping.getParent().getClassName());
		if (sourceClass != null) {
			updateContext(context, mappingNode, sourceClass);
		}
		return context;
	}

	@Override
	protected void execute(ApplicationNode<? extends NodeModel> selectedNode)
	{
		Context context = buildContext((MappingNode<? extends MWMapping>) selectedNode);
		// An unset location reads as 0, which is why 0 means no annotated field or accessor was
		// found and no navigation happens.
		int location = context.getInt(LOCATION);
		if (location != 0) {
			navigateSource(context);
		}
	}

	@Override
	protected void initialize()
	{
		super.initialize();
		this.initializeTextAndMnemonic("OPEN_SOURCE_ACTION_TEXT");
	}

	/**
	 * Uses the given <code>Context</code>'s location in order to display it
	 * in the source editor.
	 *
	 * @param context The current selection in the context of the source browser
	 */
	private void navigateSource(Context context)
	{
		int location = context.getInt(LOCATION);
		// The zero passed here is a second offset argument, separate from the location.
		OffsetNavigationPoint navigationPoint = new OffsetNavigationPoint(context, location, 0);
		try {
			NavigationManager.getNavigationManager().navigateTo(navigationPoint);
		}
		catch (Exception e) {
			// Navigation failures are reported to the user rather than propagated out of the
			// action.
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Updates the given context using an array of selections.
	 *
	 * @param context The <code>Context</code> to be updated
	 * @param mappingNode The instance that will be used to inject the necessary
	 * information in the given context
	 * @param sourceClass The entry point used to find the element to inject
	 * in the context
	 */
	private void updateContext(Context context,
	                           MappingNode<? extends MWMapping> mappingNode,
	                           SourceClass sourceClass)
	{
		MWMapping mapping = mappingNode.getValue();
		MWClassAttribute attribute = mapping.getPropertyAttribute();
		MWClass annotationType = mapping.typeFor(mappingNode.getAnnotationType());
		SourceElement sourceElement = null;

		// Find an annotated field
		if ((attribute != null) && attribute.hasAnnotation(annotationType)) {
			JavaField sourceField = sourceClass.getField(mapping.getName());
			sourceElement = sourceField.getSourceElement();
			context.setInt(LOCATION, sourceElement.getStartOffset());
		}
		// Find an annotated method
		else {
			MWMethod getMethod = mapping.getPropertyGetMethod();
			MWMethod setMethod = mapping.getPropertySetMethod();
			JavaMethod sourceMethod;

			// The getter wins over the setter when both carry the annotation.
			if (getMethod != null && getMethod.hasAnnotation(annotationType)) {
				// Getters and setters are both looked up with an empty parameter type array.
				sourceMethod = sourceClass.getMethod(getMethod.getName(), new JavaType[]{});
				sourceElement = sourceMethod.getSourceElement();
				context.setInt(LOCATION, sourceElement.getStartOffset());
			}
			else if (setMethod != null && setMethod.hasAnnotation(annotationType)) {
				sourceMethod = sourceClass.getMethod(setMethod.getName(), new JavaType[]{});
				sourceElement = sourceMethod.getSourceElement();
				context.setInt(LOCATION, sourceElement.getStartOffset());
			}
		}
		
		 // The selected element is from the ORM.xml
		 if (sourceElement == null) {
		   MWORMConfiguration ormConfiguration = mapping.getParent().getDeclaringORMConfiguration();
		   // When the entity has no declaring ORM configuration, neither the node nor the
		   // selection is set and the context stays as built.
		   if (ormConfiguration != null) {
			 URL location = ormConfiguration.getLocation();
			 Node node = NodeFactory.find(location);
			 context.setNode(node);
			 context.setSelection(new Element[] { node });
		   }
		 }
		 // The selected element is from a .java file
		 else {
			 // For annotated source the selection is the node of the Java file containing the
			 // class.
			 Node classNode = NodeFactory.find(sourceClass.getURL());
			 context.setSelection(new Element[] { classNode });
			 context.setNode(classNode);
		 }
	}
}
