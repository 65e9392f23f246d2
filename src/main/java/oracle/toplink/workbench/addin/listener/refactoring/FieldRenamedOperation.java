/*
 * Reports a field rename to the handler, along with any getter or setter the same refactoring
 * renamed. The new accessor names are captured at construction. The old accessor names are read
 * from the criteria only in doRefactor, so undoRefactor, which relies on them, must follow a
 * doRefactor call to reverse the accessor renames.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.criteria.RenameFieldCriteria;

final class FieldRenamedOperation extends AbstractRefactoringOperation {
    private String declaringClass;
    private String oldFieldName;
    private String newFieldName;
    private String oldSetterName;
    private String newSetterName;
    private String oldGetterName;
    private String newGetterName;
    private String fieldType;
    private RenameFieldCriteria renameCriteria;

    FieldRenamedOperation(RenameFieldCriteria renameCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
        super(refactoringHandler, affectedNodes, ctx);
        this.declaringClass = renameCriteria.getFieldDescription().getFqClassName();
        this.renameCriteria = renameCriteria;
        this.oldFieldName = renameCriteria.getMemberNameBefore();
        this.newFieldName = renameCriteria.getMemberNameAfter();
        // The old getter and setter names are not set here. They stay null until doRefactor reads
        // them from the accessor descriptions.
        this.newGetterName = renameCriteria.getGetterNameAfter();
        this.newSetterName = renameCriteria.getSetterNameAfter();
        this.fieldType = renameCriteria.getFieldType();
    }

    public void doRefactor() {
        this.getRefactoringHandler().fieldRenamed(this.declaringClass, this.oldFieldName, this.newFieldName);

        // Accessors may have been renamed by the refactoring operation as well
        if(this.renameCriteria.getGetterDescription() != null) {
            this.oldGetterName = this.renameCriteria.getGetterDescription().getMemberName();
        }
        if(this.renameCriteria.getSetterDescription() != null) {
            this.oldSetterName = this.renameCriteria.getSetterDescription().getMemberName();
        }

        // An accessor is renamed only if the criteria described it. The getter is matched with no
        // parameters, and the setter with a single parameter of the field's type.
        if(this.oldGetterName != null) {
            this.getRefactoringHandler().methodRenamed(this.declaringClass, this.oldGetterName, this.newGetterName, new String[0]);
        }
        if(this.oldSetterName != null) {
            this.getRefactoringHandler().methodRenamed(this.declaringClass, this.oldSetterName, this.newSetterName, new String[] {this.fieldType});
        }

    }

    public void undoRefactor() {
        this.getRefactoringHandler().fieldRenamed(this.declaringClass, this.newFieldName, this.oldFieldName);

        // The field and each accessor recorded by doRefactor are renamed back from new to old,
        // with the same parameter lists used going forward.
        if(this.oldGetterName != null) {
            this.getRefactoringHandler().methodRenamed(this.declaringClass, this.newGetterName, this.oldGetterName, new String[0]);
        }
        if(this.oldSetterName != null) {
            this.getRefactoringHandler().methodRenamed(this.declaringClass, this.newSetterName, this.oldSetterName, new String[] {this.fieldType});
        }
    }
}
