/*
 * Supplies the table that pairs each icon key of the mappings plug-in with the path of its image
 * file, through the one override of getEntries. The keys in the first block come from
 * MappingsPluginImageConstants, and those in the second block are literal strings that other code
 * passes straight to getIcon, such as the "annotation", "interface", "enum" and "class.public"
 * keys that ClassCellRendererAdapter requests. Paths are written relative to a shared image root
 * and mix png and gif files. Several keys may point to the same file, as CONSTRAINT and
 * "database.constraints" both use basic/database/key.png.
 */
package oracle.toplink.workbench.mappingsplugin;

import oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap;

/**
 * Pairs the icon keys used by the mappings plug-in (most of them are
 * {@link MappingsPluginImageConstants}) with their image files.
 */
final class MappingsPluginIconResourceFileNameMap extends AbstractIconResourceFileNameMap {

	/**
	 * Builds a new two-column array on every call, with no state kept between calls. A literal key
	 * here and the string a pane or renderer passes to getIcon must stay identical, so renaming
	 * one side means renaming the other. Rows with a literal key carry two NON-NLS markers because
	 * both strings on the line are literals, while rows keyed by a constant need only the marker
	 * for the path.
	 */
	@Override
	protected String[][] getEntries() {
		// Rows are key then path.
		return new String[][] {

			{ MappingsPluginImageConstants.ANNOTATION_OR_XML_TAG,           "jpa/annotation.or.xml.tag.png"           }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ASCENDANT,                       "basic/misc/order.ascendant.png"          }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ASCENDANT_SMALL,                 "basic/misc/order.ascendant.small.png"    }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.AUTOMAP,                         "mw/misc/automap.png"                     }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.CACHING_LARGE,                   "jpa/caching.large.png"                   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.CATALOG,                         "basic/database/catalog.png"              }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.CLASSPATH_LARGE,                 "jpa/classpath.large.png"                 }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.COLUMN,                          "basic/database/tableCell.png"            }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.COLUMN_ADD,                      "basic/database/column.add.png"           }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.COLUMN_LARGE,                    "basic/database/column.large.png"         }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.COLUMN_REMOVE,                   "basic/database/column.remove.png"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.CONNECTION,                      "basic/database/connection.png"           }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.CONSTRAINT,                      "basic/database/key.png"                  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.DATABASE,                        "basic/database/database.png"             }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.DATABASE_LARGE,                  "basic/database/database.large.png"       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.DESCENDANT,                      "basic/misc/order.descendant.png"         }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.DESCENDANT_SMALL,                "basic/misc/order.descendant.small.png"   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.EMBEDDABLE,                      "jpa/embeddable.png"                      }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.EMBEDDABLE_LARGE,                "jpa/embeddable.large.png"                }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ENTITIES,                        "jpa/entities.png"                        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ENTITIES_LARGE,                  "jpa/entities.large.png"                  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ENTITY,                          "jpa/entity.png"                          }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ENTITY_LARGE,                    "jpa/entity.large.png"                    }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.JPQL_FUNCTION,                   "jpa/jpql.function.png"                   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.JPQL_IDENTIFIER,                 "jpa/jpql.identifier.png"                 }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.LOCKING_POLICY_LARGE,            "mw/descriptor/policy.locking.large.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.LOGGING_LARGE,                   "jpa/logging.large.png"                   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPED_SUPERCLASS,               "jpa/mappedsuperclass.png"                }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPED_SUPERCLASS_LARGE,         "jpa/mappedsuperclass.large.png"          }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_AGGREGATE,               "mw/mapping/mapping.aggregate.png"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_AGGREGATE_LARGE,         "mw/mapping/mapping.aggregate.large.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_ANY_ATTRIBUTE,           "mw/mapping/mapping.anyAttribute.png"     }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_ANY_COLLECTION,          "mw/mapping/mapping.anyCollection.png"    }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_ANY_OBJECT,              "mw/mapping/mapping.anyObject.png"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_COLLECTION_REFERENCE,    "mw/mapping/mapping.collectionReference.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_COMPOSITE_COLLECTION,    "mw/mapping/mapping.compositeCollection.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_COMPOSITE_OBJECT,        "mw/mapping/mapping.compositeObject.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_DIRECT_COLLECTION,       "mw/mapping/mapping.directCollection.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_DIRECT_MAP,              "mw/mapping/Mapping.DirectMap.gif"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_DIRECT_TO_FIELD,         "mw/mapping/mapping.directToField.png"    }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_DIRECT_TO_XML_TYPE,      "mw/mapping/Mapping.directToXmlType.gif"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_DIRECT_XML,              "mw/mapping/mapping.directXml.png"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_EIS_ONE_TO_MANY,         "mw/mapping/mapping.eisOneToMany.png"     }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_EIS_ONE_TO_ONE,          "mw/mapping/mapping.eisOneToOne.png"      }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_BASIC,               "jpa/mapping/jpa.mapping.basic.png"       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_BASIC_LARGE,         "jpa/mapping/jpa.mapping.basic.large.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_CONVERSION_LARGE,    "jpa/mapping/jpa.mapping.conversion.large.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_EMBEDDED,            "jpa/mapping/jpa.mapping.embedded.png"    }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_EMBEDDED_ID,         "jpa/mapping/jpa.mapping.embeddedId.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_EMBEDDED_ID_LARGE,   "jpa/mapping/jpa.mapping.embeddedId.large.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_EMBEDDED_LARGE,      "jpa/mapping/jpa.mapping.embedded.large.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_ID,                  "jpa/mapping/jpa.mapping.id.png"          }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_ID_LARGE,            "jpa/mapping/jpa.mapping.id.large.png"    }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_MANY_TO_MANY,        "jpa/mapping/jpa.mapping.manyToMany.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_MANY_TO_MANY_LARGE,  "jpa/mapping/jpa.mapping.manyToMany.large.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_MANY_TO_ONE,         "jpa/mapping/jpa.mapping.manyToOne.png"   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_MANY_TO_ONE_LARGE,   "mw/mapping/mapping.manyToOne.large.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_MORPH,               "jpa/mapping/jpa.mapping.morph.png"       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_ONE_TO_MANY,         "jpa/mapping/jpa.mapping.oneToMany.png"   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_ONE_TO_MANY_LARGE,   "mw/mapping/mapping.oneToMany.large.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_ONE_TO_ONE,          "jpa/mapping/jpa.mapping.oneToOne.png"    }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_ONE_TO_ONE_LARGE,    "mw/mapping/mapping.oneToOne.large.png"   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_TRANSIENT,           "jpa/mapping/jpa.mapping.transient.png"   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_TRANSIENT_LARGE,     "jpa/mapping/jpa.mapping.transient.large.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_VERSION,             "jpa/mapping/jpa.mapping.version.png"     }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_JPA_VERSION_LARGE,       "jpa/mapping/jpa.mapping.version.large.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_MANY_TO_MANY,            "mw/mapping/mapping.manyToMany.png"       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_MANY_TO_ONE,             "mw/mapping/mapping.manyToOne.png"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_MIXED_XML_CONTENT,       "mw/mapping/mapping.mixedXmlContent.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_OBJECT_REFERENCE,        "mw/mapping/mapping.objectReference.png"  }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_OBJECT_TYPE,             "mw/mapping/mapping.objectType.png"       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_ONE_TO_MANY,             "mw/mapping/mapping.oneToMany.png"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_ONE_TO_ONE,              "mw/mapping/mapping.oneToOne.png"         }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_SERIALIZED,              "mw/mapping/mapping.serialized.png"       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_TRANSFORMATION,          "mw/mapping/mapping.transformation.png"   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_TYPE_CONVERSION,         "mw/mapping/mapping.typeConversion.png"   }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_UNMAPPED,                "mw/mapping/mapping.unmapped.png"         }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_VARIABLE_ONE_TO_ONE,     "mw/mapping/mapping.variableOneToOne.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_XML_DIRECT,              "mw/mapping/mapping.xmlDirect.png"        }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_XML_DIRECT_COLLECTION,   "mw/mapping/mapping.xmlDirectCollection.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_XML_DIRECT_MAP,          "mw/mapping/mapping.xmlDirectMap.png"     }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_XML_FRAGMENT,            "mw/mapping/mapping.xmlFragment.png"      }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.MAPPING_XML_FRAGMENT_COLLECTION, "mw/mapping/mapping.xmlFragmentCollection.png" }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.METADATA_PRECEDENCE_LARGE,       "jpa/metadata.precedence.large.png"       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ORDER_BY_ITEM,                   "basic/misc/orderByItem.png"              }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ORM_FILES,                       "jpa/orm.files.png"                       }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ORM_FILES_LARGE,                 "jpa/orm.files.large.png"                 }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.ORM_NEW,                         "jpa/orm.new.png"                         }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.PERSISTENCE_UNIT_NEW,            "jpa/persistence.unit.new.png"            }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.QUERY_LARGE,                     "jpa/query.large.png"                     }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.SCHEMA,                          "basic/database/schema.png"               }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.SCHEMA_GENERATION_LAGE,          "jpa/schema.generation.large.png"         }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.SEQUENCE,                        "basic/database/sequence.png"             }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.SYNONYM,                         "basic/database/synonym.png"              }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.TABLE,                           "basic/database/table.png"                }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.TABLE_LARGE,                     "basic/database/table.large.png"          }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.TOPLINK_LARGE,                   "mw/misc/toplink.large.png"               }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.VIEW,                            "basic/database/view.png"                 }, //$NON-NLS-1$
			{ MappingsPluginImageConstants.XML_TAG,                         "basic/misc/xml.tag.png"                  }, //$NON-NLS-1$

			// keys the panes and cell renderers of the plug-in name directly
			{ "annotation",                                                 "basic/meta/annotation.png"               }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "class.public",                                               "basic/meta/class.png"                    }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "database.constraints",                                       "basic/database/key.png"                  }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "descriptor.aggregate",                                       "mw/descriptor/descriptor.aggregate.png"  }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "descriptor.bean",                                            "mw/descriptor/descriptor.bean.png"       }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "descriptor.class",                                           "mw/descriptor/descriptor.class.png"      }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "descriptor.interface",                                       "mw/descriptor/descriptor.interface.png"  }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "enum",                                                       "basic/meta/enum.png"                     }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "file.xml",                                                   "basic/file/file.xml.png"                 }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "interface",                                                  "basic/meta/interface.png"                }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "method",                                                     "basic/meta/method.png"                   }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "tree.collapseAll",                                           "basic/misc/Tree.collapseAll.gif"         }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "tree.expandAll",                                             "basic/misc/Tree.expandAll.gif"           }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "tree.smartExpandAll",                                        "basic/misc/audit-assist.png"             }, //$NON-NLS-1$ //$NON-NLS-2$
		};
	}
}
