/*
 * Base class holding the checks shared by every kind of session validator, where T is the session
 * subtype. validate runs the name, cache synchronization manager and server platform checks. The
 * exception handler and session customizer checks are final package-level helpers that subclasses
 * call from their own validate, as the broker validator does.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

abstract class MWSessionValidator<T extends MWSession> extends MWAbstractValidator<T>
{	
	private QuickFix buildCacheSynchronizationManagerQuickFix(T model) {
		return this.buildQuickFix(model, "session.cache-synchronization-manager");
	}

	private QuickFix buildEISXMLLoginServerPlatformSpecifiedQuickFix(T model) {
		return this.buildQuickFix(model, "session.eis-Xml-login-server-platform-specified");
	}

	private QuickFix buildNoNameQuickFix(T model) {
		return this.buildQuickFix(model, "session.no-name");
	}

	private String eclipseLinkExceptionHandlerTypeName(T model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).exceptionHandlerClass();
	}

	private String eclipseLinkSessionCustomizerTypeName(T model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).sessionCustomizerClass();
	}

	private String topLinkExceptionHandlerTypeName(T model) {
		return this.topLinkDeploymentPlatformHelper(model).exceptionHandlerClass();
	}

	private String topLinkSessionCustomizerTypeName(T model) {
		return this.topLinkDeploymentPlatformHelper(model).sessionCustomizerClass();
	}

	/**
	 * Subclasses that override this call super.validate first so these shared checks still run.
	 */
	public void validate(T model, List<Problem> problems) 
	{
		validateName(model, problems);
		validateCacheSynchronizationManager(model, problems);
		validateServerPlatform(model, problems);
	}
	
	private void validateCacheSynchronizationManager(T model, List<Problem> problems) {
		// Any non-null cache synchronization manager produces a warning, not a problem.
		if (model.getCacheSynchronizationManager() != null) {
			problems.add(this.buildWarning(model, "0833", this.buildCacheSynchronizationManagerQuickFix(model)));
		}
	}
	final void validateExceptionHandlerClass(T model, List<Problem> problems) {
		// The exception handler class is checked against the model's own expected type name plus
		// the EclipseLink and TopLink handler type names.
		this.validateType(model, model.getExceptionHandlerClass(), model.getExceptionHandlerTypeName(), this.eclipseLinkExceptionHandlerTypeName(model), this.topLinkExceptionHandlerTypeName(model), "0837", problems);
	}

	final void validateName(T model, List<Problem> problems) {
		if (StringTools.stringIsEmpty(model.getName())) {
			problems.add(this.buildProblem(model, "0838", this.buildNoNameQuickFix(model)));
		}
	}

	private void validateServerPlatform(T model, List<Problem> problems) {
		// A server platform is reported as a problem only when the login type is EIS or XML and
		// the platform's type is anything other than NONE; other login types are never checked.
		if (((model.getLoginType() == LoginType.EIS) || (model.getLoginType() == LoginType.XML)) 
				&& (model.getServerPlatform().getType() != ServerPlatformType.NONE)) {
			problems.add(this.buildProblem(model, "0834", this.buildEISXMLLoginServerPlatformSpecifiedQuickFix(model)));
		}
	}

        final void validateSessionCustomizerClass(T model, List<Problem> problems) {
		this.validateType(model, model.getSessionCustomizerClass(), model.getSessionCustomizerTypeName(), this.eclipseLinkSessionCustomizerTypeName(model), this.topLinkSessionCustomizerTypeName(model), "0839", problems);
	}

		
	}
