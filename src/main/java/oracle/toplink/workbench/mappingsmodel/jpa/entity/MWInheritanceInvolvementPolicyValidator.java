package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.Iterator;
import java.util.List;

import javax.persistence.InheritanceType;

import oracle.toplink.workbench.utility.node.Problem;

/**
 * Validates how an entity takes part in its root's inheritance hierarchy: the
 * strategy is the root's, primary key joins belong to the JOINED strategy, their
 * columns must exist, and the discriminator value must suit the root's
 * discriminator type.
 */
final class MWInheritanceInvolvementPolicyValidator
	extends AbstractJPAInheritanceValidator<MWInheritanceInvolvementPolicy> {

	MWInheritanceInvolvementPolicyValidator(MWInheritanceInvolvementPolicy inheritanceInvolvementPolicy) {
		super(inheritanceInvolvementPolicy);
	}

	@Override
	public void addProblemsTo(List<Problem> problems) {
		// An entity without an inheritance root takes part in no hierarchy. None of the checks
		// apply, and no problem is added.
		if ( ! this.hasRoot()) {
			return;
		}
		// Problems are added in this order: PK joins under a non-JOINED strategy, then missing PK
		// columns, then discriminator value mismatches.
		this.addPkJoinColumnsSpecifiedForNonJoinedStrategyProblemsTo(problems);
		this.addPkColumnPairExistenceProblemsTo(problems);
		this.addDiscriminatorValueMismatchProblemsTo(problems);
	}

	@Override
	protected String getDiscriminatorValue() {
		return this.getModelObject().getDiscriminatorValue();
	}

	/**
	 * The declaration that counts is the inheritance root's.
	 */
	@Override
	protected MWInheritanceDeclarationPolicy getInheritanceDeclarationPolicy() {
		// With no root there is no declaration. The strategy below is then null too.
		MWEntity root = this.getModelObject().getInheritenceRoot();
		return (root == null) ? null : root.getInheritanceDeclarationPolicy();
	}

	@Override
	protected InheritanceType getInheritanceStrategy() {
		MWInheritanceDeclarationPolicy declaration = this.getInheritanceDeclarationPolicy();
		return (declaration == null) ? null : declaration.getInheritanceStrategy();
	}

	@Override
	protected Iterator<? extends MWPKColumnJoin> primaryKeyJoins() {
		return this.getModelObject().primaryKeyJoins();
	}

	@Override
	protected boolean hasRoot() {
		return this.getModelObject().getInheritenceRoot() != null;
	}

}
