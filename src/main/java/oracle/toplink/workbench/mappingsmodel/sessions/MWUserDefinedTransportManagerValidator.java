/*
 * Validates user-defined transport managers as a singleton. An empty transport class yields one
 * problem with a quick fix. A non-empty one is passed to the inherited validateType, together with
 * the model's platform type name and the EclipseLink and TopLink platform type names.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWUserDefinedTransportManagerValidator
	extends MWAbstractValidator<MWUserDefinedTransportManager>
{
	private static final MWValidator<MWUserDefinedTransportManager> INSTANCE = new MWUserDefinedTransportManagerValidator();


	private MWUserDefinedTransportManagerValidator() {
		super();
	}


	static MWValidator<MWUserDefinedTransportManager> instance() {
		return INSTANCE;
	}


	private QuickFix buildNoTransportClassQuickFix(MWUserDefinedTransportManager model) {
		return this.buildQuickFix(model, "user-defined-transport-manager.not-defined");
	}

	private String eclipseLinkTransportTypeName(MWUserDefinedTransportManager model) {
		// Taken from the EclipseLink deployment platform helper for the model, separate from the
		// model's own helper.
		return this.eclipseLinkDeploymentPlatformHelper(model).transportManagerClass();
	}

	private String topLinkTransportTypeName(MWUserDefinedTransportManager model) {
		// Same lookup through the TopLink deployment platform helper.
		return this.topLinkDeploymentPlatformHelper(model).transportManagerClass();
	}


	public void validate(MWUserDefinedTransportManager model, List<Problem> problems) {
		this.validateTransportClass(model, problems);
	}


	// ***** transport class
	
	private void validateTransportClass(MWUserDefinedTransportManager model, List<Problem> problems) {
		String transportManagerClass = model.getTransportManagerClass();
		// An empty class name by StringTools.stringIsEmpty stops here, so validateType never sees
		// it.
		if (StringTools.stringIsEmpty(transportManagerClass)) {
			problems.add(this.buildProblem(model, "0842", this.buildNoTransportClassQuickFix(model)));
		} else {
			// Hands the configured class and the three platform type names to the inherited check,
			// with its own problem code.
			this.validateType(
						model, 
						transportManagerClass, 
						model.getTransportManagerTypeName(), 
						this.eclipseLinkTransportTypeName(model), 
						this.topLinkTransportTypeName(model), 
						"0843", 
						problems);
		}
	}

}
