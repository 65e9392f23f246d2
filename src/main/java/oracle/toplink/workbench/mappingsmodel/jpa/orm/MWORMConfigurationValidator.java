/*
 * Collects validation problems for an ORM configuration into the caller's list. It runs in a fixed
 * order: class-set conflicts, default catalog, default schema, default package, then a missing
 * development database. The two helpers, created in initialize, carry out the catalog, schema and
 * package checks, while the class and database checks are done here. Each problem is built from a
 * code string plus, where one is given, the class name it concerns.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.ClassValidationHelper;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.DatabaseValidationHelper;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.Problem;

final class MWORMConfigurationValidator
	extends AbstractJPAValidator<MWORMConfiguration> {

	/**
	 * Set once in initialize and read by addProblemsTo. They stay null until then.
	 */
	private DatabaseValidationHelper databaseValidationHelper;
	private ClassValidationHelper classValidationHelper;

	MWORMConfigurationValidator(MWORMConfiguration config) {
		super(config);
	}

	@Override
	protected void initialize(MWORMConfiguration modelObject) {
		super.initialize(modelObject);
		this.setDatabaseValidationHelper(new DatabaseValidationHelper());
		this.setClassValidationHelper(new ClassValidationHelper());
	}

	public void addProblemsTo(List<Problem> problems) {
		this.addClassesInSetsProblem(problems);
		this.addDefaultCatalogNotValid(problems);
		this.addDefaultSchemaNotValid(problems);
		this.getClassValidationHelper().addInvalidPackageProblemsTo(problems, getModelObject().getDefaultPackageName(), getModelObject(), "2085", getModelObject().getDefaultPackageName());
		this.addDevelopmentDatabaseProblemsTo(problems);
	}

	private void addDevelopmentDatabaseProblemsTo(List<Problem> problems) {
		MWDatabase database = getModelObject().getDatabase();
		if (database == null) {
			// Only a null database is reported. A database that is set gets no further check here.
			problems.add(buildProblem("2088"));
		}
	}

	/**
	 * Walks the three class sets in turn. Entities and embeddables are flagged when they are
	 * interfaces or abstract, while mapped superclasses are flagged only when they are interfaces.
	 * Overlap is reported from each side: a class listed as both entity and embeddable gets 2080
	 * twice, once from the entity loop and once from the embeddable loop, and a class in all three
	 * sets gets it three times.
	 */
	private void addClassesInSetsProblem(List<Problem> problems) {
		// membership checks fetch fresh iterators, as searching one consumes it
		Iterator<MWClass> entities = ((MWORMConfiguration) getModelObject()).entityClasses();
       	while (entities.hasNext()) {
			MWClass clazz = entities.next();
			if (clazz.isInterface()) {
				problems.add(buildProblem("2081", clazz.getName()));
			}
			if (clazz.isAbstract()) {
				problems.add(buildProblem("2082", clazz.getName()));
			}
			// The || stops at the first hit, so a class that is already a mapped superclass skips
			// the embeddable search. Each loop adds at most one 2080 per class.
			if (CollectionTools.contains(((MWORMConfiguration) getModelObject()).mappedSuperclassClasses(), clazz) || CollectionTools.contains(((MWORMConfiguration) getModelObject()).embeddableClasses(), clazz)) {
				problems.add(buildProblem("2080", clazz.getName()));
			}
		}
       	
		Iterator<MWClass> mappedSuperclasses = ((MWORMConfiguration) getModelObject()).mappedSuperclassClasses();
       	while (mappedSuperclasses.hasNext()) {
			MWClass clazz = mappedSuperclasses.next();
			if (clazz.isInterface()) {
				problems.add(buildProblem("2081", clazz.getName()));
			}
			if (CollectionTools.contains(((MWORMConfiguration) getModelObject()).entityClasses(), clazz) || CollectionTools.contains(((MWORMConfiguration) getModelObject()).embeddableClasses(), clazz)) {
				problems.add(buildProblem("2080", clazz.getName()));
			}
		}
       	
		Iterator<MWClass> embeddables = ((MWORMConfiguration) getModelObject()).embeddableClasses();
       	while (embeddables.hasNext()) {
			MWClass clazz = embeddables.next();
			if (clazz.isInterface()) {
				problems.add(buildProblem("2081", clazz.getName()));
			}
			if (clazz.isAbstract()) {
				problems.add(buildProblem("2082", clazz.getName()));
			}
			if (CollectionTools.contains(((MWORMConfiguration) getModelObject()).entityClasses(), clazz) || CollectionTools.contains(((MWORMConfiguration) getModelObject()).mappedSuperclassClasses(), clazz)) {
				problems.add(buildProblem("2080", clazz.getName()));
			}
		}

	}

	private void addDefaultSchemaNotValid(List<Problem> problems) {
		getDatabaseValidationHelper().addInvalidSchemaProblemsTo(problems, getModelObject().getDefaultSchemaName(), getModelObject(), "2083", getModelObject().getDefaultSchemaName());
	}

	private void addDefaultCatalogNotValid(List<Problem> problems) {
		// Unlike the schema check, the catalog check is also given the default schema name.
		getDatabaseValidationHelper().addInvalidCatalogProblemsTo(problems, getModelObject().getDefaultCatalogName(), getModelObject().getDefaultSchemaName(), getModelObject(), "2084", getModelObject().getDefaultCatalogName());
	}

	private DatabaseValidationHelper getDatabaseValidationHelper() {
		return this.databaseValidationHelper;
	}

	private void setDatabaseValidationHelper(DatabaseValidationHelper databaseValidationHelper) {
		this.databaseValidationHelper = databaseValidationHelper;
	}

	private ClassValidationHelper getClassValidationHelper() {
		return this.classValidationHelper;
	}

	private void setClassValidationHelper(ClassValidationHelper classValidationHelper) {
		this.classValidationHelper = classValidationHelper;
	}

}
