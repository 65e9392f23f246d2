/*
 * Validates the callback methods of an associated-class lifecycle listener: each must take exactly
 * one parameter, and the entity class must be assignable to that parameter's type. The type check
 * runs only when the count check reported nothing.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.node.Problem;

final class MWAssociatedClassLifecycleListenerValidator
	extends EntityListenerValidator<MWAssociatedClassLifecycleListener>
{
	MWAssociatedClassLifecycleListenerValidator(MWAssociatedClassLifecycleListener listener)
	{
		super(listener);
	}
	
	/**
	 * A listener method must take exactly one parameter, and the entity class
	 * must be assignable to that parameter's type.
	 */
	@Override
	protected void addMethodParameterProblemsTo(List<Problem> problems, MWMethod method)
	{
		// The problem count is taken first so that the type check runs only if the count check
		// added nothing. A method with zero or two parameters gets only the count problem, and
		// getMethodParameter(0) is never called for it.
		int problemCount = problems.size();
		this.addMethodParameterCountProblemTo(problems, method, 1);
		if (problems.size() == problemCount) {
			this.addMethodParameterTypeProblemTo(problems, method);
		}
	}
	
	private void addMethodParameterTypeProblemTo(List<Problem> problems, MWMethod method)
	{
		// The entity class is found in the repository by the class name of the mapped superclass
		// two parents up. Problem "2079" reports the method name, the listener class name and the
		// entity class name.
		MWMappedSuperclass mappedSuperclass = this.getModelObject().getParent().getParent();
		String className = mappedSuperclass.getClassName();
		MWClass entityClass = getModelObject().getRepository().typeNamed(className);
		if (! entityClass.isAssignableTo(method.getMethodParameter(0).getType())) {
			problems.add(this.buildProblem(
				"2079",
				method.getName(),
				this.getModelObject().getListenerClass().getName(),
				entityClass.getName()
			));
		}
	}
}
