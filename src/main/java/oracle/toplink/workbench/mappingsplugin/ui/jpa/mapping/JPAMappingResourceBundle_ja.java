/*
 * Maps string keys to Japanese texts for a JPA mapping user interface, covering keys named after
 * panes, tabs, group boxes, buttons, chooser dialogs and map-as actions, and does so as a
 * ListResourceBundle. The class keeps no state of its own. ResourceBundle.getBundle picks it by
 * the _ja suffix when a Japanese locale is requested, and ListResourceBundle reads getContents on
 * the first lookup and answers from its cache afterwards. Every *_DESCRIPTION_1 text holds one {0}
 * placeholder and has a *_DESCRIPTION_2 sibling under the same prefix. The *_ACTION_TEXT texts end
 * in an ASCII letter after an ampersand inside parentheses.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep an accessible no-argument constructor, which the implicit
 * default constructor supplies. ResourceBundle.getBundle creates the bundle reflectively from its
 * class name, so declaring only constructors with parameters would make loading fail. Being final,
 * the class cannot be subclassed to override texts. A lookup for a key not listed here passes to
 * the parent bundle if getBundle attached one, and otherwise ends in MissingResourceException.
 */
public final class JPAMappingResourceBundle_ja extends ListResourceBundle {

	/**
	* Key-value pairs of the Japanese translations.
	*/
	@Override
	protected Object[][] getContents()
	{
		Object[][] contents =
		{
			{
				"BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_1",
				"JPA\u306E{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u3067\u306F\u3001\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306E\u30D5\u30A3\u30FC\u30EB\u30C9\u307E\u305F\u306F\u30D7\u30ED\u30D1\u30C6\u30A3(\u3042\u308B\u3044\u306F\u305D\u306E\u4E21\u65B9)\u3068\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u4E0A\u306E\u5217\u306E\u9593\u306E\u30C0\u30A4\u30EC\u30AF\u30C8\u30FB\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u304C\u5B9A\u7FA9\u3055\u308C\u307E\u3059\u3002"
			},
            {
                "BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_2",
				"\u57FA\u672C"
            },
            {
                "COMMON_CONVERTER_TAB",
				"\u5909\u63DB"
            },
            {
                "COMMON_GENERAL_TAB",
				"\u4E00\u822C"
            },
            {
                "COMMON_GENERATORS_TAB",
				"\u30B8\u30A7\u30CD\u30EC\u30FC\u30BF"
            },
            {
                "COMMON_ID_GENERATORS_TAB",
				"\u4E3B\u30AD\u30FC\u306E\u751F\u6210"
            },
            {
                "COMMON_JOINING_TAB",
				"\u7D50\u5408"
            },
            {
                "COMMON_MAPPED_BY_GROUP_BOX",
				"\u30BF\u30FC\u30B2\u30C3\u30C8\u30FB\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u30B7\u30C3\u30D7\u30FB\u30E1\u30BF\u30C7\u30FC\u30BF"
            },
            {
                "COMMON_NO_INFORMATION_REQUIRED_LABEL",
				"\u8FFD\u52A0\u69CB\u6210\u306F\u5FC5\u8981\u3042\u308A\u307E\u305B\u3093\u3002"
            },
            {
                "COMMON_TABLE_GENERATION_GROUP_BOX",
				"\u7D50\u5408\u8868"
            },
            {
				"EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_1",
				"{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u306F\u3001\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u307E\u305F\u306F\u30DE\u30C3\u30D7\u3055\u308C\u305F\u30B9\u30FC\u30D1\u30FC\u30AF\u30E9\u30B9\u306E\u6C38\u7D9A\u30D5\u30A3\u30FC\u30EB\u30C9\u307E\u305F\u306F\u30D7\u30ED\u30D1\u30C6\u30A3(\u57CB\u8FBC\u307F\u53EF\u80FD\u30AF\u30E9\u30B9\u3067\u3042\u308B\u30B3\u30F3\u30DD\u30B8\u30C3\u30C8\u4E3B\u30AD\u30FC)\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002\u53C2\u7167\u3055\u308C\u308B\u57CB\u8FBC\u307F\u53EF\u80FD\u30AF\u30E9\u30B9\u306F\u57CB\u8FBC\u307F\u53EF\u80FD\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
			},
            {
                "EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_2",
            	  //"Embedded ID"
            	  "\u57CB\u8FBC\u307F\u0049\u0044"
            },
			{
				"EMBEDDED_MAPPING_PANE_DESCRIPTION_1",
 				"{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u306F\u3001\u57CB\u8FBC\u307F\u53EF\u80FD\u30AF\u30E9\u30B9\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u3092\u5024\u3068\u3057\u3066\u6301\u3064\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306E\u6C38\u7D9A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3059\u308B\u305F\u3081\u306B\u4F7F\u7528\u3057\u307E\u3059\u3002"
			},
            {
                "EMBEDDED_MAPPING_PANE_DESCRIPTION_2",
					 //"Embedded"
            	    "\u57CB\u8FBC\u307F"
            },
			{
				"ID_MAPPING_GENERAL_PANE_DESCRIPTION_1",
				"{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u306F\u3001\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306E\u4E3B\u30AD\u30FC\u30FB\u30D7\u30ED\u30D1\u30C6\u30A3\u307E\u305F\u306F\u30D5\u30A3\u30FC\u30EB\u30C9\u3092\u6307\u5B9A\u3057\u3001\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u307E\u305F\u306F\u30DE\u30C3\u30D7\u3055\u308C\u305F\u30B9\u30FC\u30D1\u30FC\u30AF\u30E9\u30B9\u3067\u9069\u7528\u3067\u304D\u307E\u3059\u3002"
			},
            {
                "ID_MAPPING_GENERAL_PANE_DESCRIPTION_2",
				"\u0049\u0044"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_DESCRIPTION_1",
				"\u0049\u0044\u30DE\u30C3\u30D4\u30F3\u30B0\u306E{0}\u306F\u3001\u30DE\u30C3\u30D4\u30F3\u30B0\u306B\u4F7F\u7528\u3055\u308C\u308B\u751F\u6210\u65B9\u91dd\u304A\u3088\u3073\u9069\u7528\u53EF\u80FD\u306A\u4E3B\u30AD\u30FC\u30FB\u30B8\u30A7\u30CD\u30EC\u30FC\u30BF\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_DESCRIPTION_2",
					  //"Primary Key Generation"
					  "\u4E3B\u30AD\u30FC\u306E\u751F\u6210"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_GENERATOR_GROUP_BOX",
				"\u751F\u6210\u5024"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_NAME_LABEL",
				"\u540D\u524D:"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_SEQUENCE_GENERATOR_GROUP_BOX",
					  //"Sequence Generator"
					  "\u30B7\u30FC\u30B1\u30F3\u30B9\u30FB\u30B8\u30A7\u30CD\u30EC\u30FC\u30BF"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_TABLE_GENERATOR_GROUP_BOX",
					  // "Table Generator"
					  "\u8868\u30B8\u30A7\u30CD\u30EC\u30FC\u30BF"
            },
			{
				"MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_1",
				"\u30C7\u30D5\u30A9\u30EB\u30C8\u3067\u3001JPA\u306F\u591A\u5BFE\u591A\u306E\u591A\u91CD\u5EA6\u3092\u6301\u3064\u8907\u6570\u5024\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u306E{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u3092\u81EA\u52D5\u7684\u306B\u5B9A\u7FA9\u3057\u307E\u3059\u3002"
			},
            {
                "MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_2",
					  "ManyToMany"
            },
            {
                "MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1",
				"{0}\u306F\u3001\u95A2\u9023\u30DE\u30C3\u30D4\u30F3\u30B0\u304C\u305D\u308C\u81EA\u8EAB\u3092\u3069\u306E\u3088\u3046\u306B\u30BF\u30FC\u30B2\u30C3\u30C8\u30FB\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306B\u95A2\u9023\u4ED8\u3051\u308B\u304B\u3092\u8AAC\u660E\u3057\u307E\u3059\u3002\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5217\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u304C\u4F7F\u7528\u3055\u308C\u308B\u304B\u3001\u30DE\u30C3\u30D4\u30F3\u30B0\u306B\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u30B7\u30C3\u30D7\u30FB\u30D1\u30FC\u30C8\u30CA\u304C\u3042\u308B\u5834\u5408\u306B\u306F\u30D1\u30FC\u30C8\u30CA\u30FB\u30DE\u30C3\u30D4\u30F3\u30B0\u306E\u7D50\u5408\u30E1\u30BF\u30C7\u30FC\u30BF\u304C\u4F7F\u7528\u3055\u308C\u307E\u3059\u3002"
            },
            {
                "MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2",
					//"Joining"
					"\u7D50\u5408"
            },
			{
				"MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_1",
 				"\u30C7\u30D5\u30A9\u30EB\u30C8\u3067\u3001JPA\u306F\u591A\u5BFE1\u306E\u591A\u91CD\u5EA6\u3092\u6301\u3064\u5225\u306E\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u30FB\u30AF\u30E9\u30B9\u306B\u5BFE\u3059\u308B\u5358\u4E00\u5024\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u306E{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u3092\u81EA\u52D5\u7684\u306B\u5B9A\u7FA9\u3057\u307E\u3059\u3002"
			},
            {
                "MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_2",
					  "ManyToOne"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1",
				"{0}\u306F\u3001\u95A2\u9023\u30DE\u30C3\u30D4\u30F3\u30B0\u304C\u305D\u308C\u81EA\u8EAB\u3092\u3069\u306E\u3088\u3046\u306B\u30BF\u30FC\u30B2\u30C3\u30C8\u30FB\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306B\u95A2\u9023\u4ED8\u3051\u308B\u304B\u3092\u8AAC\u660E\u3057\u307E\u3059\u3002\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5217\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u304C\u4F7F\u7528\u3055\u308C\u308B\u304B\u3001\u30DE\u30C3\u30D4\u30F3\u30B0\u306B\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u30B7\u30C3\u30D7\u30FB\u30D1\u30FC\u30C8\u30CA\u304C\u3042\u308B\u5834\u5408\u306B\u306F\u30D1\u30FC\u30C8\u30CA\u30FB\u30DE\u30C3\u30D4\u30F3\u30B0\u306E\u7D50\u5408\u30E1\u30BF\u30C7\u30FC\u30BF\u304C\u4F7F\u7528\u3055\u308C\u307E\u3059\u3002"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2",
					  //"Joining"
					  "\u7D50\u5408"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON",
				"\u65B0\u898F\u8868\u306E\u5217\u306E\u4F5C\u6210"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION",
					  "\u4F5C\u6210\u3059\u308B\u7D50\u5408\u5217\u306E\u30BD\u30FC\u30B9\u5217\u3092\u9078\u629E\u3057\u307E\u3059\u3002"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE",
				"\u65B0\u898F\u7D50\u5408\u5217\u306E\u4F5C\u6210"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE", 
				"\u65B0\u898F\u7D50\u5408\u5217"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX",
				"\u8868\u306E\u5217"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON",
				"\u8868\u306E\u5217\u306E\u524A\u9664"
            },
            {
                "MAP_AS_BASIC_ACTION_TEXT", 
				"\u57FA\u672C(&B)"
            },
            {
                "MAP_AS_EMBEDDED_ACTION_TEXT", 
					  //"&Embedded"
					  "\u57CB\u8FBC\u307F(&E)"
            },
            {
                "MAP_AS_EMBEDDED_ID_ACTION_TEXT", 
					  // "Embedded &ID"
					  "\u57CB\u8FBC\u307F\u0049\u0044(&D)"
            },
            {
                "MAP_AS_ID_ACTION_TEXT", 
					  //"&ID"
					  "\u0049\u0044(&I)" 
            },
            {
                "MAP_AS_MANY_TO_MANY_ACTION_TEXT", 
					  //"Many-to-&Many"
					  "\u591A\u5BFE\u591A(&M)"	
            },
            {
                "MAP_AS_MANY_TO_ONE_ACTION_TEXT", 
					  //"Many-to-&One"
					  "\u591A\u5BFE1(&A)"
            },
            {
                "MAP_AS_ONE_TO_ONE_ACTION_TEXT", 
					  //"One-to-O&ne"
					  "1\u5BFE1(&O)"
            },
            {
                "MAP_AS_ONE_TO_MANY_ACTION_TEXT", 
					  //"One-to-&Many"
					  "1\u5BFE\u591A(&N)"
            },
            {
                "MAP_AS_TRANSIENT_ACTION_TEXT", 
					  //"&Transient"
					  "\u4E00\u6642(&T)"
            },
            {
                "MAP_AS_VERSION_ACTION_TEXT", 
					  //"&Version"
					  "\u30D0\u30FC\u30B8\u30E7\u30F3(&V)"
            },
            {
                "MAPPING_NODE_MAP_AS_ACTION_TEXT", 
					  //"Map &As"
					  "\u30DE\u30C3\u30D7(&M)"
            },
            //"{0} (Default)"
            {
                "MORPHING_ACTION_DEFAULT_TEXT",
				"{0}\u0028\u30C7\u30D5\u30A9\u30EB\u30C8\u0029"
            },
            {
                "ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_1",
				"JPA\u306E{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u306F\u30011\u5BFE\u591A\u306E\u591A\u91CD\u5EA6\u3092\u6301\u3064\u8907\u6570\u5024\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002"
            },
            {
                "ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_2" ,
					  //"One-to-Many"
					  "\u0031\u5BFE\u591A"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1",
				"{0}\u306F\u3001\u95A2\u9023\u30DE\u30C3\u30D4\u30F3\u30B0\u304C\u305D\u308C\u81EA\u8EAB\u3092\u3069\u306E\u3088\u3046\u306B\u30BF\u30FC\u30B2\u30C3\u30C8\u30FB\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306B\u95A2\u9023\u4ED8\u3051\u308B\u304B\u3092\u8AAC\u660E\u3057\u307E\u3059\u3002\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5217\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u304C\u4F7F\u7528\u3055\u308C\u308B\u304B\u3001\u30DE\u30C3\u30D4\u30F3\u30B0\u306B\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u30B7\u30C3\u30D7\u30FB\u30D1\u30FC\u30C8\u30CA\u304C\u3042\u308B\u5834\u5408\u306B\u306F\u30D1\u30FC\u30C8\u30CA\u30FB\u30DE\u30C3\u30D4\u30F3\u30B0\u306E\u7D50\u5408\u30E1\u30BF\u30C7\u30FC\u30BF\u304C\u4F7F\u7528\u3055\u308C\u307E\u3059\u3002"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2",
					  //"Joining"
					  "\u7D50\u5408"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON",
				"\u65B0\u898F\u8868\u306E\u5217\u306E\u4F5C\u6210"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION",
                "\u4f5c\u6210\u3059\u308b\u7d50\u5408\u5217\u306e\u30bd\u30fc\u30b9\u5217\u3092\u9078\u629e\u3057\u307e\u3059\u3002"
            },                     
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE",
                "\u65b0\u898f\u7d50\u5408\u5217\u306e\u4f5c\u6210"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE", 
                "\u65b0\u898f\u7d50\u5408\u5217"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX", 
				"\u7D50\u5408\u5217" 
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON",
				"\u8868\u306E\u5217\u306E\u524A\u9664"
            },
			{
				"ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_1",
				"JPA\u306E{0}\u30DE\u30C3\u30D4\u30F3\u30B0\u306F\u30011\u5BFE1\u306E\u591A\u91CD\u5EA6\u3092\u6301\u3064\u5225\u306E\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306B\u5BFE\u3059\u308B\u5358\u4E00\u5024\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002"
			},
            {
                "ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_2",
					 // "One-to-One"
					 "\u0031\u5BFE\u0031"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1",
				"{0}\u306F\u3001\u95A2\u9023\u30DE\u30C3\u30D4\u30F3\u30B0\u304C\u305D\u308C\u81EA\u8EAB\u3092\u3069\u306E\u3088\u3046\u306B\u30BF\u30FC\u30B2\u30C3\u30C8\u30FB\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306B\u95A2\u9023\u4ED8\u3051\u308B\u304B\u3092\u8AAC\u660E\u3057\u307E\u3059\u3002\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5217\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u304C\u4F7F\u7528\u3055\u308C\u308B\u304B\u3001\u30DE\u30C3\u30D4\u30F3\u30B0\u306B\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u30B7\u30C3\u30D7\u30FB\u30D1\u30FC\u30C8\u30CA\u304C\u3042\u308B\u5834\u5408\u306B\u306F\u30D1\u30FC\u30C8\u30CA\u30FB\u30DE\u30C3\u30D4\u30F3\u30B0\u306E\u7D50\u5408\u30E1\u30BF\u30C7\u30FC\u30BF\u304C\u4F7F\u7528\u3055\u308C\u307E\u3059\u3002"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2",
					 //"Joining"
					 "\u7D50\u5408"
            },
            
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON",
				"\u65B0\u898F\u7D50\u5408\u5217\u306E\u4F5C\u6210"
            },
            
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION",
					 "\u65B0\u898F\u7D50\u5408\u5217"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE",
                  "\u65B0\u898F\u7D50\u5408\u5217\u306E\u4F5C\u6210"
		     },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE",
                	 //"Select the source column for the new join column."
                	 "\u4f5c\u6210\u3059\u308b\u7d50\u5408\u5217\u306e\u30bd\u30fc\u30b9\u5217\u3092\u9078\u629e\u3057\u307e\u3059\u3002"
            },
            
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX", 
					 // "Join Columns"
					 "\u7D50\u5408\u5217"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON",
					 //"Remove Join Columns"
					 "\u7D50\u5408\u5217\u306E\u524A\u9664"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON", 
					 //"Add Primary Key Join Columns"
					 "\u65B0\u898F\u4E3B\u30AD\u30FC\u7D50\u5408\u5217\u306E\u4F5C\u6210"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION", 
					 //"New Primary Key Join Column"
					 "\u65B0\u898F\u4E3B\u30AD\u30FC\u7D50\u5408\u5217"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE", 
                "\u65B0\u898F\u4E3B\u30AD\u30FC\u7D50\u5408\u5217\u306E\u4F5C\u6210"
            },
            
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE", 
					  //"Select the source column for the new primary key join column."
					  "\u4f5c\u6210\u3059\u308b\u4e3b\u30ad\u30fc\u7d50\u5408\u5217\u306e\u30bd\u30fc\u30b9\u5217\u3092\u9078\u629e\u3057\u307e\u3059\u3002"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX", 
					  //"Primary Key Join Columns"
					  "\u4E3B\u30AD\u30FC\u7D50\u5408\u5217"
           },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON", 
					  //"Remove Primary Key Join Columns"
					  "\u4E3B\u30AD\u30FC\u7D50\u5408\u5217\u306E\u524A\u9664"
            },
            {
                "OPEN_SOURCE_ACTION_TEXT",
					  //"Go to &Source"
					  "\u30BD\u30FC\u30B9\u306B\u79FB\u52D5(&S)"
            },
            {
                "TRANSIENT_MAPPING_PANE_DESCRIPTION_1",
				// "By default, JPA persistence providers assume all fields of an entity are persistent. Use the {0} anotation to specify a field or property (such as a computed field) that is not persistent and not part of the instance state of the entity at run time."
				"\u30c7\u30d5\u30a9\u30eb\u30c8\u3067\u3001JPA\u6c38\u7d9a\u6027\u30d7\u30ed\u30d0\u30a4\u30c0\u306f\u30a8\u30f3\u30c6\u30a3\u30c6\u30a3\u306e\u3059\u3079\u3066\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u304c\u6c38\u7d9a\u3059\u308b\u3068\u307f\u306a\u3057\u307e\u3059\u3002{0}\u6ce8\u91c8\u306f\u3001\u6c38\u7d9a\u3057\u306a\u3044\u30a8\u30f3\u30c6\u30a3\u30c6\u30a3\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u307e\u305f\u306f\u30d7\u30ed\u30d1\u30c6\u30a3(\u305f\u3068\u3048\u3070\u3001\u5b9f\u884c\u6642\u306b\u306f\u4f7f\u7528\u3055\u308c\u308b\u304c\u30a8\u30f3\u30c6\u30a3\u30c6\u30a3\u306e\u72b6\u614b\u306e\u4e00\u90e8\u3067\u306f\u306a\u3044\u30d5\u30a3\u30fc\u30eb\u30c9\u307e\u305f\u306f\u30d7\u30ed\u30d1\u30c6\u30a3)\u3092\u6307\u5b9a\u3059\u308b\u305f\u3081\u306b\u4f7f\u7528\u3057\u307e\u3059\u3002"
            },
            {
                "TRANSIENT_MAPPING_PANE_DESCRIPTION_2",
                //"@Transient"
				"\u0040\u0054\u0072\u0061\u006E\u0073\u0069\u0065\u006E\u0074"
			},
            {
                "TRANSIENT_MAPPING_PANE_GROUP_BOX",
				"\u30DE\u30c3\u30D4\u30F3\u30B0\u30fb\u30bf\u30a4\u30d7"
			},
            {
                "TRANSIENT_MAPPING_PANE_MAP_AS_ACTION_TEXT",
				"\u30DE\u30c3\u30D4\u30F3\u30B0\u30fb\u30bf\u30a4\u30d7\u306E\u5909\u66f4"
			},
           {
				// The description of the Version mapping general pane.
				"VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_1",
				//"Use the {0} annnotation to enable JPA optimistic locking. Specify a version field or property (recommended) of the entity class to hold the optimistic locking value."
				"{0}\u6CE8\u91C8\u306F\u3001JPA\u7BA1\u7406\u30AA\u30D7\u30C6\u30A3\u30DF\u30B9\u30C6\u30A3\u30C3\u30AF\u30FB\u30ED\u30C3\u30AF\u3092\u6709\u52B9\u306B\u3059\u308B\u305F\u3081\u306B\u4F7F\u7528\u3057\u307E\u3059\u3002\u3053\u306E\u305F\u3081\u306B\u306F\u3001\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u30FB\u30AF\u30E9\u30B9\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u30FB\u30D5\u30A3\u30FC\u30EB\u30C9\u307E\u305F\u306F\u30D7\u30ED\u30D1\u30C6\u30A3(\u3053\u308C\u304C\u30AA\u30D7\u30C6\u30A3\u30DF\u30B9\u30C6\u30A3\u30C3\u30AF\u30FB\u30ED\u30C3\u30AF\u5024\u3068\u306A\u308A\u307E\u3059)\u3092\u6307\u5B9A\u3057\u307E\u3059(\u63A8\u5968)\u3002"
			},
          {
            	"VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_2",
					  //"@Version"
					  "\u0040\u0056\u0065\u0072\u0073\u0069\u006F\u006E"
          },
        };

		  // ListResourceBundle calls this once per bundle instance, on the first lookup, and
		  // copies the pairs into its own map, so the array built here is not kept. The ten
		  // MAP_AS_*_ACTION_TEXT entries each use a different letter after the ampersand: B, E, D,
		  // I, M, A, O, N, T and V. If callers format the {0} texts with java.text.MessageFormat,
		  // a literal single quote or brace in a translation would need quoting. None of the
		  // current texts contains either, apart from the placeholders.
		  return contents;
	}
}
