/*
 * Wraps a parsed field as an ExternalField. It resolves the field's type into a JDeveloperClass
 * and reports whether the field is an enum constant. It adds annotations by editing the owning
 * source file: the annotation type is imported, and a short-named annotation is inserted directly
 * before the field's source element. The core-type flag either comes from the caller or is
 * computed from a declaring type.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * INTERNAL:
 * Implementation of {@link ExternalField} for JDeveloper java sources.
 */
public class JDeveloperExternalField
    extends JDeveloperMember
    implements ExternalField
{

    /**
     * Fixed at construction; answered by isCoreType and passed on by the inherited
     * getDeclaringClass.
     */
    private boolean belongsToCoreType;
    
    // **************** Constructors ******************************************
    
    public JDeveloperExternalField(
            JavaField javaField, JavaType declaringType,
            JDeveloperClassRepository classRepository) {
        // Asks the repository whether the declaring type is a core type and stores that answer as
        // the flag.
        this(javaField, classRepository, classRepository.isCoreType(declaringType));
    }

    public JDeveloperExternalField(JavaField javaField,
            JDeveloperClassRepository classRepository,
            boolean belongsToCoreType) {
        super(javaField, classRepository);
        this.belongsToCoreType = belongsToCoreType;
    }
    
    public ExternalAnnotation addAnnotation(String typeName) {
        // Find the element representing this field in the source file
        SourceElement thisElement = getJDevMember().getSourceElement();
        SourceFile file = thisElement.getOwningSourceFile();
        SourceFactory factory = file.getFactory();
        
        // Add import to source file
        SourceUtils.addImport(file, typeName);
        
        // For example, a.b.Id becomes Id, which resolves through the import just added.
        String shortName = ClassTools.shortNameForClassNamed(typeName);
        SourceAnnotation annotation = factory.createAnnotation(shortName);
        
        // The annotation is inserted before the field's own source element, and the returned
        // wrapper points at the new annotation.
        annotation.addSelfBefore(thisElement);
        
        return new JDeveloperAnnotation(annotation, getJDevClassRepository());
    }
    
    boolean isCoreType() {
        return this.belongsToCoreType;
    }

    public ExternalClassDescription getType() {
        JavaType resolvedType = getJDevMember().getResolvedType();
        // An unresolved type falls back to a description of java.lang.Object, so callers get a
        // class description rather than null.
        if (resolvedType == null) {
            return new JDeveloperClass(
                    getJavaManager().getClass(Object.class.getName()),
                    getJDevClassRepository());
        }
        return new JDeveloperClass(resolvedType, getJDevClassRepository());
    }

    @Override
    JavaField getJDevMember() {
        return (JavaField) super.getJDevMember();
    }

    public boolean isEnumConstant() {
        return getJDevMember().isEnumConstant();
    }
    
}
