/*
 * Supplies the Japanese-locale display text for the sessions plugin as a fixed table that pairs
 * string keys with localized string values, served through the standard Java resource bundle
 * mechanism. Callers do not use this class directly. ResourceBundle.getBundle selects it when the
 * requested locale is Japanese, creates it, and then answers getString or getObject calls from the
 * pairs that getContents returns. Several values contain numbered placeholders such as {0} and
 * {1}, which callers must fill with matching arguments when formatting.
 */
package oracle.toplink.workbench.scplugin;

import java.util.ListResourceBundle;

/**
 * ResourceBundle matches the Japanese locale through the _ja suffix on the base name. Renaming
 * this class or moving it to another package breaks lookup unless the base name that callers pass
 * changes with it. When a key is not found here, lookup falls back to the parent bundle that
 * getBundle set up, if one exists. If there is none, getString throws MissingResourceException.
 * Because the class is final, it cannot be subclassed to override single entries.
 */
public final class SessionsPluginResourceBundle_ja
    extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
     * constructor, so this constructor must stay public and take no parameters. It does no work of
     * its own; all content comes from getContents when the first lookup happens.
     */
    public SessionsPluginResourceBundle_ja()
    {
    }

    /**
     * ListResourceBundle calls this on the first lookup and copies every pair into its own
     * internal map, so the order of entries has no effect on results. Each pair needs a String key
     * and a non-null value. A null in either position makes that loading fail with a
     * NullPointerException. Keys are matched exactly and case-sensitively, so a key that ends in
     * an extra underscore is a separate entry from the one without it. The compiler does not check
     * the keys that callers use, so a key renamed here only shows up at run time as a failed
     * lookup.
     */
    protected Object[][] getContents()
    {
        Object[][] contents = {
            {
                "EIS_PLATFORM_TEXT_ATTUNITY", "Attunity Connect"
            }, {
                "EIS_PLATFORM_TEXT_BLACKBOX", "Sun Blackbox"
            }, {
                "EIS_PLATFORM_TEXT_IBM_MQSERIES", "IBM MQSeries"
            }, {
                "EIS_PLATFORM_TEXT_JMS", "JMS"
            }, {
                "EIS_PLATFORM_TEXT_ORACLE_AQ", "Oracle AQ"
            }, {
                "EIS_PLATFORM_TEXT_XML_FILE", "XML\u30D5\u30A1\u30A4\u30EB"
            }, {
                "SERVER_PLATFORM_TEXT_CUSTOM", "\u30AB\u30B9\u30BF\u30E0"
            }, {
                "SERVER_PLATFORM_TEXT_JBOSS", "JBoss"
            }, {
                "SERVER_PLATFORM_TEXT_NONE", "\u306A\u3057"
            }, {
                "SERVER_PLATFORM_TEXT_OBSOLETE", "{0} (\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093)"
            }, {
                "SERVER_PLATFORM_TEXT_OC4J", "OC4J"
            }, {
                "SERVER_PLATFORM_TEXT_OC4J_9_0_2", "OC4J 9.0.2"
            }, {
                "SERVER_PLATFORM_TEXT_OC4J_9_0_3", "OC4J 9.0.3"
            }, {
                "SERVER_PLATFORM_TEXT_OC4J_9_0_4", "OC4J 9.0.4"
            }, {
                "SERVER_PLATFORM_TEXT_OC4J_10_1_2", "OC4J 10.1.2"
            }, {
                "SERVER_PLATFORM_TEXT_OC4J_10_1_3", "OC4J 10.1.3"
            }, {
                "SERVER_PLATFORM_TEXT_OC4J_11_1_1", "OC4J 11.1.1"
            }, {
                "SERVER_PLATFORM_TEXT_SUN_AS_9", "Sun AS 9"
            }, {
                "SERVER_PLATFORM_TEXT_UNKNOWN", "{0} (\u4E0D\u660E)"
            }, {
                "SERVER_PLATFORM_TEXT_WEBLOGIC_6_1", "WebLogic 6.1"
            }, {
                "SERVER_PLATFORM_TEXT_WEBLOGIC_7_0", "WebLogic 7.0"
            }, {
                "SERVER_PLATFORM_TEXT_WEBLOGIC_8_1", "WebLogic 8.1"
            }, {
                "SERVER_PLATFORM_TEXT_WEBLOGIC_9", "WebLogic 9"
            }, {
                "SERVER_PLATFORM_TEXT_WEBLOGIC_10", "WebLogic 10"
            }, {
                "SERVER_PLATFORM_TEXT_WEBSPHERE_4_0", "WebSphere 4.0"
            }, {
                "SERVER_PLATFORM_TEXT_WEBSPHERE_5_0", "WebSphere 5.0"
            }, {
                "SERVER_PLATFORM_TEXT_WEBSPHERE_5_1", "WebSphere 5.1"
            }, {
                "SERVER_PLATFORM_TEXT_WEBSPHERE_6_0", "WebSphere 6.0"
            }, {
                "SERVER_PLATFORM_TEXT_WEBSPHERE_6_1", "WebSphere 6.1"
            }, {
                "SERVER_PLATFORM_TEXT_WEBSPHERE_6_1_", "WebSphere 6.1"
            }, {
                "SERVER_PLATFORM_TEXT_WEBSPHERE_7", "WebSphere 7"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_ADD_BUTTON", "\u65B0\u898F\u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u4F5C\u6210"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION", "\u30BB\u30C3\u30B7\u30E7\u30F3\u306B\u65B0\u3057\u3044\u540D\u524D\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE", "''{0}''\u306E\u540D\u524D\u306E\u5909\u66F4"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE_NO_NAME", "\u30BB\u30C3\u30B7\u30E7\u30F3\u540D\u306E\u5909\u66F4"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_DIALOG_LABEL", "\u540D\u524D(&N):"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_DIALOG_TITLE", "\u30BB\u30C3\u30B7\u30E7\u30F3\u540D\u306E\u5909\u66F4"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_GOTO_BUTTON", "\u30BB\u30C3\u30B7\u30E7\u30F3\u306B\u79FB\u52D5"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_REMOVE_BUTTON", "\u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u524A\u9664"
            }, {
                "ABSTRACT_SESSIONS_LIST_PANE_RENAME_BUTTON", "\u30BB\u30C3\u30B7\u30E7\u30F3\u540D\u306E\u5909\u66F4"
            }, {
                "CHANGE_CLASS_SIGNATURE_QUICK_FIX_DESCRIPTION", "{0}\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u306B\u306A\u308B\u3088\u3046\u306B\u30AF\u30E9\u30B9\u30FB\u30B7\u30B0\u30CD\u30C1\u30E3\u3092\u5909\u66F4\u3057\u307E\u3059\u3002"
            }, {
                "CHANGE_CLASS_SIGNATURE_QUICK_FIX_TEXT", "\u30AF\u30E9\u30B9\u30FB\u30B7\u30B0\u30CD\u30C1\u30E3\u306E\u5909\u66F4"
            }, {
                "CREATE_CLASS_QUICK_FIX_DEFAULT_PACKAGE_NAME", "\u30C7\u30D5\u30A9\u30EB\u30C8"
            }, {
                "CREATE_CLASS_QUICK_FIX_DESCRIPTION", "''{0}''\u3068\u3044\u3046\u540D\u524D\u306E\u65B0\u898F\u30AF\u30E9\u30B9\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002"
            }, {
                "CREATE_CLASS_QUICK_FIX_TEXT", "\u30AF\u30E9\u30B9{0}\u306E\u4F5C\u6210({1})"
            }, {
                "CREATE_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION", "\u65B0\u898F\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u3092\u4F5C\u6210\u3057\u3001\u30ED\u30B0\u30A4\u30F3\u306E\u63A5\u7D9A\u3068\u3057\u3066\u4F7F\u7528\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
            }, {
                "CREATE_DATABASE_CONNECTION_QUICK_FIX_TEXT", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u306E\u4F5C\u6210"
            }, {
                "MAKE_CLASS_INSTANTIABLE_QUICK_FIX_DESCRIPTION", "\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u5316\u3055\u308C\u308B\u3088\u3046\u306B\u30AF\u30E9\u30B9\u30FB\u30B7\u30B0\u30CD\u30C1\u30E3\u3092\u5909\u66F4\u3057\u307E\u3059\u3002"
            }, {
                "MAKE_CLASS_INSTANTIABLE_QUICK_FIX_TEXT", "\u30AF\u30E9\u30B9{0} ({1})\u3092\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u5316\u53EF\u80FD\u306B\u3057\u307E\u3059"
            }, {
                "REMOVE_CLASS_QUICK_FIX_EMPTY_ENTRY_TEXT", "\u30A8\u30F3\u30C8\u30EA\u306E\u524A\u9664"
            }, {
                "REMOVE_CLASS_QUICK_FIX_TEXT", "\u30A8\u30F3\u30C8\u30EA{0}\u306E\u524A\u9664({1})"
            }, {
                "RENAME_SESSION_ACTION_DIALOG_DESCRIPTION", "\u30BB\u30C3\u30B7\u30E7\u30F3\u306B\u65B0\u3057\u3044\u540D\u524D\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"
            }, {
                "RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE", "''{0}''\u306E\u540D\u524D\u306E\u5909\u66F4"
            }, {
                "RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE_NO_NAME", "\u30BB\u30C3\u30B7\u30E7\u30F3\u540D\u306E\u5909\u66F4"
            }, {
                "RENAME_SESSION_ACTION_DIALOG_LABEL", "\u540D\u524D(&N):"
            }, {
                "RENAME_SESSION_ACTION_DIALOG_TITLE", "\u30BB\u30C3\u30B7\u30E7\u30F3\u540D\u306E\u5909\u66F4"
            }, {
                "RENAME_SESSION_ACTION_TEXT", "\u540D\u524D\u306E\u5909\u66F4(&R)..."
            }, {
                "RENAME_SESSION_ACTION_TOOL_TIP", "\u9078\u629E\u3057\u305F\u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u540D\u524D\u3092\u5909\u66F4\u3057\u307E\u3059"
            }, {
                "SELECT_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION", "\u3053\u306E\u30ED\u30B0\u30A4\u30F3\u306E\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u3092\u9078\u629E\u3057\u307E\u3059\u3002"
            }, {
                "SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_TITLE", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u306E\u9078\u629E"
            }, {
                "SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_LABEL", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A(&D):"
            }, {
                "SELECT_DATABASE_CONNECTION_QUICK_FIX_TEXT", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u306E\u9078\u629E"
            }, {
                "SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u3078\u306E\u63A5\u7D9A\u306B\u4F7F\u7528\u3055\u308C\u308BJDBC\u63A5\u7D9A\u3092\u9078\u629E\u3057\u307E\u3059\u3002"
            }, {
                "SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u306E\u9078\u629E"
            }, {
                "SELECT_ENCRYPTION_CLASS_QUICK_FIX_DESCRIPTION", "\u30AF\u30E9\u30B9\u3092\u53C2\u7167\u3057\u3001\u6697\u53F7\u5316\u30AF\u30E9\u30B9\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
            }, {
                "SELECT_ENCRYPTION_CLASS_QUICK_FIX_TEXT", "\u6697\u53F7\u5316\u30AF\u30E9\u30B9\u306E\u9078\u629E"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DESCRIPTION", "\u30ED\u30B0\u30A4\u30F3\u30FB\u30BF\u30A4\u30D7\u3092\u624B\u52D5\u3067\u6307\u5B9A\u3059\u308B\u304B\u3001\u4F7F\u7528\u53EF\u80FD\u306A\u60C5\u5831\u306B\u57FA\u3065\u3044\u3066\u6700\u9069\u306A\u30BF\u30A4\u30D7\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "\u30ED\u30B0\u30A4\u30F3\u30FB\u30BF\u30A4\u30D7\u306E\u9078\u629E"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_EIS", "\u4F7F\u7528\u53EF\u80FD\u306A\u60C5\u5831\u306B\u57FA\u3065\u3044\u3066\u3001EIS\u30ED\u30B0\u30A4\u30F3\u3092\u4F7F\u7528\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_RELATIONAL", "\u4F7F\u7528\u53EF\u80FD\u306A\u60C5\u5831\u306B\u57FA\u3065\u3044\u3066\u3001\u30EA\u30EC\u30FC\u30B7\u30E7\u30CA\u30EB\u30FB\u30ED\u30B0\u30A4\u30F3\u3092\u4F7F\u7528\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN", "\u4F7F\u7528\u53EF\u80FD\u306A\u60C5\u5831\u306B\u57FA\u3065\u3044\u3066\u30ED\u30B0\u30A4\u30F3\u30FB\u30BF\u30A4\u30D7\u3092\u6C7A\u5B9A\u3067\u304D\u307E\u305B\u3093\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_XML", "\u4F7F\u7528\u53EF\u80FD\u306A\u60C5\u5831\u306B\u57FA\u3065\u3044\u3066\u3001XML\u30ED\u30B0\u30A4\u30F3\u3092\u4F7F\u7528\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CONNECTION_POOL_DESCRIPTION", "\u63A5\u7D9A\u30D7\u30FC\u30EB\u304C\u5B9A\u7FA9\u3059\u308B\u30ED\u30B0\u30A4\u30F3\u3092\u9078\u629E\u3057\u307E\u3059\u3002{0}"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS", "EIS"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS_DESCRIPTION", "EIS\u30C7\u30FC\u30BF\u30FB\u30BD\u30FC\u30B9\u3078\u306E\u63A5\u7D9A\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL", "\u30EA\u30EC\u30FC\u30B7\u30E7\u30CA\u30EB"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL_DESCRIPTION", "JDBC\u30B5\u30FC\u30D0\u30FC\u306B\u63A5\u7D9A\u3059\u308B\u3088\u3046\u306B\u30BB\u30C3\u30B7\u30E7\u30F3\u306B\u901A\u77E5\u3057\u307E\u3059\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML", "XML"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML_DESCRIPTION", "OX\u3067\u306F\u3001\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0\u306B\u3088\u3063\u3066\u4F7F\u7528\u3059\u308B\u89E3\u6790\u65B9\u6CD5(DOM\u307E\u305F\u306FSAX)\u304C\u6C7A\u307E\u308A\u307E\u3059\u3002"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_SESSION_DESCRIPTION", "\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u5B9A\u7FA9\u3059\u308B\u30ED\u30B0\u30A4\u30F3\u3092\u9078\u629E\u3057\u307E\u3059\u3002{0}"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_TITLE", "\u30ED\u30B0\u30A4\u30F3\u30FB\u30BF\u30A4\u30D7\u306E\u9078\u629E"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LABEL", "\u30ED\u30B0\u30A4\u30F3\u30FB\u30BF\u30A4\u30D7(&L):"
            }, {
                "SELECT_LOGIN_TYPE_QUICK_FIX_TEXT", "\u30ED\u30B0\u30A4\u30F3\u30FB\u30BF\u30A4\u30D7\u306E\u6307\u5B9A"
            }, {
                "SESSIONS_PLUGIN_NEW_NAME_SESSION", "\u30C7\u30D5\u30A9\u30EB\u30C8"
            }
        };
        // A new array is built on every call, so no state is shared between calls and no caller
        // can change the array another caller holds. The building cost is normally paid once per
        // bundle instance, because ListResourceBundle keeps the map it loaded and does not call
        // this again on later lookups.
        return contents;
    }
}
