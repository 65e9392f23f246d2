/*
 * Models one primary-key join of a one-to-one mapping, pairing a column of the source table with a
 * column of the reference table, with both values stored only in a single annotation. Each side is
 * a JPAMultiSourceProperty that has just one registered source, the annotation, with
 * annotation-only preference and precedence. Reads take the annotation's "name" or
 * "referencedColumnName" string and look up a column of that name in the source or reference
 * table. Writes store the chosen column's name back into that member. The value sources fetch the
 * annotation through getAnnotation on every call rather than keeping their own reference.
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

/**
 * A primary key column join point of a one-to-one mapping, backed by an annotation
 */
public class MWAnnotatedOneToOneMappingPKColumnJoin extends MWOneToOneMappingPKColumnJoin {

	/**
	 * The annotation from which this annotated join point's information 
	 * originated, and to which its information needs to be written
	 */
	private MWAnnotation pkJoinAnnotation;

	/**
	 * Construct a join point
	 * 
	 * @param parent - the parent mapping
	 * @param pkJoinAnnotation - the annotation of the join point
	 */
	public MWAnnotatedOneToOneMappingPKColumnJoin(MWOneToOneMapping parent, MWAnnotation pkJoinAnnotation) {
		super(parent);
		this.pkJoinAnnotation = pkJoinAnnotation;
    }

	/**
	 * Access the annotation of this join point.
	 */
    MWAnnotation getAnnotation() {
    	return pkJoinAnnotation;
    }
    
    /**
     * Set the annotation of this join point.
     */
    void setAnnotation(MWAnnotation annotation) {
    	// Because the value sources read the annotation through getAnnotation each time, replacing
    	// it here redirects all later reads and writes of both column properties to the new
    	// annotation.
    	pkJoinAnnotation = annotation;
    }
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {

    	// The property is named "sourceColumn" and owned by this join. Annotation-only precedence
    	// means no XML or defaults value can compete with the annotation.
    	JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(
    			this, "sourceColumn",
    			buildSourceColumnMetadataPreference(), new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence());

        // The annotation source is the only source registered, so a value can come only from the
        // annotation member.
        sourceColumnProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildSourceColumnAnnotationValueSource());
        
        return sourceColumnProperty;
    }

    /**
     * Metadata preference is annotations only
     */
	private JPAMetadataPreference buildSourceColumnMetadataPreference() {
		
		return new JPAMetadataPreference() {
			
			// The preferred source is fixed to the annotation, whatever the user preferences say.
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.ANNOTATION;
			}
		};
	}
    
    /**
     * Foreign key column is from PK join annotation individual field's value
     */
    private ExternalValueSource<MWColumn> buildSourceColumnAnnotationValueSource() {
    	
    	return new ExternalValueSource<MWColumn>() {
    		
    		public void setValue(MWColumn value) {
     			MWAnnotation annotation = MWAnnotatedOneToOneMappingPKColumnJoin.this.getAnnotation();
    			// The "name" member is cast to a simple-value member, so the annotation type must
    			// declare "name" with a simple value.
    			MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
    			// Passing a null column writes a null name, which clears the member instead of
    			// removing the annotation.
    			nameMember.setValue(value == null ? null : value.getName());
    		}
    		
    		/**
    		 * Build the key column by finding matching column from the source table
    		 */
    		public MWColumn getValue() {
    			
    			MWRelation sourceTable = MWAnnotatedOneToOneMappingPKColumnJoin.this.getSourceTable();
    			MWColumn column = null;
    			MWAnnotation annotation = MWAnnotatedOneToOneMappingPKColumnJoin.this.getAnnotation();
    			
    			MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
    			String columnName = (String) nameMember.getValue();
    			// With no source table, or an empty name, no lookup is done and the method returns
    			// null.
    			if (sourceTable != null && !StringTools.stringIsEmpty(columnName)) {
    				// For example, if the member holds "EMP_ID" and the source table has a column
    				// of that name, that column is returned; a name with no match gives whatever
    				// anyColumnNamed returns.
    				column = sourceTable.anyColumnNamed(columnName);
    			}
    			return column;
    		}
    	};
    }
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {

    	JPAMultiSourceProperty<MWColumn> referenceColumnProperty = new JPAMultiSourceProperty<MWColumn>(
    			this, "targetColumn",
    			buildReferenceColumnMetadataPreference(), new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence());

        // As on the source side, the annotation is the only source registered for the reference
        // column.
        referenceColumnProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildReferenceColumnAnnotationValueSource());
        
        return referenceColumnProperty;
    }

	private JPAMetadataPreference buildReferenceColumnMetadataPreference() {
		
		return new JPAMetadataPreference() {
			
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.ANNOTATION;
			}
		};
	}
    
    /**
     * Referenced column is from PK join annotation's referencedColumnName value
     */
    private ExternalValueSource<MWColumn> buildReferenceColumnAnnotationValueSource() {
    	
    	return new ExternalValueSource<MWColumn>() {
    		
    		public void setValue(MWColumn value) {
     			MWAnnotation annotation = MWAnnotatedOneToOneMappingPKColumnJoin.this.getAnnotation();
    			// The local variable is named nameMember, but it holds the "referencedColumnName"
    			// member, not "name".
    			MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
    			nameMember.setValue(value == null ? null : value.getName());
    			try {
    				// After the member changes, the parent mapping's annotated member is updated.
    				// A failure is wrapped as unchecked, because setValue declares no checked
    				// exception.
    				MWAnnotatedOneToOneMappingPKColumnJoin.this.getParent().getAccessTypeMember().update();
    			} catch (AnnotationUpdateFailureException e) {
    				throw new RuntimeException(e);
    			}
    		}
    		
    		/**
    		 * Build the referenced column by finding matching column from the reference table
    		 */
    		public MWColumn getValue() {
    			
    			MWRelation referenceTable = MWAnnotatedOneToOneMappingPKColumnJoin.this.getReferenceTable();
    			MWColumn column = null;
    			MWAnnotation annotation = MWAnnotatedOneToOneMappingPKColumnJoin.this.getAnnotation();
    			
    			MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
    			String columnName = (String) nameMember.getValue();
    			// The lookup runs against the reference table and follows the same rules as the
    			// source side: a null table or an empty name gives null.
    			if (referenceTable != null && !StringTools.stringIsEmpty(columnName)) {
    				column = referenceTable.anyColumnNamed(columnName);
    			}
    			return column;
    		}
    	};
    }
    
    @Override
    public JPAMetadataType getValueSource() {
    	// Reports the annotation as the value source for this join as a whole, matching the two
    	// annotation-only properties.
    	return JPAMetadataType.ANNOTATION;
    }
}
