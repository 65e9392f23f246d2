package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.utility.CollectionTools;

/*
 * Adapter for arguments that accept arrays of Annotations.
 * When a "child" annotation adapter is given, a _single_ Annotation is
 * stored through that adapter and retrieved for display, as if
 * there were no array (the "short-cut").
 */
final class AnnotationArrayMemberValueAdapter
	extends AssignmentMemberValueAdapter<Annotation[]> {

	// reference to the member value adapter that applies
	// to each "child" annotation in the array;
	// if no such reference is specified, we throw out all "short-cut" logic
	// and treat the arrays normally
	private RootAnnotationAdapter childAnnotationAdapter;
	
	// flag used to tell the getValue(Context, SourceAnnotation) method that
	// it should skip retrieving the "single" child annotation, since we are
	// in the middle of setting a _new_ annotation
	private boolean skipSingleAnnotationRetrieval = false;

	AnnotationArrayMemberValueAdapter(Class<? extends Annotation[]> type, String memberName) {
		this(type, memberName, null);
	}

	AnnotationArrayMemberValueAdapter(Class<? extends Annotation[]> type, String memberName, RootAnnotationAdapter childAnnotationAdapter) {
		super(type, memberName);
		this.childAnnotationAdapter = childAnnotationAdapter;
	}

	/**
	 * Types under java.lang are skipped because they need no import statement.
	 */
	@Override
	void addImportStatements(Context context, Object value) {
		String typeName = getTypeName();
		if (! typeName.startsWith("java.lang")) {
			SourceFile sourceFile = AnnotationTools.sourceFile(context);
			SourceUtils.addImport(sourceFile, typeName);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value) {
		List<SourceAnnotationExpression> annotationExpressions = CollectionTools.genericList(value);

		// Two or more annotations go into a braced list built from "{}"; each is detached from its
		// old parent before it is added, because an expression is first removed and then re-added.
		if (annotationExpressions.size() > 1) {
			SourceExpression expression = sourceFactory.createExpressionFromText("{}");
			for (SourceAnnotationExpression annotationExpression : annotationExpressions) {
				annotationExpression.removeSelf();
				annotationExpression.addSelf(expression);
			}
			return expression;
		}
		else {
			// With exactly one annotation the bare expression is returned without braces; an empty
			// list fails here with an index exception, so callers must pass at least one.
			SourceExpression expression = annotationExpressions.get(0);
			expression.removeSelf();
			return expression;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	Object convertExpression(SourceExpression expression) {
		// The result is always a list, possibly empty, never null; a plain annotation gives a
		// one-element list.
		ArrayList<SourceAnnotationExpression> annotations = new ArrayList();
		if (expression instanceof SourceAssignmentExpression) {
			// For "member = value" only the right-hand side holds the annotations.
			expression = expression.getSecondOperand();
		}
		if (expression instanceof SourceAnnotationExpression) {
			annotations.add((SourceAnnotationExpression) expression);
		}
		else if (expression instanceof SourceListExpression) {
			Collection<SourceExpression> childExpressions = CollectionTools.genericCollection(expression.getChildren());
			for (SourceExpression childExpression : childExpressions) {
				// List elements that are not annotation expressions are dropped without notice.
				if (childExpression instanceof SourceAnnotationExpression) {
					annotations.add((SourceAnnotationExpression) childExpression);
				}
			}
		}
		return annotations;
	}
	
	@Override
	Object getValue(Context context, SourceAnnotation annotation) {
		// An existing array annotation always wins; the child adapter is only consulted when the
		// array annotation is absent.
		if (annotation != null) {
			return super.getValue(context, annotation);
		}
		
		// if there is a child annotation member value adapter,
		// we *might* want to retrieve its value
		if (! this.skipSingleAnnotationRetrieval && this.childAnnotationAdapter != null) {
			return this.retrieveSingleAnnotation(context);
		}
		return null;
	}
	
	@Override
	boolean isAnnotationRequired(Object value) {
		// No array annotation is needed when the short-cut applies, that is, a child adapter
		// exists and the value holds exactly one annotation.
		return 
			this.childAnnotationAdapter == null ||
			value == null ||
			((List) value).size() != 1;
	}
	
	@Override
	boolean isNullAnnotationAllowed() {
		// a null value is always allowed for the array
		return true;
	}

	// if the "single" child annotation exists, return a copy of it wrapped in a list
	private Object retrieveSingleAnnotation(Context context) {
		// The child annotation is cloned into the source file so the returned expression can later
		// be moved into an array without detaching the original.
		SourceAnnotation annotation = this.childAnnotationAdapter.getAnnotation(context);
		if (annotation != null) {
			SourceFile sourceFile = AnnotationTools.sourceFile(context);
			annotation = (SourceAnnotation) annotation.cloneSelf(sourceFile);
			SourceFactory sourceFactory = sourceFile.getFactory();
			SourceAnnotationExpression annotationExpression = sourceFactory.createAnnotationExpression(annotation);
			ArrayList<SourceExpression> annotationExpressions = new ArrayList();
			annotationExpressions.add(annotationExpression);
			return annotationExpressions;
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	void setValue(Context context, SourceAnnotation annotation, Object value) {
		List<?> childAnnotations = (List) value;
		// Exactly one annotation with a child adapter is stored through the child adapter, and
		// value becomes null so the array annotation is removed below.
		if (	(this.childAnnotationAdapter != null) &&
				(childAnnotations != null) &&
				(childAnnotations.size() == 1)) {
			SourceAnnotationExpression annotationExpression = (SourceAnnotationExpression) childAnnotations.get(0);
			// if there is only one annotation, set it using the single annotation member value adapter
			this.childAnnotationAdapter.setValue(context, annotationExpression.getSourceAnnotation());
			value = null;
		}
		else if (this.childAnnotationAdapter != null) {
			// if there are no annotations or more than one, remove the "single"
			// annotation member value (we don't want the array to function as a "short-cut")
			this.childAnnotationAdapter.setValue(context, Boolean.FALSE);
		}

		if (value != null) {
			// continue with the normal set value behavior - we have either multiple
			// annotations in our array, or no "single" annotation member value adapter
			
			// we need to skip single annotation retrieval, since we are in the middle of
			// adding a new annotation
			try {
				this.skipSingleAnnotationRetrieval = true;
				super.setValue(context, annotation, value);
			}
			finally {
				// The flag is reset in finally so a failing set cannot leave retrieval turned off
				// for good.
				this.skipSingleAnnotationRetrieval = false;
			}
		}
		else {
			// if value is null - remove the annotation
			if (annotation != null) {
				SourceFile sourceFile = AnnotationTools.sourceFile(context);
				// The removal runs in its own transaction; on failure it is aborted and the
				// exception is reported rather than rethrown.
				SourceTransaction transaction = sourceFile.beginTransaction();
				try {
					annotation.removeSelf();
					transaction.commit();
				}
				catch (Exception e) {
					if (transaction != null) {
						transaction.abort();
					}
					FeedbackManager.reportException(e);
				}
			}
		}
	}
}
