/*
 * Relational automap problem codes, adding a primary-table code to the inherited ones.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.AutomapProblemsConstants;

public interface RelationalAutomapProblemsConstants extends AutomapProblemsConstants {

	String PRIMARY_TABLE = "5002";

}
