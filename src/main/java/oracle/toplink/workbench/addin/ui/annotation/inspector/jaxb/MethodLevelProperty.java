/*
 * Gathers JAXB property definitions for a Java method in the annotation inspector. The constructor
 * creates two helper builders under the category "jaxb.method". buildDefinitions then passes the
 * caller's definition list to the element-declaration helper unless the method carries
 * XmlTransient. It passes the same list to the parameter helper only when the method has
 * parameters.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class MethodLevelProperty implements LevelProperty {

    private ParameterLevelProperty parameterLevelProperty;
    private XmlElementDeclProperty xmlElementDeclProperty;


    MethodLevelProperty(ResourceRepository resourceRepository, final String[] libraries) {
        super();
        initialize(resourceRepository, libraries);
    }


    void buildDefinitions(
            final Context context,
            final List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
            final Map<String, SourceAnnotation> parentAnnotations,
            final Map<String, SourceAnnotation> annotations) {

        // The context's source element must be a method; any other element makes this cast throw
        // ClassCastException.
        SourceMethod sourceMethod = (SourceMethod) AnnotationTools.getSourceElement(context);

        // Annotations are keyed by fully qualified name, so the lookup uses XmlTransient's class
        // name; a transient method gets no element-declaration entries.
        if (! hasTransientAnnotation(annotations)) {
            xmlElementDeclProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
        }

        // This check is independent of the transient one, so a transient method with parameters
        // still reaches the parameter helper, while a method with no parameters skips it.
        if (! sourceMethod.getParameters().isEmpty()) {
            parameterLevelProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
        }
    }

    private boolean hasTransientAnnotation(final Map<String, SourceAnnotation> annotations) {
        return annotations.containsKey(XmlTransient.class.getName());
    }

    private void initialize(ResourceRepository resourceRepository, final String[] libraries) {
        String categoryId = "jaxb.method";
        this.parameterLevelProperty = new ParameterLevelProperty(resourceRepository, categoryId, libraries);
        this.xmlElementDeclProperty = new XmlElementDeclProperty(resourceRepository, categoryId, libraries);
    }
}
