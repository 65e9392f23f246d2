/*
 * Message keys shared by the session facade problem resource bundles.
 */
package oracle.toplink.workbench.addin.ejb.facade;

interface SessionFacadeProblemsConstants {

    String NO_TOPLINK_SESSIONS_SPECIFIED = "3000";

    String NO_SESSION_SPECIFIED = "3001";
}
