/*
 * Checks MWClass model objects and package names, and appends a Problem to the caller's list for
 * each failed check. Each Problem is built through the inherited buildProblem from a model object,
 * a message key and its arguments. The class checks use the class model (isLocatable,
 * constructors, isAssignableTo through a class repository). The package check asks the IDE's
 * active project for the classes in the package. Nothing is cleared or returned; callers read the
 * list they passed in.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.validation;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Ide;
import oracle.jdeveloper.java.JavaClassLocator;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * This helper handles the following types of problems:
 * class not on classpath, missing public or protected zero-argument constructor,
 * invalid class hierarchy and invalid package.
 */
public class ClassValidationHelper
	extends AbstractJPAValidationHelper
{

	//**************** Constructors **************************************************

	public ClassValidationHelper() 
	{
		super();
	}
	
	//**************** Validation methods and their helpers **************************
	
	public void addClassNotOnClasspathProblemsTo(List<Problem> problems, MWClass mwClass) 
	{
		// A null class is skipped silently, unlike classIsOnClasspath, which asserts that its
		// argument is not null.
		if (mwClass == null)
			return;
		
		if ( !classIsOnClasspath(mwClass))
			problems.add(this.buildProblem(mwClass, "2026", mwClass.getName()));
	}
	
	public boolean classIsOnClasspath(MWClass mwClass)
	{
		Assert.isNotNull(mwClass, "mwClass cannot be null.");
		
		return mwClass.isLocatable();
	}

	public void addClassConstructorPublicProtectedZeroArgProblemsTo(List<Problem> problems, MWClass entityClass) 
	{
		// One public or protected zero-argument constructor is enough and returns early. Finishing
		// the loop, including when the class lists no constructors, adds key 2025.
		for (Iterator<MWMethod> constructorsIter = entityClass.constructors(); constructorsIter.hasNext();) 
		{
			MWMethod method = constructorsIter.next();
			if (   method.isZeroArgumentConstructor()
				&& (   method.getModifier().isPublic() 
				    || method.getModifier().isProtected()))
			{	//validation OK - we have a public or protected zero-arg contructor
				return;
			}
		}
		problems.add(this.buildProblem(entityClass, "2025", entityClass.getName()));
	}
	
	public void addClassHierarchyProblemsTo(List<Problem> problems, MWClass testClass, MWClassRepository classRepository, Class<?>... validParents)
	{
		if (testClass == null)
			return;
		
		boolean assignable = true;
		// Every parent must be assignable. The loop stops at the first one that is not, so with
		// parents A and B, where A fails, B is never looked up.
		for (Class<?> validParent : validParents)
		{
			try
			{
				MWClass parent = classRepository.typeFor(validParent);
				assignable = testClass.isAssignableTo(parent);
				if ( ! assignable)
					break;
			}
			catch (RuntimeException re) 
			{
				// A parent the repository cannot resolve adds key 2028 naming that parent and ends
				// the check without adding 2027.
				problems.add(this.buildProblem(testClass, "2028", validParent.getName()));
				return;
			}
		}
		if ( ! assignable)
			problems.add(this.buildProblem(testClass, "2027", testClass.getName(), buildParentClassesString(validParents)));
	}
	
	/**
	 * Joins the names with ", ", so String and Number give "java.lang.String, java.lang.Number".
	 */
	private String buildParentClassesString(Class<?>... validParents)
	{
		StringBuffer sb = new StringBuffer();
		for (int index = 0; index < validParents.length; index++)
		{
			if (index > 0)
				sb.append(", ");
			 sb.append(validParents[index].getName());
		}
		return sb.toString();
	}

	public boolean packageIsValid(String packageName) {
		// A null name counts as valid. Otherwise the package is valid only if the active project's
		// class locator finds at least one class in it.
		if (packageName == null) {
			return true;
		}
		
		JavaManager jManager = JavaManager.getJavaManager(Ide.getActiveProject());			
		JavaClassLocator cLocator = jManager.getJavaClassLocator();
		Collection<?> packageClasses = cLocator.getClassesInPackage(packageName);
		return ! packageClasses.isEmpty();
	}

	public void addInvalidPackageProblemsTo(List<Problem> problems, 
			                                String packageName, 
			                                JPAModel modelObject,
			                                String problemKey, 
			                                Object... problemArgs)
	{
		if ( ! packageIsValid(packageName)) {
			problems.add(buildProblem(modelObject, problemKey, problemArgs));
		}
	}
}
