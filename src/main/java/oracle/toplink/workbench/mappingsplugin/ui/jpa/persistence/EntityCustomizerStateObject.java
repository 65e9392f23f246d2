/*
 * Holds the entity and customizer class chosen in EntityCustomizerDialog, with a session
 * configuration policy as parent. Each setter fires a property change carrying the old and new
 * values, which the dialog's adapters listen for. addProblemsTo reports a separate problem for
 * each field left unfilled.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWSessionConfigurationPolicy;
import oracle.toplink.workbench.utility.node.AbstractStateObject;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

final class EntityCustomizerStateObject
	extends AbstractStateObject
{
	// ********** instance variables **********
	
	private String customizerClass;
	private MWEntity entity;
	
	/**
	 * These names must match the ones the dialog's adapters pass, or the adapters will miss the
	 * changes fired below.
	 */
	static final String CUSTOMIZER_CLASS_PROPERTY = "customizerClass";
	static final String ENTITY_PROPERTY = "entity";
	
	// ********** constructors/initialization **********
	
	EntityCustomizerStateObject(MWSessionConfigurationPolicy parent) {
		super(parent);
	}
	
	// ********** ProblemValidator interface **********
		
	@Override
	protected void addProblemsTo(List<Problem> problemList) {
		// A missing entity and an empty class name each add their own problem. With neither one
		// set, both problems are reported.
		if (this.entity == null) {
			problemList.add(this.buildProblem("2331"));
		}
		if (StringTools.stringIsEmpty(this.customizerClass)) {
			problemList.add(this.buildProblem("2330"));
		}
	}
	
	@Override // to narrow return type
	public MWSessionConfigurationPolicy getParent() {
		// The constructor accepts only a MWSessionConfigurationPolicy as parent, so this cast
		// holds.
		return (MWSessionConfigurationPolicy) super.getParent();
	}
	
	ListIterator<MWEntity> entities() {
		// Entities come from the policy's own parent, two levels up from this object.
		return this.getParent().getParent().entities();
	}
	
	
	// ********** problem propagation **********

	/**
	 * Problems are not propagated to the parent branch.
	 */
	@Override
	protected void rebuildParentBranchProblems() {
		// NOP
	}
	
	
	// ********** getters/setters **********
	
	String getCustomizerClass() {
		return customizerClass;
	}
	
	void setCustomizerClass(String customizerClassName) {
		String old = this.customizerClass;
		this.customizerClass = customizerClassName;
		this.firePropertyChanged(CUSTOMIZER_CLASS_PROPERTY, old, this.customizerClass);
	}
	
	MWEntity getEntity() {
		return entity;
	}
	
	void setEntity(MWEntity entity) {
		MWEntity old = this.entity;
		this.entity = entity;
		this.firePropertyChanged(ENTITY_PROPERTY, old, this.entity);
	}
	
}
