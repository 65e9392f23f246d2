/*
 * Root of the unique-constraint tree. Its value is the holder of the current provider, and it
 * stores the workbench context holder that every node below it reaches through the parent chain.
 * Its children model reads the provider's constraints under the "uniqueConstraints" aspect and
 * wraps each one in a new UniqueConstraintNode. It has no parent and no constraint of its own.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint;

import java.util.ListIterator;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraintProvider;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class UniqueConstraintRootNode extends AbstractUniqueConstraintNode<ValueModel<MWUniqueConstraintProvider>> {

	private ListValueModel<UniqueConstraintNode> childrenModel;
	private WorkbenchContextHolder workbenchContextHolder;


	// ********** constructors **********

	UniqueConstraintRootNode(ValueModel<MWUniqueConstraintProvider> value, WorkbenchContextHolder workbenchContextHolder) {
		// A null parent marks the root; workbenchContextHolder is overridden below so lookups from
		// child nodes stop here.
		super(null, value);
		this.workbenchContextHolder = workbenchContextHolder;
		// Built once and returned by getChildrenModel for the root's whole lifetime.
		this.childrenModel = this.buildUniqueConstraintNodeListHolder();
	}
	

	// ********** initialization **********

	private UniqueConstraintNode buildUniqueConstraintNode(MWUniqueConstraint value) {
		return new UniqueConstraintNode(this, value);
	}

	private ListValueModel<MWUniqueConstraint> buildUniqueConstraintListHolder() {
		// The subject is the provider the holder currently holds, not a fixed provider object.
		return new ListAspectAdapter<MWUniqueConstraint, MWUniqueConstraintProvider>(this.getValue(), "uniqueConstraints") {
			@Override
			protected ListIterator<MWUniqueConstraint> getValueFromSubject() {
				return this.subject.uniqueConstraints();
			}

			@Override
			protected int sizeFromSubject() {
				return this.subject.uniqueConstraintsSize();
			}
			
			@Override
			public String toString() {
				return "UniqueConstraintRootNode.ListAspectAdapter";
			}
		};
	}

	private ListValueModel<UniqueConstraintNode> buildUniqueConstraintNodeListHolder() {
		return new TransformationListValueModelAdapter<UniqueConstraintNode, MWUniqueConstraint>(this.buildUniqueConstraintListHolder()) {
			@Override
			public String toString() {
				return "UniqueConstraintRootNode.TransformationListValueModelAdapter";
			}
			@Override
			protected UniqueConstraintNode transformItem(MWUniqueConstraint value) {
				// Each constraint gets a new node that holds the model object itself, which is
				// what findNode's identity match compares against.
				return UniqueConstraintRootNode.this.buildUniqueConstraintNode(value);
			}
		};
	}


	// ********** AbstractUniqueConstraintNode implementation **********

	public String displayString() {
		// A fixed literal rather than a resource string.
		return "RootNode";
	}

	public ListValueModel<UniqueConstraintNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	MWUniqueConstraint uniqueConstraint() {
		// The root stands for no single constraint.
		return null;
	}
	
	@Override
	WorkbenchContextHolder workbenchContextHolder() {
		// Ends the upward walk that AbstractUniqueConstraintNode.workbenchContextHolder starts in
		// child nodes.
		return this.workbenchContextHolder;
	}
}
