/*
 * Completes the schema, table, pkColumnName and valueColumnName elements of @TableGenerator using
 * inherited database builders. The two column elements depend on the schema and table values
 * already written on the same annotation, so their candidates follow whatever schema and table are
 * there. Other elements get an empty list.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.TableGenerator;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

final class TableGeneratorAnnotationElementValueProvider
	extends AbstractDatabaseAnnotationElementValueProvider
{
	private static final String TABLE_ELEMENT = "table";
	private static final String PK_COLUMN_NAME_ELEMENT = "pkColumnName";
	private static final String VALUE_COLUMN_NAME_ELEMENT = "valueColumnName";
	private static final String SCHEMA_ELEMENT = "schema";


	/**
	 * @return List<AnnotationElementValueInsightDataItem>
	 * @param p_elementValueContext oracle.jdeveloper.java.insight.AnnotationElementValueContext
	 */
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		String annotationElementName = p_elementValueContext.getAnnotationElementName();
		// A null element name fails every check in this chain and reaches the empty list.
		if (SCHEMA_ELEMENT.equals(annotationElementName)) {
			return buildSchemaNameSuggestionList(p_elementValueContext);
		}
		else if (TABLE_ELEMENT.equals(annotationElementName)) {
			// The table element is offered the inherited referenced-relation list rather than a
			// table list filtered by schema.
			return buildReferencedRelationSuggestionList(p_elementValueContext);
		}
		else if (PK_COLUMN_NAME_ELEMENT.equals(annotationElementName)) {
			return buildPKColumnNameSuggestions(p_elementValueContext);
		}
		else if (VALUE_COLUMN_NAME_ELEMENT.equals(annotationElementName)) {
			return buildColumnNameSuggestionListForTableAndSchema(p_elementValueContext, this.getAnnotationMemberValue(p_elementValueContext, SCHEMA_ELEMENT), this.getAnnotationMemberValue(p_elementValueContext, TABLE_ELEMENT));
		}
		return Collections.emptyList();
	}
	
	/**
	 * Reads schema and table from this annotation, unquotes both, and asks only for primary-key
	 * columns, whereas valueColumnName is offered the general column list.
	 */
	private List<AnnotationElementValueInsightDataItem> buildPKColumnNameSuggestions(AnnotationElementValueContext p_elementValueContext) {
		return buildPrimaryKeyColumnNameSuggestionListForTableAndSchema(p_elementValueContext, this.unquoteString(this.getAnnotationMemberValue(p_elementValueContext.getAnnotation(), SCHEMA_ELEMENT)), this.unquoteString(this.getAnnotationMemberValue(p_elementValueContext.getAnnotation(), TABLE_ELEMENT)));
	}
	
	/**
	 * @return java.lang.Class
	 */
	public Class getAnnotationClass() {
		return TableGenerator.class;
	}

}
