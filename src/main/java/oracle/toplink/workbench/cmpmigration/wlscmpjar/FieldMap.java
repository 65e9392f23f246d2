/*
 * Reads the group-name, cmp-field, dbms-column and dbms-column-type children of one element,
 * linking a CMP field to a database column and its type. All four values come from the inherited
 * single-child helper.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import org.w3c.dom.Element;

public final class FieldMap extends WlsCmpDomObject 
{
    private CmpField cmpField;
    private DbmsColumn dbmsColumn;
    private DbmsColumnType dbmsColumnType;
    private GroupName groupName;

    public FieldMap() {
	super();
    }

    public CmpField getCmpField() {
	return cmpField;
    }

    public DbmsColumn getDbmsColumn() {
	return dbmsColumn;
    }

    public DbmsColumnType getDbmsColumnType() {
	return dbmsColumnType;
    }

    public GroupName getGroupName() {
	return groupName;
    }

    /**
     * Each child is looked up independently, so the order of these assignments does not matter,
     * and every getter stays null until this runs.
     */
    public void loadFromElement(Element elem) {
	groupName = (GroupName)optionalObjectFromElement(elem, "group-name", new GroupName());
	cmpField = (CmpField)optionalObjectFromElement(elem, "cmp-field", new CmpField());
	dbmsColumn = (DbmsColumn)optionalObjectFromElement(elem, "dbms-column", new DbmsColumn());
	dbmsColumnType = (DbmsColumnType)optionalObjectFromElement(elem, "dbms-column-type", new DbmsColumnType());
    }
}
