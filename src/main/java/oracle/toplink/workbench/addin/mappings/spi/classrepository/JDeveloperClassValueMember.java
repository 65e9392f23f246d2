/*
 * Reads and writes an annotation member whose value is a class. Reads take the explicit argument,
 * or else the default declared on the annotation type's method, and wrap that JavaType as a
 * JDeveloperClass. A write edits source: an empty name removes the member expression, and
 * otherwise the class is imported and the value is written as its short name followed by .class.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassValueMember;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Adapt a JavaClassValueMember to a ExternalClassValueMember. 
 */
public class JDeveloperClassValueMember
	extends JDeveloperAnnotationMember
	implements ExternalClassValueMember
{
	/** 
	 * The operand to add to string in order to get valid Java specifier 
	 * for its class representation.
	 *
	 */
	private final String DOT_CLASS = ".class";

	// ********** constructor **********

	public JDeveloperClassValueMember(JavaAnnotation owner, String name, JDeveloperClassRepository classRepository) {
		super(owner, name, classRepository);
	}

	@Override
	public ExternalClassDescription getValue() {
		// Only the explicit argument is consulted, so null is returned when the member is not
		// written in the annotation, even if a default exists.
		JavaType classType = (JavaType) InternalUtilities.getAnnotationArguments(getOwner()).get(getName());
		if (classType == null) {
			return null;
		}
		return new JDeveloperClass(classType, this.getJDevClassRepository());
	}

	@Override
	public ExternalClassDescription getDefaultValue() {
		// The member is found as the parameterless method of the same name on the annotation type.
		JavaType classType = (JavaType) this.getOwner().getAnnotationType().getMethod(this.getName(), null).getDefaultValue();
		if (classType == null) {
			return null;
		}
		return new JDeveloperClass(classType, this.getJDevClassRepository());
	}

	@Override
	public void setValue(String className) {
		SourceExpression expr = this.getMemberExpression();

		// An empty name removes the member from source, and does nothing if the member is not
		// present.
		if (StringTools.stringIsEmpty(className)) {
			if (expr != null)
				expr.removeSelf();
		}
		else {
			SourceUtils.addImport(getSourceFactory().getSourceFile(), className);
			String valueExpr = this.createValueExpression(className);
			if (expr == null) {
				expr = this.createMemberExpression(valueExpr);
			}
			else {
				SourceFactory factory = this.getSourceFactory();
				// Only the value operand is replaced, so the existing name = part of the member
				// stays in place.
				expr.getSecondOperand().replaceSelf(factory.createExpression(valueExpr));
			}
		}
	}

	/**
	 * Example: com.acme.Item becomes Item.class, which relies on the import added in setValue.
	 */
	String createValueExpression(String value) {
		String typeName = value.trim();
			
		//nested type names use dots in source
		typeName = typeName.replaceAll("\\$", ".");
		
		//use the short name; the type is imported separately
		typeName = ClassTools.shortNameForClassNamed(typeName);
			
		return typeName + DOT_CLASS;
	}

}
