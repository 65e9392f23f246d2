/*
 * Checks a version mapping after the general checks of MWColumnMappingValidator. When a column is
 * specified, it adds problem 2270 unless one of the column's JDBC types is TIME, TIMESTAMP or
 * DATE. It adds problem 2271 when the column's Java type is a Number but the property's type is
 * not. The property type comes from the attribute, else the get method, else the set method. If
 * that type is a collection, the attribute gives its item type, while an accessor gives null, and
 * a null type skips the 2271 check.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.platformsmodel.JDBCType;
import oracle.toplink.workbench.platformsmodel.JavaTypeDeclaration;
import oracle.toplink.workbench.utility.node.Problem;

/**
 *  Validates a version mapping: the column type and the property type.
 */
final class MWVersionMappingValidator 
    extends MWColumnMappingValidator<MWVersionMapping>
{
    
    // ********** construction **********
    
    MWVersionMappingValidator(MWVersionMapping versionMapping) {
        super(versionMapping);
    }
    
    
    // ********** validation **********
    
    @Override
    public void addProblemsTo(List<Problem> problems) {
        // The superclass runs first, so its problems come before these in the list.
        super.addProblemsTo(problems);
        this.addColumnTypeCompatibilityProblemsTo(problems);
        this.addPropertyAndColumnMismatchProblemsTo(problems);
    }

    private void addColumnTypeCompatibilityProblemsTo(List<Problem> problems) {
        if ( ! this.columnIsSpecified()) {
            return;
        }
        // One matching JDBC type is enough, and the loop returns on the first match. Problem 2270
        // is added only when none matches, which includes a database type that lists no JDBC
        // types.
        Iterator jdbcTypes = this.getModelObject().getColumn().getDatabaseType().jdbcTypes();
        while (jdbcTypes.hasNext()) {
            JDBCType type = (JDBCType) jdbcTypes.next();
            if (   (type.getName().equals("TIME"))
                || (type.getName().equals("TIMESTAMP"))
                || (type.getName().equals("DATE"))
                ) {
                return;
            }
        }
        problems.add(this.buildProblem("2270"));
    }

    private void addPropertyAndColumnMismatchProblemsTo(List<Problem> problems) {
        if ( ! this.columnIsSpecified()) {
            return;
        }
        MWClass propertyType = this.findPropertyType();
        if (propertyType == null) {
            return;
        }

        JavaTypeDeclaration typeDeclaration = this.getModelObject().getColumn().javaTypeDeclaration();
        MWClass columnJavaType = this.getModelObject().getRepository().typeNamed(typeDeclaration.getJavaClassName());
        
        MWClass numberType = this.getModelObject().typeFor(Number.class);
        
        // Together the nested tests come down to this: the column type is a Number and the
        // property type is not. For example, a Long column with a java.util.Date property adds
        // 2271, while a Long column with an Integer property, or a Date column with a Long
        // property, adds nothing.
        if (   ((propertyType.isAssignableTo(numberType))
               || (columnJavaType.isAssignableTo(numberType)))) {
         
            if ( ! propertyType.isAssignableTo(numberType)) {
                if (columnJavaType.isAssignableTo(numberType)) {
                    problems.add(this.buildProblem("2271"));
                }
            }
           
        }
    }

    /**
     * The sources are tried in order, so an attribute wins over the accessors even when a get or
     * set method also exists.
     */
    protected MWClass findPropertyType() {
        MWClassAttribute attribute = this.getModelObject().getPropertyAttribute();
        if (attribute != null) {
            return getAttributePropertyType(attribute);
        }

        MWMethod getMethod = this.getModelObject().getPropertyGetMethod();
        if (getMethod != null) {
            return getGetMethodPropertyType(getMethod);
        }

        MWMethod setMethod = this.getModelObject().getPropertySetMethod();
        if (setMethod != null) {
            return getSetMethodPropertyType(setMethod);
        }
        
        return null;
    }

    private MWClass getAttributePropertyType(MWClassAttribute attribute) {
        // For a collection attribute the item type is checked instead, so a collection field is
        // compared by the type of its elements.
        return (attribute.getType().isAssignableToCollection()) ?
                attribute.getItemType() :
                attribute.getType();
    }

    private MWClass getGetMethodPropertyType(MWMethod method) {
        MWClass returnType = method.getReturnType();
        // A collection return type gives null, which makes the mismatch check return without
        // adding a problem.
        return (returnType.isAssignableToCollection()) ?
                null :
                returnType;
    }

    private MWClass getSetMethodPropertyType(MWMethod method) {
        MWClass parameterType = method.getMethodParameter().getType();
        return (parameterType.isAssignableToCollection()) ?
                null :
                parameterType;
    }

}
