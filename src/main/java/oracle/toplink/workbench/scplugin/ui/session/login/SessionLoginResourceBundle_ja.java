/*
 * Supplies Japanese display text as a fixed table of key and value pairs, with keys named after
 * login, connection, JDBC option, sequencing, struct converter and XML login panes. The Java
 * resource bundle mechanism picks this class by the _ja suffix on its name when the requested
 * locale is Japanese, and answers lookups from the table. A key absent here is then looked up in
 * the parent bundle chain. Nothing here holds state beyond the table itself.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class reflectively, so it has to stay public and keep its
 * implicit public no-argument constructor. Adding a constructor that takes arguments, or making
 * the class non-public, would stop the lookup from creating it. Being final only blocks
 * subclasses. The lookup behaviour comes from ListResourceBundle, which builds a hash map from
 * getContents the first time any key is requested and serves later lookups from that map.
 */
public final class SessionLoginResourceBundle_ja extends ListResourceBundle {

	/**
	 * ListResourceBundle reads index 0 of each inner array as the key and index 1 as the value,
	 * and ignores anything beyond. A null key or value makes it throw NullPointerException when
	 * the table is loaded. If a key appears twice, the later pair replaces the earlier one in the
	 * map, so a duplicate silently hides an entry. Entry order has no effect on lookup. Keys match
	 * exactly and case-sensitively, so a misspelled key gives MissingResourceException unless a
	 * parent bundle holds it.
	 */
	protected Object[][] getContents() {
      // Values are written as Unicode escapes, which the compiler turns into characters before
      // parsing, so upper and lower case hex digits in them mean the same thing. A value
      // containing {0} carries a placeholder that the bundle returns untouched; it is replaced
      // only if a caller formats the string, for example with java.text.MessageFormat. Each key
      // ending in _CHECK_BOX_DEFAULT repeats the escape text of the key without the _DEFAULT
      // suffix and appends (True) or (False) in plain ASCII, so editing one of a pair without the
      // other leaves them out of step. Some keys, such as DATABASE_LOGIN_PANE_DESCRIPTION_2 and
      // DATABASE_LOGIN_PANE_CONNECTION_GROUP_BOX, share identical escape text.
      Object[][] contents = new Object[][] {
            {"ADVANCED_OPTIONS_PANE_FORCE_FIELD_NAMES_TO_UPPERCASE_CHECK_BOX"
         ,  "\u30D5\u30A3\u30FC\u30EB\u30C9\u540D\u3092\u5927\u6587\u5B57\u306B\u5909\u63DB"}
         ,  {"ADVANCED_OPTIONS_PANE_FORCE_FIELD_NAMES_TO_UPPERCASE_CHECK_BOX_DEFAULT"
         ,  "\u30D5\u30A3\u30FC\u30EB\u30C9\u540D\u3092\u5927\u6587\u5B57\u306B\u5909\u63DB(False)"}
         ,  {"ADVANCED_OPTIONS_PANE_GROUP_BOX"
         ,  "\u8a73\u7d30\u30aa\u30d7\u30b7\u30e7\u30f3"}
         ,  {"ADVANCED_OPTIONS_PANE_OPTIMIZE_DATA_CONVERSION_CHECK_BOX"
         ,  "\u30c7\u30fc\u30bf\u5909\u63db\u306e\u6700\u9069\u5316"}
         ,  {"ADVANCED_OPTIONS_PANE_OPTIMIZE_DATA_CONVERSION_CHECK_BOX_DEFAULT"
         ,  "\u30c7\u30fc\u30bf\u5909\u63db\u306e\u6700\u9069\u5316(True)"}
         ,  {"ADVANCED_OPTIONS_PANE_TRIM_STRING_CHECK_BOX"
         ,  "\u6587\u5b57\u5217\u306e\u30c8\u30ea\u30df\u30f3\u30b0"}
         ,  {"ADVANCED_OPTIONS_PANE_TRIM_STRING_CHECK_BOX_DEFAULT"
         ,  "\u6587\u5b57\u5217\u306e\u30c8\u30ea\u30df\u30f3\u30b0(True)"}
         ,  {"CONNECTION_PANE_DATABASE_PLATFORM_UNKNOWN_PLATFORM"
         ,  "{0} (\u4E0D\u660E)"}
         ,  {"CONNECTION_PANE_DATABASE_PLATFORM_WRONG_PLATFORM"
         ,  "{0} (\u9593\u9055\u3063\u305f\u6c38\u7d9a\u6027\u30d7\u30ed\u30d0\u30a4\u30c0)"}
         ,  {"CONNECTION_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX"
         ,  "\u5916\u90e8\u63a5\u7d9a\u30d7\u30fc\u30ea\u30f3\u30b0"}
         ,  {"CONNECTION_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX_DEFAULT"
         ,  "\u5916\u90e8\u63a5\u7d9a\u30d7\u30fc\u30ea\u30f3\u30b0(False)"}
         ,  {"CONNECTION_PANE_DATABASE_PLATFORM_LABEL"
         ,  "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0:"}
         ,  {"CONNECTION_PANE_PROMPT_TO_REMOVE_CONNECTION_POOLS_MESSAGE"
         ,  "\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u5185\u90e8\u63a5\u7d9a\u30d7\u30fc\u30eb\u3067\u69cb\u6210\u3057\u3001\u5916\u90e8\u63a5\u7d9a\u30d7\u30fc\u30ea\u30f3\u30b0\u3092\u4f7f\u7528\u3059\u308b\u3088\u3046\u306b\u8a2d\u5b9a\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002\u3053\u308c\u306b\u3088\u308a\u3001\u5b9f\u884c\u6642\u306b\u30c7\u30fc\u30bf\u304c\u7834\u640d\u3059\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\u3053\u306e\u69cb\u6210\u306e\u3059\u3079\u3066\u306e\u63a5\u7d9a\u30d7\u30fc\u30eb\u3092\u524a\u9664\u3057\u307e\u3059\u304b\u3002"}
         ,  {"CONNECTION_PANE_PROMPT_TO_REMOVE_CONNECTION_POOLS_TITLE"
         ,  "\u63a5\u7d9a\u30d7\u30fc\u30eb\u7af6\u5408"}
         ,  {"DATABASE_LOGIN_PANE_DESCRIPTION_1"
         ,  "{0}\u60c5\u5831\u3092CMP\u4ee5\u5916\u306eTopLink\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306e\u30bb\u30c3\u30b7\u30e7\u30f3\u30fb\u30ec\u30d9\u30eb\u3067\u69cb\u6210\u3057\u307e\u3059\u3002TopLink\u30e9\u30f3\u30bf\u30a4\u30e0\u306f\u3001CMP\u4ee5\u5916\u306eTopLink\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306e\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u4f7f\u7528\u3057\u3066\u6c38\u7d9a\u6027\u64cd\u4f5c\u3092\u5b9f\u884c\u3059\u308b\u5834\u5408\u306f\u5e38\u306b\u3053\u306e\u60c5\u5831\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002"}
         ,  {"DATABASE_LOGIN_PANE_DESCRIPTION_2"
         ,  "\u63a5\u7d9a"}
         ,  {"DATABASE_LOGIN_PANE_CONNECTION_GROUP_BOX"
         ,  "\u63a5\u7d9a"}
         ,  {"DATABASE_LOGIN_PANE_OPTIONS_GROUP_BOX"
         ,  "\u30aa\u30d7\u30b7\u30e7\u30f3"}
         ,  {"EIS_LOGIN_PANE_DESCRIPTION_1"
         ,  "{0}\u60c5\u5831\u3092EIS\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306e\u30bb\u30c3\u30b7\u30e7\u30f3\u30fb\u30ec\u30d9\u30eb\u3067\u69cb\u6210\u3057\u307e\u3059\u3002Oracle TopLink\u30e9\u30f3\u30bf\u30a4\u30e0\u306f\u3001EIS\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306e\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u4f7f\u7528\u3057\u3066\u6c38\u7d9a\u6027\u64cd\u4f5c\u3092\u5b9f\u884c\u3059\u308b\u5834\u5408\u306f\u5e38\u306b\u3053\u306e\u60c5\u5831\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002"}
         ,  {"EIS_LOGIN_PANE_DESCRIPTION_2"
         ,  "\u63a5\u7d9a"}
         ,  {"EIS_LOGIN_PANE_EIS_PLATFORM_BROWSE_TOOLTIP"
         ,  "\u30af\u30e9\u30b9\u3092\u53c2\u7167\u3057\u3001EIS\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0\u30fb\u30af\u30e9\u30b9\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}
         ,  {"EIS_LOGIN_PANE_EIS_PLATFORM_WRONG_PLATFORM"
         ,  "{0} (\u9593\u9055\u3063\u305f\u6c38\u7d9a\u6027\u30d7\u30ed\u30d0\u30a4\u30c0)"}
         ,  {"EIS_LOGIN_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX"
         ,  "\u5916\u90e8\u63a5\u7d9a\u30d7\u30fc\u30ea\u30f3\u30b0"}
         ,  {"EIS_LOGIN_PANE_PLATFORM_LABEL"
         ,  "\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0:"}
         ,  {"EIS_LOGIN_PANE_PROPERTIES_GROUP_BOX"
         ,  "\u30d7\u30ed\u30d1\u30c6\u30a3"}
         ,  {"JDBC_OPTIONS_PANE_BATCH_WRITING_CHOICE_BUFFERED"
         ,  "\u30d0\u30c3\u30d5\u30a1\u6e08"}
         ,  {"JDBC_OPTIONS_PANE_BATCH_WRITING_CHOICE_JDBC"
         ,  "JDBC"}
         ,  {"JDBC_OPTIONS_PANE_BATCH_WRITING_CHOICE_NONE"
         ,  "\u30c7\u30d5\u30a9\u30eb\u30c8(JDBC)"}
         ,  {"JDBC_OPTIONS_PANE_BATCH_WRITING_LABEL"
         ,  "\u30d0\u30c3\u30c1\u66f8\u8fbc\u307f:"}
         ,  {"JDBC_OPTIONS_PANE_BYTE_ARRAY_BINDING_CHECK_BOX"
         ,  "\u30d0\u30a4\u30c8\u914d\u5217\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0"}
         ,  {"JDBC_OPTIONS_PANE_BYTE_ARRAY_BINDING_CHECK_BOX_DEFAULT"
         ,  "\u30d0\u30a4\u30c8\u914d\u5217\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0(True)"}
         ,  {"JDBC_OPTIONS_PANE_CACHE_ALL_STATEMENTS_CHECK_BOX"
         ,  "\u3059\u3079\u3066\u306e\u6587\u306e\u30ad\u30e3\u30c3\u30b7\u30e5"}
         ,  {"JDBC_OPTIONS_PANE_CACHE_ALL_STATEMENTS_CHECK_BOX_DEFAULT"
         ,  "\u3059\u3079\u3066\u306e\u6587\u306e\u30ad\u30e3\u30c3\u30b7\u30e5(False)"}
         ,  {"JDBC_OPTIONS_PANE_CONNECTION_HEALTH_VALIDATED_ON_ERROR_CHECK_BOX"
         ,  "\u30a8\u30e9\u30fc\u6642\u306b\u63a5\u7d9a\u306e\u72b6\u614b\u3092\u691c\u8a3c"}
         ,  {"JDBC_OPTIONS_PANE_CONNECTION_HEALTH_VALIDATED_ON_ERROR_CHECK_BOX_DEFAULT"
         ,  "\u30a8\u30e9\u30fc\u6642\u306b\u63a5\u7d9a\u306e\u72b6\u614b\u3092\u691c\u8a3c(True)"}
         ,  {"JDBC_OPTIONS_PANE_DELAY_BETWEEN_CONNECTION_ATTEMPTS_LABEL"
         ,  "\u63a5\u7d9a\u8a66\u884c\u9593\u306e\u9045\u5ef6:"}
         ,  {"JDBC_OPTIONS_PANE_GROUP_BOX"
         ,  "JDBC\u30aa\u30d7\u30b7\u30e7\u30f3"}
         ,  {"JDBC_OPTIONS_PANE_MAX_BATCH_WRITING_LABEL"
         ,  "\u6700\u5927:"}
         ,  {"JDBC_OPTIONS_PANE_NATIVE_SQL_CHECK_BOX"
         ,  "\u30cd\u30a4\u30c6\u30a3\u30d6SQL"}
         ,  {"JDBC_OPTIONS_PANE_NATIVE_SQL_CHECK_BOX_DEFAULT"
         ,  "\u30cd\u30a4\u30c6\u30a3\u30d6SQL(False)"}
         ,  {"JDBC_OPTIONS_PANE_PING_SQL_LABEL"
         ,  "SQL\u306eping:"}
         ,  {"JDBC_OPTIONS_PANE_QUERY_RETRY_ATTEMPTS_LABEL"
         ,  "\u554f\u5408\u305b\u518d\u8a66\u884c\u56de\u6570:"}
         ,  {"JDBC_OPTIONS_PANE_QUERIES_SHOULD_BIND_ALL_PARAMETERS_CHECK_BOX"
         ,  "\u554f\u5408\u305b\u306e\u3059\u3079\u3066\u306e\u30D1\u30E9\u30E1\u30FC\u30BF\u3092\u30D0\u30A4\u30F3\u30C9"}
         ,  {"JDBC_OPTIONS_PANE_QUERIES_SHOULD_BIND_ALL_PARAMETERS_CHECK_BOX_DEFAULT"
         ,  "\u554f\u5408\u305b\u306e\u3059\u3079\u3066\u306e\u30D1\u30E9\u30E1\u30FC\u30BF\u3092\u30D0\u30A4\u30F3\u30C9(True)"}
         ,  {"JDBC_OPTIONS_PANE_STREAMS_FOR_BINDING_CHECK_BOX"
         ,  "\u30d0\u30a4\u30f3\u30c9\u7528\u30b9\u30c8\u30ea\u30fc\u30e0"}
         ,  {"JDBC_OPTIONS_PANE_STREAMS_FOR_BINDING_CHECK_BOX_DEFAULT"
         ,  "\u30d0\u30a4\u30f3\u30c9\u7528\u30b9\u30c8\u30ea\u30fc\u30e0(False)"}
         ,  {"JDBC_OPTIONS_PANE_STRING_BINDING_CHECK_BOX"
         ,  "\u6587\u5b57\u5217\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0:"}
         ,  {"NEW_SEQUENCE_DIALOG_DEFAULT_RADIO_BUTTON"
         ,  "\u30c7\u30d5\u30a9\u30eb\u30c8(&D)"}
         ,  {"NEW_SEQUENCE_DIALOG_DEFAULT_SEQUENCE_CHECK_BOX"
         ,  "\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u9806\u5e8f(&S)"}
         ,  {"NEW_SEQUENCE_DIALOG_DESCRIPTION"
         ,  "\u4f5c\u6210\u3059\u308b\u9806\u5e8f\u306e\u540d\u524d\u3068\u30bf\u30a4\u30d7\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"}
         ,  {"NEW_SEQUENCE_DIALOG_DESCRIPTION_TITLE"
         ,  "\u65b0\u898f\u9806\u5e8f\u306e\u4f5c\u6210"}
         ,  {"NEW_SEQUENCE_DIALOG_NAME_LABEL"
         ,  "\u540d\u524d(&N):"}
         ,  {"NEW_SEQUENCE_DIALOG_NATIVE_RADIO_BUTTON"
         ,  "\u30cd\u30a4\u30c6\u30a3\u30d6(&A)"}
         ,  {"NEW_SEQUENCE_DIALOG_SEQUENCE_TYPE_GROUP_BOX"
         ,  "\u30bf\u30a4\u30d7"}
         ,  {"NEW_SEQUENCE_DIALOG_TABLE_RADIO_BUTTON"
         ,  "\u8868(&T)"}
         ,  {"NEW_SEQUENCE_DIALOG_TITLE"
         ,  "\u65b0\u898f\u9806\u5e8f"}
         ,  {"NEW_SEQUENCE_DIALOG_UNARY_TABLE_RADIO_BUTTON"
         ,  "\u5358\u9805\u8868(&U)"}
         ,  {"OPTIONS_PANE_PROPERTIES_GROUP_BOX"
         ,  "\u30d7\u30ed\u30d1\u30c6\u30a3"}
         ,  {"OPTIONS_PANE_TABLE_QUALIFIER_LABEL"
         ,  "\u8868\u4fee\u98fe\u5b50:"}
         ,  {"SEQUENCE_PANE_PREALLOCATION_SIZE_LABEL"
         ,  "\u4e8b\u524d\u5272\u5f53\u3066\u30b5\u30a4\u30ba:"}
         ,  {"SEQUENCING_PANE_ADD_BUTTON"
         ,  "\u65b0\u898f\u9806\u5e8f\u306e\u8ffd\u52a0"}
         ,  {"SEQUENCING_PANE_DEFAULT_SEQUENCE_TEXT"
         ,  "(\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u9806\u5e8f)"}
         ,  {"SEQUENCING_PANE_DESCRIPTION_1"
         ,  "TopLink {0}\u3092\u30bb\u30c3\u30b7\u30e7\u30f3\u30fb\u30ec\u30d9\u30eb\u304b\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30ec\u30d9\u30eb\u3067\u69cb\u6210\u3057\u3066\u3001\u30b7\u30fc\u30b1\u30f3\u30b9\u5024\u3092\u3069\u306e\u3088\u3046\u306b\u53d6\u5f97\u3059\u308b\u304b\u3001\u3064\u307e\u308a\u3069\u306e\u3088\u3046\u306a\u30bf\u30a4\u30d7\u306e\u30b7\u30fc\u30b1\u30f3\u30b9\u3092\u4f7f\u7528\u3059\u308b\u304b\u3092TopLink\u306b\u6307\u5b9a\u3057\u307e\u3059\u3002"}
         ,  {"SEQUENCING_PANE_DESCRIPTION_2"
         ,  "\u9806\u5e8f\u4ed8\u3051"}
         ,  {"SEQUENCING_PANE_EDIT_BUTTON"
         ,  "\u9806\u5e8f\u306e\u540d\u524d\u306e\u5909\u66f4"}
         ,  {"SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_DESCRIPTION_TITLE"
         ,  "\u9806\u5e8f\u306e\u540d\u524d\u306e\u5909\u66f4"}
         ,  {"SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_DESCRIPTION"
         ,  "\u9806\u5e8f\u306b\u65b0\u3057\u3044\u540d\u524d\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"}
         ,  {"SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_LABEL"
         ,  "\u540d\u524d(&N):"}
         ,  {"SEQUENCING_PANE_EDIT_SEQUENCE_DIALOG_TITLE"
         ,  "\u9806\u5e8f\u306e\u540d\u524d\u306e\u5909\u66f4"}
         ,  {"SEQUENCING_PANE_REMOVE_BUTTON"
         ,  "\u9806\u5e8f\u306e\u524a\u9664"}
         ,  {"SEQUENCING_PANE_SEQUENCE_NO_NAME"
         ,  "(\u540d\u524d\u306e\u6307\u5b9a\u306a\u3057({0}))"}
         ,  {"SEQUENCING_PANE_SEQUENCE_TYPE_DEFAULT"
         ,  "\u30c7\u30d5\u30a9\u30eb\u30c8"}
         ,  {"SEQUENCING_PANE_SEQUENCE_TYPE_NATIVE"
         ,  "\u30cd\u30a4\u30c6\u30a3\u30d6"}
         ,  {"SEQUENCING_PANE_SEQUENCE_TYPE_TABLE"
         ,  "\u8868"}
         ,  {"SEQUENCING_PANE_SEQUENCE_TYPE_UNARY_TABLE"
         ,  "\u5358\u9805\u8868"}
         ,  {"SEQUENCING_PANE_SEQUENCE_TYPE_XML_FILE"
         ,  "XML\u30D5\u30A1\u30A4\u30EB"}
         ,  {"SEQUENCING_PANE_SEQUENCE_TYPE_UNKNOWN"
         ,  "\u4E0D\u660E"}
         ,  {"STRUCT_CONVERTERS_PANE_ADD_BUTTON"
         ,  "\u65b0\u898f\u69cb\u9020\u30b3\u30f3\u30d0\u30fc\u30bf\u306e\u8ffd\u52a0"}
         ,  {"STRUCT_CONVERTERS_PANE_GROUP_BOX"
         ,  "\u69cb\u9020\u30b3\u30f3\u30d0\u30fc\u30bf"}
         ,  {"STRUCT_CONVERTERS_PANE_REMOVE_BUTTON"
         ,  "\u9078\u629e\u3057\u305f\u69cb\u9020\u30b3\u30f3\u30d0\u30fc\u30bf\u306e\u524a\u9664"}
         ,  {"TABLE_SEQUENCE_PANE_COUNTER_FIELD_LABEL"
         ,  "\u30ab\u30a6\u30f3\u30bf\u30fb\u30d5\u30a3\u30fc\u30eb\u30c9:"}
         ,  {"TABLE_SEQUENCE_PANE_NAME_FIELD_LABEL"
         ,  "\u540d\u524d\u30d5\u30a3\u30fc\u30eb\u30c9:"}
         ,  {"TABLE_SEQUENCE_PANE_TABLE_LABEL"
         ,  "\u8868:"}
         ,  {"UNARY_TABLE_SEQUENCE_PANE_COUNTER_FIELD_LABEL"
         ,  "\u30ab\u30a6\u30f3\u30bf\u30fb\u30d5\u30a3\u30fc\u30eb\u30c9:"}
         ,  {"UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_DESCRIPTION"
         ,  "\u9069\u5207\u306a\u60c5\u5831\u3092\u8868\u793a\u3059\u308b\u305f\u3081\u306b\u3001\u9806\u5e8f\u306b\u306f\u30bf\u30a4\u30d7\u304c\u5fc5\u8981\u3067\u3059\u3002\u3053\u306e\u9806\u5e8f\u306e\u30bf\u30a4\u30d7\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}
         ,  {"UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_LABEL"
         ,  "\u9806\u5e8f\u30bf\u30a4\u30d7:"}
         ,  {"UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_TEXT_DEFAULT"
         ,  "\u30C7\u30D5\u30A9\u30EB\u30C8"}
         ,  {"UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_TEXT_NATIVE"
         ,  "\u30CD\u30A4\u30C6\u30A3\u30D6"}
         ,  {"UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_TEXT_TABLE"
         ,  "\u8868"}
         ,  {"UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_TEXT_UNARY_TABLE"
         ,  "\u5358\u9805\u8868"}
         ,  {"UNKNOWN_SEQUENCE_PANE_SEQUENCE_TYPE_TEXT_XML_FILE"
         ,  "XML\u30D5\u30A1\u30A4\u30EB"}
         ,  {"XML_LOGIN_PANE_DESCRIPTION_1"
         ,  "{0}\u3067\u306f\u3001\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0\u306B\u3088\u3063\u3066\u4F7F\u7528\u3059\u308B\u89E3\u6790\u65B9\u6CD5\u304C\u6C7A\u5B9A\u3055\u308C\u307E\u3059\u3002"}
         ,  {"XML_LOGIN_PANE_DESCRIPTION_2"
         ,  "OX"}
         ,  {"XML_LOGIN_PANE_PLATFORM_LABEL"
         ,  "\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0:"}
         ,  {"XML_LOGIN_PANE_XML_PLATFORM_TEXT_DOM"
         ,  "Document Object Model (DOM)"}
         ,  {"XML_LOGIN_PANE_XML_PLATFORM_TEXT_SAX"
         ,  "Simple API for XML (SAX)"}
         ,  {"XML_LOGIN_PANE_PROPERTIES_GROUP_BOX"
         ,  "\u30D7\u30ED\u30D1\u30C6\u30A3"}
       };
      // ListResourceBundle copies the pairs from the returned array into its own lookup map. A
      // fresh array is built on every call, so nothing outside can change the table between calls.
      // A change to any entry takes effect only after recompiling and loading a new bundle
      // instance, because a loaded bundle keeps its map and getBundle caches bundle instances.
      return contents;

	}

}
