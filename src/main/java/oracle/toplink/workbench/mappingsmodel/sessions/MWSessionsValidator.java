/*
 * Stateless singleton that checks one sessions configuration. It reports a problem when the
 * configuration holds no session. When it holds more than one, it reports each non-empty session
 * name that repeats and attaches quick fixes to remove or rename the duplicate.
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
 * Validator for a sessions configuration.
 */
final class MWSessionsValidator
	extends MWAbstractValidator<MWSessions>
{
	/**
	 * Created eagerly when the class loads; the private constructor leaves this as the only
	 * instance.
	 */
	private static final MWValidator<MWSessions> INSTANCE = new MWSessionsValidator();

	/**
	 * Ensure single instance.
	 */
	private MWSessionsValidator() {
		super();
	}

	/**
	 * Return the singleton.
	 */
	static MWValidator<MWSessions> instance() {
		return INSTANCE;
	}


	// ********** fix builders **********

	private QuickFix[] buildDuplicateSessionNameQuickFixes(MWSessions model, String name) {
		// Two fixes per duplicated name: remove it first, then rename it.
		return this.buildQuickFixes(this.buildRemoveDuplicateQuickFix(model, name), this.buildRenameDuplicateQuickFix(model, name));
	}

	private QuickFix buildNoSessionQuickFix(MWSessions model) {
		return this.buildQuickFix(model, "sessions.no-sessions");
	}

	private QuickFix buildRemoveDuplicateQuickFix(MWSessions model, String name) {
		return this.buildQuickFix(model, "sessions.remove-duplicate", name);
	}

	private QuickFix buildRenameDuplicateQuickFix(MWSessions model, String name) {
		return this.buildQuickFix(model, "sessions.rename-duplicate", name);
	}


	// ********** validation **********

	@Override
	public void validate(MWSessions model, List<Problem> problems) {
		int sessionCount = model.sessionsSize();
		// Exactly one session can have no duplicate name, so the name check runs only for two or
		// more.
		if (sessionCount == 0) {
			problems.add(this.buildProblem(model, "0832", this.buildNoSessionQuickFix(model)));
		} else if (sessionCount > 1) {
			this.validateDuplicateSessionNames(model, problems);
		}
	}

	private void validateDuplicateSessionNames(MWSessions model, List<Problem> problems) {
		Set<String> duplicateNames = new HashSet<String>();
		Set<String> names = new HashSet<String>();
		for (Iterator<String> stream = model.sessionNames(); stream.hasNext(); ) {
			String name = stream.next();
			// Empty names are not counted, so several unnamed sessions never show up as duplicates
			// here.
			if (StringTools.stringIsEmpty(name)) {
				continue;
			}
			// Example: names a, a, a, b give one problem for a; the third a finds a already in
			// duplicateNames, so no second problem is added.
			if ( ! names.add(name)) {
				if ( ! duplicateNames.contains(name)) {
					duplicateNames.add(name);
					problems.add(this.buildProblem(model, "0831", name, this.buildDuplicateSessionNameQuickFixes(model, name)));
				}
			}
		}
	}

}
