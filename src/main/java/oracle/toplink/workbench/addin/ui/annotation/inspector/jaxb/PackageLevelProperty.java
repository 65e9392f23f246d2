/*
 * Builds the JAXB inspector model for a package declaration. The constructor creates five helper
 * builders under the category "jaxb.package". buildPropertyModel runs them in a fixed order on one
 * shared list and wraps that list in an AnnotationPropertyModel. A model is produced only for a
 * package with non-empty text declared in a file named package-info; for any other package the
 * caller receives null.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class PackageLevelProperty implements LevelProperty {

    private XmlAccessorOrderProperty xmlAccessorOrderProperty;
    private XmlAccessorTypeProperty  xmlAccessorTypeProperty;
    private XmlJavaTypeAdaptersProperty xmlJavaTypeAdaptersProperty;
    private XmlSchemaProperty xmlSchemaProperty;
    private XmlSchemaTypesProperty xmlSchemaTypesProperty;


    PackageLevelProperty(ResourceRepository resourceRepository, final String[] libraries) {
        super();
        initialize(resourceRepository, libraries);
    }


    /**
     * Returns null rather than an empty model when the package does not qualify, so callers must
     * check the result before using it.
     */
    @SuppressWarnings("unchecked")
    AnnotationPropertyModel buildPropertyModel(
            final WorkbenchContext workbenchContext,
            final Context context,
            final Map<String, SourceAnnotation> parentAnnotations,
            final Map<String, SourceAnnotation> annotations) {

        SourcePackage sourcePackage = (SourcePackage) AnnotationTools.getSourceElement(context);
        // Name of the source file that declares the package, taken from its URL; it must equal
        // "package-info" exactly for a model to be built.
        String fileName = URLFileSystem.getName(sourcePackage.getOwningSourceFile().getURL());

        // Both tests must pass: a package statement in an ordinary class file yields null, and so
        // does a package-info file whose package text has length 0.
        if (fileName.equals("package-info") && sourcePackage.getText().length() != 0) {
            // A fresh list is created on each call, and all five helpers receive it together with
            // the same context and annotation maps.
            List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions = new ArrayList<>();
            xmlAccessorOrderProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
            xmlAccessorTypeProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
            xmlJavaTypeAdaptersProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
            xmlSchemaProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
            xmlSchemaTypesProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
            return new AnnotationPropertyModel(workbenchContext, context, "JAVA_XML_BINDING", definitions);
        }

        return null;
    }

    private void initialize(ResourceRepository resourceRepository, final String[] libraries) {

        // Every helper gets the same category id and library array once, here, and keeps them for
        // all later calls.
        String categoryId = "jaxb.package";
        this.xmlAccessorOrderProperty    = new XmlAccessorOrderProperty(resourceRepository, categoryId, libraries);
        this.xmlAccessorTypeProperty     = new XmlAccessorTypeProperty(resourceRepository, categoryId, libraries);
        this.xmlJavaTypeAdaptersProperty = new XmlJavaTypeAdaptersProperty(resourceRepository, categoryId, libraries);
        this.xmlSchemaProperty           = new XmlSchemaProperty(resourceRepository, categoryId, libraries);
        this.xmlSchemaTypesProperty      = new XmlSchemaTypesProperty(resourceRepository, categoryId, libraries);
    }
}
