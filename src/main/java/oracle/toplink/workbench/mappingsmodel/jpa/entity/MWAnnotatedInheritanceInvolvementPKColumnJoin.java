/*
 * A primary key join for inheritance whose source and reference columns are held only in an
 * annotation. The source column property reads and writes the annotation's name member; the
 * reference column property uses referencedColumnName. A read resolves the stored name against the
 * source or reference table. A write stores the column's name and then updates the mapped class
 * two parents up.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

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

final class MWAnnotatedInheritanceInvolvementPKColumnJoin extends MWInheritanceInvolvmentPKColumnJoin 
{
	/**
	 * The value sources read this through getAnnotation on every call, so replacing it with
	 * setAnnotation redirects value sources that already exist.
	 */
	private MWAnnotation pkJoinAnnotation;
	
	MWAnnotatedInheritanceInvolvementPKColumnJoin(MWInheritanceInvolvementPolicy parent, MWAnnotation pkJoinAnnotation) {
		super(parent);
		this.pkJoinAnnotation = pkJoinAnnotation;
	}
	
	// ********** accessors ********** 
	
	MWAnnotation getAnnotation() {
		return this.pkJoinAnnotation;
	}
	
	void setAnnotation(MWAnnotation annotation) {
		this.pkJoinAnnotation = annotation;
	}
	
			
	// ********** MWInheritanceInvolvementPKColumnJoin implementation **********
	
	@Override
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
		// Annotation is both the preferred source and the only one here: the precedence admits
		// annotations only, and only an annotation source is registered.
		JPAMultiSourceProperty<MWColumn> sourceColumnProp = new JPAMultiSourceProperty<MWColumn>(
			this, "sourceColumn", 
			this.buildSourceColumnMetadataPreference(), 
			new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence());
		sourceColumnProp.addMetadataSource(
			JPAMetadataType.ANNOTATION, this.buildSourceColumnAnnotationValueSource());
		return sourceColumnProp;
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
				// The cast requires the name member to be simple-valued; a null column writes null
				// into the member rather than leaving it unchanged.
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				nameMember.setValue(value == null ? null : value.getName());
				try {
					// The mapped class is updated after every write, including a null one; the
					// checked AnnotationUpdateFailureException is wrapped so it fits setValue's
					// signature.
					getParent().getParent().getMappedClass().update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
			
			public MWColumn getValue() {
				MWRelation sourceTable = getSourceTable();
				MWColumn column = null;
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				String columnName = (String) nameMember.getValue();
				// The result is null when there is no source table or the stored name is empty;
				// otherwise the table's lookup by that name decides.
				if (sourceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = sourceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}
	
	@Override
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
		// Built like the source column property, but under the property name targetColumn and
		// wired to the reference side.
		JPAMultiSourceProperty<MWColumn> sourceColumnProp = new JPAMultiSourceProperty<MWColumn>(
			this, "targetColumn", 
			this.buildReferenceColumnMetadataPreference(), 
			new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence());
		sourceColumnProp.addMetadataSource(
			JPAMetadataType.ANNOTATION, this.buildReferenceColumnAnnotationValueSource());
		return sourceColumnProp;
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
				// Same flow as the source setter, but it writes the referencedColumnName member.
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				nameMember.setValue(value == null ? null : value.getName());
				try {
					getParent().getParent().getMappedClass().update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
			
			public MWColumn getValue() {
				MWRelation referenceTable = getReferenceTable();
				MWColumn column = null;
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				String columnName = (String) nameMember.getValue();
				// The name is resolved against the reference table, not the source table.
				if (referenceTable != null && !StringTools.stringIsEmpty(columnName)) {
					column = referenceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}
	
	@Override
	public JPAMetadataType getValueSource() {
		// Reports annotations as the value source, matching the only source registered on both
		// column properties.
		return JPAMetadataType.ANNOTATION;
	}
	
	
}
