/*
 * Wraps a parsed JDeveloper annotation for the mappings model. getMembers inspects each method
 * declared by the annotation's type and picks one of eight member wrappers from the method's
 * return type: array or single value, then annotation, enum, Class or anything else. Every wrapper
 * receives this same JavaAnnotation, the repository and the member name, so all of them read and
 * edit this one annotation's source. getOrCreateExpressionList gives those wrappers a place to add
 * arguments, creating the argument list when none exists yet.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;

public class JDeveloperAnnotation extends JDeveloperExternalObject implements ExternalAnnotation {
    private JavaAnnotation jdevAnnotation;

    public JDeveloperAnnotation(JavaAnnotation jdevAnnotation, JDeveloperClassRepository classRepository) {
        super(classRepository);
        this.jdevAnnotation = jdevAnnotation;
    }

    public ExternalClassDescription getAnnotationType() {
        JavaType type = this.jdevAnnotation.getAnnotationType();

        // An unresolved annotation type yields null rather than a wrapper.
        if (type == null) {
            return null;
        }

        return new JDeveloperClass(this.jdevAnnotation.getAnnotationType(), getJDevClassRepository());
    }

    /**
     * Wrappers are rebuilt on every call, so nothing is cached and the result follows the type's
     * current declared methods; an unresolved type gives an empty mutable list.
     */
    public List<ExternalAnnotationMember> getMembers() {
        JavaType annotationType = this.jdevAnnotation.getAnnotationType();
        if (annotationType == null) {
            return new ArrayList<ExternalAnnotationMember>();
        }
        Collection<JavaMethod> valueMethods = annotationType.getDeclaredMethods();
        List<ExternalAnnotationMember> members = new ArrayList<ExternalAnnotationMember>(valueMethods.size());

        for (JavaMethod valueMethod : valueMethods) {
            JavaType valueType = valueMethod.getReturnType();

            if (valueType.isArray()) {
                JavaType componentType = valueType.getComponentType();

                // The checks run in the order annotation, enum, Class, so anything else falls
                // through to the simple wrapper. For example, a member declared String[] names()
                // has component type String, which matches none of them, so it gets
                // JDeveloperSimpleValueArrayMember.
                if (componentType.isAnnotation()) {
                    members.add(new JDeveloperAnnotationValueArrayMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                } else if (componentType.isEnum()) {
                    members.add(new JDeveloperEnumValueArrayMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                } else if (componentType.getRawName().equals(Class.class.getName())) {
                    members.add(new JDeveloperClassArrayValueMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                } else {
                    members.add(new JDeveloperSimpleValueArrayMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                }
            } else {
                if (valueType.isAnnotation()) {
                    members.add(new JDeveloperAnnotationValueMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                } else if (valueType.isEnum()) {
                    members.add(new JDeveloperEnumValueMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                } else if (valueType.getRawName().equals(Class.class.getName())) {
                    members.add(new JDeveloperClassValueMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                } else {
                    members.add(new JDeveloperSimpleValueMember(this.jdevAnnotation, valueMethod.getName(), getJDevClassRepository()));
                }
            }
        }

        return members;
    }

    /**
     * Linear search over a freshly built member list; returns null when no declared member method
     * has this name.
     */
    public ExternalAnnotationMember getMember(String name) {
        Iterator<ExternalAnnotationMember> memberIter = getMembers().iterator();

        while (memberIter.hasNext()) {
            ExternalAnnotationMember member = memberIter.next();

            if (name.equals(member.getName())) {
                return member;
            }
        }

        return null;
    }

    public JavaAnnotation getJdevAnnotation() {
        return this.jdevAnnotation;
    }

    /**
     * Casts to SourceAnnotation, so this works only for annotations backed by editable source. The
     * list is created through the owning file's factory and then read back from the element, so
     * the returned list is the one actually attached.
     */
    SourceListExpression getOrCreateExpressionList() {
        SourceAnnotation thisElement = (SourceAnnotation) getJdevAnnotation().getSourceElement();
        SourceFile file              = thisElement.getOwningSourceFile();
        SourceFactory factory        = file.getFactory();
        SourceListExpression expressionList = thisElement.getArgumentList();

        // The list is created only when it is absent, so repeated calls reuse the same list and
        // never attach a second one.
        if (expressionList == null) {
            factory.createArgumentList().addSelf(thisElement);
            expressionList = thisElement.getArgumentList();
        }

        return expressionList;
    }
}
