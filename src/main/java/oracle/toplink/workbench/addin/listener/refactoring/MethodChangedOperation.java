/*
 * Reports a change to a method's signature to the handler. The old name, return type, modifiers
 * and parameter types come from the source method, and the new name, return type and modifiers
 * come from the change criteria. Undo sends the same call with every old and new pair swapped.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.refactoring.criteria.ChangeMethodCriteria;

public class MethodChangedOperation extends AbstractRefactoringOperation {
    private String declaringClassName;
    private String oldMethodName;
    private String newMethodName;
    private String oldReturnTypeName;
    private String newReturnTypeName;
    private int oldModifiers;
    private int newModifiers;
    private String[] oldParamTypes;
    private String[] newParamTypes;

    public MethodChangedOperation(ChangeMethodCriteria changeCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
        super(refactoringHandler, affectedNodes, ctx);
        SourceMethod oldMethod = changeCriteria.getSourceMethod();

        // The declaring class is taken as the raw name of the method's owning class.
        declaringClassName = oldMethod.getOwningClass().getRawName();
        oldMethodName = oldMethod.getName();
        newMethodName = changeCriteria.getNewMethodName();

        // A method with no return type records null here. The new return type is taken directly
        // from the criteria.
        oldReturnTypeName = (oldMethod.getReturnType() == null ? null : oldMethod.getReturnType().getRawName());
        newReturnTypeName = changeCriteria.getNewReturnType();

        oldModifiers = oldMethod.getModifiers();
        // If the criteria give no new modifiers, the old value is reused. For example, a public
        // method with no modifier change reports equal old and new modifiers.
        newModifiers = changeCriteria.getNewModifiers() == null ? oldModifiers : changeCriteria.getNewModifiers().intValue();

        oldParamTypes = this.getParamTypes(oldMethod.getParameterTypes());
        // The criteria give no new parameter types, so the old ones are kept, as the modifiers are.
        newParamTypes = oldParamTypes;
    }

    public void doRefactor() {
        this.getRefactoringHandler().methodChanged(this.declaringClassName, this.oldMethodName, this.newMethodName,
                this.oldReturnTypeName, this.newReturnTypeName, this.oldParamTypes, this.newParamTypes,
                this.oldModifiers, this.newModifiers);

    }

    public void undoRefactor() {
        // Undo swaps every old and new pair. Parameter types are the same array in both positions.
        this.getRefactoringHandler().methodChanged(this.declaringClassName, this.newMethodName, this.oldMethodName,
                this.newReturnTypeName, this.oldReturnTypeName, this.newParamTypes, this.oldParamTypes,
                this.newModifiers, this.oldModifiers);
    }

    /**
     * Given an array of JavaType objects, return an array of their raw names.
     */
    private String[] getParamTypes(JavaType[] params) {
        // The result has the same length as the input, so a method with no parameters gives an
        // empty array.
        String[] paramTypeNames = new String[params.length];
        for(int i = 0; i < params.length; i++) {
            paramTypeNames[i] = params[i].getRawName();
        }

        return paramTypeNames;
    }
}
