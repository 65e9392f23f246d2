/*
 * Supplies code-insight suggestions for the elements of a JPA Column annotation, choosing the
 * source by the element name the context reports. For name, it takes the entities that map the
 * annotation's owning class, one per persistence unit holding it, and turns their referenced
 * relations into column suggestions. For table, it asks buildReferencedRelationSuggestionList. The
 * four flag elements share one BooleanValueProvider. That provider is created by initialize(),
 * which the base constructor runs, so it exists before any lookup.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.BooleanValueProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

/**
 * INTERNAL
 * This class provides assistance in dealing with the contents of Column
 * annotations.
 */
final class ColumnAnnotationElementValueProvider extends
		AbstractDatabaseAnnotationElementValueProvider {
	/*
	 * element managed by this provider
	 */
	private static final String NAME_ELEMENT = "name";
	private static final String UNIQUE_ELEMENT = "unique";
	private static final String NULLABLE_ELEMENT = "nullable";
	private static final String INSERTABLE_ELEMENT = "insertable";
	private static final String UPDATABLE_ELEMENT = "updatable";
	private static final String TABLE_ELEMENT = "table";

	/**
	 * Runs from the base-class constructor, before this class's field initializers would run; the
	 * value set here survives only because booleanValueProvider is declared without an
	 * initializer, which would otherwise reset it.
	 */
	@Override
	protected void initialize() {
		super.initialize();

		// set the basic value providers
		setBooleanValueProvider(new BooleanValueProvider());
	}

	@Override
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(
			AnnotationElementValueContext context) {
		String annotationElementName = context.getAnnotationElementName();

		// Element names are compared with equals, so the case must match the annotation element
		// exactly.
		if (TABLE_ELEMENT.equals(annotationElementName)) {
			return buildReferencedRelationSuggestionList(context);
		} else if (NAME_ELEMENT.equals(annotationElementName)) {
			return buildNameSuggestionList(context);
		} else if (UNIQUE_ELEMENT.equals(annotationElementName)
				|| NULLABLE_ELEMENT.equals(annotationElementName)
				|| INSERTABLE_ELEMENT.equals(annotationElementName)
				|| UPDATABLE_ELEMENT.equals(annotationElementName)) {
			// unique, nullable, insertable and updatable all receive the same boolean suggestions.
			return getBooleanValueProvider().buildBooleanSuggestions(context);
		}

		// Any other element, including a null element name, gets an immutable empty list.
		return Collections.emptyList();
	}

	private List<AnnotationElementValueInsightDataItem> buildNameSuggestionList(
			AnnotationElementValueContext context) {
		// findEntitiesNamed gives one MWEntity per persistence unit that contains the owning
		// class, or an empty list when the project has no persistence context.
		List<MWEntity> entities = findEntitiesNamed(
				getOwningClassName(context), context);
		Set<MWRelation> tables = getReferencedRelationsFor(entities);

		return buildColumnNameSuggestionList(context, tables);
	}

	@Override
	public Class getAnnotationClass() {
		return Column.class;
	}

	/**
	 * @return the booleanValueProvider
	 */
	private BooleanValueProvider getBooleanValueProvider() {
		return booleanValueProvider;
	}

	/**
	 * @param booleanValueProvider
	 *            the booleanValueProvider to set
	 */
	private void setBooleanValueProvider(
			BooleanValueProvider booleanValueProvider) {
		this.booleanValueProvider = booleanValueProvider;
	}

	/**
	 * Cached references for the value providers available to this provider.
	 */
	private BooleanValueProvider booleanValueProvider;
}
