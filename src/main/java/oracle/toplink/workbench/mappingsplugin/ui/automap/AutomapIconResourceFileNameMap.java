/*
 * Gives the icon resource lookup a table that pairs each automap image key from
 * AutomapImageConstants with the resource path of its icon. The keys are the string values of
 * those constants, so renaming a constant is safe but changing its value breaks the match with
 * whoever asks for that key.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap;

/**
 * Package-private and final, so only code in this package can create it and no subclass can change
 * the table.
 */
final class AutomapIconResourceFileNameMap extends AbstractIconResourceFileNameMap {

	@Override
	protected String[][] getEntries() {
		// Each inner array is a two-element row, key first and path second. The paths mix .png and
		// .gif files and differ in letter case, as in Mapping.DirectMap.gif, and resource names
		// are matched exactly, so each path must be written as the file is stored. There are 23
		// rows here, while AutomapImageConstants declares 27 keys, and the four DESCRIPTOR_ keys
		// have no row. The trailing NON-NLS markers tell the externalization tooling that these
		// literals are not text to translate.
		return new String[][] {

			{ AutomapImageConstants.CLASS,                      "basic/meta/class.png"                 }, //$NON-NLS-1$
			{ AutomapImageConstants.COLLAPSE_ALL,               "basic/misc/Tree.collapseAll.gif"      }, //$NON-NLS-1$
			{ AutomapImageConstants.COLUMN,                     "basic/database/tableCell.png"         }, //$NON-NLS-1$
			{ AutomapImageConstants.CONSTRAINTS,                "basic/database/key.png"               }, //$NON-NLS-1$
			{ AutomapImageConstants.EXPAND_ALL,                 "basic/misc/Tree.expandAll.gif"        }, //$NON-NLS-1$
			{ AutomapImageConstants.PACKAGE,                    "basic/meta/package.png"               }, //$NON-NLS-1$
			{ AutomapImageConstants.SMART_ALL,                  "basic/misc/audit-assist.png"          }, //$NON-NLS-1$
			{ AutomapImageConstants.TABLE,                      "basic/database/table.png"             }, //$NON-NLS-1$
			{ AutomapImageConstants.VIEW,                       "basic/database/view.png"              }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_AGGREGATE,          "mw/mapping/mapping.aggregate.png"     }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_DIRECT_COLLECTION,  "mw/mapping/mapping.directCollection.png" }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_DIRECT_MAP,         "mw/mapping/Mapping.DirectMap.gif"     }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_DIRECT_TO_FIELD,    "mw/mapping/mapping.directToField.png" }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_DIRECT_TO_XML,      "mw/mapping/Mapping.directToXmlType.gif" }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_MANY_TO_MANY,       "mw/mapping/mapping.manyToMany.png"    }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_OBJECT_TYPE,        "mw/mapping/mapping.objectType.png"    }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_ONE_TO_MANY,        "mw/mapping/mapping.oneToMany.png"     }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_ONE_TO_ONE,         "mw/mapping/mapping.oneToOne.png"      }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_SERIALIZED,         "mw/mapping/mapping.serialized.png"    }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_TRANSFORMATION,     "mw/mapping/mapping.transformation.png"}, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_TYPE_CONVERSION,    "mw/mapping/mapping.typeConversion.png"}, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_UNMAPPED,           "mw/mapping/mapping.unmapped.png"      }, //$NON-NLS-1$
			{ AutomapImageConstants.MAPPING_VARIALBLE_ONE_TO_ONE, "mw/mapping/mapping.variableOneToOne.png"    }, //$NON-NLS-1$
		};
	}
}
