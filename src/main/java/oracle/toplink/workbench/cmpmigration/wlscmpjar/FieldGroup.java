/*
 * Reads one group-name and the repeated cmp-field and cmr-field children of an element. The lists
 * come from the inherited multi-child helper and the name from the single-child helper. All three
 * getters return null before loadFromElement runs.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public final class FieldGroup extends WlsCmpDomObject
{
    private List<CmpField> cmpFields;
    private List<CmrField> cmrFields;
    private GroupName groupName;

    public FieldGroup() {
	super();
    }

    public List<CmpField> getCmpFields() {
	return cmpFields;
    }

    public List<CmrField> getCmrFields() {
	return cmrFields;
    }

    public GroupName getGroupName() {
	return groupName;
    }

    public void loadFromElement(Element elem) {
	groupName = (GroupName)optionalObjectFromElement(elem, "group-name", new GroupName());
	cmpFields = optionalObjectsFromElement(elem, "cmp-field", new CmpField());
	cmrFields = optionalObjectsFromElement(elem, "cmr-field", new CmrField());
    }
}
