/*
 * Checks an MWConnectionPools for repeated names among its custom pools and reports one problem
 * per repeated name. Each problem carries two quick-fixes, one to remove and one to rename the
 * duplicate. MWConnectionPools.buildValidator obtains the single shared instance through
 * instance().
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The validator for an MWServerSession's MWConnectionPools:
 * - no duplicate connection pool names
 */
final class MWConnectionPoolsValidator
	extends MWAbstractValidator<MWConnectionPools>
{
	// shared instance
	private static final MWValidator<MWConnectionPools> INSTANCE = new MWConnectionPoolsValidator();


	// ********** singleton **********

	private MWConnectionPoolsValidator() {
		super();
	}

	/**
	 * Returns the same instance on every call; it is created once when the class loads.
	 */
	static MWValidator<MWConnectionPools> instance() {
		return INSTANCE;
	}


	// ********** quick-fixes **********

	private QuickFix[] buildDuplicateConnectionPoolNameQuickFixes(MWConnectionPools model, String name) {
		return buildQuickFixes(
			this.buildRemoveDuplicateQuickFix(model, name),
			this.buildRenameDuplicateQuickFix(model, name)
		);
	}

	private QuickFix buildRemoveDuplicateQuickFix(MWConnectionPools model, String name) {
		return this.buildQuickFix(model, "connection-pools.remove-duplicate", name);
	}

	private QuickFix buildRenameDuplicateQuickFix(MWConnectionPools model, String name) {
		return this.buildQuickFix(model, "connection-pools.rename-duplicate", name);
	}


	// ********** validation **********

	public void validate(MWConnectionPools model, List<Problem> problems) {
		this.validateConnectionPoolNames(model, problems);
	}

	/**
	 * Walks only the custom pool list, since connectionPoolNames does not cover the read, sequence
	 * or write pools, and skips empty names. The names set records every name seen, and
	 * duplicateNames keeps a name that recurs from being reported more than once: a, b, a, a
	 * yields a single problem, for a.
	 */
	private void validateConnectionPoolNames(MWConnectionPools model, List<Problem> problems) {
		Set<String> duplicateNames = new HashSet<String>();
		Set<String> names = new HashSet<String>();
		Iterator<String> iter = model.connectionPoolNames();
		while (iter.hasNext()) {
			String name = iter.next();
			if (! StringTools.stringIsEmpty(name)) {
				if ( ! names.add(name)) {
					if ( ! duplicateNames.contains(name)) {
						duplicateNames.add(name);
						problems.add(this.buildProblem(model, "0804", name, this.buildDuplicateConnectionPoolNameQuickFixes(model, name)));  // duplicate connection pool name []
					}
				}
			}
		}
	}

}
