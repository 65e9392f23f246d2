package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * The definition of the property {@link XmlAnyAttribute}.
 *
 * @see XmlAnyAttribute
 */
final class XmlAnyAttributeProperty extends AbstractProperty<SourceMember> {

    /**
     * Creates a new <code>XmlAnyAttributeProperty</code>.
     *
     * @param resourceRepository The {@link ResourceRepository} containing various resources needed to build the
     * definition
     * @param categoryId The identifer to <em>category</em> of this property, which is used for help id
     * generation
     * @param libraries The libraries being used by the JAXB 2.0 library to build the libraries
     */
	XmlAnyAttributeProperty(ResourceRepository resourceRepository, String categoryId, String[] libraries) {
        super(resourceRepository, categoryId, libraries);
    }

    // **************** Annotation definition *********************************************

    /**
     * {@inheritDoc}
     */
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlAnyAttribute.class);
    }

	/**
     * {@inheritDoc}
     */
	@Override
	protected void buildDefinitions(
					List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
					Context buildContext,
					Map<String, SourceAnnotation> annotations,
					Map<String, SourceAnnotation> javaAnnotations)
	{

		// When the selected member's type does not fit, no definition is added, so the annotation
		// cannot be offered for that member.
		if (isAnnotationAllowed(buildContext)) {
			definitions.add(annotationPropertyDefinition());
		}
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
        return buildRootAnnotationPropertyDefinition("XML_ANY_ATTRIBUTE_PROPERTY_NAME", "XML_ANY_ATTRIBUTE_PROPERTY_DESCRIPTION");
    }

    /**
     * Determines whether the current context allows the @XmlAnyAttribute may be added or not.
     *
     * @param buildContext The current context used to retrieve the selected member
     * @return <code>true</code> if the member's type is assignable from {@link Map} and the member is a method
     * or a non-static field; <code>false</code> otherwise
     */
    private boolean isAnnotationAllowed(Context buildContext) {

    	// Retrieve the SourceElement for its return type
    	SourceMember sourceMember = sourceElement(buildContext);

    	// Retrieve acceptable types
    	JavaType type = sourceMember.getResolvedType();
    	// The Map class is resolved in the current project, so it reflects that project's
    	// classpath.
    	JavaManager javaManager = JavaManager.getInstance(buildContext.getProject());
    	SourceClass mapClass = javaManager.getSourceClass(Map.class.getName());

    	// A member whose type cannot be resolved is rejected. Otherwise the type must be
    	// assignable from Map, that is Map itself or one of its supertypes.
    	if (type == null || !type.isAssignableFrom(mapClass)) {
    		return false;
    	}

    	// Methods are always allowed, fields only when they are not static
    	if (sourceMember instanceof SourceMethod) {
    		// A method qualifies regardless of whether it is static.
    		return true;
    	}

    	// Fields are rejected when static; this is the only check that depends on modifiers.
    	return !sourceMember.isStatic();
    }
}
