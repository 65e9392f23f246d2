/*
 * Wraps a parsed method as an ExternalMethod. Parameter, exception and return types are turned
 * into JDeveloperClass descriptions. addAnnotation edits the owning source file: it imports the
 * annotation type and inserts a short-named annotation before the first child element of the
 * method's source element. The core-type flag is fixed by the caller at construction.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMethod;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * INTERNAL:
 * Implementation of {@link ExternalMethod} for JDeveloper java sources.
 */
public class JDeveloperMethod
    extends JDeveloperMember
    implements ExternalMethod
{
    
    /**
     * Supplied by the caller rather than computed; returned by isCoreType.
     */
    private boolean belongsToCoreType;

    public JDeveloperMethod(
        JavaMethod javaMethod, 
        JDeveloperClassRepository javaManager,
        boolean belongsToCoreType) {
        super(javaMethod, javaManager);
        this.belongsToCoreType = belongsToCoreType;
    }
    
    public ExternalAnnotation addAnnotation(String typeName) {
        // Find the element representing this method in the source file
        SourceElement thisElement = getJDevMember().getSourceElement();
        List<?> children = thisElement.getChildren();
        // The new annotation goes before this first child rather than before the method element
        // itself, as the field version does.
        SourceElement nameElement = (SourceElement) children.get(0);
        SourceFile file = thisElement.getOwningSourceFile();
        SourceFactory factory = file.getFactory();
        
        // Add import to source file
        SourceUtils.addImport(file, typeName);
        
        // For example, a.b.Transient becomes Transient, which resolves through the import just
        // added.
        String shortName = ClassTools.shortNameForClassNamed(typeName);
        SourceAnnotation annotation = factory.createAnnotation(shortName);
        
        annotation.addSelfBefore(nameElement);
        
        return new JDeveloperAnnotation(annotation, getJDevClassRepository());
    }
    

    boolean isCoreType() {
        return this.belongsToCoreType;
    }

    public ExternalClassDescription[] getExceptionTypes() {
        // Declared exception types, wrapped in the order the parser's collection returns them.
        return buildExternalTypeArray(getJDevMember().getExceptions());
    }
    
    public ExternalClassDescription[] getParameterTypes() {
        Collection<JavaVariable> javaVariables = getJDevMember().getParameters();
        ExternalClassDescription[] javaVariableTypes =
            new ExternalClassDescription[javaVariables.size()];
        int i = 0;
        for (JavaVariable variable: javaVariables) {
            JavaType resolvedType = variable.getResolvedType();
            // A parameter whose type is unresolved leaves a null slot, so the array length always
            // equals the parameter count.
            javaVariableTypes[i++] = (resolvedType == null) ? null : new JDeveloperClass(resolvedType, getJDevClassRepository());
        }
        return javaVariableTypes;
    }

    public ExternalClassDescription getReturnType() {
        JavaType type = getJDevMember().getReturnType();
        // When the parser gives no return type, the result is null rather than a class
        // description.
        if (type == null) {
            return null;
        }
        return new JDeveloperClass(getJDevMember().getReturnType(), getJDevClassRepository());
    }

    @Override
    JavaMethod getJDevMember() {
        return (JavaMethod) super.getJDevMember();
    }


}
