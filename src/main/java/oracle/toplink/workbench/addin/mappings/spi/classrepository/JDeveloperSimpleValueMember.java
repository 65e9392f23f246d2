/*
 * Reads and writes a single simple-valued member of a source annotation. The current value comes
 * from the parser's argument map and the default from the annotation method. Source edits go
 * through the superclass's member expression helpers.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.javatools.parser.java.v2.classfile.Name;
import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalSimpleValueMember;

/**
 * INTERNAL:
 * Implementation of {@link ExternalSimpleValueMember} for JDeveloper java sources.
 */
public class JDeveloperSimpleValueMember
    extends JDeveloperAnnotationMember
    implements ExternalSimpleValueMember
{
    
    // **************** Constructors ******************************************

    public JDeveloperSimpleValueMember(
            JavaAnnotation owner,
            String name,
            JDeveloperClassRepository javaManager) {
        super(owner, name, javaManager);
    }
    
    public Object getValue() {
        Object object = InternalUtilities.getAnnotationArguments(getOwner()).get(getName());
        // A value that the parser holds as a Name object is reported as null rather than returned.
        if (object instanceof Name) {
            return null;  
        }
        return object;
    }

    public Object getDefaultValue() {
        JavaMethod valueMethod = getOwner().getAnnotationType().getMethod(getName(), null);
        return valueMethod.getDefaultValue(); 
    }
    
    public void setValue(Object newValue) {

        // A null value removes any existing assignment for this member.
        if (newValue == null) {
            SourceExpression expr = getMemberExpression();
            if (expr != null) {
                expr.removeSelf();
            }
        } else {
            SourceExpression expr = getMemberExpression();
            if (expr == null) {
                expr = createMemberExpression(newValue.toString());
            } else {
                // The whole assignment is replaced with name=value text built from toString. For
                // example, member length with value 255 gives length=255, and the value text is
                // used exactly as toString produces it.
                expr.replaceSelf(getSourceFactory().createExpression(getName() + "=" + newValue));
            }
        }
    }

}
