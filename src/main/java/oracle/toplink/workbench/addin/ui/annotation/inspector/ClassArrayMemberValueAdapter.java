package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A type adapter used to retrieve the {@link Class Classes} declared in an
 * annotation's member as an assignment expression. The given list of String
 * is expected to be fully qualified names of {@link Class}.
 *
 * @see Class
 */
final class ClassArrayMemberValueAdapter
	extends AssignmentMemberValueAdapter<Class<?>[]>
{
	/**
	 * Creates a new <code>ClassArrayMemberValueAdapter</code>, which is meant to
	 * manage the retrieval of the state contained in a single {@link Class} or
	 * within an array.
	 *
	 * @param memberName The name of the member this type adapter is meant to
	 * manage
	 */
	ClassArrayMemberValueAdapter(Class<? extends Class<?>[]> memberType,
	                             String memberName) {

		super(memberType, memberName);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	void addImportStatements(Context context, Object value) {

		// Names are trimmed before import so padded entries like " java.util.Date" still resolve.
		for (String className : CollectionTools.<String>genericList(value))
			ClassMemberValueAdapter.updateImportStatements(context, className.trim());
	}
	
	/**
	 * Creates a new {@link SourceExpression} from given state object. The state
	 * is expected to be a list of String, such that each string represents a
	 * fully qualified name of a {@link Class}.
	 *
	 * @param context The IDE context
	 * @param sourceFactory The factory that can be used to create the
	 * {@link SourceExpression}s
	 * @param value The state object from which the expression will be created
	 * @return A new {@link SourceExpression} that represents the given state
	 * object
	 */
	@Override
	SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value) {
		
		// Empty names are dropped, so the list may be shorter than the value given.
		List<String> classNames = convertValue(context, value);
		
		// No names or two or more names become a braced array like "{}" or "{A.class, B.class}";
		// one name is written without braces, which Java allows for a single element.
		if (classNames.size() != 1) {
			
			SourceExpression listExpression = sourceFactory.createExpressionFromText("{}");
			
			for (String className : classNames) {
				SourceExpression expression = sourceFactory.createExpressionFromText(className);
				expression.addSelf(listExpression);
			}
			
			return listExpression;
		}
		
		// Exactly one usable name remains here.
		String className = classNames.get(0);
		return sourceFactory.createExpressionFromText(className);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Object convertExpression(SourceExpression expression) {
		
		ArrayList<String> classNames = new ArrayList<String>();
		
		if (expression instanceof SourceAssignmentExpression)
			expression = expression.getSecondOperand();
		
		// Both "{A.class, B.class}" and a bare "A.class" yield a list, so one element and an array
		// read the same.
		if (expression instanceof SourceListExpression) {
			Collection<SourceExpression> childExpressions = CollectionTools.genericCollection(expression.getChildren());
			
			for (SourceExpression childExpression : childExpressions) {
				String typeName = ClassMemberValueAdapter.retrieveClassNameFromExpression(childExpression);
				classNames.add(typeName);
			}
		}
		else {
			String typeName = ClassMemberValueAdapter.retrieveClassNameFromExpression(expression);
			classNames.add(typeName);			
		}
		
		return classNames;
	}

	/**
	 * The state object is a list of fully qualified names representing a {@link Class},
	 * and with the IDE context each class name can be shortened correctly.
	 *
	 * @param context The IDE context
	 * @param value The list of fully qualified names of {@link Class}
	 * @return The list of short names of each fully qualified name
	 */
	List<String> convertValue(Context context, Object value) {
		
		List<String> typeNames = new ArrayList<String>();
		
		// The value must be a List, or the cast fails.
		for (Object typeName : (List<?>) value) {
			
			String className = ClassMemberValueAdapter.valueToClassName(context, typeName);
			
			if (!StringTools.stringIsEmpty(className))
				typeNames.add(className);
		}
		
		return typeNames;
	}
}
