/*
 * Reports validation problems for persistence unit defaults. For each default entity listener, it
 * checks that the listener class is on the classpath and has a public or protected zero-argument
 * constructor. It then checks the default catalog name and the default schema name. Class checks
 * go through a ClassValidationHelper and name checks through a DatabaseValidationHelper. Both
 * helpers are created in initialize, so addProblemsTo depends on initialize having run.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.ClassValidationHelper;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.DatabaseValidationHelper;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.Problem;

final class  MWPersistentUnitDefaultsValidator 
	extends AbstractJPAValidator<MWPersistentUnitDefaults> 
{
	private DatabaseValidationHelper databaseValidationHelper;
		private DatabaseValidationHelper getDatabaseValidationHelper() {return databaseValidationHelper;}
		private void setDatabaseValidationHelper(DatabaseValidationHelper databaseValidationHelper) {this.databaseValidationHelper = databaseValidationHelper;}
	
	private ClassValidationHelper classValidationHelper;
		private ClassValidationHelper getClassValidationHelper() {return classValidationHelper;}
		private void setClassValidationHelper(ClassValidationHelper classValidationHelper) {this.classValidationHelper = classValidationHelper;}


	MWPersistentUnitDefaultsValidator(MWPersistentUnitDefaults defaults) {
		super(defaults);
	}
	
	@Override
	protected void initialize(MWPersistentUnitDefaults modelObject) {
		super.initialize(modelObject);
		this.setDatabaseValidationHelper(new DatabaseValidationHelper());
		this.setClassValidationHelper(new ClassValidationHelper());
	}

	@Override
	public void addProblemsTo(List<Problem> problems) {
		// Iterates over a copy of the listener list. With no listeners, only the catalog and
		// schema checks run, and problems from all checks are appended to the same list.
		for (Iterator<MWEntityListener> entityListenerIter = this.getModelObject().entityListeners(); entityListenerIter.hasNext(); ) {
			MWEntityListener listener = entityListenerIter.next();
			MWClass entityListenerClass = listener.getListenerClass();
			getClassValidationHelper().addClassNotOnClasspathProblemsTo(problems, entityListenerClass);
			getClassValidationHelper().addClassConstructorPublicProtectedZeroArgProblemsTo(problems, entityListenerClass);
		}
		addDefaultCatalogNotValid(problems);
		addDefaultSchemaNotValid(problems);
	}

	
	// ********** database validation *********

	private void addDefaultSchemaNotValid(List<Problem> problems) {
		// The schema name is passed both as the value to check and as the message argument, with
		// the defaults object as the problem source and "2072" as the problem code.
		this.getDatabaseValidationHelper().addInvalidSchemaProblemsTo(problems, 
				this.getModelObject().getSchemaName(),
				this.getModelObject(),
				"2072",
				this.getModelObject().getSchemaName());
	}

	private void addDefaultCatalogNotValid(List<Problem> problems) {
		// The catalog check also receives the current schema name alongside the catalog name. It
		// uses problem code "2073" and repeats the catalog name as the message argument.
		this.getDatabaseValidationHelper().addInvalidCatalogProblemsTo(problems, 
				this.getModelObject().getCatalogName(),
				this.getModelObject().getSchemaName(),
				this.getModelObject(),
				"2073",
				this.getModelObject().getCatalogName());
	}

}
