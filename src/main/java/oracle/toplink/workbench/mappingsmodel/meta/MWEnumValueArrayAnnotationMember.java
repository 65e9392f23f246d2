package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalEnumArrayValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * INTERNAL:
 * Meta-data class representing a member of an Java 5 Annotation meta-data
 * that holds as its value an array of enum constants.  The single value
 * form is the MWEnumValueAnnotationMember.
 */
public class MWEnumValueArrayAnnotationMember extends MWValueArrayAnnotationMember<MWClassAttribute>
{
	public MWEnumValueArrayAnnotationMember(MWMethod memberMethod, MWAnnotation owner)
	{
		super(memberMethod, owner);
	}

	// ********** behavior **********

	/**
	 * If a class attribute is removed, remove every value and default value
	 * with that attribute's name.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if( node instanceof MWClassAttribute){
			MWClassAttribute removedAttr = (MWClassAttribute)node;

			MWClassAttribute foundValue = null;
			// Loops until no match is left, because several entries may share the removed
			// attribute's name.
			do {

				foundValue = getValue(removedAttr.getName());
				if (foundValue != null) {
					this.removeValue(foundValue);
				}
			} while (foundValue != null);

			MWClassAttribute foundDefaultValue = null;
			// Default values are cleared with the same loop as values.
			do {
				foundDefaultValue = getDefaultValue(removedAttr.getName());
				if (foundDefaultValue != null) {
					this.removeDefaultValue(foundDefaultValue);
				}
			} while (foundDefaultValue != null);

		}
	}

	/**
	 * INTERNAL:
	 * Make the element refresh itself.
	 */
	@Override
	protected void refresh(ExternalAnnotationMember externalMember) {
		ExternalEnumArrayValueMember enumValArrayMember = (ExternalEnumArrayValueMember)externalMember;

		List<String> newEnumValueNames = externalFieldsAsNames(enumValArrayMember.getValues());
		// Adds only names not already present, so existing entries are kept.
		for(String fieldName : newEnumValueNames) {
			if (this.getValue(fieldName) == null) {
				// The attribute is looked up on the member method's return type by name.
				this.addValue(getMemberMethod().getReturnType().attributeNamed(fieldName));
			}
		}
		// Drops entries whose names no longer appear externally; the list order is the order of
		// the adds and removes, not the external order.
		Iterator<MWClassAttribute> atts = values();
		while(atts.hasNext()){
			MWClassAttribute att = atts.next();
			if( !newEnumValueNames.contains(att.getName())){
				this.removeValue(att);
			}
		}

		// Default values go through the same add-then-prune pass as values.
		List<String> newEnumDefaultValueNames = externalFieldsAsNames(enumValArrayMember.getDefaultValues());
		for (String fieldName : newEnumDefaultValueNames) {
			if (this.getDefaultValue(fieldName) == null) {
				this.addDefaultValue(getMemberMethod().getReturnType().attributeNamed(fieldName));
			}
		}
		Iterator<MWClassAttribute> atts1 = defaultValues();
		while (atts1.hasNext()) {
			MWClassAttribute att = atts1.next();
			if (!newEnumDefaultValueNames.contains(att.getName())) {
				this.removeDefaultValue(att);
			}
		}

	}

	private List<String> externalFieldsAsNames(List<ExternalField> fields){
		return CollectionTools.list(new TransformationListIterator<String, ExternalField>(fields.listIterator()) {
			@Override
			protected String transform(ExternalField next) {
				return next.getName();
			}

		});
	}

	/**
	 * checks against the enum fields for the one with the name passed in.
	 *
	 * @param enumMemberName name of the enum constant needed
	 * @return enum constant with name or null if not found
	 */
	public MWClassAttribute getValue(String enumMemberName){
		Iterator<MWClassAttribute> fields = values();
		while (fields.hasNext()) {
			MWClassAttribute field =  fields.next();
			if (field.getName().equals(enumMemberName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * checks against the enum fields for the one with the name passed in.
	 *
	 * @param enumMemberName name of the enum constant needed
	 * @return enum constant with name or null if not found
	 */
	public MWClassAttribute getDefaultValue(String enumMemberName){
		Iterator<MWClassAttribute> fields = defaultValues();
		while (fields.hasNext()) {
			MWClassAttribute field =  fields.next();
			if (field.getName().equals(enumMemberName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * INTERNAL:
	 * Update the external element with the new values from the meta model.
	 */
	@Override
	protected void updateValue(ExternalAnnotationMember externalMember) {
		// Only values are written back; default values are not pushed to the external member.
		ExternalEnumArrayValueMember evMember = (ExternalEnumArrayValueMember)externalMember;
		// clear out the collection before setting the new values
		evMember.clearValues();
		// Clearing first keeps the external member from holding both the old and the new names.
		evMember.setValues(enumConstantNames());
	}
	private List<String> enumConstantNames(){
		return CollectionTools.list(new TransformationIterator<String, MWClassAttribute>(values()) {
			@Override
			protected String transform(MWClassAttribute next) {
				return next.getName();
			}

		});

	}
}
