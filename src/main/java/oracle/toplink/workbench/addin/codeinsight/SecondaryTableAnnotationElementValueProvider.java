/*
 * Completes the name and schema elements of @SecondaryTable from the database model through
 * inherited builders, and returns an empty list for any other element.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.SecondaryTable;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

final class SecondaryTableAnnotationElementValueProvider
	extends AbstractDatabaseAnnotationElementValueProvider
{
	private static final String NAME_ANNOTATION_ELEMENT = "name";
	private static final String SCHEMA_ANNOTATION_ELEMENT = "schema";
	
	public Class getAnnotationClass() {
		return SecondaryTable.class;
	}
	
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		String annotationElementName = p_elementValueContext.getAnnotationElementName();
		
		if (NAME_ANNOTATION_ELEMENT.equals(annotationElementName)) {
			// Table-name completion first reads the schema element already written on this
			// annotation and passes it, unquoted, to the table-name builder, so the offered tables
			// follow that schema value.
			return buildTableNameSuggestionList(this.unquoteString(this.getAnnotationMemberValue(p_elementValueContext.getAnnotation(), SCHEMA_ANNOTATION_ELEMENT)), p_elementValueContext);
		}
		if (SCHEMA_ANNOTATION_ELEMENT.equals(annotationElementName)) {
			return buildSchemaNameSuggestionList(p_elementValueContext);
		}
		
		return Collections.emptyList();
	}
}
