package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlList;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlListProperty extends AbstractProperty<SourceElement> {
    
    /**
     * Creates a new <code>XmlListProperty</code>.
     *
     * @param repository The <code>ResourceRepository</code> with which to 
     *                   retrieve string resources
     * @param category   The identifier of the category under which this
     *                   property is shown
     * @param libraries  The complete list of libraries that must be present
     *                   on the classpath to display this property
     */
    XmlListProperty(ResourceRepository repository, String category, String[] libraries) {
        super(repository, category, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlList.class);
    }

    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // When the check fails nothing is added, so the annotation is not offered for that
        // element.
        if (this.isCollectionType(context)) {
            definitions.add(this.annotationPropertyDefinition());        
        }
    }

    /**
     * {@inheritDoc}
     */
    protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
        return buildRootAnnotationPropertyDefinition("XML_LIST_PROPERTY_NAME", "XML_LIST_PROPERTY_DESCRIPTION"); 
    }

    /**
     * {@inheritDoc}
     */
    protected String displayStringKey() {
        return "XML_LIST_PROPERTY_NAME"; 
    }

    /**
     * Returns whether or not the resolved type of the {@link SourceElement}
     * that owns this property represents a <code>java.util.Collection</code>.
     * 
     * @param context The {@link Context} that represents that <code>SourceElement</code>
     * @return <code>true</code> if the collection represents a <code>Collection</code>
     *         instance; <code>false</code> otherwise
     */
    private boolean isCollectionType(Context context) {
        // Any element that is not a SourceMember is assumed to be a SourceFormalParameter; another
        // kind would throw ClassCastException.
        SourceElement element = sourceElement(context);        
        JavaType type;

        if (element instanceof SourceMember) {
            SourceMember member = (SourceMember) element;
            type                = member.getResolvedType();
        }
        else {
            SourceFormalParameter parameter = (SourceFormalParameter) element;
            type                            = parameter.getResolvedType();
        }

        JavaManager manager = javaManager(context);
        // Collection is looked up by its fully qualified name in the project's type model, which
        // also holds the library classes.
        JavaClass collection = manager.getClass(Collection.class.getName());

        // An unresolved type gives false rather than a NullPointerException. The test is
        // Collection.isAssignableFrom(type), which asks whether the element's type is assignable
        // to Collection.
        return (type != null) && collection.isAssignableFrom(type);
    }
}
