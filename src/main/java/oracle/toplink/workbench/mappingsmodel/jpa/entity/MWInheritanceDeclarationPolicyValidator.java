/*
 * Checks an MWInheritanceDeclarationPolicy for strategy-specific problems and answers the
 * inheritance questions AbstractJPAInheritanceValidator asks. addProblemsTo runs a single-table
 * check and a table-per-class check; only one can report, because each tests the resolved strategy
 * first.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;
import java.util.ListIterator;

import javax.persistence.InheritanceType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.iterators.NullListIterator;
import oracle.toplink.workbench.utility.node.Problem;

final class MWInheritanceDeclarationPolicyValidator
	extends AbstractJPAInheritanceValidator<MWInheritanceDeclarationPolicy> {
	
	MWInheritanceDeclarationPolicyValidator(MWInheritanceDeclarationPolicy inheritanceDeclarationPolicy) {
		super(inheritanceDeclarationPolicy);
	}

	
	@Override
	public void addProblemsTo(List<Problem> problems) {
		this.addSingleTableStrategyProblemsTo(problems);
		this.addTablePerClassStrategyProblemsTo(problems);
	}
	
	private void addSingleTableStrategyProblemsTo(List<Problem> problems) {
		MWInheritanceDeclarationPolicy policy = this.getModelObject();
				
		if (!InheritanceType.SINGLE_TABLE.equals(policy.getInheritanceStrategy())) {
			return;
		}
		
		// A SINGLE_TABLE strategy that resolves from the defaults source is not reported. Only a
		// strategy from the XML or annotation source requires a discriminator column.
		if (policy.getInheritanceStrategyProperty().getMetadataSource().getMetadataType() != JPAMetadataType.DEFAULTS) {
			if (policy.getDiscriminatorColumn() == null) {
				problems.add(this.buildProblem("2200"));
			}
		}
	}
	
	private void addTablePerClassStrategyProblemsTo(List<Problem> problems) {
		MWInheritanceDeclarationPolicy policy = this.getModelObject();
		
		if (InheritanceType.TABLE_PER_CLASS.equals(policy.getInheritanceStrategy())) {
			// Discriminator column and type are checked separately, so both problems can be added
			// together.
			if (policy.getDiscriminatorColumn() != null) {
				problems.add(this.buildProblem("2201"));
			}
			if (policy.getDiscriminatorType() != null) {
				problems.add(this.buildProblem("2202"));
			}
		}
	}

	@Override
	protected String getDiscriminatorValue() {
		return null;
	}

	@Override
	protected MWInheritanceDeclarationPolicy getInheritanceDeclarationPolicy() {
		return this.getModelObject();
	}

	@Override
	protected InheritanceType getInheritanceStrategy() {
		return this.getModelObject().getInheritanceStrategy();
	}
	
	/**
	 * The declaring policy is treated as the hierarchy root, with no discriminator value and no
	 * primary key joins.
	 */
	@Override
	protected boolean hasRoot() {
		return true;
	}

	@Override
	protected ListIterator<MWPKColumnJoin> primaryKeyJoins() {
		return NullListIterator.instance();
	}
}
