/*
 * Checks a session broker's configuration and adds a Problem, with its quick fixes, to the
 * caller's list for each issue found. validate first runs the shared session checks from the base
 * class and then adds the broker-specific ones. Those cover an empty name list, names that repeat,
 * entries that are blank or match no session, and the exception handler and customizer classes.
 * The checks read the broker only through sessionNames(), sessionNamesSize(), getName() and its
 * parent's sessions.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWSessionBrokerValidator extends MWSessionValidator<MWSessionBroker>
{
	/**
	 * One shared stateless instance, handed out by instance() and returned by the broker's
	 * buildValidator.
	 */
	private static final MWValidator<MWSessionBroker> INSTANCE = new MWSessionBrokerValidator();

	static MWValidator<MWSessionBroker> instance() {
		return INSTANCE;
	}
	
	private QuickFix buildAddSessionQuickFix(MWSessionBroker model) {
		return this.buildQuickFix(model, "session-broker.add-session");
	}

	private QuickFix buildCreateSessionQuickFix(MWSessionBroker model, String name) {
		return this.buildQuickFix(model, "session-broker.create-session", name);
	}

	/**
	 * Duplicate-name problems offer two alternatives: remove the extra occurrence, or rename it.
	 */
	private QuickFix[] buildDuplicateSessionNamesQuickFixes(MWSessionBroker model, String name) {
		return this.buildQuickFixes(this.buildRemoveSessionNameQuickFix(model, name), this.buildRenameSessionNameQuickFix(model, name));
	}

	private QuickFix buildNoSessionNameQuickFix(MWSessionBroker model, int index) {
		return this.buildQuickFix(model, "session-broker.no-session-name", index);
	}

	private QuickFix[] buildNoSessionNamesQuickFixes(MWSessionBroker model) {
		// The add-session fix is offered only when the parent holds at least one unmanaged session
		// to add; otherwise the only fix is to create a new session, built with a null name.
		return (model.getParent().unmanagedSessionsSize() > 0) ? this.buildQuickFixes(this.buildAddSessionQuickFix(model), this.buildCreateSessionQuickFix(model, null)) : this.buildQuickFixes(this.buildCreateSessionQuickFix(model, null));
	}

	private QuickFix buildRemoveSessionNameQuickFix(MWSessionBroker model, String name) {
		return this.buildQuickFix(model, "session-broker.remove-duplicate", name);
	}

	private QuickFix buildRemoveUnknownSessionNameQuickFix(MWSessionBroker model, String name) {
		return this.buildQuickFix(model, "session-broker.remove-unknown-session-name", name);
	}

	private QuickFix buildRenameSessionNameQuickFix(MWSessionBroker model, String name) {
		return this.buildQuickFix(model, "session-broker.rename-duplicate", name);
	}

	private QuickFix[] buildUnknownSessionNameQuickFixes(MWSessionBroker model, String name) {
		return this.buildQuickFixes(this.buildRemoveUnknownSessionNameQuickFix(model, name), this.buildCreateSessionQuickFix(model, name));
	}

	public void validate(MWSessionBroker model, List<Problem> problems) 
	{
		// The broker's getLoginType always returns NULL, so the EIS/XML server-platform check
		// inherited from the base class never reports for a broker.
		super.validate(model, problems);
		
		validateNoSessionNames(model, problems);
		validateDuplicateSessionNames(model, problems);
		validateSessionNames(model, problems);
		validateExceptionHandlerClass(model, problems);
		validateSessionCustomizerClass(model, problems);
	}
	
	private void validateDuplicateSessionNames(MWSessionBroker model, List<Problem> problems) {
		Set<String> duplicateNames = new HashSet<String>();
		Set<String> names = new HashSet<String>();
		// Walks the names in list order with duplicates kept. Blank names are skipped here because
		// validateSessionNames reports them.
		for (Iterator<String> iter = model.sessionNames(); iter.hasNext();) {
			String name = iter.next();
			if (StringTools.stringIsEmpty(name)) {
				continue;  // no name should be caught below and clearly they can't be duplicates
			}
			// Each repeated name is reported once, however many times it appears: for ["a", "b",
			// "a", "a"], the second "a" fails names.add and is recorded in duplicateNames with one
			// problem, and the third "a" is already in duplicateNames so it is skipped.
			if (names.add(name) == false) {  // true means the name wasn't already there
				if (duplicateNames.contains(name) == false) {
					duplicateNames.add(name);
					problems.add(this.buildProblem(model, "0827", name, this.buildDuplicateSessionNamesQuickFixes(model, name)));
				}
			}
		}
	}
	private void validateNoSessionNames(MWSessionBroker model, List<Problem> problems) {
		if (model.sessionNamesSize() == 0) {
			problems.add(this.buildProblem(model, "0829", model.getName(), this.buildNoSessionNamesQuickFixes(model)));
		}
	}
	private void validateSessionName(MWSessionBroker model, String name, int index, List<Problem> problems) {
		if (StringTools.stringIsEmpty(name)) {
			problems.add(this.buildProblem(model, "0828", this.buildArguments(Integer.valueOf(index)), this.buildNoSessionNameQuickFix(model, index)));
		} else {
			// Looks the name up with session(name), not the databaseSession(name) that the
			// broker's sessions() uses. A name that is not found produces an unknown-name problem
			// whose fixes are to remove the entry or to create a session with that name.
			MWSession session = model.getParent().session(name);
			if (session == null) {
				problems.add(this.buildProblem(model, "0830", name, this.buildUnknownSessionNameQuickFixes(model, name)));
			}
		}
	}
	private void validateSessionNames(MWSessionBroker model, List<Problem> problems) {
		int index = 0;
		// The index is zero-based and counts every list entry, including duplicates, so an unknown
		// name that appears twice is reported twice, once at each index.
		for (Iterator<String> iter = model.sessionNames(); iter.hasNext(); ++index) {
			this.validateSessionName(model, iter.next(), index, problems);
		}
	}
}
