/*
 * Reports moved classes to the refactoring handler. The old and new fully qualified names are read
 * from the move criteria at construction, and each old name is paired with the new name at the
 * same index.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;

final class ClassMovedOperation extends AbstractRefactoringOperation {
    private String[] oldClassNames;
    private String[] newClassNames;

    ClassMovedOperation(MoveClassesCriteria refactoringCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
        super(refactoringHandler, affectedNodes, ctx);

        this.oldClassNames = refactoringCriteria.getFqOldClassesNames();
        this.newClassNames = refactoringCriteria.getFqNewClassesNames();
    }

    public void doRefactor() {
        // The loop stops at the shorter of the two arrays, so 3 old names and 2 new names produce
        // only 2 classMoved calls.
        for(int i = 0; i < this.oldClassNames.length && i < this.newClassNames.length; i++) {
            this.getRefactoringHandler().classMoved(this.oldClassNames[i], this.newClassNames[i]);
        }
    }

    public void undoRefactor() {
        for(int i = 0; i < this.oldClassNames.length && i < this.newClassNames.length; i++) {
            // Undo makes the same calls with each pair swapped, moving every class from its new
            // name back to its old one.
            this.getRefactoringHandler().classMoved(this.newClassNames[i], this.oldClassNames[i]);
        }
    }
}
