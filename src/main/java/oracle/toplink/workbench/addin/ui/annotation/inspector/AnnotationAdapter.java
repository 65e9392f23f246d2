package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * This is a wrapper to an {@link Annotation} that handles the following
 *
 * <p>
 * The identification of validate {@link SourceAnnotation}, which has to be located
 * under {@link Context}, and its <b>id</b>.
 *
 * <p>
 * Given a {@link Context}, the identification of an existing {@link SourceAnnotation}
 * or a possibly valid {@link SourceAnnotation}.
 *
 */
public abstract class AnnotationAdapter extends ValueTypeAdapter<Annotation>
{
	/**
	 * Creats a new <code>AnnotationAdapter</code>.
	 *
	 * @param annotationType The type of {@link Annotation} which will be used as the
	 * value
	 */
	AnnotationAdapter(Class<? extends Annotation> annotationType)
	{
		super(annotationType);
	}

	/**
	 * When the annotation has more than one argument, the first argument that is not an
	 * assignment is converted into an explicit assignment to the <code>value</code> member.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @param annotation The annotation whose arguments are checked
	 */
	private void checkDefaultMemberAssignment(Context context, SourceAnnotation annotation)
	{
		// A lone argument may stay in its implicit form, but Java requires the value member to be
		// named once there are several arguments, as in value = "x", name = "y".
		if (annotation.getArgumentCount() > 1)
		{
			for (int index = 0; index < annotation.getArgumentCount(); index++)
			{
				SourceExpression argument = annotation.getArgumentAt(index);

				if (!(argument instanceof SourceAssignmentExpression))
				{
					updateValueExpression(context, annotation, argument);
					// Only the first unnamed argument is converted.
					break;
				}
			}
		}
	}

	/**
	 * Returns the adapted {@link Annotation}.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @return The {@link SourceAnnotation} if one was found, null otherwise
	 */
	abstract SourceAnnotation getAnnotation(Context context);

	/**
	 * Returns the value of the adapted {@link Annotation}.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @return The {@link ValueTypeAdapter}'s value
	 */
	abstract Object getValue(Context context);

	/**
	 * Returns the value of the member's {@link ValueTypeAdapter}.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @param assignmentMemberValueAdapter The adapter that manages the member values
	 * @return The member's value, or <code>null</code> if there is no annotation and
	 * the adapter does not accept a missing annotation
	 */
	@SuppressWarnings("unchecked")
	final Object getValue(Context context, AssignmentMemberValueAdapter<?> assignmentMemberValueAdapter)
	{
		SourceAnnotation annotation = getAnnotation(context);

		// With no annotation in the source, an adapter that does not accept a missing annotation
		// gets null and is never asked.
		if ((annotation == null) &&
		    !assignmentMemberValueAdapter.isNullAnnotationAllowed())
		{
			return null;
		}

		return assignmentMemberValueAdapter.getValue(context, annotation);
	}

	/**
	 * Removes the annotation since it has no value assigned anymore, meaning all of the members
	 * were cleared.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @param annotation The annotation that will be removed since an annotation cannot have no members
	 */
	private void removeAnnotation(Context context, SourceAnnotation annotation)
	{
		SourceFile  sourceFile  = AnnotationTools.sourceFile(context);
		// The removal runs in its own transaction, so a failure rolls back only the removal and is
		// reported, not thrown.
		SourceTransaction transaction = sourceFile.beginTransaction();

		try {
			annotation.removeSelf();
			transaction.commit();
		}
		catch (Exception exception) {
			transaction.abort();
			FeedbackManager.reportException(exception);
		}
	}

	/**
	 * Assigns the value to the annotation member that is adapted by the member value
	 * adapter.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @param assignmentMemberValueAdapter The adapter that manages the member values
	 * @param value The new value to be assigned to the annotation member
	 */
	@SuppressWarnings("unchecked")
	final void setValue(Context context, AssignmentMemberValueAdapter<?> assignmentMemberValueAdapter, Object value)
	{
		 // Whether the annotation has to exist depends on the value; for example, clearing a
		 // member may not need one.
		 boolean    annotationRequired = assignmentMemberValueAdapter.isAnnotationRequired(value);
	     SourceAnnotation annotation = null;

	     // Only when it is required is the annotation created if missing; otherwise an existing
	     // one is looked up and may be null.
	     if (annotationRequired) {
	    	 annotation = updateAnnotation(context, value);
	     }
	     else {
	    	 annotation = getAnnotation(context);
	     }

         // Skipped only when an annotation was required but could not be obtained; otherwise the
         // adapter is called, even with a null annotation.
         if ((annotation != null) || !annotationRequired) {
        	 assignmentMemberValueAdapter.setValue(context, annotation, value);
         }

         if (annotation != null) {
        	 // An annotation whose last member was just cleared is removed entirely instead of
        	 // being left with empty parentheses.
        	 if (annotation.getArgumentCount() == 0) {
        		 removeAnnotation(context, annotation);
        	 }
        	 else if (value != null) {
	    		 // A new value may have added a second argument to an annotation that had only an
	    		 // implicit value argument, so that argument is converted to named form.
	    		 checkDefaultMemberAssignment(context, annotation);
	    	 }
         }
	}

	/**
	 * Retrieves or creates the annotation so the given value can be assigned to it.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @param value The value that will be assigned
	 * @return The annotation to update
	 */
	abstract SourceAnnotation updateAnnotation(Context context, Object value);

	/**
	 * Replaces the given non-assignment {@link SourceExpression} of the given
	 * {@link SourceAnnotation} by an assignment to the <code>value</code> member.
	 *
	 * @param context The {@link Context} containing information related to the currently
	 * selected properties and the JDeveloper current state
	 * @param annotation The annotation which will receive the given expression sub-tree
	 * @param assignmentExpression The argument to turn into an assignment
	 */
	private void updateValueExpression(Context context,
							    	   SourceAnnotation annotation,
							    	   SourceExpression assignmentExpression)
	{
		SourceFile  sourceFile  = AnnotationTools.sourceFile(context);
		// The removal of the argument and the re-adding of it as an assignment are committed
		// together, so a failure never leaves the argument deleted.
		SourceTransaction transaction = sourceFile.beginTransaction();

		try
		{
			SourceFactory sourceFactory = sourceFile.getFactory();

			// Remove the text before adding it to the annotation's argument list
			assignmentExpression.removeSelf();

			// The member name assignment (because 'assignmentExpression' is not an assignment)
			SourceExpression memberNameExpression = sourceFactory.createExpressionFromText("value");

			// Create the assignment expression (6 is the assignment operator code)
			SourceExpression fullAssignmentExpression = sourceFactory.createAssignment
			(
				6,
				memberNameExpression,
				assignmentExpression
			);

			// Now it can be added to the annotation's argument list
			fullAssignmentExpression.addSelf(annotation.getArgumentList());

			// Save all the modifications
			transaction.commit();
		}
		catch (Exception exception)
		{
			transaction.abort();
			FeedbackManager.reportException(exception);
		}
	}
}
