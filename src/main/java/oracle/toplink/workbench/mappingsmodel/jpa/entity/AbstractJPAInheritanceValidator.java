/*
 * Shared inheritance checks for entity validators. Subclasses supply the inheritance strategy,
 * primary key joins, discriminator value, declaration policy and whether a root exists. The
 * protected add methods turn these into problems appended to the caller's list. Primary key joins
 * count as misplaced outside the joined strategy; within it, they are checked for transient
 * columns. The discriminator value is checked against the type in the declaration policy.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.Iterator;
import java.util.List;

import javax.persistence.DiscriminatorType;
import javax.persistence.InheritanceType;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.node.Problem;

abstract class AbstractJPAInheritanceValidator<T extends MetaNode> 
		extends AbstractJPAValidator<T> {
	
	
	// ********** constructors ********** 
	
	AbstractJPAInheritanceValidator(T parent) {
		super(parent);
	}
	
	
	// ********** specific validation **********
	
	protected boolean discriminatorValueAndTypeMatch(DiscriminatorType discriminatorType, String discriminatorValue) {
		// INTEGER needs a value that Integer.parseInt accepts: "42" or "-7" pass, while "4.2" and
		// "3000000000" fail. CHAR needs exactly one character: "A" passes, "AB" fails. Any other
		// type passes, including a null type.
		if (DiscriminatorType.INTEGER.equals(discriminatorType)) {
			return valueIsAssignableToInteger(discriminatorValue);
		}
		else if (DiscriminatorType.CHAR.equals(discriminatorType)) {
			return valueIsAssignableToChar(discriminatorValue);
		}
		// Assume String, no type mismatch is possible.
		return true;
	}
	
	private boolean valueIsAssignableToChar(String value) {
		return value.length() == 1;
	}
	
	private boolean valueIsAssignableToInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		}
		catch (NumberFormatException e) {
			return false;
		}
	}
	
	
	// ********** problem support ********** 
	
	protected abstract InheritanceType getInheritanceStrategy();
	
	protected abstract Iterator<? extends MWPKColumnJoin> primaryKeyJoins();

	protected abstract String getDiscriminatorValue();
	
	protected abstract MWInheritanceDeclarationPolicy getInheritanceDeclarationPolicy();
	
	protected abstract boolean hasRoot();
	
	protected void addPkJoinColumnsSpecifiedForNonJoinedStrategyProblemsTo(List<Problem> problems) {
		if (!InheritanceType.JOINED.equals(getInheritanceStrategy())) {
			// One problem is added no matter how many joins exist; a single join is enough to
			// trigger it.
			if (primaryKeyJoins().hasNext()) {
				problems.add(buildProblem("2212"));
			}
		}
	}
	
	protected void addPkColumnPairExistenceProblemsTo(List<Problem> problems) {
		if (!InheritanceType.JOINED.equals(getInheritanceStrategy())) return;
			
		Iterator<? extends MWPKColumnJoin> pkColumnPairs = this.primaryKeyJoins();
		while (pkColumnPairs.hasNext()) {
			MWPKColumnJoin pkColumnPair = pkColumnPairs.next();
			// Source and reference columns are checked separately, so one pair can add two
			// problems, each naming its own transient column.
			if (pkColumnPair.getSourceColumn().isTransient()) {
				problems.add(buildProblem("2213", pkColumnPair.getSourceColumn()));
			}
			if (pkColumnPair.getReferenceColumn().isTransient()) {
				problems.add(buildProblem("2213", pkColumnPair.getReferenceColumn()));
			}
			
		}
	}
	
	protected void addDiscriminatorValueMismatchProblemsTo(List<Problem> problems) {
		// Without a root the check ends here, before the policy or the value is read.
		if (!this.hasRoot()) {
			return;
		}
		MWInheritanceDeclarationPolicy declarationPolicy = this.getInheritanceDeclarationPolicy();
		DiscriminatorType discriminatorType = declarationPolicy.getDiscriminatorType();
		String discriminatorValue = this.getDiscriminatorValue();
		if (!discriminatorValueAndTypeMatch(discriminatorType, discriminatorValue)) {
			problems.add(buildProblem("2211", discriminatorValue, discriminatorType));
		}
	}
}
