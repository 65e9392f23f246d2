/*
 * Reports a method rename to the handler. The declaring class, old and new names and parameter
 * type names are read from the rename criteria at construction.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.criteria.RenameMethodCriteria;

final class MethodRenamedOperation extends AbstractRefactoringOperation {
    private String declaringClass;
    private String oldMethodName;
    private String newMethodName;
    private String[] paramTypeNames;

    MethodRenamedOperation(RenameMethodCriteria renameCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
        super(refactoringHandler, affectedNodes, ctx);

        this.declaringClass = renameCriteria.getMethodDescription().getFqClassName();
        this.oldMethodName = renameCriteria.getMemberNameBefore();
        this.newMethodName = renameCriteria.getMemberNameAfter();
        this.paramTypeNames = renameCriteria.getParameterTypes();
    }

    public void doRefactor() {
        this.getRefactoringHandler().methodRenamed(this.declaringClass, this.oldMethodName, this.newMethodName, this.paramTypeNames);
    }

    public void undoRefactor() {
        // Undo swaps the new and old names and keeps the same parameter types, since a rename does
        // not change the signature's parameters.
        this.getRefactoringHandler().methodRenamed(this.declaringClass, this.newMethodName, this.oldMethodName, this.paramTypeNames);
    }
}
