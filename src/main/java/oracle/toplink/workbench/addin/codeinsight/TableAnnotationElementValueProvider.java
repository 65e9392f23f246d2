/*
 * Completes the name and schema elements of @Table through inherited database builders, and
 * returns an empty list for any other element.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.Table;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

final class TableAnnotationElementValueProvider extends AbstractDatabaseAnnotationElementValueProvider {
	private static final String NAME_ANNOTATION_ELEMENT = "name";
	private static final String SCHEMA_ANNOTATION_ELEMENT = "schema";
	
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		String annotationElementName = p_elementValueContext.getAnnotationElementName();
		// Table-name completion first reads this annotation's schema element and passes it,
		// unquoted, to the builder, so the candidate tables follow whatever schema is written. A
		// null element name fails both checks and reaches the empty list.
		if (NAME_ANNOTATION_ELEMENT.equals(annotationElementName)) {
			return buildTableNameSuggestionList(this.unquoteString(this.getAnnotationMemberValue(p_elementValueContext.getAnnotation(), SCHEMA_ANNOTATION_ELEMENT)), p_elementValueContext);
		}
		if (SCHEMA_ANNOTATION_ELEMENT.equals(annotationElementName)) {
			return buildSchemaNameSuggestionList(p_elementValueContext);
		}
		return Collections.emptyList();
	}
	
	/**
	 * @return Class
	 */
	public Class getAnnotationClass() {
		return Table.class;
	}
}
