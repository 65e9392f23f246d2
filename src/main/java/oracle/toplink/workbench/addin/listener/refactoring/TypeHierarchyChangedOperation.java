package oracle.toplink.workbench.addin.listener.refactoring;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.refactoring.criteria.UseSupertypeCriteria;

/**
 * TypeHierarchyChangedOperation
 * This class is responsible for performing the appropriate 
 * actions when a class's inheritance heirarchy has changed.
 */
final class TypeHierarchyChangedOperation extends AbstractRefactoringOperation {
	
	/** The name of the class who's inheritance hierarchy has been altered. */
	private String typeName;
	
	/**
	 * Keeps only the fully qualified type name; the rest of the criteria is not used.
	 */
	public TypeHierarchyChangedOperation(UseSupertypeCriteria typeCriteria, TopLinkRefactoringHandler refactoringHandler, Node[] affectedNodes, Context ctx) {
		super(refactoringHandler, affectedNodes, ctx);
		this.typeName = typeCriteria.getFqTypeName();
	}

	public void doRefactor() {
		this.getRefactoringHandler().classHierarchyChanged(this.typeName);
	}
	
	/**
	 * Undo sends the same notice as do, since the handler re-reads the class's hierarchy either
	 * way rather than reverting a stored change.
	 */
	public void undoRefactor() {
		this.getRefactoringHandler().classHierarchyChanged(this.typeName);
	}

}
