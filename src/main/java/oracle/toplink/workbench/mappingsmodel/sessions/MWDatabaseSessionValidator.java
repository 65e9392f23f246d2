/*
 * Checks a database session's project references and appends warnings and problems to a list the
 * caller supplies, each with suggested quick fixes. validate runs the inherited session checks
 * first. It then checks the primary project, duplicate additional project names, each additional
 * project, and the exception handler and customizer classes, so problems appear in that order.
 * Each non-empty project reference is sent, by its type, to a class, design-time or XML check.
 * Quick fixes are built from a model, a key and optional arguments. An index above -1 marks an
 * additional project, and its position lets a fix remove it.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

class MWDatabaseSessionValidator
	extends MWSessionValidator<MWDatabaseSession>
{
	/**
	 * One shared instance serves every session; the validator keeps no per-model fields, so all
	 * state comes in through method arguments.
	 */
	private static final MWValidator<MWDatabaseSession> INSTANCE = new MWDatabaseSessionValidator();


	/**
	 * Prevent instantiation.
	 */
	private MWDatabaseSessionValidator() {
		super();
	}

	/**
	 * Return the singleton.
	 */
	static MWValidator<MWDatabaseSession> instance() {
		return INSTANCE;
	}


	// ********** problem definition factories **********

	private QuickFix buildAdditionalProjectIsPrimaryProjectQuickFix(MWDatabaseSession model, String project, int index) {
		// The index is the zero-based position in the additional projects list, the same value
		// validateAdditionalProjects passes.
		return buildQuickFix(model, "database-session.additional-project-is-primary-project", project, index);  //$NON-NLS-1$
	}
	
	private QuickFix buildAddTopLinkMapQuickFix(MWDatabaseSession model) {
		return buildQuickFix(model, "database-session.add-primary-project");  //$NON-NLS-1$
	}

	private QuickFix buildChangeSessionDeploymentPlatformQuickFix(MWProject model) {
		return buildQuickFix(model, "database-session.change-session-deployment-platform");  //$NON-NLS-1$
	}

	private QuickFix buildChangeTopLinkMapDeploymentPlatformQuickFix(MWProject model) {
		return buildQuickFix(model, "database-session.change-toplink-map-deployment-platform");  //$NON-NLS-1$
	}

	private QuickFix buildCreateTopLinkMapQuickFix(MWDatabaseSession model) {
		return buildQuickFix(model, "database-session.create-primary-project");  //$NON-NLS-1$
	}
	
	private QuickFix[] buildDesignTimeHasWrongDeploymentPlatformQuickFixes(MWProject model) {
		// An index above -1 means an additional project, so removing it is offered before the two
		// platform-change fixes; the primary project gets only those two.
		if (model.getIndex() > -1) {
			return buildQuickFixes(
				buildRemoveProject(model),
				buildChangeSessionDeploymentPlatformQuickFix(model),
				buildChangeTopLinkMapDeploymentPlatformQuickFix(model)
			);
		}
		return buildQuickFixes(
			buildChangeSessionDeploymentPlatformQuickFix(model),
			buildChangeTopLinkMapDeploymentPlatformQuickFix(model)
		);
	}

	private QuickFix[] buildDuplicateAdditionalProjectQuickFixes(MWDatabaseSession model, String name) {
		return buildQuickFixes(buildRemoveDuplicateQuickFix(model, name));
	}

	private QuickFix[] buildNoPrimaryProjectQuickFixes(MWDatabaseSession model) {
		// When the contexts iterator yields an element, both adding and creating a primary project
		// are offered; otherwise only creating one is.
		Iterator<Object> contexts = NullIterator.instance();
		if (contexts.hasNext()) {
			return buildQuickFixes(buildAddTopLinkMapQuickFix(model), buildCreateTopLinkMapQuickFix(model));
		}
		return buildQuickFixes(buildCreateTopLinkMapQuickFix(model));
	}

	private QuickFix buildProjectUsedMoreThanOnceQuickFix(MWProject model) {
		return buildQuickFix(model, "database-session.remove-project-used-more-than-once");
	}

	private QuickFix[] buildProjectUsedMoreThanOnceQuickFixes(MWProject model) {
		// The add and create fixes target the owning session, while the third fix targets the
		// repeated project itself.
		return buildQuickFixes(
			buildAddTopLinkMapQuickFix(model.getParent()),
			buildCreateTopLinkMapQuickFix(model.getParent()),
			buildProjectUsedMoreThanOnceQuickFix(model)
		);
	}

	private QuickFix buildRemoveDuplicateQuickFix(MWDatabaseSession model, String name) {
		return buildQuickFix(model, "database-session.remove-duplicate-additional-project", name);  //$NON-NLS-1$
	}

	private QuickFix buildRemoveProject(MWProject model) {
		// Removal is addressed through the parent session by position, so the index must match the
		// project's current place in the additional list.
		return buildQuickFix(model.getParent(), "database-session.remove-project", model.getIndex());  //$NON-NLS-1$
	}

	private QuickFix buildRemoveProjectQuickFix(MWDatabaseSession model, int index) {
		return buildQuickFix(model, "database-session.remove-project", index);  //$NON-NLS-1$
	}

	/**
	 * Only an additional project (an index above -1) can be removed; the primary project gets no
	 * quick fix.
	 */
	private QuickFix[] buildRemoveProjectQuickFixes(MWProject model) {
		if (model.getIndex() > -1) {
			return buildQuickFixes(buildRemoveProjectQuickFix(model.getParent(), model.getIndex()));
		}
		return buildQuickFixes();
	}


	// ********** behavior **********

	private String eclipseLinkProjectTypeName(MWProject model) {
		return eclipseLinkDeploymentPlatformHelper(model).projectClass();
	}
	
	private boolean isUsedAsPrimaryProject(MWProject project) {
		MWProject primaryProject = project.getParent().getPrimaryProject();
		String primaryProjectString = primaryProject.getProject();
		String projectString = project.getProject();

		// An empty primary reference matches nothing, so no additional project is flagged as a
		// copy of a missing primary.
		if (StringTools.stringIsEmpty(primaryProjectString)) {
			return false;
		}
		
		// Separators are normalized before comparing, so "META-INF\app.xml" and "META-INF/app.xml"
		// count as the same project.
		if (primaryProjectString != null) {
			primaryProjectString = primaryProjectString.replace('\\', '/');
		}
		if (projectString != null) {
			projectString = projectString.replace('\\', '/');
		}
		return CollectionTools.valuesAreEqual(projectString, primaryProjectString);	
	}

	private String topLinkProjectTypeName(MWProject model) {
		return topLinkDeploymentPlatformHelper(model).projectClass();
	}

	@Override
	public void validate(MWDatabaseSession model, List<Problem> problems) {
		// The inherited session checks run first, so their problems lead the list.
		super.validate(model, problems);
		this.validatePrimaryProject(model, problems);
		this.validateDuplicateAdditionalProjects(model, problems);
		this.validateAdditionalProjects(model, problems);
		this.validateExceptionHandlerClass(model, problems);
		this.validateSessionCustomizerClass(model, problems);
	}

	private void validateAdditionalProjects(MWDatabaseSession model, List<Problem> problems) {
		// The zero-based position is kept in step with the iterator so quick fixes remove the
		// right project; messages show it one-based, so the first additional project is reported
		// as 1.
		int index = 0;
		Iterator<MWProject> iter = model.additionalProjects();
		while (iter.hasNext()) {
			MWProject project = iter.next();
			// The checks exclude each other: an empty reference gets only the empty warning and a
			// copy of the primary gets only that warning. Only the remaining projects go through
			// full type-specific validation.
			if (StringTools.stringIsEmpty(project.getProject())) {
				problems.add(buildWarning(
					model,
					"0814", //$NON-NLS-1$
					buildArguments(Integer.valueOf(index + 1)),
					buildRemoveProjectQuickFix(model, index)
				));
			}
			else if (isUsedAsPrimaryProject(project)) {
				problems.add(buildWarning(
					model,
					"0847", //$NON-NLS-1$
					buildArguments(Integer.valueOf(index + 1)),
					buildAdditionalProjectIsPrimaryProjectQuickFix(model, project.getProject(), index)
				));
			}
			else {
				this.validateProject(project, problems);
			}
			// The index is incremented for every project, flagged ones included, so positions
			// never drift.
			index++;
		}
	}

	private void validateClassProject(MWProject model, List<Problem> problems) {
		// Hands the reference, the session's project type name, and the EclipseLink and TopLink
		// project class names for the deployment platform to the shared type check, reported under
		// 0815.
		this.validateType(
			model,
			model.getProject(),
			model.getParent().getProjectTypeName(),
			eclipseLinkProjectTypeName(model),
			topLinkProjectTypeName(model),
			"0815", //$NON-NLS-1$
			problems
		);
	}

	private void validateDesignTimeProject(MWProject model, List<Problem> problems) {
		String projectString = model.getProject();
		// A design-time reference is looked up as a mapping project in the root; a name that is
		// not found skips the platform check.
		oracle.toplink.workbench.mappingsmodel.project.MWProject mwProject = model.getRoot().getTopLinkMap(projectString);
		// Platforms are compared by reference. The mismatch check and the multiple-use check are
		// independent, so one project can add two problems.
		if ((mwProject != null) && (mwProject.getDeploymentPlatform() != model.getDeploymentPlatform())) {
			problems.add(buildProblem(
				model,
				"0820", //$NON-NLS-1$
				projectString,
				buildDesignTimeHasWrongDeploymentPlatformQuickFixes(model)
			));
		}
		if (model.isProjectUsedMoreThanOnce()) {
			problems.add(buildProblem(
					model,
					"0863", //$NON-NLS-1$
					projectString,
					buildProjectUsedMoreThanOnceQuickFixes(model)
			));
			
		}
	}

	private void validateDuplicateAdditionalProjects(MWDatabaseSession model, List<Problem> problems) {
		// names holds every name seen and duplicateNames holds those already reported. Example:
		// [a, b, a, a] gives one problem for "a": the second a fails names.add and is reported,
		// while the third is already in duplicateNames.
		Set<String> duplicateNames = new HashSet<String>();
		Set<String> names = new HashSet<String>();
		Iterator<MWProject> iter = model.additionalProjects();
		while (iter.hasNext()) {
			String name = iter.next().getProject();
			// Empty names are skipped because validateAdditionalProjects reports them separately;
			// names are compared exactly, without separator normalization.
			if ( ! StringTools.stringIsEmpty(name)) {
				if ( ! names.add(name)) {
					if ( ! duplicateNames.contains(name)) {
						duplicateNames.add(name);
						problems.add(buildProblem(
							model,
							"0848", //$NON-NLS-1$
							name,
							buildDuplicateAdditionalProjectQuickFixes(model, name)
						));
					}
				}
			}
		}
	}

	private void validatePrimaryProject(MWDatabaseSession model, List<Problem> problems) {
		MWProject project = model.getPrimaryProject();
		// An empty primary reference is reported and no further validation is done on it.
		if (StringTools.stringIsEmpty(project.getProject())) {
			problems.add(buildProblem(
				model,
				"0816", //$NON-NLS-1$
				buildNoPrimaryProjectQuickFixes(model)
			));
		}
		else {
			this.validateProject(project, problems);
		}
	}

	private void validateProject(MWProject project, List<Problem> problems) {
		switch (project.getType()) {
			case CLASS :
				this.validateClassProject(project, problems);
				break;
			case DESIGN_TIME :
				this.validateDesignTimeProject(project, problems);
				break;
			// Any type other than CLASS or DESIGN_TIME is treated as an XML project file.
			default :
				this.validateXmlProject(project, problems);
		}
	}

	private void validateXmlProject(MWProject model, List<Problem> problems) {
		String xmlProject = model.getProject();
		File file = new File(xmlProject);
		// A relative path is resolved against the folder the project file chooser keeps it
		// relative to: the folder of the sessions file, or the folder above it when that is
		// META-INF.
		if ( ! file.isAbsolute()) {
			// resolve a relative path against the folder of the sessions file, skipping META-INF
			URL location = URLFileSystem.getParent(model.getSessions().getLocation());
			// Upper-casing makes the match case-insensitive. Example: a sessions file at
			// /app/META-INF/sessions.xml gives /app/META-INF, which becomes /app, so "proj.xml"
			// resolves to /app/proj.xml.
			if (URLFileSystem.getName(location).toUpperCase().equals("META-INF")) { //$NON-NLS-1$
				location = URLFileSystem.getParent(location);
			}
			file = new File(FileTools.buildFile(location), xmlProject);
		}
		// Each failed check returns, so a project gets at most one of the missing, directory or
		// wrong-root problems.
		if ( ! file.exists()) {
			problems.add(buildProblem(
				model,
				"0817", //$NON-NLS-1$
				buildArguments(xmlProject),
				buildRemoveProjectQuickFixes(model)
			));
			return;
		}
		if (file.isDirectory()) {
			problems.add(buildProblem(
				model,
				"0819", //$NON-NLS-1$
				buildArguments(xmlProject),
				buildRemoveProjectQuickFixes(model)
			));
			return;
		}
		try {
			URL url = URLFactory.newFileURL(file);
			StartElementPacket root = XMLUtil.getXMLRootElement(url);
			// A null root element, or one whose local name is not object-persistence, is reported
			// as not being a project file.
			if ((root == null) || CollectionTools.valuesAreDifferent(root.localName, "object-persistence")) { //$NON-NLS-1$
				problems.add(buildProblem(
					model,
					"0818", //$NON-NLS-1$
					buildArguments(xmlProject),
					buildRemoveProjectQuickFixes(model)
				));
			}
		}
		catch (FileNotFoundException ex) {
			// the file may have been deleted after the existence check;
			// the missing file is reported on the next validation
		}
	}

}
