/*
 * Reads and writes an annotation member whose value is an array of enum constants. Reads wrap each
 * JavaField as a JDeveloperExternalField, typed by the component type of the member method's
 * return type. That type is taken from the explicit arguments for getValues and from the method's
 * declared default for getDefaultValues. setValues rewrites the member's source expression and
 * imports the enum type, while clearValues deletes the expression if it exists.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalEnumArrayValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 *
 * Adapt a class model JavaEnumValueArrayMember to a ExternalEnumArrayValueMember.
 * Assumes that the owning annotation can be directly modified.  i.e The owner
 * must be a source file member.
 *
 */
public class JDeveloperEnumValueArrayMember extends JDeveloperAnnotationMember implements ExternalEnumArrayValueMember {
	// ********** constructor **********

	public JDeveloperEnumValueArrayMember(JavaAnnotation owner, String name, JDeveloperClassRepository javaManager) {
		super(owner, name, javaManager);
	}

	// ********** interface implementation

	@Override
	public List<ExternalField> getValues() {
		// The component type of the member method's array return type is the enum type; for
		// example, a Kind[] member gives Kind. When no explicit argument exists, an empty mutable
		// list is returned.
		List<ExternalField> values = new ArrayList<ExternalField>();
		JavaMethod memberMethod = this.getOwner().getAnnotationType().getMethod(this.getName(), null);
		JavaType memberType = memberMethod.getReturnType().getComponentType();
		Object exValues = InternalUtilities.getAnnotationArguments(this.getOwner()).get(this.getName());
		
		if (exValues != null) {
			Collection<JavaField> enumFields = CollectionTools.newCollection((Object[]) exValues);
			Iterator<JavaField> enumConst = enumFields.iterator();
			while (enumConst.hasNext()) {
				JavaField javaField = enumConst.next();
				values.add(new JDeveloperExternalField(javaField, memberType, this.getJDevClassRepository()));
			}
		}
		
		return values;
	}

	@Override
	public List<ExternalField> getDefaultValues() {
		List<ExternalField> values = new ArrayList<ExternalField>();

		JavaMethod memberMethod = this.getOwner().getAnnotationType().getMethod(this.getName(), null);
		JavaType memberType = memberMethod.getReturnType().getComponentType();
		// A null default gives an immutable empty list, whereas an absent explicit value in
		// getValues gives a mutable one.
		Object[] jdevValues = (Object[]) memberMethod.getDefaultValue();
		if (jdevValues == null) {
			return Collections.emptyList();
		}
		Collection enumFields = CollectionTools.collection(jdevValues);
		for (JavaField javaField : (Collection<JavaField>) enumFields) {
			values.add(new JDeveloperExternalField(javaField, memberType,
					this.getJDevClassRepository()));
		}
		
		return values;
	}

	/**
	 * This method set the value for this member to the enum constants
	 * specified by the enumConstantNames there is no validation that the
	 * enum constants exist.
	 * 
	 * @param enumConstantNames
	 *            the names of the individual enum constants, not the
	 *            fully-qualified enum class name
	 */
	@Override
	public void setValues(List<String> enumConstantNames) {
		// The expression is fetched or created before the empty check, so an empty list creates
		// the member and then removes it, and the member ends up absent either way.
		SourceExpression thisExpression = this.getOrCreateMemberExpression();
		
		if (enumConstantNames.isEmpty()) {
			thisExpression.removeSelf();
		}
		else {
			SourceFactory factory = this.getSourceFactory();
			String enumTypeName = this.getEnumTypeName();
			String shortName = ClassTools.shortNameForClassNamed(enumTypeName);

			SourceUtils.addImport(factory.getSourceFile(), enumTypeName);
				
			// Example: ["A","B"] with enum com.acme.Kind becomes {Kind.A, Kind.B}, with constants
			// appended in list order. A single name, such as ["A"], becomes Kind.A without braces.
			if (enumConstantNames.size() > 1) {
				SourceExpression expression = factory
						.createExpressionFromText("{}");
				thisExpression.getSecondOperand().replaceSelf(expression);
				for (String s : enumConstantNames) {
					String enumConstantName = shortName + '.' + s;
					SourceExpression childExpression = factory
							.createExpressionFromText(enumConstantName);
					childExpression.addSelf(expression);
				}
			}
			else {
				String enumConstantName = shortName + '.' + enumConstantNames.get(0);
				SourceExpression childExpression = factory.createExpressionFromText(enumConstantName);
				thisExpression.getSecondOperand().replaceSelf(childExpression);				
			}
			SourceUtils.addImport(this.getSourceFactory().getSourceFile(), this.getEnumTypeName());
		}
	}

	@Override
	public void clearValues() {
		// Unlike setValues, this never creates a member expression, so clearing an absent member
		// does nothing.
		SourceExpression thisExpression = this.getMemberExpression();
		if (thisExpression != null) {
			thisExpression.removeSelf();
		}
	}

	// ********** internal methods **********

	/**
	 * Return the fully-qualified class name of the enum type
	 */
	private String getEnumTypeName() {
		JavaMethod typeMethod = this.getOwner().getAnnotationType().getMethod(this.getName(), null);
		JavaType type = typeMethod.getReturnType().getComponentType();
		// The raw name is used, so the name has no type arguments and is suitable for the import
		// and for deriving the short name.
		return type.getRawName();
	}
}
