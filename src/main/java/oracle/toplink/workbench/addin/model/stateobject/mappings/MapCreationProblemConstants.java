/*
 * Defines the string problem IDs that the state objects here pass to buildProblem when a
 * validation check fails. Each ID is a four-digit code whose leading digits give its category: the
 * map-name and database checks use 01xx, and the wizard, package, project and class-name checks
 * use 02xx.
 */
package oracle.toplink.workbench.addin.model.stateobject.mappings;

/**
 * Application problem IDs, grouped in problem categories (e.g. "0100", "0200").
 */
public interface MapCreationProblemConstants {
    /**
     * TopLinkMapCreationStateObject.addMapNameProblem reports at most one of 0110, 0113 and 0114
     * per pass. It tests in that order: empty name, then duplicate, then invalid file name.
     */
    public static final String TOPLINK_MAP_NAME_NOT_SPECIFIED                    = "0110";
    /**
     * 0111 and 0112 are raised only for relational maps, and only when incomplete information is
     * not allowed. 0112 also requires offline input to be enabled with no offline database
     * selected.
     */
    public static final String TOPLINK_MAP_ONLINE_DATABASE_NOT_SPECIFIED         = "0111";
    public static final String TOPLINK_MAP_OFFLINE_DATABASE_NOT_SPECIFIED        = "0112";
    public static final String TOPLINK_MAP_NAME_ALREADY_EXISTS                   = "0113";
    public static final String TOPLINK_MAP_NAME_INVALID                          = "0114";
    
    /**
     * These share the 02xx category with the POJO, package, project and class codes below, so the
     * second digit alone does not separate these groups.
     */
    public static final String DESCRIPTOR_CREATION_WIZARD_NO_PROJECT_CONTEXT     = "0200";
    public static final String DESCRIPTOR_CREATION_WIZARD_NO_CLASSES_SELECTED    = "0201";
    public static final String DESCRIPTOR_CREATION_WIZARD_NO_NEW_CLASSES_SELECTED= "0202";

    public static final String POJO_CREATION_WIZARD_DATABASE_NO_CONNECT          = "0210";
    public static final String POJO_CREATION_WIZARD_CONNECTION_UNSPECIFIED       = "0211";
    public static final String PACKAGE_NAME_IS_RESERVED_WORD                     = "0212";
    public static final String PACKAGE_NAME_ENDS_WITH_DOT                        = "0213";
    public static final String POJO_CREATION_WIZARD_NO_TABLE_SELECTED            = "0214";
    public static final String PACKAGE_NAME_IS_DEFAULT                           = "0215";
    public static final String PACKAGE_NAME_STARTS_WITH_UPPERCASE                = "0216";

    /**
     * TopLinkEnabledProjectStateObject raises these codes. 0218 suppresses all location checks.
     * Otherwise only the first failing check among 0217, 0219, 0221 and 0220 is reported, in that
     * order.
     */
    public static final String PROJECT_LOCATION_NOT_SPECIFIED                    = "0217";
    public static final String PROJECT_NAME_NOT_SPECIFIED                        = "0218";
    public static final String PROJECT_LOCATION_INVALID                          = "0219";
    public static final String PROJECT_LOCATION_ALREADY_EXISTS                   = "0220";
    public static final String PROJECT_LOCATION_ON_WORKSPACE                     = "0221";

    public static final String CLASS_NAME_IS_EMPTY                               = "0222";
    public static final String CLASS_NAME_IS_RESERVED_WORD                       = "0223";
    public static final String CLASS_NAME_IS_INVALID                             = "0224";
    public static final String CLASS_NAME_STARTS_WITH_LOWERCASE                  = "0225";
}
