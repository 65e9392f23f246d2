/*
 * Reports one safe-deleted field, identified by its declaring class and field name, to the
 * refactoring handler.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.criteria.SafeDeleteFieldCriteria;

final class FieldRemovedOperation extends AbstractRefactoringOperation {

    private String fieldName;
    private String declaringClassName;

    FieldRemovedOperation(SafeDeleteFieldCriteria deleteCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
        super(refactoringHandler, affectedNodes, ctx);

        this.fieldName = deleteCriteria.getFieldName();
        this.declaringClassName = deleteCriteria.getClassName();
    }

    public void doRefactor() {
        this.getRefactoringHandler().fieldRemoved(this.declaringClassName, this.fieldName);
    }

    public void undoRefactor() {
        // Undo does not restore the field. It only reports the declaring class as modified.
        this.getRefactoringHandler().classModified(this.declaringClassName);
    }
}
