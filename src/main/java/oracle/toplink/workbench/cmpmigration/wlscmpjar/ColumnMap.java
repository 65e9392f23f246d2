/*
 * Pairs the key-column and foreign-key-column of one column-map element. The relational mapping
 * builder qualifies the key column with a primary-key table and the foreign-key column with a
 * foreign-key table.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import org.w3c.dom.Element;

public final class ColumnMap extends WlsCmpDomObject
{
    private ForeignKeyColumn foreignKeyColumn;
    private KeyColumn keyColumn;

    public ColumnMap() {
	super();
    }

    public ForeignKeyColumn getForeignKeyColumn() {
	return foreignKeyColumn;
    }

    public KeyColumn getKeyColumn() {
	return keyColumn;
    }

    public void loadFromElement(Element elem) {
	keyColumn = (KeyColumn)optionalObjectFromElement(elem, "key-column", new KeyColumn());
	foreignKeyColumn = (ForeignKeyColumn)optionalObjectFromElement(elem, "foreign-key-column", new ForeignKeyColumn());
    }
}
