/*
 * Reports problem "2301" when the policy names a custom logger class that resolves to no class or
 * to one not assignable to SessionLog. Empty names and the two predefined logger names are never
 * checked.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.logging.SessionLog;

final class MWLoggingConfigurationPolicyValidator
	extends AbstractJPAValidator<MWLoggingConfigurationPolicy> {

	MWLoggingConfigurationPolicyValidator(MWLoggingConfigurationPolicy loggingConfigurationPolicy) {
		super(loggingConfigurationPolicy);
	}

	@Override
	public void addProblemsTo(List<Problem> problems) {
		this.addWrongLoggerFlavorProblemsTo(problems, "2301", SessionLog.class);
	}
	
	/**
	 * Both failure cases add the same problem key, so a missing class and a class of the wrong
	 * type produce identical problems.
	 */
	private void addWrongLoggerFlavorProblemsTo(List<Problem> problems, String problemKey, Class<?> allowedInterface) {
		String loggerName = this.getModelObject().getLogger();
		if(
			!StringTools.stringIsEmpty(loggerName)
			&& !MWLoggingConfigurationPolicy.DEFAULT_LOGGER.equals(loggerName)
			&& !MWLoggingConfigurationPolicy.JAVA_LOGGER.equals(loggerName)
		)
		{ 
			MWClass loggerClass = this.getModelObject().getLoggerClass();
			if(loggerClass == null){
				problems.add(this.buildProblem(problemKey));
			}
			else{
				// The allowed interface is turned into a model class so the check compares model
				// types rather than loaded runtime classes.
				MWClass allowedInterfaceClass = this.getModelObject().typeFor(allowedInterface);
				if(!loggerClass.isAssignableTo(allowedInterfaceClass)){
					problems.add(this.buildProblem(problemKey));
				}
			}
		}
	}	
}
