/*
 * Checks a custom server platform model. It runs the inherited server platform checks, then the
 * server platform class, then the external transaction controller class. Each class goes through
 * the inherited type check with this model's type name, the default class names from both the
 * EclipseLink and TopLink deployment platform helpers, and its own problem code.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

/**
* Validator responsibilities
*    - deployment platforms
*/
final class MWCustomServerPlatformValidator extends MWServerPlatformValidator<MWCustomServerPlatform> {

	/**
	 * Singleton
	 */
	private final static MWValidator<MWCustomServerPlatform> INSTANCE = new MWCustomServerPlatformValidator();
	/**
	 * The single shared validator; its constructor is private, so this is the only instance.
	 */
	static MWValidator<MWCustomServerPlatform> instance() {
		return INSTANCE;
	}


	// ********** constructor **********

	private MWCustomServerPlatformValidator() {
		super();
	}


	// ********** type name defaults **********

	private String eclipseLinkExternalTransactionControllerTypeName(MWCustomServerPlatform model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).externalTransactionControllerClass();
	}
	
	private String eclipseLinkServerPlatformTypeName(MWCustomServerPlatform model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).serverPlatformClass();
	}
	
	private String topLinkExternalTransactionControllerTypeName(MWCustomServerPlatform model) {
		return this.topLinkDeploymentPlatformHelper(model).externalTransactionControllerClass();
	}
	
	private String topLinkServerPlatformTypeName(MWCustomServerPlatform model) {
		return this.topLinkDeploymentPlatformHelper(model).serverPlatformClass();
	}


	// ********** lifecycle methods **********

	@Override
	public void validate(MWCustomServerPlatform model, List<Problem> problems) {
		// The inherited checks run first, so any problems they add come before the two class
		// problems in the list.
		super.validate(model, problems);
		this.validateServerPlatformClass(model, problems);
		this.validateExternalTransactionControllerClass(model, problems);
	}


	// ********** private methods **********

	private void validateExternalTransactionControllerClass(MWCustomServerPlatform model, List<Problem> problems) {
		// The inherited type check gets the configured controller class, the model's controller
		// type name and each runtime's default controller class name, under code "0805".
		this.validateType(
			model,
			model.getExternalTransactionControllerClass(),
			model.getExternalTransactionControllerTypeName(),
			this.eclipseLinkExternalTransactionControllerTypeName(model),
			this.topLinkExternalTransactionControllerTypeName(model),
			"0805",
			problems
		);
	}

	private void validateServerPlatformClass(MWCustomServerPlatform model, List<Problem> problems) {
		// Same inherited type check for the server class, using the server platform defaults from
		// both helpers and code "0806".
		this.validateType(
			model,
			model.getServerClass(),
			model.getServerPlatformTypeName(),
			this.eclipseLinkServerPlatformTypeName(model),
			this.topLinkServerPlatformTypeName(model),
			"0806",
			problems
		);
	}

}
