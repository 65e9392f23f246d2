/*
 * Completes the name and value elements of @QueryHint with fixed TopLink hint spellings. Name
 * completion offers the four hint constants. Value completion first reads the annotation's name
 * element and picks the allowed values for that hint, so the value candidates depend on what the
 * name element already holds. Each candidate goes with the context's value prefix to the inherited
 * optionallyAddSuggestionTo, with java.lang.String as its type name. Other elements, and hints
 * outside the four, get an empty list.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.QueryHint;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

final class QueryHintAnnotationElementValueProvider
	extends AbstractTopLinkAnnotationElementValueProvider
{
	protected static final String NAME_ELEMENT = "name";
	protected static final String VALUE_ELEMENT = "value";
	/**
	 * These four strings are both the name candidates offered and the keys buildValueSuggestions
	 * compares against, so changing one changes both.
	 */
	protected static final String TOPLINK_QUERY_HINTS_BIND_PARAMETERS = "TopLinkQueryHints.BIND_PARAMETERS";
	protected static final String TOPLINK_QUERY_HINTS_CACHE_USAGE = "TopLinkQueryHints.CACHE_USAGE";
	protected static final String TOPLINK_QUERY_HINTS_PESSIMISTIC_LOCK = "TopLinkQueryHints.PESSIMISTIC_LOCK";
	protected static final String TOPLINK_QUERY_HINTS_REFRESH = "TopLinkQueryHints.REFRESH";

	/**
	 * Value spellings are grouped by the hint they belong to. TRUE and FALSE serve both the
	 * bind-parameters hint and the refresh hint.
	 */
	private static final String HINT_VALUES_TRUE = "HintValues.TRUE";
	private static final String HINT_VALUES_FALSE = "HintValues.FALSE";
	private static final String HINT_VALUES_PERSISTENCE_UNIT_DEFAULT = "HintValues.PERSISTENCE_UNIT_DEFAULT";
	private static final String CACHE_USAGE_CHECK_CACHE_BY_EXACT_PRIMARY_KEY = "CacheUsage.CheckCacheByExactPrimaryKey";
	private static final String CACHE_USAGE_CHECK_CACHE_BY_PRIMARY_KEY = "CacheUsage.CheckCacheByPrimaryKey";
	private static final String CACHE_USAGE_CHECK_CACHE_ONLY = "CacheUsage.CheckCacheOnly";
	private static final String CACHE_USAGE_CHECK_CACHE_THEN_DATABASE = "CacheUsage.CheckCacheThenDatabase";
	private static final String CACHE_USAGE_DO_NOT_CHECK_CACHE = "CacheUsage.DoNotCheckCache";
	private static final String CACHE_USAGE_USE_ENTITY_DEFAULT = "CacheUsage.UseEntityDefault";
	private static final String PESSIMISTIC_LOCK_LOCK = "PessimisticLock.Lock";
	private static final String PESSIMISTIC_LOCK_LOCK_NO_WAIT = "PessimisticLock.LockNoWait";
	private static final String PESSIMISTIC_LOCK_NO_LOCK = "PessimisticLock.NoLock";
	
	public QueryHintAnnotationElementValueProvider() {
		super();
	}
	/**
	 * @return javax.persistence.QueryHint.class
	 */
	public Class getAnnotationClass() {
		return QueryHint.class;
	}
	/**
	 * @return List<AnnotationElementValueInsightDataItem>
	 * @param p_elementValueContext oracle.jdeveloper.java.insight.AnnotationElementValueContext
	 */
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		// The element name is read from the context once per check, and a null name fails both
		// checks and returns the empty list.
		if (NAME_ELEMENT.equals(p_elementValueContext.getAnnotationElementName())) {
			return buildNameSuggestions(p_elementValueContext);
		}
		else if (VALUE_ELEMENT.equals(p_elementValueContext.getAnnotationElementName())) {
			return buildValueSuggestions(p_elementValueContext);
		}
		return Collections.emptyList();
	}
	/**
	 * @return List<AnnotationElementValueInsightDataItem>
	 * @param p_elementValueContext oracle.jdeveloper.java.insight.AnnotationElementValueContext
	 */
	public List<AnnotationElementValueInsightDataItem> buildValueSuggestions(AnnotationElementValueContext p_elementValueContext) {
		// The name element's value is compared as returned, with no unquoteString step, against
		// the constant spellings. For example, name = TopLinkQueryHints.CACHE_USAGE selects the
		// six cache-usage values, while a missing name or any other hint gives an empty list.
		String queryHintName = this.getAnnotationMemberValue(p_elementValueContext.getAnnotation(), NAME_ELEMENT);
		if (TOPLINK_QUERY_HINTS_BIND_PARAMETERS.equals(queryHintName)) {
			return buildBindParametersSuggestionList(p_elementValueContext);
		}
		if (TOPLINK_QUERY_HINTS_CACHE_USAGE.equals(queryHintName)) {
			return buildCacheUsageSuggestionList(p_elementValueContext);
		}
		if (TOPLINK_QUERY_HINTS_PESSIMISTIC_LOCK.equals(queryHintName)) {
			return buildPessimisticLockSuggestionList(p_elementValueContext);
		}
		if (TOPLINK_QUERY_HINTS_REFRESH.equals(queryHintName)) {
			return buildRefreshSuggestionList(p_elementValueContext);
		}
		return Collections.emptyList();
	}
	/**
	 * @return List<AnnotationElementValueInsightDataItem>
	 * @param p_elementValueContext oracle.jdeveloper.java.insight.AnnotationElementValueContext
	 */
	public List<AnnotationElementValueInsightDataItem> buildNameSuggestions(AnnotationElementValueContext p_elementValueContext) {
		String prefix = p_elementValueContext.getValuePrefix();
		// Candidates are added in a fixed order: bind parameters, cache usage, pessimistic lock,
		// refresh. The list keeps that order and is not sorted.
		ArrayList<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		// The constant is passed twice, in the third and last positions, with java.lang.String as
		// the type name between them, and every call in this class uses that argument pattern.
		optionallyAddSuggestionTo(suggestions, prefix, TOPLINK_QUERY_HINTS_BIND_PARAMETERS,
			String.class.getName(), TOPLINK_QUERY_HINTS_BIND_PARAMETERS);
		optionallyAddSuggestionTo(suggestions, prefix, TOPLINK_QUERY_HINTS_CACHE_USAGE,
			String.class.getName(), TOPLINK_QUERY_HINTS_CACHE_USAGE);
		optionallyAddSuggestionTo(suggestions, prefix, TOPLINK_QUERY_HINTS_PESSIMISTIC_LOCK,
			String.class.getName(), TOPLINK_QUERY_HINTS_PESSIMISTIC_LOCK);
		optionallyAddSuggestionTo(suggestions, prefix, TOPLINK_QUERY_HINTS_REFRESH,
			String.class.getName(), TOPLINK_QUERY_HINTS_REFRESH);
		return suggestions;
	}

	/**
	 * Bind parameters take three values: true, false or the persistence-unit default.
	 */
	private List<AnnotationElementValueInsightDataItem> buildBindParametersSuggestionList(AnnotationElementValueContext p_elementValueContext) {
		String prefix = p_elementValueContext.getValuePrefix();
		ArrayList<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		optionallyAddSuggestionTo(suggestions, prefix, HINT_VALUES_TRUE,
			String.class.getName(), HINT_VALUES_TRUE);
		optionallyAddSuggestionTo(suggestions, prefix, HINT_VALUES_FALSE,
			String.class.getName(), HINT_VALUES_FALSE);
		optionallyAddSuggestionTo(suggestions, prefix, HINT_VALUES_PERSISTENCE_UNIT_DEFAULT,
			String.class.getName(), HINT_VALUES_PERSISTENCE_UNIT_DEFAULT);
		return suggestions;
	}
	
	/**
	 * Cache usage offers six values, kept in the order the calls below run.
	 */
	private List<AnnotationElementValueInsightDataItem> buildCacheUsageSuggestionList(AnnotationElementValueContext p_elementValueContext) {
		String prefix = p_elementValueContext.getValuePrefix();
		ArrayList<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		optionallyAddSuggestionTo(suggestions, prefix, CACHE_USAGE_CHECK_CACHE_BY_EXACT_PRIMARY_KEY,
			String.class.getName(), CACHE_USAGE_CHECK_CACHE_BY_EXACT_PRIMARY_KEY);
		optionallyAddSuggestionTo(suggestions, prefix, CACHE_USAGE_CHECK_CACHE_BY_PRIMARY_KEY,
			String.class.getName(), CACHE_USAGE_CHECK_CACHE_BY_PRIMARY_KEY);
		optionallyAddSuggestionTo(suggestions, prefix, CACHE_USAGE_CHECK_CACHE_ONLY,
			String.class.getName(), CACHE_USAGE_CHECK_CACHE_ONLY);
		optionallyAddSuggestionTo(suggestions, prefix, CACHE_USAGE_CHECK_CACHE_THEN_DATABASE,
			String.class.getName(), CACHE_USAGE_CHECK_CACHE_THEN_DATABASE);
		optionallyAddSuggestionTo(suggestions, prefix, CACHE_USAGE_DO_NOT_CHECK_CACHE,
			String.class.getName(), CACHE_USAGE_DO_NOT_CHECK_CACHE);
		optionallyAddSuggestionTo(suggestions, prefix, CACHE_USAGE_USE_ENTITY_DEFAULT,
			String.class.getName(), CACHE_USAGE_USE_ENTITY_DEFAULT);
		return suggestions;
	}

	/**
	 * Pessimistic lock offers three values: lock, lock without waiting, or no lock.
	 */
	private List<AnnotationElementValueInsightDataItem> buildPessimisticLockSuggestionList(AnnotationElementValueContext p_elementValueContext) {
		String prefix = p_elementValueContext.getValuePrefix();
		ArrayList<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		optionallyAddSuggestionTo(suggestions, prefix, PESSIMISTIC_LOCK_LOCK,
			String.class.getName(), PESSIMISTIC_LOCK_LOCK);
		optionallyAddSuggestionTo(suggestions, prefix, PESSIMISTIC_LOCK_LOCK_NO_WAIT,
			String.class.getName(), PESSIMISTIC_LOCK_LOCK_NO_WAIT);
		optionallyAddSuggestionTo(suggestions, prefix, PESSIMISTIC_LOCK_NO_LOCK,
			String.class.getName(), PESSIMISTIC_LOCK_NO_LOCK);
		return suggestions;
	}

	/**
	 * Refresh reuses the TRUE and FALSE spellings but, unlike bind parameters, leaves out the
	 * persistence-unit default.
	 */
	private List<AnnotationElementValueInsightDataItem> buildRefreshSuggestionList(AnnotationElementValueContext p_elementValueContext) {
		String prefix = p_elementValueContext.getValuePrefix();
		ArrayList<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		optionallyAddSuggestionTo(suggestions, prefix, HINT_VALUES_TRUE,
			String.class.getName(), HINT_VALUES_TRUE);
		optionallyAddSuggestionTo(suggestions, prefix, HINT_VALUES_FALSE,
			String.class.getName(), HINT_VALUES_FALSE);
		return suggestions;
	}

}
