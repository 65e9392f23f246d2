/*
 * Supplies the Japanese text for the labels, check boxes, radio buttons, group boxes and dialog
 * strings of the JPA mapping panes, keyed by the string keys the panes ask for, such as the label
 * keys returned by JoinTablePane and MappedByPane. Because it subclasses ListResourceBundle and
 * carries the _ja suffix, ResourceBundle.getBundle picks it for a Japanese locale. A key it lacks
 * is then looked up in its parent bundle. Its one method, getContents, hands the key and text
 * pairs to ListResourceBundle, which builds its lookup table from them.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.util.ListResourceBundle;

/**
 * Localized resource bundle for the messages in JPA mappings
 *
 */
public final class JPAMappingCommonResourceBundle_ja extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this when it first needs a value, not on every lookup, and turns
	 * the returned rows into a map from key to text, so the order of the rows has no effect on
	 * lookups. In each row only the first two elements are read, a String key and its value. A
	 * null in either place makes building the table fail with a NullPointerException. If a key
	 * appears twice, the later row replaces the earlier one without any error.
	 */
	@Override
	protected Object[][] getContents() {
		
		// Keys are grouped by the pane that uses them and carry its name as a prefix, for example
		// CASCADE_TYPE_PANE_ or ORDER_BY_PANE_. Lookups match keys exactly and are case-sensitive,
		// so spellings must stay as written: the fetch type keys use RADIOBUTTON while most others
		// use RADIO_BUTTON. A key renamed here but not where it is requested is no longer found in
		// this bundle. Several values, such as the default entries for fetch type, generated value
		// strategy, ordering and optional, contain a {0} placeholder that nothing here fills in,
		// so the code that shows them must substitute the argument. The spaces and tabs between
		// the columns lie outside the quotes and are not part of any key or value.
		Object[][] contents = {
			{ "CASCADE_TYPE_PANE_ALL_CHECK_BOX",                                                "すべて"                                                            },
			{ "CASCADE_TYPE_PANE_CUSTOM_CHECK_BOX",                                             "カスタム"                                                         },
			{ "CASCADE_TYPE_PANE_DEFAULT_CHECK_BOX",                                            "デフォルト"                                                        },
			{ "CASCADE_TYPE_PANE_GROUP_BOX",                                                    "カスケード・タイプ"                                                },
			{ "CASCADE_TYPE_PANE_MERGE_CHECK_BOX",                                              "マージ"                                                           },
			{ "CASCADE_TYPE_PANE_PERSIST_CHECK_BOX",                                            "永続"                                                             },
			{ "CASCADE_TYPE_PANE_REFRESH_CHECK_BOX",                                            "リフレッシュ"                                                      },
			{ "CASCADE_TYPE_PANE_REMOVE_CHECK_BOX",                                             "削除"                                                             },
			{ "COLUMN_PANE_COLUMN_LABEL",                                                       "列:"                                                             },
			{ "CONVERTER_PANE_DESCRIPTION_1",                                                   "JPAでは、実行時にデータベースによりドメイン・モデル値に返される{0}の方針をダイレクト・マッピングで指定できます。" },
			{ "CONVERTER_PANE_DESCRIPTION_2",                                                   "値の変換中"                                                        },
			{ "CONVERTER_PANE_ENUMERATED_RADIO_BUTTON",                                         "列挙"                                                            },
			{ "CONVERTER_PANE_LOB_RADIO_BUTTON",                                                "LOB"                                                             },
			{ "CONVERTER_PANE_NO_CONVERSION_RADIO_BUTTON",                                      "変換なし"                                                          },
			{ "CONVERTER_PANE_TEMPORAL_RADIO_BUTTON",                                           "一時的"                                                           },
			{ "ENUMERATED_PANE_NONE_RADIO_BUTTON",                                              "なし"                                                            },
			{ "ENUMERATED_PANE_ORDINAL_RADIO_BUTTON",                                           "序数"                                                            },
			{ "ENUMERATED_PANE_STRING_RADIO_BUTTON",                                            "文字列"                                                           },
			{ "FETCH_TYPE_PANE_DEFAULT_RADIO_BUTTON",                                           "デフォルト({0})"                                                    },
			{ "FETCH_TYPE_PANE_EAGER_RADIOBUTTON",                                              "Eager"                                                           },
			{ "FETCH_TYPE_PANE_GROUP_BOX",                                                      "フェッチ・タイプ"                                                  },
			{ "FETCH_TYPE_PANE_LAZY_RADIOBUTTON",                                               "Lazy"                                                            },
			{ "GENERATED_VALUE_PANE_GENERATOR_NAME_LABEL",                                      "ジェネレータ:"                                                     },
			{ "GENERATED_VALUE_PANE_STRATEGY_AUTO",                                             "自動"                                                            },
			{ "GENERATED_VALUE_PANE_STRATEGY_DEFAULT",                                          "デフォルト({0})"                                                    },
			{ "GENERATED_VALUE_PANE_STRATEGY_LABEL",                                            "方針:"                                                          },
			{ "GENERATED_VALUE_PANE_STRATEGY_IDENTITY",                                         "アイデンティティ"                                                    },
			{ "GENERATED_VALUE_PANE_STRATEGY_SEQUENCE",                                         "シーケンス"                                                        },
			{ "GENERATED_VALUE_PANE_STRATEGY_TABLE",                                            "表"                                                             },
			{ "GENERATED_VALUE_PANE_USE_GENERATED_VALUE_CHECK_BOX",                             "生成値の使用"                                                       },
			{ "JOIN_TABLE_PANE_TABLE_LABEL",                                                    "表:"                                                             },
			{ "MAPPED_BY_PANE_MAPPED_BY_LABEL",                                                 "マップ基準:"                                                       },
			{ "OPTIONAL_PANE_OPTIONAL_CHECKBOX",                                                "オプション(Nullを許容)"                                             },
			{ "OPTIONAL_PANE_OPTIONAL_DEFAULT_CHECKBOX",                                        "オプション(Nullを許容)({0})"                                       },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_BUTTON",                                       "順序基準アイテムの追加"                                             },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION",                           "ターゲット・エンティティのプロパティを選択し、これらの要素の順序付けを指定します。" },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION_TITLE",                     "順序付けのプロパティの選択"                                         },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_LABEL",                                 "プロパティ名(&P):"                                                },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_TITLE",                                 "ターゲット・エンティティのプロパティ"                                 },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_ASCENDANT_BUTTON",                                 "昇順の使用"                                                      },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_DEFAULT",                                          "デフォルト({0})"                                                    },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_DESCENDANT_BUTTON",                                "降順の使用"                                                      },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_CHECKBOX",                                      	    "主キーまたはカスタム"			                         		 },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_NO_PROPERTY_NAME",                                 "<プロパティ名なし>"                                               },
			{ "ORDER_BY_PANE_CUSTOM_ORDERING_REMOVE_BUTTON",                                    "順序基準アイテムの削除"                                             },
			{ "ORDER_BY_PANE_GROUP_BOX",                                                        "順序基準"                                                        },
			{ "ORDER_BY_PANE_NO_ORDERING_CHECKBOX",                                             "なし"                                                            },
			{ "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_ADD_BUTTON",                          "新規逆結合列の作成"                                                },
			{ "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE",    "新規逆結合列の作成"                                                },
			{ "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION",          "作成する逆結合列のソース列を選択します。"                                },
			{ "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE",                "新規逆結合列"                                                     },
			{ "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_REMOVE_BUTTON",                       "逆結合列の削除"                                                    },
			{ "TABLE_DEFINITION_PANE_JOIN_COLUMNS_ADD_BUTTON",                                  "新規結合列の作成"                                                  },
			{ "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION",                  "作成する結合列のソース列を選択します。"                                  },
			{ "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE",            "新規結合列の作成"                                                  },
			{ "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE",                        "新規結合列"                                                       },
			{ "TABLE_DEFINITION_PANE_JOIN_COLUMNS_REMOVE_BUTTON",                               "結合列の削除"                                                      },
			{ "TABLE_DEFINITION_PANE_JOIN_TABLE_INVERSE_JOIN_COLUMNS_GROUP_BOX",                "逆結合列"                                                        },
			{ "TABLE_DEFINITION_PANE_JOIN_TABLE_JOIN_COLUMNS_GROUP_BOX",                        "結合列"                                                          },
			{ "TARGET_ENTITY_PANE_TARGET_ENTITY_LABEL",                                         "ターゲット・エンティティ:"                                            },
			{ "TEMPORAL_TYPE_PANE_DATE_RADIO_BUTTON",                                           "日付"                                                            },
			{ "TEMPORAL_TYPE_PANE_GROUP_BOX",                                                   "一時タイプ"                                                       },
			{ "TEMPORAL_TYPE_PANE_NONE_RADIO_BUTTON",                                           "なし"                                                            },
			{ "TEMPORAL_TYPE_PANE_TIME_RADIO_BUTTON",                                           "時間"                                                            },
			{ "TEMPORAL_TYPE_PANE_TIMESTAMP_RADIO_BUTTON",                                      "タイムスタンプ"                                                    },
		};
		
		// A new array is built on every call, so changing the rows of one returned array does not
		// affect what a later call returns.
		return contents;
	}
}
