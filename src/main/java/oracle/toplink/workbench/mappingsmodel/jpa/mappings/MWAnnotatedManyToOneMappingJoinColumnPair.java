/*
 * Keeps a many-to-one join column pair's two columns in one annotation, joinAnnotation, instead of
 * in fields. Each build...Property call returns a JPAMultiSourceProperty whose precedence allows
 * annotations only and whose single registered source is an annotation value source. The "name"
 * member backs the source column and "referencedColumnName" backs the reference column. Reads
 * resolve the stored name against the superclass's source or reference table, and writes store the
 * column's name. The value sources call getAnnotation on every read and write, so an annotation
 * swapped in through setAnnotation takes effect at once.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.string.StringTools;

public final class MWAnnotatedManyToOneMappingJoinColumnPair 
	extends MWManyToOneMappingJoinColumnPair {
	
	/**
	 * Backs both columns of the pair; the value sources dereference it on every read and write, so
	 * it must be non-null before either property is used.
	 */
	private MWAnnotation joinAnnotation;

	public MWAnnotatedManyToOneMappingJoinColumnPair(
			MWManyToOneMapping parent,
			MWAnnotation joinAnnotation) {
		super(parent);
		this.joinAnnotation = joinAnnotation;
	}

	MWAnnotation getAnnotation() {
		return this.joinAnnotation;
	}
	
	void setAnnotation(MWAnnotation annotation) {
		this.joinAnnotation = annotation;
	}

	/**
	 * Registers the annotation value source under JPAMetadataType.ANNOTATION, so that source is
	 * the only one the "sourceColumn" property can use.
	 */
	@Override
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty =
			new JPAMultiSourceProperty<MWColumn>(
				this,
				"sourceColumn", //$NON-NLS-1$
				this.buildSourceColumnMetadataPreference(),
				new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence());

		// configure built-in support for Java Annotations
		sourceColumnProperty.addMetadataSource(
			JPAMetadataType.ANNOTATION,
			this.buildSourceColumnAnnotationValueSource());

		return sourceColumnProperty;
	}

	private JPAMetadataPreference buildSourceColumnMetadataPreference() {
		return new JPAMetadataPreference() {
			public JPAMetadataType getPreferredSource() {
				// defaults to Annotations
				return JPAMetadataType.ANNOTATION;
			}
		};
	}

	/**
	 * Bridges the "sourceColumn" property to the annotation's "name" member, converting between an
	 * MWColumn and its name.
	 */
	private ExternalValueSource<MWColumn> buildSourceColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {
			
			// Stores only the column's name, so a later read resolves it again against the current
			// source table; a null column clears the member to null.
			public void setValue(MWColumn value) {
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				nameMember.setValue(value == null ? null : value.getName());
			}
			// Returns null unless both a source table exists and the name is non-empty; for
			// example, name "EMP_ID" yields the source table's column of that name, while an empty
			// name yields null without consulting the table.
			@SuppressWarnings("unchecked")
			public MWColumn getValue() {
				MWRelation sourceTable = getSourceTable();
				MWColumn column = null;
			
				MWAnnotation annotation = getAnnotation();
				// The cast assumes the "name" member is a simple-value member holding a String.
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				String columnName =  (String) nameMember.getValue();
				if(sourceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = sourceTable.anyColumnNamed(columnName);
				}
				
				return column;
			}
		};
	}

	/**
	 * Builds the "targetColumn" property like the source one, but backs it with the
	 * "referencedColumnName" member.
	 */
	@Override
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(
				this,
				"targetColumn", //$NON-NLS-1$
				this.buildReferenceColumnMetadataPreference(),
				new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence());

		// configure built-in support for Java Annotations
		sourceColumnProperty.addMetadataSource(
			JPAMetadataType.ANNOTATION,
			this.buildReferenceColumnAnnotationValueSource());

		return sourceColumnProperty;
	}

	private JPAMetadataPreference buildReferenceColumnMetadataPreference() {
		return new JPAMetadataPreference() {
			public JPAMetadataType getPreferredSource() {
				// defaults to Annotations
				return JPAMetadataType.ANNOTATION;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildReferenceColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {

			// Sets the name first, then asks the parent mapping's access-type member to update; if
			// that fails, the name stays written and the AnnotationUpdateFailureException surfaces
			// wrapped in a RuntimeException.
			public void setValue(MWColumn value) {
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				nameMember.setValue(value == null ? null : value.getName());
				try {
					getParent().getAccessTypeMember().update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
			// Mirrors the source lookup against the reference table; a missing table or empty
			// referenced name gives null.
			@SuppressWarnings("unchecked")
			public MWColumn getValue() {
				MWRelation referenceTable = getReferenceTable();
				MWColumn column = null;

				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				String columnName =  (String) nameMember.getValue();
				if(referenceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = referenceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}

	/**
	 * Always reports annotations, consistent with the annotations-only precedence given to both
	 * properties.
	 */
	@Override
	public JPAMetadataType getValueSource() {
		return JPAMetadataType.ANNOTATION;
	}
}
