/*
 * Answers the source generator's questions and text lookups using the workbench's resources and
 * yes/no dialogs. Strings come from the application context's resource repository, and a missing
 * key falls back to the key itself instead of failing. Each decision method shows a yes/no dialog
 * and returns the user's answer.
 */
package oracle.toplink.workbench.addin.ui;

import oracle.toplink.workbench.addin.mappingcreation.ModelSourceGenerationHelper;
import oracle.toplink.workbench.addin.mappingcreation.SourceCodeGenerator;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.MissingStringException;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;

public final class DefaultModelSourceGenerationHelper implements ModelSourceGenerationHelper {
	/**
	 * Gives access to both the application context and the window that the dialogs are shown
	 * against.
	 */
	private final WorkbenchContext workbenchContext;
	
	public DefaultModelSourceGenerationHelper(WorkbenchContext workbenchContext) {
		this.workbenchContext = workbenchContext;
	}
	
	private ApplicationContext applicationContext() {
		return this.workbenchContext.getApplicationContext();
	}

	/**
	 * The exception's message is the only format argument; if the key is missing, the raw key is
	 * returned, so the dialog still shows something.
	 */
	private String buildErrorMessage(String resourceKey, Throwable t) {
		try {
			return this.resourceRepository().getString(resourceKey, new String[] { t.getMessage() });
		} catch (MissingStringException ex) {
			return resourceKey;
		}
	}

	public String fullProductNameAndVersionNumber() {
		return this.applicationContext().getApplication().getFullProductNameAndVersionNumber();
	}
	
	/**
	 * Same fallback as buildErrorMessage: for example, a missing key "X" returns "X" and any
	 * arguments are dropped.
	 */
	public String localizedString(String key, Object... arguments) {
		try {
			return this.resourceRepository().getString(key, arguments);
		} catch (MissingStringException ex) {
			return key;
		}
	}

	private ResourceRepository resourceRepository() {
		return this.applicationContext().getResourceRepository();
	}

	/**
	 * The title is passed as a resource key, while the description is text already resolved with
	 * the failure message; the result is the user's yes or no.
	 */
	public boolean shouldContinue(SourceCodeGenerator.ContinuableExceptionEvent e) {
		return OptionPaneTools.showYesNo(
			this.workbenchContext,
			"DEFAULT_MODEL_SOURCE_GENERATION_HELPER_ERROR_DIALOG_TITLE",
			this.buildErrorMessage(
				"DEFAULT_MODEL_SOURCE_GENERATION_HELPER_ERROR_DIALOG_DESCRIPTION", 
				e.getException()
			)
		);
	}
	
	/**
	 * Both title and description are passed to the dialog as resource keys.
	 */
	public boolean shouldContinueWithInvalidEntityBeans() {
		return OptionPaneTools.showYesNo(
			this.workbenchContext,
			"MODEL_SOURCE_GENERATION_COORDINATOR_SPEC_COMPLIANCE_DIALOG_TITLE",
			"MODEL_SOURCE_GENERATION_COORDINATOR_SPEC_COMPLIANCE_DIALOG_DESCRIPTION"
		);
	}

	public boolean shouldGenerateAssociatedClasses() {
		return OptionPaneTools.showYesNo(
			this.workbenchContext,
			"MODEL_SOURCE_GENERATION_COORDINATOR_GENERATE_ASSOCIATED_CLASSES_DIALOG_TITLE",
			"MODEL_SOURCE_GENERATION_COORDINATOR_GENERATE_ASSOCIATED_CLASSES_DIALOG_DESCRIPTION"
		);
	}
}
