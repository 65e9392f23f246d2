package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Adapter for an annotation member written as "name = value"; subclasses supply how a value
 * becomes an expression and back. Only the member named "value" may also appear bare, without the
 * assignment.
 */
public abstract class AssignmentMemberValueAdapter<T>
	extends ValueTypeAdapter<T>
{
	/**
	 * The name of the annotation's member that is set by the assignment.
	 */
	private final String memberName;
	
	/**
	 * Creates a new <code>AssignmentMemberValueAdapter</code> which handles the 
	 * retrieval and updating of an annotation's member that requires an assignment.
	 * 
	 * @param type The field type's value type
	 * @param memberName The name of the annotation's member managed by this type
	 * adapter
	 */
	AssignmentMemberValueAdapter(Class<? extends T> type, String memberName) {
		super(type);
		
		// The member name drives every lookup and the default-member check, so a null name is
		// rejected up front.
		Assert.isNotNull(memberName, "The name of the annotation's member cannot be null");
		this.memberName = memberName;
	}

	/**
	 * Adds the necessary import statements required by the given value. This
	 * is invoked by {@link #setValue(Context, SourceAnnotation, Object)} method.
	 *
	 * @param context The IDE context
	 * @param value The value to add the import statements for
	 * @see #setValue(Context, SourceAnnotation, Object)
	 */
	abstract void addImportStatements(Context context, Object value);

	/**
	 * Creates a new {@link SourceExpression} from given state object.
	 *
	 * @param context The IDE context
	 * @param sourceFactory The factory that can be used to create the 
	 * {@link SourceExpression}s
	 * @param annotation The annotation to create the expression for
	 * @param value The state object from which the expression will be created
	 * @return A new {@link SourceExpression} that represents the given state
	 * object
	 */
	private SourceExpression buildExpression(Context context, SourceFactory sourceFactory, SourceAnnotation annotation, Object value) {
		
		// Only the default member "value" can be written bare; it keeps its bare form unless some
		// argument is already written in the "name =" form. Every other member always gets the prefix.
		if (!hasAssignmentExppresion(annotation) && (annotation.getArgumentCount() == 0 || !(annotation.getArgumentAt(0) instanceof SourceAssignmentExpression)))
			return buildValueExpression(context, sourceFactory, value);
		
		SourceExpression nameExpression = sourceFactory.createSimpleNameExpression(memberName);
		SourceExpression valueExpression = buildValueExpression(context, sourceFactory, value);
		
		// 6 is the operator code of the plain assignment "="
		return sourceFactory.createAssignment(
			6, 
			nameExpression, 
			valueExpression
		);
	}

	/**
	 * Creates a new {@link SourceExpression} of the state object, without the
	 * assignment portion. 
	 * <pre><code>
	 * &#064;Basic(offset = 0)
	 *                 ^^^^^^^
	 *                    |
	 * 		  the assignment portion
	 * </code></pre>
	 * That is, given the int state {@literal 0}, the expression should be only
	 * "0".
	 *
	 * @param context The IDE context
	 * @param sourceFactory The factory that can be used to create the {@link
	 * SourceExpression}
	 * @param value The state object to create the {@link SourceExpression} from
	 * @return A new {@link SourceExpression} that represents the given state
	 * object
	 */
	abstract SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value);

	/**
	 * Converts given {@link SourceExpression} into a state object.
	 *
	 * @param expression The expression representing the state object
	 * @return The state retrieve from the given expression
	 */
	abstract Object convertExpression(SourceExpression expression);

	/**
	 * Retrieves the expression that contains the value for this type adapter's
	 * member name. If the annotation does not have any arguments, then
	 * <code>null</code> is returned. Otherwise if the annotation is set with
	 * the "value" member, then the first argument is retrieved.
	 *
	 * @param annotation The annotation to retrieve its value
	 * @return The expression if it contains a {@link
	 * SourceAssignmentExpression} that contains this type adapter's member name
	 */
	final SourceExpression getExpression(SourceAnnotation annotation) {
		
		// First check to see if the annotation has any arguments
		if (annotation.getArgumentCount() == 0)
			return null;
		
		// A bare first argument means the annotation uses the single-value shorthand, which can
		// only belong to the member "value".
		SourceExpression expression = annotation.getArgumentAt(0);
		
		// Make sure the expression is an assignment expression, if it is not
		// one then it should be the default member
		if (!(expression instanceof SourceAssignmentExpression)) {
			
			// Check to make sure this adapter is the default member
			if (isDefaultMember())
				return expression;
			
			// A bare first argument with a non-default member: Java allows no other arguments in
			// that form, so this member is absent.
			return null;
		}
		
		// Now verify that an assignment expression is set for its member 
		for (int index = 0; index < annotation.getArgumentCount(); index++) {
			
			// Scans every argument, so members may appear in any order, e.g. "(b = 1, a = 2)"
			// still finds "a".
			expression = annotation.getArgumentAt(index);
			
			// Skip the arguments that are not assignment expressions
			if (!(expression instanceof SourceAssignmentExpression))
				continue;
			
			SourceAssignmentExpression assignmentExpression =
				(SourceAssignmentExpression) expression;
			
			SourceExpression firstOperand = assignmentExpression.getFirstOperand();
			String name = firstOperand.getText();
			
			// When the first operand's text is empty, the name is taken from the simple-name node
			// instead, so a freshly built expression can still be matched.
			if (StringTools.stringIsEmpty(name) && (firstOperand instanceof SourceSimpleNameExpression)) {
				SourceSimpleNameExpression simpleNameExpression =
					(SourceSimpleNameExpression) firstOperand;
				
				name = simpleNameExpression.getName();
			}
			
			if (!memberName.equals(name))
				continue;
			
			// Returns the whole assignment, not its right side, so callers can remove or replace
			// the complete "name = value" argument.
			return assignmentExpression;
		}
			
		return null;
	}

	/**
	 * Returns the name of the annotation's member this type adapter manages.
	 *
	 * @return The name of the member that is the key to retrieve the assignment
	 * expression's contain its state
	 */
	final String getMemberName() {
		return memberName;
	}

	/**
	 * {@inheritDoc}
	 */
	Object getValue(Context context, SourceAnnotation annotation) {
		
		// A member absent from the annotation reads as null, and the subclass converter is never
		// called.
		SourceExpression expression = getExpression(annotation);
		
		if (expression == null)
			return null;
		
		return convertExpression(expression);
	}

	/**
	 * Determines whether the given annotation has a {@link
	 * SourceAssignmentExpression} with the member for this type adapter; if
	 * this type adapter represents the default member, then the annotation will
	 * have a expression without an assignment expression.
	 * <p>
	 * If the annotation does not have any arguments, then
	 * <code>false</code> is returned.
	 *
	 * @param annotation The annotation to verify if using the correct syntax
	 * @return <code>true</code> if the annotation uses an assignment expression
	 * that contains this type adapter's member name or if it is using the
	 * default member this type adapter is managing; <code>false</code> if
	 * none of the arguments are assignment expressions or if the name is not
	 * this type adapter's member name
	 */
	private boolean hasAssignmentExppresion(SourceAnnotation annotation) {
		
		// Non-default members always use the "name =" form, so no scan is needed.
		if (!isDefaultMember())
			return true;
		
		if (annotation.getArgumentCount() == 0)
			return false;
		
		SourceExpression expression = annotation.getArgumentAt(0);
		
		// A bare first argument means the shorthand form is in use, so the default member is
		// written without "value =".
		if (!(expression instanceof SourceAssignmentExpression))
			return false;
		
		for (int index = 0; index < annotation.getArgumentCount(); index++) {
			
			// Every argument is cast without a check; this relies on the annotation having only
			// assignment arguments once the first one is an assignment.
			SourceAssignmentExpression assignmentExpression =
				(SourceAssignmentExpression) annotation.getArgumentAt(index);
			
			String argumentName = assignmentExpression.getFirstOperand().getText();
			
			if (memberName.equals(argumentName))
				return true;
		}
		
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	boolean isAnnotationRequired(Object value) {
		// A value of this member cannot be written without its annotation, whatever the value is.
		return true;
	}
	
	/**
	 * Determines whether this type adapter is managing the default member.
	 * 
	 * @return <code>true</code> if this type adapter is managing an annotation's
	 * member named "value"; <code>false</code> otherwise
	 */
	final boolean isDefaultMember() {
		// Only the member literally named "value" can be written in the single-value shorthand.
		return "value".equals(memberName);
	}
	/**
	 * {@inheritDoc}
	 */
	boolean isNullAnnotationAllowed() {
		// The annotation cannot be left in place with no value for this member through this
		// adapter.
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	void setValue(Context context, SourceAnnotation annotation, Object value) {
		
		// Now let's check to make sure the value has been changed
		Object currentValue = getValue(context, annotation);
		
		// Skips edits when nothing changed, so no empty transaction is opened and the source is
		// not touched.
		if (CollectionTools.valuesAreEqual(currentValue, value))
			return;
		
		// Apply the change to the source file within a transaction
		
		SourceFile sourceFile = AnnotationTools.sourceFile(context);
		// Kept outside the try so the catch can abort whatever transaction was already opened.
		SourceTransaction transaction = null;
		
		try {
			SourceFactory sourceFactory = sourceFile.getFactory();
			SourceExpression expression = getExpression(annotation);
			
			if (expression != null) {
				transaction = sourceFile.beginTransaction();
				
				if (value == null) {
					// A null value deletes the existing argument, so the member falls back to its
					// declared default.
					expression.removeSelf();
				}
				else {
					// Imports are added before the expression is built, so short class names
					// written into it will resolve.
					addImportStatements(context, value);
					SourceExpression assignmentExpression = buildExpression(context, sourceFactory, annotation, value);
					
					// With no owner, the old expression cannot be replaced in place, so it is
					// removed and the new one is appended to the argument list.
					if (expression.getOwner() == null) {
						expression.removeSelf();
						assignmentExpression.addSelf(annotation.getArgumentList());
					}
					else {
						expression.replaceSelf(assignmentExpression);
					}
				}
				
				transaction.commit();
			}
			else if (value != null) {
				// A transaction is opened only when there is something to write; a null value for
				// an absent member does nothing.
				transaction = sourceFile.beginTransaction();
				
				addImportStatements(context, value);
				SourceExpression assignmentExpression = buildExpression(context, sourceFactory, annotation, value);
				// An annotation written without parentheses has no argument list yet, so it is created first.
				if (annotation.getArgumentList() == null) {
					sourceFactory.createArgumentList().addSelf(annotation);
				}
				assignmentExpression.addSelf(annotation.getArgumentList());
				
				transaction.commit();
			}
		}
		catch (Exception e) {
			// Any failure rolls back the partial edit and is reported to the IDE instead of being
			// rethrown to the caller.
			if (transaction != null)
				transaction.abort();
			
			FeedbackManager.reportException(e);
		}
	}
}
