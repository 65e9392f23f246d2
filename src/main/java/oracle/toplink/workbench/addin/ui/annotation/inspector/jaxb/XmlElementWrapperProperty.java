/*
 * Exposes the three arguments of @XmlElementWrapper to the annotation inspector: name and
 * namespace as string definitions and nillable as a boolean one. initialize builds the three
 * definitions once, after the base class initializes. buildDefinitions then appends them in a
 * fixed order, ignoring the context and both annotation maps.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElementWrapper;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.BooleanArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This implementation of AnnotationProperty represents the @XmlElementWrapper annotation:
 * 
 * @see javax.xml.bind.annotation.XmlElementWrapper
 * 
 */
final class XmlElementWrapperProperty 
	extends AbstractProperty<SourceMember> 
{
    /**
     * All three definition fields stay null until initialize runs, and buildDefinitions adds them
     * unchecked.
     */
    private StringArgumentPropertyDefinition nameDefinition;
    private StringArgumentPropertyDefinition namespaceDefinition;
    private BooleanArgumentPropertyDefinition nillableDefinition;
	
	
	XmlElementWrapperProperty(ResourceRepository resourceRepository, String categoryId, String[] editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlElementWrapper.class);
	}
	
	
	@Override
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions,
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// Always the same three definitions, in the order name, namespace, nillable; reordering
		// these adds changes the order the list receives them.
		propertyDefinitions.add(this.nameDefinition);
        propertyDefinitions.add(this.namespaceDefinition);
        propertyDefinitions.add(this.nillableDefinition);
	}
    
	private StringArgumentPropertyDefinition buildNameDefinition() {
		// The first argument is the annotation attribute name and must match the XmlElementWrapper
		// element exactly; the other two are the name and description keys.
		return buildStringDefinition("name", "XML_ELEMENT_WRAPPER_PROPERTY_NAME_NAME", "XML_ELEMENT_WRAPPER_PROPERTY_NAME_DESCRIPTION");
	}
	
    private StringArgumentPropertyDefinition buildNamespaceDefinition() {
		return buildStringDefinition("namespace", "XML_ELEMENT_WRAPPER_PROPERTY_NAMESPACE_NAME", "XML_ELEMENT_WRAPPER_PROPERTY_NAMESPACE_DESCRIPTION");
	}
    
    private BooleanArgumentPropertyDefinition buildNillableDefinition() {
		// nillable is a boolean attribute, so it gets a boolean definition rather than a string
		// one.
		return buildBooleanDefinition("nillable", "XML_ELEMENT_WRAPPER_PROPERTY_NILLABLE_NAME", "XML_ELEMENT_WRAPPER_PROPERTY_NILLABLE_DESCRIPTION");
	}
    
    
    @Override
    protected void initialize(ResourceRepository resourceRepository, String categoryId) {
    	// Base initialization runs before the three definitions are built, the same order every
    	// property in this package uses.
    	super.initialize(resourceRepository, categoryId);
    	this.nameDefinition = this.buildNameDefinition();
    	this.namespaceDefinition = this.buildNamespaceDefinition();
    	this.nillableDefinition = this.buildNillableDefinition();
    }
}
