/*
 * Reads and writes one enum-valued member of a source annotation. Reads take the argument or the
 * declared default as a JavaField and wrap it in JDeveloperExternalField. That wrapper gets the
 * return type of the annotation's same-named, no-argument method as its declaring type. Writes
 * edit the annotation's source text through the member expression helpers inherited from the
 * superclass.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalEnumValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * INTERNAL:
 * Implementation of {@link ExternalEnumValueMember} for JDeveloper java sources.
 */
public class JDeveloperEnumValueMember 
    extends JDeveloperAnnotationMember
    implements ExternalEnumValueMember
{

    // **************** Constructors ******************************************
    
    public JDeveloperEnumValueMember(
            JavaAnnotation owner, String name, 
            JDeveloperClassRepository javaManager) {
        super(owner, name, javaManager);
    }

    /**
     * Looks up this member's argument by name in the owner's argument map. An absent argument
     * gives null here; the declared default is not used as a fallback.
     */
    public ExternalField getValue() {
        JavaField enumField = (JavaField) InternalUtilities.getAnnotationArguments(getOwner()).get(getName());
        if (enumField == null) {
            return null;
        }
        // The annotation method's return type is the enum type, and the field wrapper uses it to
        // decide its core-type flag.
        JavaType rType = getOwner().getAnnotationType().getMethod(getName(), null).getReturnType();
        
        return new JDeveloperExternalField(enumField, rType, getJDevClassRepository());
    }

    public ExternalField getDefaultValue() {
        JavaMethod m = getOwner().getAnnotationType().getMethod(getName(), null);
        // A member with no declared default yields null here and so a null result.
        JavaField enumField = (JavaField) m.getDefaultValue();
        if (enumField == null) {
            return null;
        }
        
        JavaType rType = m.getReturnType();
        
        return new JDeveloperExternalField(enumField, rType, getJDevClassRepository());
    }

    /**
     * An empty enumMemberName removes any existing assignment for this member. Otherwise the enum
     * type is imported and the value is written as ShortName.MEMBER, either into a new assignment
     * or into the existing one.
     */
    public void setValue(String enumMemberName) {
        SourceExpression expr = getMemberExpression();
        if (StringTools.stringIsEmpty(enumMemberName)) {
            if (expr != null) {
                expr.removeSelf();
            }
        } else {
            JavaType rType = getOwner().getAnnotationType().getMethod(getName(), null).getReturnType();
            String fqEnumTypeName = rType.getRawName();
            String enumShortName = rType.getUnqualifiedName();
            // The import lets the written value use the enum's unqualified name.
            SourceUtils.addImport(getSourceFactory().getSourceFile(), fqEnumTypeName);
            
            // For example, return type a.b.Color with enumMemberName RED gives Color.RED.
            String valueExpr = enumShortName + "." + enumMemberName;
            if (expr == null) {
                expr = createMemberExpression(valueExpr);
            } else {
                SourceFactory factory = getSourceFactory();
                // Only the right-hand side of the existing name=value assignment is replaced, so
                // the member name stays as written.
                expr.getSecondOperand().replaceSelf(factory.createExpression(valueExpr));
            }
        }
    }

}
