/*
 * Adds relationship-specific problems to the ones a property mapping reports. addProblemsTo runs
 * the inherited checks and then flags cascade ALL combined with any other cascade type. Further
 * methods compare the target entity's mapped class with a property type taken from the field,
 * getter or setter, and report a missing entity or a type that does not fit.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.node.Problem;

class MWRelationshipMappingValidator<T extends MWRelationshipMapping>
	extends MWPropertyMappingValidator<T>
{
	MWRelationshipMappingValidator(T modelObject) {
		super(modelObject);
	}
	
	@Override
	public void addProblemsTo(List<Problem> problems) {
		super.addProblemsTo(problems);
		this.addCascadeTypeProblemsTo(problems);
	}

	private void addCascadeTypeProblemsTo(List<Problem> problems) {
		// One pass over the merged cascade list counts the entries and notes whether ALL is among
		// them.
		boolean cascadeTypeAllFound = false;
		int cascadeTypeCount = 0;
		for (Iterator<CascadeType> cascadeTypes = ((MWRelationshipMapping) this.getModelObject()).cascadeTypes(); cascadeTypes.hasNext();) {
			cascadeTypeCount++;
			if (CascadeType.ALL.equals(cascadeTypes.next())) {
				cascadeTypeAllFound = true;
			}
		}
		
		// ALL combined with other cascade types
		if (cascadeTypeAllFound && cascadeTypeCount > 1) {
			// [ALL, PERSIST] gives a count of 2 with ALL found, so problem 2220 is added; [ALL]
			// alone adds nothing.
			problems.add(this.buildProblem("2220"));
		}
	}

	private void addTargetEntityProblemsTo(List<Problem> problems) {
		this.addTargetEntityTypeMismatchProblemsTo(problems);
	}

	private void addTargetEntityTypeMismatchProblemsTo(List<Problem> problems) {
		// A missing target entity reports 2222 with the mapping name. Otherwise 2221 is reported
		// with both class names when the mapped class is not assignable to the property type.
		MWEntity entity = ((MWRelationshipMapping) this.getModelObject()).getTargetEntity();
		MWClass propertyType = this.findPropertyType();
		if (entity == null) {
			// no target entity set
			problems.add(this.buildProblem("2222", 
				((MWRelationshipMapping) this.getModelObject()).getName()));
		}
		else if (! entity.getMappedClass().isAssignableTo(propertyType)) {
			// target entity type not assignable to the property type
			problems.add(this.buildProblem("2221", 
				entity.getMappedClass().getName(), propertyType.getName()));
		}
	}

	/**
	 * Returns the property type based on the attribute, get method or
	 * set method, in that order.
	 */
	protected MWClass findPropertyType() {
		// The field wins over the getter, and the getter over the setter; with none of them the
		// result is null.
		MWClassAttribute attribute = ((MWRelationshipMapping) this.getModelObject()).getPropertyAttribute();
		if (attribute != null) {
			return this.getAttributePropertyType(attribute);
		}
		
		MWMethod getMethod = ((MWRelationshipMapping) this.getModelObject()).getPropertyGetMethod();
		if (getMethod != null) {
			return this.getGetMethodPropertyType(getMethod);
		}
		
		MWMethod setMethod = ((MWRelationshipMapping) this.getModelObject()).getPropertySetMethod();
		if (setMethod != null) {
			return this.getSetMethodPropertyType(setMethod);
		}
	
		return null;
	}
	
	/**
	 * For collection attributes the item type, otherwise the attribute type.
	 */
	private MWClass getAttributePropertyType(MWClassAttribute attribute) {
		// For a collection field the item type is used, so a List of Address yields Address.
		return attribute.getType().isAssignableToCollection() ? attribute.getItemType() : attribute.getType();
	}
	
	private MWClass getGetMethodPropertyType(MWMethod method) {
		MWClass returnType = method.getReturnType();
		// Unlike the field path, a collection-typed getter gives null rather than an item type;
		// the setter below does the same for its parameter.
		if (returnType.isAssignableToCollection()) {
			return null;
		}
		return returnType;
	}
	
	private MWClass getSetMethodPropertyType(MWMethod method) {
		MWClass parameterType = method.getMethodParameter().getType();
		if (parameterType.isAssignableToCollection()) {
			return null;
		}
		return parameterType;
	}

}
