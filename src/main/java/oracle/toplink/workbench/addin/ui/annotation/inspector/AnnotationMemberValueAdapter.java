/*
 * Adapts an annotation member whose value is one nested annotation: it writes a new argument-less
 * annotation of the member's type and reads the value back by unwrapping the source expression.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.utility.ClassTools;

final class AnnotationMemberValueAdapter extends AssignmentMemberValueAdapter<Annotation> {

	AnnotationMemberValueAdapter(Class<? extends Annotation> type, String memberName) {
		super(type, memberName);
	}

	@Override
	void addImportStatements(Context context, Object value) {
		String typeName = getTypeName();
		// Types whose name begins with java.lang get no import; any other name is imported into
		// the context's source file.
		if (! typeName.startsWith("java.lang")) {
			SourceFile sourceFile = AnnotationTools.sourceFile(context);
			SourceUtils.addImport(sourceFile, typeName);
		}
	}

	@Override
	SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value) {
		// The passed value is not used: the result is a fresh annotation of type(), by short name,
		// with an empty argument list.
		SourceAnnotation annotation = sourceFactory.createAnnotation(ClassTools.shortNameFor(this.type()), sourceFactory.createArgumentList());
	    return sourceFactory.createAnnotationExpression(annotation);
	}

	@Override
	Object convertExpression(SourceExpression expression) {
		// A name = value pair is reduced to its right-hand side; anything other than an annotation
		// expression gives null.
		if (expression instanceof SourceAssignmentExpression) {
			expression = expression.getSecondOperand();
		}
		if (expression instanceof SourceAnnotationExpression) {
			return expression;
		}
		return null;
	}

  }
