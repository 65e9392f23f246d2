/*
 * A join-table column pair whose source and reference columns are stored as the "name" and
 * "referencedColumnName" members of one annotation. Each build method makes a multi-source
 * property with annotations-only precedence and an annotation preference, then registers a single
 * annotation value source for it. Getters turn the stored column name back into a column of the
 * source or reference table, and setters write the column's name or null. Setting the reference
 * column also updates the access-type member two parents up.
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

public class MWAnnotatedJoinTableColumnPair extends MWJoinTableColumnPair {

	/**
	 * The value sources call getAnnotation on every read and write, so setAnnotation redirects
	 * later accesses without rebuilding the properties.
	 */
	private MWAnnotation joinAnnotation;

	public MWAnnotatedJoinTableColumnPair(MWJoinTableDefinition parent, MWAnnotation joinAnnotation) {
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
		// Only the annotation source is registered, and both precedence and preference point to
		// annotations, so no other metadata source can feed this property.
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
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.ANNOTATION;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildSourceColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {
			public void setValue(MWColumn value) {
				MWAnnotation annotation = getAnnotation();
				// Assumes the annotation's "name" member is a simple-value member; any other
				// member type fails the cast with a ClassCastException.
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				// A null column clears the name rather than leaving the old value in place.
				nameMember.setValue((value == null) ? null : value.getName());
			}
			@SuppressWarnings("synthetic-access")
			public MWColumn getValue() {
				MWRelation sourceTable = getSourceTable();
				MWColumn column = null;

				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				String columnName = (String) nameMember.getValue();

				// Returns null when the source table is missing or the stored name is empty; for
				// example, a stored name "ID" is looked up among that table's columns with
				// anyColumnNamed.
				if (sourceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = sourceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}

	@Override
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
		// Builds the property named "targetColumn", backed by the annotation's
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
				nameMember.setValue((value == null) ? null : value.getName());
				// The name has already been written when this update runs, so a failure here
				// leaves the new referenced name in the annotation.
				try {
					// Update AccessType
					getParent().getParent().getAccessTypeMember().update();
				} catch (AnnotationUpdateFailureException e) {
					// The checked update failure is rethrown as an unchecked RuntimeException, so
					// callers of setValue do not have to declare it.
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

				// Resolves against the reference table from the superclass, and returns null if
				// that table or the stored name is missing.
				if (referenceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = referenceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}

}
