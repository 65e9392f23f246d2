package oracle.toplink.workbench.mappingsmodel.automap;

/**
 * Codes are kept as strings, for example "5001" for no descriptors selected.
 */
public interface AutomapProblemsConstants {

    /**
     * 5001=No descriptors were selected
     */
    final static String NO_DESCRIPTORS_SELECTED = "5001";

}
