/*
 * Checks a sequencing model for sequence names used more than once and reports each such name as a
 * single problem, offering quick fixes to remove or rename the duplicate. One shared validator is
 * built when the class loads and handed out by the static accessor. Validation is a single pass
 * over the model's sequence names, tracking names already seen.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWSequencingValidator extends MWAbstractValidator<MWSequencing>
{
	// ********** investigations/quick-fixes **********
	
	private QuickFix[] buildDuplicateSequenceNameQuickFixes(MWSequencing model, String name) {
		return buildQuickFixes(
			buildRemoveDuplicateQuickFix(model, name),
			buildRenameDuplicateQuickFix(model, name)
		);
	}
	
	private QuickFix buildRemoveDuplicateQuickFix(MWSequencing model, String name) {
		return buildQuickFix(model, "sequencing.remove-duplicate", name);
	}
	
	private QuickFix buildRenameDuplicateQuickFix(MWSequencing model, String name) {
		return buildQuickFix(model, "sequencing.rename-duplicate", name);
	}
	
	
	// ********** MWValidator implementation **********
	
	public void validate(MWSequencing model, List<Problem> problems) {
		this.validateSequenceNames(model, problems);
	}
	
	private void validateSequenceNames(MWSequencing model, List<Problem> problems) {
		Set<String> duplicateNames = new HashSet<String>();
		Set<String> names = new HashSet<String>();
		for (Iterator<String> stream = model.sequenceNames(); stream.hasNext(); ) {
			String name = stream.next();
			// Names that StringTools reports as empty are skipped, so several blank names never
			// raise a duplicate problem.
			if ( ! StringTools.stringIsEmpty(name)) {
				// names.add returns false from the second sighting of a name on; duplicateNames
				// stops a third or later sighting from adding another problem, so names A, A, A
				// give one problem for A.
				if ( ! names.add(name) && ! duplicateNames.contains(name)) {
					duplicateNames.add(name);
					problems.add(buildProblem(model, "0823", name, buildDuplicateSequenceNameQuickFixes(model, name)));
				}
			}
		}
	}
	
	
	// ********** construction/initialization **********

	private MWSequencingValidator() {
		super();
	}

	static MWValidator<MWSequencing> instance() {
		return INSTANCE;
	}
	
	/**
	 * The constructor is private, so instance() is the only way to obtain this validator.
	 */
	private static final MWValidator<MWSequencing> INSTANCE = new MWSequencingValidator();
	
}
