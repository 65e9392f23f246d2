/*
 * Where a path being completed sits, as found from its nearest qualifying ancestor.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

enum TraversabilityLocation
{
	UNKNOWN,
	WITHIN_COLLECTION_EXPRESSION,
	WITHIN_CONDITIONAL_CLAUSE,
	WITHIN_SELECT_CLAUSE
}
