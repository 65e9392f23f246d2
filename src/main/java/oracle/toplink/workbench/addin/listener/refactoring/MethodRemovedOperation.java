/*
 * Reports one safe-deleted method, identified by declaring class, name and parameter types, to the
 * refactoring handler.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.criteria.SafeDeleteMethodCriteria;

final class MethodRemovedOperation extends AbstractRefactoringOperation {
    private String declaringClass;
    private String methodName;
    private String[] parameterTypes;

    MethodRemovedOperation(SafeDeleteMethodCriteria deleteCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
        super(refactoringHandler, affectedNodes, ctx);
        declaringClass = deleteCriteria.getClassName();
        methodName = deleteCriteria.getMethodName();
        parameterTypes = deleteCriteria.getParameterTypes();
    }

    public void doRefactor() {
        this.getRefactoringHandler().methodRemoved(this.declaringClass, this.methodName, this.parameterTypes);
    }

    public void undoRefactor() {
        // Undo does not bring the method back. It only reports the declaring class as modified.
        this.getRefactoringHandler().classModified(this.declaringClass);
    }
}
