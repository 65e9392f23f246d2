/*
 * Holds lookup keys rather than display text: each value names an externalized string to be
 * resolved elsewhere, and each constant name pairs a class with the subtask it labels.
 */
package oracle.toplink.workbench.jaxb.compiler;

/**
 * Convenient interface to the list of names corresponding to externalized
 * Strings.
 */
public interface TopLinkJAXBMessages {
    /**
     * Interface fields are implicitly public, static and final, so these keys are compile-time
     * constants.
     */
    final String TopLinkJAXBMappingsGenerator_SubTask = "TOPLINK_JAXB_MAPPINGS_GENERATOR_SUB_TASK";
    final String TopLinkJAXBMappingsGenerator_CreateToplinkSessions_SubTask = "TOPLINK_JAXB_MAPPINGS_GENERATOR_CREATE_TOPLINK_SESSIONS_SUB_TASK";
    final String TopLinkJAXCompiler_ReadXMLSchema_SubTask = "TOPLINK_JAXB_COMPILER_READING_XML_SCHEMA_SUB_TASK";
    final String TopLinkJAXCompiler_CreateOXProject_SubTask = "TOPLINK_JAXB_COMPILER_CREATING_OX_PROJECT_SUB_TASK";
    final String TopLinkJAXCompiler_GenerateInterfaces_SubTask = "TOPLINK_JAXB_COMPILER_GENERATING_INTERFACES_SUB_TASK";
}
