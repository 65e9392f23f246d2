/*
 * Validates a connection policy model object by appending problems to a list supplied by the
 * caller. It checks the database platform class and the server platform class, and it checks one
 * JTA rule. Each platform class that is set is checked twice: once for being on the classpath, and
 * once for descending from DatabasePlatform or ServerPlatform, resolved through the model's
 * repository. A policy with JTA transactions that also names a non-JTA data source is reported as
 * a problem. All class checks go through one shared helper, which initialize creates.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.ClassValidationHelper;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.internal.databaseaccess.DatabasePlatform;
import org.eclipse.persistence.platform.server.ServerPlatform;

final class MWPersistenceConnectionPolicyValidator
	extends AbstractJPAValidator<MWPersistenceConnectionPolicy>
{
	/**
	 * Built once in initialize and reused by every platform check.
	 */
	private ClassValidationHelper classValidationHelper;

// ********** constructor **********

	MWPersistenceConnectionPolicyValidator(MWPersistenceConnectionPolicy persistenceConnectionPolicy) {
		super(persistenceConnectionPolicy);
	}

	protected void initialize(MWPersistenceConnectionPolicy modelObject) {
		super.initialize(modelObject);
		this.classValidationHelper = new ClassValidationHelper();
	}

	/**
	 * The call order fixes the order of problems in the list: database platform first, then server
	 * platform, then JTA.
	 */
	protected void addGeneralProblemsTo(List<Problem> problems) {
		this.addDatabasePlatformClassProblemsTo(problems);
		this.addServerPlatformClassProblemsTo(problems);
		this.addJTAProblemsTo(problems);
	}

	private void addDatabasePlatformClassProblemsTo(List<Problem> problems) {
		MWClass dbPlatformClass = this.getModelObject().getDatabasePlatformClass();
		// With no database platform class set, this check adds nothing; neither the classpath
		// check nor the hierarchy check runs.
		if (dbPlatformClass == null){
			return;
		}
		// Both checks append to the same list, so one class can produce both a classpath problem
		// and a hierarchy problem.
		this.getClassValidationHelper().addClassNotOnClasspathProblemsTo(problems, dbPlatformClass);
		this.getClassValidationHelper().addClassHierarchyProblemsTo(problems, 
			dbPlatformClass, 
			this.getModelObject().getRepository(), DatabasePlatform.class);
	}
	
	private void addServerPlatformClassProblemsTo(List<Problem> problems) {
		MWClass serverPlatformClass = this.getModelObject().getServerPlatformClass();
		if (serverPlatformClass == null){
			return;
		}
		this.getClassValidationHelper().addClassNotOnClasspathProblemsTo(problems, serverPlatformClass);
		this.getClassValidationHelper().addClassHierarchyProblemsTo(problems, 
			serverPlatformClass, 
			this.getModelObject().getRepository(), ServerPlatform.class);
	}
	
	private void addJTAProblemsTo(List<Problem> problems) {
		// Reports only when both conditions hold: the transaction type is JTA and the non-JTA data
		// source name is not empty. A JTA policy with an empty name adds nothing.
		if (((this.getModelObject()).getTransactionType() == ExternalPersistenceUnit.TransactionType.JTA)
		&& (! StringTools.stringIsEmpty((this.getModelObject()).getNonJtaDatasourceName()))) {
			// JTA transactions with a non-JTA data source specified
			problems.add(this.buildProblem("2030"));
		}
	}
	
	private ClassValidationHelper getClassValidationHelper() {
		return this.classValidationHelper;
	}
	
	/**
	 * Add class hierarchy problems for the configured platform classes.
	 */
	public void addProblemsTo(List<Problem> currentProblems) {
		
			// Unlike addGeneralProblemsTo, this runs only the two hierarchy checks, with no
			// classpath or JTA check; each is skipped when its class is null.
			MWClass dbPlatformClass = this.getModelObject().getDatabasePlatformClass();
			if (dbPlatformClass != null) {
				this.getClassValidationHelper().addClassHierarchyProblemsTo(currentProblems, 
						dbPlatformClass, 
						this.getModelObject().getRepository(), DatabasePlatform.class);
			}
		
			MWClass serverPlatformClass = this.getModelObject().getServerPlatformClass();
			if (serverPlatformClass != null) {
				this.getClassValidationHelper().addClassHierarchyProblemsTo(currentProblems, 
						serverPlatformClass, 
						this.getModelObject().getRepository(), ServerPlatform.class);
			}
	}

	
}
