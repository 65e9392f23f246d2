/*
 * Builds validation problems, warnings and quick fixes for persistence-model validators, and
 * checks that a configured class name refers to a usable type. validateType is the main path. It
 * skips empty names and reports unknown types with import, create and remove fixes. It then asks
 * validateTypeForDeploymentPlatform whether the class extends the other platform's super type, and
 * only when it does not does it go on to the assignability and instantiability checks. All
 * buildProblem and buildWarning overloads funnel into one four-argument form that creates a
 * DefaultProblem or a WarningProblem, filling any missing arguments or fixes with empty arrays.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.DefaultProblem;
import oracle.toplink.workbench.utility.node.DefaultQuickFix;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.node.WarningProblem;
import oracle.toplink.workbench.utility.string.StringTools;

abstract class MWAbstractValidator<T extends MWAbstractPersistenceModel> implements MWValidator<T> {
	
	/**
	 * Shared zero-length array passed when a problem or warning carries no quick fixes, so no call
	 * has to allocate its own.
	 */
	private static final QuickFix[] EMPTY_QUICK_FIXES = new QuickFix[0];
	
	//************* commonly used Object[]' *****************
	
	final Object[] buildArguments(final Object ... arguments) {
		// Returns the varargs array itself, so buildArguments(a, b) is a two-element Object[] with
		// a at index 0 and b at index 1.
		return arguments;
	}
	
	private QuickFix buildChangeClassSignatureQuickFix(final Node source, final String className, final String superTypeName, final String unknownTypeProblemId) {
		// Arguments go in the order class name, required super type name, unknown-type problem id;
		// the create, import and make-instantiable fixes below use the same order.
		return buildQuickFix(
			source,
			"validator.change-class-signature",
			className,
			superTypeName,
			unknownTypeProblemId
		);
	}
	
	private QuickFix buildCreateClassQuickFix(final Node source, final String className, final String superTypeName, final String unknownTypeProblemId) {
		return buildQuickFix(
			source,
			"validator.create-class",
			className,
			superTypeName,
			unknownTypeProblemId
		);
	}
	
	private QuickFix buildImportClassQuickFix(final Node source, final String className, final String superTypeName, final String unknownTypeProblemId) {
		return buildQuickFix(
			source,
			"validator.import-class",
			className,
			superTypeName,
			unknownTypeProblemId
		);
	}

	private QuickFix buildMakeClassInstantiableQuickFix(final Node source, final String className, final String superTypeName, final String unknownTypeProblemId) {
		return buildQuickFix(
			source,
			"validator.make-class-instantiable",
			className,
			superTypeName,
			unknownTypeProblemId
		);
	}
	
	private QuickFix[] buildNotAssignableTypeQuickFixes(final Node source, final MWClass type, final String className, final String superTypeName, final String unknownTypeProblemId) {
		// A source type's signature can be edited, so it is offered both a change-signature and a
		// remove fix; any other type gets only the remove fix.
		if (type.isSource()) {
			return buildQuickFixes(
				buildChangeClassSignatureQuickFix(source, className, superTypeName, unknownTypeProblemId),
				buildRemoveClassQuickFix(source, className, unknownTypeProblemId)
			);
		}
		else {
			return buildQuickFixes(
				buildRemoveClassQuickFix(source, className, unknownTypeProblemId)
			);
		}
	}
	
	private QuickFix[] buildNotInstantiableTypeQuickFixes(final Node source, final MWClass type, final String className, final String superTypeName, final String unknownTypeProblemId) {
		// Only a type whose isClass is true is offered the make-instantiable fix; any other type
		// gets just the remove fix.
		if (type.isClass()) {
			return buildQuickFixes(
				buildMakeClassInstantiableQuickFix(source, className, superTypeName, unknownTypeProblemId),
				buildRemoveClassQuickFix(source, className, unknownTypeProblemId)
			);
		}
		else {
			return buildQuickFixes(
				buildRemoveClassQuickFix(source, className, unknownTypeProblemId)
			);
		}
	}
	
	
	//************* commonly used Problems *****************
	
	final Problem buildProblem(final Node model, final String messageKey) {
		return buildProblem(
			model,
			messageKey,
			CollectionTools.EMPTY_ARRAY
		);
	}

	final Problem buildProblem(final Node model, final String messageKey, final Object messageArgument, final QuickFix[] quickFixes) {
		// The single message argument becomes a one-element array.
		return buildProblem(
			model,
			messageKey,
			buildArguments(messageArgument),
			quickFixes
		);
	}
	
	final Problem buildProblem(final Node model, final String messageKey, final Object[] messageArguments) {
		return buildProblem(
			model,
			messageKey,
			messageArguments,
			EMPTY_QUICK_FIXES
		);
	}

	final Problem buildProblem(final Node model, final String messageKey, final Object[] messageArguments, final QuickFix quickFix) {
		// The single quick fix becomes a one-element array through the varargs buildQuickFixes.
		return buildProblem(
			model,
			messageKey,
			messageArguments,
			buildQuickFixes(quickFix)
		);
	}

	final Problem buildProblem(final Node model, final String messageKey, final Object[] messageArguments, final QuickFix[] quickFixes) {
		// Every buildProblem overload ends here, so this is the one place in the class where a
		// DefaultProblem is created.
		return new DefaultProblem(
			model,
			messageKey,
			messageArguments,
			quickFixes
		);
	}
	
	final Problem buildProblem(final Node model, final String messageKey, final QuickFix quickFix) {
		return buildProblem(
			model,
			messageKey,
			CollectionTools.EMPTY_ARRAY,
			buildQuickFixes(quickFix)
		);
	}
	
	final Problem buildProblem(final Node model, final String messageKey, final QuickFix[] quickFixes) {
		return buildProblem(
			model,
			messageKey,
			CollectionTools.EMPTY_ARRAY,		
			quickFixes
		);
	}
	
	
	//*********** QuickFix' ***************

	protected final QuickFix buildQuickFix(final Node source, final String id, final Object ... arguments) {
		// The id selects the fix action, and the arguments are kept in the order given.
		return new DefaultQuickFix(
			source,
			id,
			arguments
		);
	}
	
	final QuickFix[] buildQuickFixes(final QuickFix ... quickFixes) {
		return quickFixes;
	}

	private QuickFix buildRemoveClassQuickFix(final Node source, final String className, final String unknownTypeProblemId) {
		// Removal needs no super type name, so its arguments are only the class name and the
		// problem id.
		return buildQuickFix(
			source,
			"validator.remove-class",
			className,
			unknownTypeProblemId
		);
	}

	private QuickFix[] buildUnknownTypeQuickFixes(final Node source, final String className, final String superTypeName, final String unknownTypeProblemId) {
		// The fixes are offered in this order: import, create, remove.
		return buildQuickFixes(
			buildImportClassQuickFix(source, className, superTypeName, unknownTypeProblemId),
			buildCreateClassQuickFix(source, className, superTypeName, unknownTypeProblemId),
			buildRemoveClassQuickFix(source, className, unknownTypeProblemId)
		);
	}
	
	
	//************* commonly used Warnings *****************
	
	final Problem buildWarning(final Node model, final String messageKey) {
		return buildWarning(
			model,
			messageKey,
			CollectionTools.EMPTY_ARRAY
		);
	}

	final Problem buildWarning(final Node model, final String messageKey, final Object messageArgument, final QuickFix[] quickFixes) {
		return buildWarning(
			model,
			messageKey,
			buildArguments(messageArgument),
			quickFixes
		);
	}
	
	final Problem buildWarning(final Node model, final String messageKey, final Object[] messageArguments) {
		return buildWarning(
			model,
			messageKey,
			messageArguments,
			EMPTY_QUICK_FIXES
		);
	}

	final Problem buildWarning(final Node model, final String messageKey, final Object[] messageArguments, final QuickFix quickFix) {
		return buildWarning(
			model,
			messageKey,
			messageArguments,
			buildQuickFixes(quickFix)
		);
	}

	final Problem buildWarning(final Node model, final String messageKey, final Object[] messageArguments, final QuickFix[] quickFixes) {
		// Every buildWarning overload ends here, producing a WarningProblem rather than a
		// DefaultProblem.
		return new WarningProblem(
			model, 
			messageKey,
			messageArguments,
			quickFixes
		);
	}
	
	final Problem buildWarning(final Node model, final String messageKey, final QuickFix quickFix) {
		// Routes through the QuickFix[] overload, which then supplies the empty argument array.
		return buildWarning(
			model,
			messageKey,
			buildQuickFixes(quickFix)
		);
	}
	
	final Problem buildWarning(final Node model, final String messageKey, final QuickFix[] quickFixes) {
		return buildWarning(
			model,
			messageKey,
			CollectionTools.EMPTY_ARRAY,
			quickFixes
		);
	}
	

	//************* deployment platform helper ****************
	
	final DeploymentPlatformModelHelper eclipseLinkDeploymentPlatformHelper(final MWPersistenceModel model) {
		// Asks the root for the EclipseLink helper whatever the session's current platform is;
		// topLinkDeploymentPlatformHelper does the same for TopLink.
		return model.getRoot().getDeploymentPlatformModelHelper(DeploymentPlatform.ECLIPSELINK);
	}
	
	/**
	 * Return whether the current platform is an EclipseLink platform.
	 */
	final boolean isEclipseLink(final MWPersistenceModel model) {
		return model.getSessions().getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK;
	}

	final boolean isUnknownType(final MetaNode model, final String typeName) {
		// A type counts as unknown when the repository has no external class description under
		// that name.
		return model.getRepository().externalClassDescriptionNamed(typeName) == null;
	}
	
	final DeploymentPlatformModelHelper topLinkDeploymentPlatformHelper(final MWPersistenceModel model) {
		return model.getRoot().getDeploymentPlatformModelHelper(DeploymentPlatform.ORACLE_TOPLINK);
	}
	
	final MWClass type(final MetaNode model, final String className) {
		final MWClass type = model.typeNamed(className);
		try {
			// Refreshes only a type that is not yet fully populated; any exception from the
			// refresh is swallowed, so the caller gets the type as looked up, possibly still
			// partial.
			if ( ! type.isFullyPopulated()) {
				type.refresh();
			}
		}
		catch (Exception e) {
			// ignored; the type is returned as it is
		}		
		return type;
	}

	final void validateType(final MWPersistenceModel model, final String className, final String superTypeName, final String eclipseLinkSuperTypeName, final String topLinkSuperTypeName, final String unknownTypeProblemId, final List<Problem> problems) {
		
		// An empty class name adds no problem and returns at once.
		if (StringTools.stringIsEmpty(className)) {
			return;
		}
		// Unknown classes are reported under the caller's problem id with the three unknown-type
		// fixes, and the early return means the type lookups below run only for known classes.
		if (isUnknownType(model, className)) {
			problems.add(buildProblem(
				model, 
				unknownTypeProblemId, 
				buildArguments(className),
				buildUnknownTypeQuickFixes(model, className, superTypeName, unknownTypeProblemId)
			));
			return;
		}
		
		final MWClass type = type(model, className);
		final MWClass superType = type(model, superTypeName);
		
		// When the class extends the other platform's super type, that mismatch (0802 or 0803) is
		// the only problem added. For example, under EclipseLink a class extending the TopLink
		// super type gets 0802 and skips the 0800 and 0801 checks.
		final boolean wrongReference = validateTypeForDeploymentPlatform(model, className, eclipseLinkSuperTypeName, topLinkSuperTypeName, problems);
		if ( ! wrongReference) {
			// 0800 is added when the class is not assignable to the required super type; only an
			// assignable class is then checked for instantiability, which adds 0801 when it fails.
			if ( ! type.isAssignableTo(superType)) {
				problems.add(buildProblem(
					model, 
					"0800", 
					buildArguments(className, superTypeName),
					buildNotAssignableTypeQuickFixes(model, type, className, superTypeName, unknownTypeProblemId)
				));
			}
			else {
				if ( ! type.isInstantiable()) {
					problems.add(buildProblem(
						model, 
						"0801", 
						buildArguments(className),
						buildNotInstantiableTypeQuickFixes(model, type, className, superTypeName, unknownTypeProblemId)
					));
				}
			}
		}
	}

	final boolean validateTypeForDeploymentPlatform(final MWPersistenceModel model, final String className, final String eclipseLinkSuperTypeName, final String topLinkSuperTypeName, final List<Problem> problems) {
		
		// Unknown classes give false without adding a problem, because validateType reports them
		// before calling here.
		if (isUnknownType(model, className)) {
			return false;
		}
		
		final MWClass type = model.typeNamed(className);
		// Under EclipseLink the class must not extend the TopLink super type; on any other
		// platform it must not extend the EclipseLink one. Each message names the super type
		// expected on the current platform.
		if (isEclipseLink(model)) {
			final MWClass superType = model.typeNamed(topLinkSuperTypeName);
			if (type.isAssignableTo(superType)) {
				problems.add(buildProblem(
					model,
					"0802",
					buildArguments(className, eclipseLinkSuperTypeName)
				));
				return true;
			}
		}
		else {
			final MWClass superType = model.typeNamed(eclipseLinkSuperTypeName);
			if (type.isAssignableTo(superType)) {
				problems.add(buildProblem(
					model,
					"0803",
					buildArguments(className, topLinkSuperTypeName)
				));
				return true;
			}
		}
		// False means no platform mismatch was found, so validateType goes on with its remaining
		// checks.
		return false;
	}
	
}
