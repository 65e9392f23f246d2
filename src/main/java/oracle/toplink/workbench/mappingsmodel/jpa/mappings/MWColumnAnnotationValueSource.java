/*
 * Reads and writes a mapping's column through the @Column annotation on its annotated member. Only
 * the name and table members are stored, and the table is written only when the column is not in
 * the entity's primary table. Lookup tries the named table first, then a case-insensitive search
 * of the entity's mappable columns, then the first mappable table.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;

import javax.persistence.Column;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWColumnAnnotationValueSource
	extends MappingAnnotationValueSource<MWColumn>
{
	MWColumnAnnotationValueSource(MWColumnMapping mapping) {
		// The cast to MWMapping assumes each MWColumnMapping passed in is also an MWMapping;
		// otherwise a ClassCastException is thrown here.
		super((MWMapping) mapping, mapping.typeFor(Column.class));
	}
	
	@Override
	public void setValue(MWColumn column) {
		MWMember annMember = this.getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
		// A null column removes @Column entirely; a non-null one adds the annotation if it is
		// absent.
		if (column == null) {
			if (annotation != null) {
				annMember.removeAnnotation(annotation);
			}
		} else {
			if (annotation == null) {
				annotation = annMember.addAnnotation(this.getAnnotationType());
			}

			MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
			nameMember.setValue(column.getName());

			MWRelation primaryTable = this.getColumnMapping().getParent().getPrimaryTable();
			MWSimpleValueAnnotationMember tableMember = (MWSimpleValueAnnotationMember) annotation.getMember("table");
			// The table member is filled only when the column belongs to a table other than the
			// entity's primary table, and cleared otherwise so that the annotation omits it.
			if (column.getParent() != primaryTable) {
				tableMember.setValue(column.getParent().getShortName());
			} else {
				tableMember.setValue(null);
			}
		}
		try {
			// update runs after every set; its checked failure is rethrown as a RuntimeException.
			annMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public MWColumn getValue() {
		MWColumn column = null;
		MWMember annMember = this.getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
		if (annotation != null) {
			// not defaults
			MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
			MWSimpleValueAnnotationMember tableMember = (MWSimpleValueAnnotationMember) annotation.getMember("table");
			
			String nameValue = (String) nameMember.getValue();
			String tableValue = (String) tableMember.getValue();
			
			// A null or empty name yields no column, even if a table is named.
			if (!StringTools.stringIsEmpty(nameValue)) {
				if (!StringTools.stringIsEmpty(tableValue)) {
					MWRelation relation = this.getColumnMapping().getParent().getMappableTableNamed(tableValue);
					// When the named table is not a mappable table of the entity, lookup falls
					// through to the name-only search below.
					if (relation != null) {
						return relation.anyColumnNamed(nameValue);
					}
				}
				// Name-only search is case-insensitive across the entity's mappable columns.
				column = this.getColumnMapping().getParent().mappableColumnNamedIgnoreCase(nameValue);
				if (column == null) {
					Iterator<MWRelation> mappableTables = this.getColumnMapping().getParent().mappableTables();
					// As a last resort only the first mappable table is searched; with no mappable
					// tables the result stays null.
					if (mappableTables.hasNext()) {
						MWRelation table = mappableTables.next();
						column = table.anyColumnNamed(nameValue);
					} 
				}
			}
		}	
		return column;
	}

	private MWColumnMapping getColumnMapping() {
		return (MWColumnMapping) this.getMapping();
	}
}
