/*
 * Extends the general login validation with EIS checks, appending each problem to the caller's
 * list. The EIS platform class must be non-empty, and it must not be one the other deployment
 * platform's manager recognizes. Only if both of these hold is it passed to validateType. The
 * connection specification is then always checked through validateType. One shared instance is
 * handed out, and its only field is that instance.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWEISLoginValidator
	extends MWLoginValidator<MWEISLogin> 
{
	/**
	 * Created once; the private constructor keeps this the only instance, and instance() returns
	 * it.
	 */
	private static final MWValidator<MWEISLogin> INSTANCE = new MWEISLoginValidator();
	
	static MWValidator<MWEISLogin> instance() {
		return INSTANCE;
	}

	private MWEISLoginValidator() {}
	
	private QuickFix buildNoEISPlatformQuickFix(MWEISLogin model) {
		return this.buildQuickFix(model, "eis-login.no-eis.platform");
	}
	
	private QuickFix buildWrongEISPlatformQuickFix(MWEISLogin model) {
		return this.buildQuickFix(model, "eis-login.eis-platform-wrong-deployment-platform");
	}

	private String eclipseLinkConnectionSpecificationTypeName(MWEISLogin model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).connectionSpecificationClass();
	}
	
	private String eclipseLinkPlatformTypeName(MWEISLogin model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).eisPlatformClass();
	}

	private String topLinkConnectionSpecificationTypeName(MWEISLogin model) {
		return this.topLinkDeploymentPlatformHelper(model).connectionSpecificationClass();
	}
	
	private String topLinkPlatformTypeName(MWEISLogin model) {
		return this.topLinkDeploymentPlatformHelper(model).eisPlatformClass();
	}


	/**
	 * Inherited problems are added first, then platform problems, then connection specification
	 * problems, so the list follows that order.
	 */
	public void validate(MWEISLogin model, List<Problem> problems) {
		super.validate(model, problems);
		this.validateEISPlatform(model, problems);
		this.validateConnectionSpecification(model, problems);
	}

	private void validateConnectionSpecification(MWEISLogin model, List<Problem> problems) {
		// Passes the current value, the type name for the model's platform and both platforms'
		// type names to the inherited validateType, which reports under 0862.
		this.validateType(model,
			model.getConnectionSpecification(),
			model.getConnectionSpecificationTypeName(),
			this.eclipseLinkConnectionSpecificationTypeName(model),
			this.topLinkConnectionSpecificationTypeName(model),
			"0862",
			problems
		);
	}
	
	private void validateEISPlatform(MWEISLogin model, List<Problem> problems) {
		String platformClassName = model.getPlatformClassName();
		// An empty class name yields problem 0861 with a quick fix, and the remaining platform
		// checks are skipped.
		if (StringTools.stringIsEmpty(platformClassName)) {
			problems.add(this.buildProblem(model, "0861",
				this.buildNoEISPlatformQuickFix(model)
		    ));
		} else if (this.isEclipseLink(model)) {
			this.validateEISPlatform_EclipseLink(model, problems);
		} else {
			this.validateEISPlatform_TopLink(model, problems);
		}
	}
	
	private void validateEISPlatform_EclipseLink(MWEISLogin model, List<Problem> problems) {
		PlatformManager<EISPlatformType> topLinkEISPlatformManager = model.getRoot().getEISPlatformManager(DeploymentPlatform.ORACLE_TOPLINK);
		String platformClass = model.getPlatformClassName();
		// While deploying to EclipseLink, a class the TopLink manager recognizes gets 0813 with
		// the wrong-platform quick fix, and no type check is done.
		if (topLinkEISPlatformManager.typeFor(platformClass) != null) {
			problems.add(this.buildProblem(model, "0813",
				this.buildWrongEISPlatformQuickFix(model) 
		    ));
		} else {
			this.validateType(model,
				platformClass,
				model.getPlatformTypeName(),
				this.eclipseLinkPlatformTypeName(model),
				this.topLinkPlatformTypeName(model),
				"0860",
				problems
			);
		}
	}
	
	private void validateEISPlatform_TopLink(MWEISLogin model, List<Problem> problems) {
		PlatformManager<EISPlatformType> eclipseLinkEISPlatformManager = model.getRoot().getEISPlatformManager(DeploymentPlatform.ECLIPSELINK);
		String platformClass = model.getPlatformClassName();
		// Mirror of the EclipseLink case: a class the EclipseLink manager recognizes gets 0812
		// instead of the type check.
		if (eclipseLinkEISPlatformManager.typeFor(platformClass) != null) {
			problems.add(this.buildProblem(model, "0812",
				this.buildWrongEISPlatformQuickFix(model) 
		    ));
		} else {
			this.validateType(model,
				platformClass,
				model.getPlatformTypeName(),
				this.eclipseLinkPlatformTypeName(model),
				this.topLinkPlatformTypeName(model),
				"0860",
				problems
			);
		}
	}
	
}
