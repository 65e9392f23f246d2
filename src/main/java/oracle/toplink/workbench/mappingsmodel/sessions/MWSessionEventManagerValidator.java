/*
 * Validates a session's event manager by checking each listed event listener class name in list
 * order. A blank name adds a warning carrying the zero-based index of the entry. A non-blank name
 * is passed to validateType, which checks it against the listener type names supplied by the
 * deployment platform helpers.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWSessionEventManagerValidator extends MWAbstractValidator<MWSessionEventManager>
{
	private static final MWAbstractValidator<MWSessionEventManager> INSTANCE = new MWSessionEventManagerValidator();

	private MWSessionEventManagerValidator(){}
	
	static MWAbstractValidator<MWSessionEventManager> instance() {
		return INSTANCE;
	}

	

	private QuickFix buildNoEventListenerClassNameQuickFix(MWSessionEventManager model, int index) {
		return this.buildQuickFix(model, "event-listener.no-name", index);
	}

	
	private String eclipseLinkSessionEventListenerTypeName(MWSessionEventManager model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).sessionEventListenerClass();
	}

	private String topLinkSessionEventListenerTypeName(MWSessionEventManager model) {
		return this.topLinkDeploymentPlatformHelper(model).sessionEventListenerClass();
	}

	/**
	 * Only the event listener entries are checked; there is no call to a superclass validate.
	 */
	public void validate (MWSessionEventManager model, List<Problem> problems) 
	{
		validateEventListeners(model, problems);
	}

	private void validateEventListener(MWSessionEventManager model, String className, int index, List<Problem> problems) {
		if (StringTools.stringIsEmpty(className)) {
			// A blank entry yields a warning rather than a problem, and its quick fix is tied to
			// the entry's index.
			problems.add(this.buildWarning(model, "0835", this.buildArguments(Integer.valueOf(index)), this.buildNoEventListenerClassNameQuickFix(model, index)));
		} else {
			// The expected type comes from the model's own deployment platform helper, and the
			// EclipseLink and TopLink helpers supply two more type names for the same check.
			this.validateType(model, className, model.getSessionEventListenerTypeName(), this.eclipseLinkSessionEventListenerTypeName(model), this.topLinkSessionEventListenerTypeName(model), "0836", problems);
		}
	}

	private void validateEventListeners(MWSessionEventManager model, List<Problem> problems) {
		int index = 0;
		for (Iterator<String> iter = model.eventListeners(); iter.hasNext(); ++index) {
			this.validateEventListener(model, iter.next(), index, problems);
		}
	}

		
	}
