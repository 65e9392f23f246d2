/*
 * Validates an entity listener. First it checks that the listener class can be instantiated, then
 * it checks each of seven lifecycle event methods. Each method that is set goes through static,
 * final and return-type checks and then a parameter check defined by the subclass, which can use
 * the count helper. Every problem is appended to the caller's list, and no problem stops the
 * checks that follow.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * Goal is to validate an Entity Listener: its listener class must be instantiable
 * and its lifecycle event methods must not be static or final, must return void
 * and must take the right parameters.
 */
abstract class EntityListenerValidator<T extends MWEntityListener>
	extends AbstractJPAValidator<T>
{

	EntityListenerValidator(T entityListener) {
		super(entityListener);
	}

	//********** Problem Support **********
	
	@Override
	public void addProblemsTo(List<Problem> currentProblems) {
		// The class check runs first, so its problem precedes any method problems; both checks
		// take the model object as the listener.
		addEntityListenerClassProblems(currentProblems, this.getModelObject());
		addEntityListenerClassEventMethodProblems(currentProblems, this.getModelObject());
	}
	
	private boolean entityListenerIsInstantiable(MWEntityListener entityListener) {
		return entityListener.getListenerClass().isInstantiable();
	}
	
	public void addEntityListenerClassProblems(List<Problem> currentProblems, T entityListener) {
		if (!entityListenerIsInstantiable(entityListener)) {
			MWClass listenerClass = entityListener.getListenerClass();
			currentProblems.add(buildProblem("2075", entityListener, listenerClass.getName()));
		}
	}
	
	public void addEntityListenerClassEventMethodProblems(List<Problem> currentProblems, T entityListener) {
		// Events are checked as pre-persist, pre-remove, pre-update, post-load, post-persist,
		// post-remove, post-update, and their problems appear in that order.
		addEntityListenerClassEventMethodProblems(currentProblems, entityListener.getPrePersistMethod());
		addEntityListenerClassEventMethodProblems(currentProblems, entityListener.getPreRemoveMethod());
		addEntityListenerClassEventMethodProblems(currentProblems, entityListener.getPreUpdateMethod());
		addEntityListenerClassEventMethodProblems(currentProblems, entityListener.getPostLoadMethod());
		addEntityListenerClassEventMethodProblems(currentProblems, entityListener.getPostPersistMethod());
		addEntityListenerClassEventMethodProblems(currentProblems, entityListener.getPostRemoveMethod());
		addEntityListenerClassEventMethodProblems(currentProblems, entityListener.getPostUpdateMethod());
	}
		
	private void addEntityListenerClassEventMethodProblems(List<Problem> currentProblems, MWMethod listenerEventMethod)
	{
		// An unset event method has nothing to validate, and returning here keeps the checks below
		// from receiving null.
		if (listenerEventMethod == null) {
			return;
		}
		// All four checks run on each method, so a method that is both static and final gets two
		// problems, plus any from the later checks.
		addMethodIsStaticProblemsTo(currentProblems, listenerEventMethod);
		addMethodIsFinalProblemsTo(currentProblems, listenerEventMethod);
		addMethodReturnTypeIsNotVoidProblemsTo(currentProblems, listenerEventMethod);
		addMethodParameterProblemsTo(currentProblems, listenerEventMethod);
	}
	

	// ********** specific validation **********
	// These _problemsTo methods are protected and final to provide a common
	// implementation to all JPA entity listener validation with a constraint that
	// all entity listener events must comply with.
	
	protected final void addMethodIsStaticProblemsTo(List<Problem> newProblems, MWMethod listenerEventMethod) {
		if (listenerEventMethod.isStatic()) {
			// The message names the listener class taken from the model object, alongside the
			// method name.
			newProblems.add(
					buildProblem("2076", listenerEventMethod.getName(),
				this.getModelObject().getListenerClass().getName()));
		}
	}
	
	protected final void addMethodIsFinalProblemsTo(List<Problem> newProblems, MWMethod listenerEventMethod) {
		if (listenerEventMethod.getModifier().isFinal()) {
			newProblems.add(
					buildProblem("2077", listenerEventMethod.getName(),
				this.getModelObject().getListenerClass().getName()));
		}
	}

	protected final void addMethodReturnTypeIsNotVoidProblemsTo(List<Problem> newProblems, MWMethod listenerEventMethod) {
		if (!listenerEventMethod.returnTypeIsVoid()) {
			newProblems.add(
					buildProblem("2078", listenerEventMethod.getName(),
				this.getModelObject().getListenerClass().getName()));
		}
	}
	
	/**
	 * Subclass hook, called once for each set event method after the static, final and return-type
	 * checks.
	 */
	protected abstract void addMethodParameterProblemsTo(List<Problem> newProblems, MWMethod listenerEventMethod);

	protected final void addMethodParameterCountProblemTo(List<Problem> currentProblems, MWMethod listenerEventMethod, int correctParameterCount) {
		// The count must match exactly: with a correct count of 1, a method taking zero or two
		// parameters gets one problem that names the expected count.
		if (listenerEventMethod.methodParametersSize() != correctParameterCount) {
			currentProblems.add(buildProblem("2070", listenerEventMethod.getName(),
					correctParameterCount));
			return;
		}
	}
}
