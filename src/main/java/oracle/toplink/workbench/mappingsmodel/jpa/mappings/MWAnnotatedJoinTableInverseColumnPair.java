/*
 * An inverse join-table column pair whose source and reference columns are stored in one
 * annotation's "name" and "referencedColumnName" members. The two build methods each create a
 * multi-source property restricted to annotations, with one annotation value source registered
 * under JPAMetadataType.ANNOTATION. Lookups resolve a stored name against the tables given by the
 * inherited getSourceTable and getReferenceTable, so the table used comes from the inverse
 * superclass. Writing the reference column also updates the access-type member of the grandparent.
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

public class MWAnnotatedJoinTableInverseColumnPair extends MWJoinTableInverseColumnPair {

	/**
	 * Re-read on every get and set through getAnnotation, so replacing it through setAnnotation
	 * takes effect at once for both properties.
	 */
	private MWAnnotation joinAnnotation;

	public MWAnnotatedJoinTableInverseColumnPair(MWJoinTableDefinition parent, MWAnnotation joinAnnotation) {
		super(parent);
		this.joinAnnotation = joinAnnotation;
	}

	MWAnnotation getAnnotation() {
		return this.joinAnnotation;
	}

	void setAnnotation(MWAnnotation annotation) {
		this.joinAnnotation = annotation;
	}

	@Override
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
		// The owner is this pair, and the property is named "sourceColumn"; annotations-only
		// precedence means the annotation source alone supplies the value.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty =
				new JPAMultiSourceProperty<MWColumn>(
					this,
					"sourceColumn",
					buildSourceColumnMetadataPreference(),
					new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence()
				);
	
		sourceColumnProperty.addMetadataSource(
			JPAMetadataType.ANNOTATION,
			buildSourceColumnAnnotationValueSource()
		);
	
		return sourceColumnProperty;
	}

	private JPAMetadataPreference buildSourceColumnMetadataPreference() {
		return new JPAMetadataPreference() {
			// Always reports annotations as the preferred source, which matches the only source
			// registered on the property.
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.ANNOTATION;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildSourceColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {
			public void setValue(MWColumn value) {
				MWAnnotation annotation = getAnnotation();
				// Casting assumes the "name" member holds a single simple value; another member
				// type fails with a ClassCastException.
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				// Stores only the column's name, so reading it back depends on the table still
				// containing a column of that name.
				nameMember.setValue((value == null) ? null : value.getName());
			}
			@SuppressWarnings("synthetic-access")
			public MWColumn getValue() {
				MWRelation sourceTable = getSourceTable();
				MWColumn column = null;

				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				String columnName = (String) nameMember.getValue();

				// Gives null when no source table is set or the stored name is empty; otherwise
				// the name is matched with anyColumnNamed on the source table.
				if (sourceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = sourceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}

	@Override
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
		// Creates the "targetColumn" property, which is read from and written to the
		// "referencedColumnName" member.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty =
				new JPAMultiSourceProperty<MWColumn>(
					this,
					"targetColumn",
					buildReferenceColumnMetadataPreference(),
					new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence()
				);
	
		sourceColumnProperty.addMetadataSource(
			JPAMetadataType.ANNOTATION,
			buildReferenceColumnAnnotationValueSource()
		);
	
		return sourceColumnProperty;
	}

	private JPAMetadataPreference buildReferenceColumnMetadataPreference() {
		return new JPAMetadataPreference() {
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.ANNOTATION;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildReferenceColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {
			public void setValue(MWColumn value) {
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				// Writing null clears the referenced name before the access-type update runs.
				nameMember.setValue((value == null) ? null : value.getName());
				try {
					// Update AccessType
					getParent().getParent().getAccessTypeMember().update();
				} catch (AnnotationUpdateFailureException e) {
					// Wraps the checked update failure so it escapes setValue as an unchecked
					// exception.
					throw new RuntimeException(e);
				}
			}
			@SuppressWarnings("synthetic-access")
			public MWColumn getValue() {
				MWRelation referenceTable = getReferenceTable();
				MWColumn column = null;

				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				String columnName = (String) nameMember.getValue();

				// Both a reference table and a non-empty name are required; otherwise the getter
				// returns null without searching any table.
				if (referenceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = referenceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}

}
