/*
 * Validates a persistence unit by adding problems, each built from a problem code and usually a
 * name or path, to a list the caller supplies. addProblemsTo runs four checks in this order:
 * mapping file paths, jar file paths, included entity classes, and the persistence provider class.
 * Jar and mapping file paths are resolved against the folder that holds the project location and
 * then made canonical. The duplicate checks therefore compare canonical paths, so the same file
 * written two ways still counts as a duplicate. A ClassValidationHelper created in initialize is
 * shared by the entity class checks.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.MappedSuperclass;
import javax.persistence.spi.PersistenceProvider;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.ClassValidationHelper;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringConverter;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWPersistenceUnitValidator
	extends AbstractJPAValidator<MWPersistenceUnit>
{
	/**
	 * Set in initialize. Used for the classpath and zero-argument constructor checks on the
	 * included entity classes.
	 */
	private ClassValidationHelper classValidationHelper;



	// ********** construction/initialization **********

	MWPersistenceUnitValidator(MWPersistenceUnit persistenceUnit) {
		super(persistenceUnit);
	}

	@Override
	protected void initialize(MWPersistenceUnit modelObject) {
		super.initialize(modelObject);
		// The helper must be in place before addProblemsTo runs, because the entity class checks
		// dereference it without a null test.
		this.setClassValidationHelper(new ClassValidationHelper());
	}



	// ********** problem building **********

	private boolean addEntityClassIsInterfaceProblemsTo(List<Problem> currentProblems, MWClass entityClass) {
		// Returns true when it adds problem 2024, so the caller skips the later checks for this
		// class.
		if (entityClass.isInterface()) {
			currentProblems.add(this.buildProblem("2024", entityClass.getName()));
			return true;
		}
		return false;
	}

	private boolean addEntityClassNotMappedClassProblemsTo(List<Problem> currentProblems, MWClass type) {
		// The three annotation types are looked up through the class itself, so they come from the
		// same type source as the class being checked.
		MWClass entityClass = type.typeFor(Entity.class);
		MWClass mappedSuperclassClass = type.typeFor(MappedSuperclass.class);
		MWClass embeddableClass = type.typeFor(Embeddable.class);
		// A class passes if it carries any one of @Entity, @Embeddable or @MappedSuperclass.
		// Problem 2034 is added only when all three lookups return null.
		if (   (type.getAnnotation(entityClass) == null)
			&& (type.getAnnotation(embeddableClass) == null)
			&& (type.getAnnotation(mappedSuperclassClass) == null)) {
				currentProblems.add(this.buildProblem("2034", type.getName()));
				return true;
		}
		return false;
	}

	private void addFileExistenceProblemsTo(List<Problem> currentProblems, File targetFile) {
		// This is called with the canonical file, so the problem reports the canonical path rather
		// than the path as the user typed it.
		if ( ! targetFile.exists()) {
			currentProblems.add(this.buildProblem("2022", targetFile.getPath() ) );
		}
	}

	private void addIncludedEntityClassesProblemsTo(List<Problem> currentProblems) {
		for (Iterator<MWClass> includedEntityClasses = this.getModelObject().includedEntityClasses(); includedEntityClasses.hasNext(); ) {
			MWClass entityClass = includedEntityClasses.next();
			// The class is refreshed first, so that its annotations and constructors are loaded
			// before they are inspected.
			this.refreshType(entityClass);
			this.getClassValidationHelper().addClassNotOnClasspathProblemsTo(currentProblems, entityClass);
			// A class missing from the classpath gets only the helper's problem. A class on the
			// classpath then goes through interface, annotation and constructor checks, each run
			// only if the one before found nothing. For example, an interface gets 2024 and
			// nothing more.
			if (this.getClassValidationHelper().classIsOnClasspath(entityClass)) {
				boolean invalid = this.addEntityClassIsInterfaceProblemsTo(currentProblems, entityClass);
				if ( ! invalid) {
					invalid = this.addEntityClassNotMappedClassProblemsTo(currentProblems, entityClass);
					if ( ! invalid) {
						this.getClassValidationHelper().addClassConstructorPublicProtectedZeroArgProblemsTo(currentProblems, entityClass);
					}
				}
			}
		}
	}

	private void addJavaArchiveExtensionProblemsTo(List<Problem> currentProblems, File jarFile) {
		// A file passes with either a .jar or a .zip extension. For example, lib/a.txt gets
		// problem 2021.
		if ( ! (FileTools.extension(jarFile).endsWith (".jar")) &&
			 ! (FileTools.extension(jarFile).endsWith (".zip"))){	
				currentProblems.add(this.buildProblem("2021", jarFile.getPath()));
		}
	}

	private void addJavaArchivesProblemsTo(List<Problem> currentProblems) {
		MWPersistenceUnit persistenceUnit = this.getModelObject();
		File root = this.getProjectRootFolder();
		for (ListIterator<String> jarFilePaths = persistenceUnit.jarFilePaths(); jarFilePaths.hasNext(); ) {
			File jarFile = this.buildFile(jarFilePaths.next(), root);
			// Both checks below always run, so a missing file with the wrong extension yields both
			// 2021 and 2022.
			jarFile = FileTools.canonicalFile(jarFile);
			this.addJavaArchiveExtensionProblemsTo(currentProblems, jarFile);
			this.addFileExistenceProblemsTo(currentProblems, jarFile);
		}
		// jarFilePaths() is called again to get a fresh iterator, because the loop above has used
		// up the first one. Duplicates are reported under code 2023.
		this.addDuplicationProblems(currentProblems, persistenceUnit.jarFilePaths(), new JarFileDuplicationTestVisitor(root), "2023");
	}

	private void addMappingFileProblemsTo(List<Problem> problems) {
		this.addDuplicationProblems(problems, this.getModelObject().mappingFilePaths(), this.buildMappingFileDuplicationTestVisitor(), "2029");
	}

	private void addPersistenceProviderClassProblemsTo(List<Problem> currentProblems) {
		MWPersistenceUnit pu = this.getModelObject();
		String puClassName = pu.getPersistenceProvider();
		// When no provider name is set, there is nothing to check.
		if ( ! StringTools.stringIsEmpty(puClassName)) {
			MWClass ppClass = pu.typeNamed(puClassName);
			// Problem 2013 is added when the named class cannot be assigned to
			// javax.persistence.spi.PersistenceProvider.
			if ( ! ppClass.isAssignableTo(pu.typeFor(PersistenceProvider.class)) ) {
				currentProblems.add(this.buildProblem("2013", ppClass.getName()));
			}
		}
	}


	// ********** JPAValidator implementation **********

	@Override
	public void addProblemsTo(List<Problem> currentProblems) {
		this.addMappingFileProblemsTo(currentProblems);
		this.addJavaArchivesProblemsTo(currentProblems);
		this.addIncludedEntityClassesProblemsTo(currentProblems);
		this.addPersistenceProviderClassProblemsTo(currentProblems);
	}


	// ********** behavior **********

	private StringConverter<String> buildMappingFileDuplicationTestVisitor() {
		return new MappingFileDuplicationTestVisitor(this.getProjectRootFolder());
	}


	// ********** queries **********

	private ClassValidationHelper getClassValidationHelper() {
		return this.classValidationHelper;
	}
	
	private File getProjectRootFolder() {
		// The root is the folder that contains the location of the persistence unit's parent.
		// Relative jar and mapping file paths are resolved against it.
		return (new File(this.getModelObject().getParent().getLocation().getPath())).getParentFile();
	}


	// ********** internal methods **********
	
	private void refreshType(MWClass type) {
		// The refresh runs only for classes that are not yet fully populated. Any failure is
		// rethrown unchecked, which ends the whole validation instead of adding a problem.
		if ( ! type.isFullyPopulated()) {
			try {
				type.refresh();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	// ********** misc. *********
	
	private void setClassValidationHelper(ClassValidationHelper classValidationHelper) {
		this.classValidationHelper = classValidationHelper;
	}
	
	// ********** inner classes **********
	
	private class JarFileDuplicationTestVisitor
		implements StringConverter<String>
	{
		/**
		 * The folder that relative paths are resolved against when converting.
		 */
		private File root;
		
		public JarFileDuplicationTestVisitor(File root) {
			this.root = root;
		}
		
		@Override
		public String convertToString(String target) {
			// Converts a jar path into its canonical form, so the duplicate check compares the
			// resolved files rather than the raw strings.
			File jarFile = MWPersistenceUnitValidator.this.buildFile(target, this.root);
			return FileTools.canonicalFile(jarFile).getPath();
		}
	}

	/**
	 * Works the same way as the jar converter. It is kept separate so that mapping file duplicates
	 * go through their own converter.
	 */
	private class MappingFileDuplicationTestVisitor
		implements StringConverter<String>
	{
		private File root;
		
		public MappingFileDuplicationTestVisitor(File root) {
			this.root = root;
		}
		
		@Override
		public String convertToString(String target) {
			// Example: with the same root, "orm.xml" and "./orm.xml" convert to the same canonical
			// path, so they count as duplicates.
			File mappingFile = MWPersistenceUnitValidator.this.buildFile(target, this.root);
			return FileTools.canonicalFile(mappingFile).getPath();
		}
	}
}
