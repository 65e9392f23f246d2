/*
 * Reports each class named in the safe-delete criteria as removed, using the fully qualified names
 * captured at construction.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.criteria.SafeDeleteClassesCriteria;

final class ClassRemovedOperation extends AbstractRefactoringOperation {

    private String[] removedClasses;

    ClassRemovedOperation(SafeDeleteClassesCriteria deleteCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
        super(refactoringHandler, affectedNodes, ctx);

        this.removedClasses = deleteCriteria.getFqClassNames();
    }

    public void doRefactor() {
        // Names are reported one at a time, in array order. An empty array makes no calls.
        for(int i = 0; i < this.removedClasses.length; i++) {
            this.getRefactoringHandler().classRemoved(this.removedClasses[i]);
        }
    }

    public void undoRefactor() {
        // Removing a class is not undone.
    }
}
