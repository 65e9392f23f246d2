/*
 * Reads one role map: repeated column-map children plus optional primary-key-table and
 * foreign-key-table names. The relational mapping builder walks getColumnMaps. When a table getter
 * is non-null, the builder uses its value in place of the default source or target table.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public final class RelationshipRoleMap extends WlsCmpDomObject
{
    private List<ColumnMap> columnMaps;
    private ForeignKeyTable foreignKeyTable;
    private PrimaryKeyTable primaryKeyTable;

    public RelationshipRoleMap() {
	super();
    }

    public List<ColumnMap> getColumnMaps() {
	return columnMaps;
    }

    public ForeignKeyTable getForeignKeyTable() {
	return foreignKeyTable;
    }

    public PrimaryKeyTable getPrimaryKeyTable() {
	return primaryKeyTable;
    }

    public void loadFromElement(Element elem) {
	columnMaps = optionalObjectsFromElement(elem, "column-map", new ColumnMap());
	primaryKeyTable = (PrimaryKeyTable)optionalObjectFromElement(elem, "primary-key-table", new PrimaryKeyTable());
	foreignKeyTable = (ForeignKeyTable)optionalObjectFromElement(elem, "foreign-key-table", new ForeignKeyTable());
    }

	/**
	 * Replaces the loaded column maps outright with the given list, and a later loadFromElement
	 * overwrites it again.
	 */
	public void setColumnMaps(List<ColumnMap> columnMaps) {
		this.columnMaps = columnMaps;
	}
}
