/*
 * Reads and writes an annotation member whose value is an array of class literals, such as a
 * member written as types = {A.class, B.class}. Both getters wrap each JavaType they find in a
 * JDeveloperClass. getValues reads the arguments actually written on the owning annotation, while
 * getDefaultValues reads the default declared on the annotation type. setValues and clearValues
 * edit the source tree directly and add imports as needed.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassArrayValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * When the parsing API encounters a member that represents a ClassArrayValueMember,
 * this class should be passed as the type by which that instance should be treated.
 */
public class JDeveloperClassArrayValueMember extends JDeveloperAnnotationMember 
	implements ExternalClassArrayValueMember {
    /**
     * Constructs a <code>JDeveloperClassArrayValueMember</code> for the given 
     * <code>JavaAnnotation</code>.
     */
	public JDeveloperClassArrayValueMember(final JavaAnnotation owner, 
										    final String name,
										    final JDeveloperClassRepository classRepository) {
		super(owner, name, classRepository);
	}
	
	/**
     * Answers the member's values as a list of ExternalClassDescriptions.
	 */
	@Override
	public List<ExternalClassDescription> getValues() {
        List<ExternalClassDescription> values = new ArrayList<ExternalClassDescription>();
        // The owner's argument map is keyed by member name, so a member that is not written yields
        // null, which is turned into an immutable empty list below.
        Object[] jdevValues = (Object[]) InternalUtilities.getAnnotationArguments(this.getOwner()).get(this.getName());
        
        if(jdevValues == null) {
            return Collections.emptyList();
        }
        
        for(int i = 0; i < jdevValues.length; i++) {
            JavaType type = (JavaType) jdevValues[i];
            
            // Null entries are skipped, so the returned list can be shorter than the array.
            if(type != null) {
                values.add(new JDeveloperClass(type, this.getJDevClassRepository()));    
            }
        }
        
        return values;
	}
	
	/**
	 * Answers the member's default values as a list of ExternalClassDescriptions.
	 */
	@Override
	public List<ExternalClassDescription> getDefaultValues() {
        List<ExternalClassDescription> values = new ArrayList<ExternalClassDescription>();
        // The value comes from the member's declaration on the annotation type, not from this
        // usage, so it holds even when the member is absent from the source.
        Object[] jdevValues = (Object[]) this.getOwner().getAnnotationType().getMethod(this.getName(), null).getDefaultValue();
        
        if(jdevValues == null) {
            return Collections.emptyList();
        }
        
        for(int i = 0; i < jdevValues.length; i++) {
            JavaType type = (JavaType) jdevValues[i];
            
            if(type != null) {
                values.add(new JDeveloperClass(type, this.getJDevClassRepository()));    
            }
        }
        
        return values;
	}

	@Override
	public void setValues(final List<Object> values) {
        // On the empty path an expression created here is removed again at once.
        SourceExpression thisExpression = this.getOrCreateMemberExpression();
        
        // An empty list removes the whole name = value pair rather than writing an empty {}
        // initializer.
        if(values.isEmpty()) {
            thisExpression.removeSelf();
            
            return;
        }
        
        final SourceFactory factory = this.getSourceFactory();
        
        // With more than one value, for example [a.B, c.D], the result is {B.class, D.class}; with
        // a single value [a.B] it is just B.class, without braces.
        if(values.size() > 1) {
        	final SourceExpression expression = factory.createExpressionFromText("{}");
            
	        // Append a ClassName.class expression for each value into the {}
	        thisExpression.getSecondOperand().replaceSelf(expression);
	        
	        for(final Object item : values) {
	            // Each item's toString is taken as a fully qualified class name, so
	            // "java.util.Date" becomes Date.class plus an import of java.util.Date.
	            final String typeName = item.toString();
	            
	            final String valueString = ClassTools.shortNameForClassNamed(typeName) + ".class";
	            
	            final SourceExpression childExpression = factory.createExpressionFromText(valueString);
	            // Children are appended in list order, so the source keeps the caller's ordering.
	            childExpression.addSelf(expression);
	            
	            // no import if the class is in the same package as the container
	            String packageName = ClassTools.packageNameForClassNamed(typeName);
	            // Types in the same package as the edited source file need no import.
	            if (!packageName.equals(factory.getSourceFile().getPackageName())) {
	                SourceUtils.addImport(factory.getSourceFile(), typeName);
	            }
	        }
        }
        else {
        	final String typeName = values.get(0).toString();
	            
            final String valueString = ClassTools.shortNameForClassNamed(typeName) + ".class";
            
            final SourceExpression childExpression = factory.createExpressionFromText(valueString);
            thisExpression.getSecondOperand().replaceSelf(childExpression);
            
            // no import if the class is in the same package as the container
            String packageName = ClassTools.packageNameForClassNamed(typeName);
            if (!packageName.equals(factory.getSourceFile().getPackageName())) {
                SourceUtils.addImport(factory.getSourceFile(), typeName);
            }
        }
	}
    
    @Override
    public void clearValues() {
        // Unlike setValues, nothing is created here, so a member absent from the source leaves
        // nothing to clear.
        SourceExpression thisExpression = this.getMemberExpression();
        
        if(thisExpression != null) {
            SourceExpression list = thisExpression.getSecondOperand();
            // The value operand is detached first, then the surrounding name = value expression.
            list.removeSelf();
            thisExpression.removeSelf();
        }
    }
}
