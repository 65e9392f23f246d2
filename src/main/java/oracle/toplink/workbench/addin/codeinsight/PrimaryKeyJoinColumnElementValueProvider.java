/*
 * Offers column-name completions for @PrimaryKeyJoinColumn. For name, it climbs the source tree to
 * the nearest enclosing annotation, reads that annotation's name and schema values and asks the
 * inherited builder for the columns of that table. For referencedColumnName, it collects the
 * primary-table column names of the workbench entities found for the class that owns the
 * annotation. Other element names get null.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.PrimaryKeyJoinColumn;

import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.utility.CollectionTools;

final class PrimaryKeyJoinColumnElementValueProvider
	extends AbstractDatabaseAnnotationElementValueProvider
{
	private static final String NAME_ELEMENT = "name";
	private static final String REFERENCED_COLUMN_NAME_ELEMENT = "referencedColumnName";
	
	public Class getAnnotationClass() {
		return PrimaryKeyJoinColumn.class;
	}
	
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		if (NAME_ELEMENT.equals(p_elementValueContext.getAnnotationElementName())) {
			return buildNameSuggestionsList(p_elementValueContext);
		}
		else if (REFERENCED_COLUMN_NAME_ELEMENT.equals(p_elementValueContext.getAnnotationElementName())) {
			return buildReferencedColumnNameSuggestionsList(p_elementValueContext);
		}		
		return null;
	}
		
	private List<AnnotationElementValueInsightDataItem> buildNameSuggestionsList(AnnotationElementValueContext p_elementValueContext) {
		// the enclosing annotation (e.g. a secondary table) supplies the table and schema
		SourceAnnotation secondaryTableAnnotation = this.getParentAnnotation(p_elementValueContext.getAnnotation());
		// With no enclosing annotation, as when @PrimaryKeyJoinColumn sits directly on a class,
		// there is no table to look in, so the list is empty.
		if (secondaryTableAnnotation == null) {
			return Collections.emptyList();
		}
		String tableName = this.unquoteString(this.getAnnotationMemberValue(secondaryTableAnnotation, "name"));
		String schemaName = this.unquoteString(this.getAnnotationMemberValue(secondaryTableAnnotation, "schema"));
		return this.buildColumnNameSuggestionListForTableAndSchema(p_elementValueContext, schemaName, tableName);
	}
	
	private List<AnnotationElementValueInsightDataItem> buildReferencedColumnNameSuggestionsList(AnnotationElementValueContext p_elementValueContext) {
		// A TreeSet keeps the merged names sorted and drops repeats, so if two matching entities
		// both have an ID column, ID is offered once.
		Set<String> columnNames = new TreeSet<String>();
		for (MWEntity entity : this.findEntitiesNamed(this.getOwningClassName(p_elementValueContext), p_elementValueContext)) {
			MWRelation primaryTable = entity.getPrimaryTable();
			CollectionTools.addAll(columnNames, primaryTable.columnNames());
		}
		return this.buildStringSuggestionList(p_elementValueContext.getValuePrefix(), columnNames);	
	}
	
	/**
	 * Recursively walks up from the element's parent and returns the first SourceAnnotation it
	 * meets. The starting element itself is never returned, and reaching a null parent at the top
	 * of the tree gives null.
	 */
	private SourceAnnotation getParentAnnotation(SourceElement parent) {
		if (parent == null) {
			return null;
		}
		if (parent.getParent() instanceof SourceAnnotation) {
			return (SourceAnnotation) parent.getParent();
		}
		else {
			return this.getParentAnnotation(parent.getParent());
		}
	}

}
