/*
 * Holds the cmr-field and group-name children of an element plus one nested caching-element.
 * Because the nested value is itself a CachingElement, the type can describe chains of caching
 * elements. Every getter returns null before loadFromElement runs.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import org.w3c.dom.Element;

public final class CachingElement extends WlsCmpDomObject
{
    private CachingElement cachingElement;
    private CmrField cmrField;
    private GroupName groupName;

    public CachingElement() {
	super();
    }

    public CachingElement getCachingElement() {
	return cachingElement;
    }

    public CmrField getCmrField() {
	return cmrField;
    }

    public GroupName getGroupName() {
	return groupName;
    }

    public void loadFromElement(Element elem) {
	cmrField = (CmrField)optionalObjectFromElement(elem, "cmr-field", new CmrField());
	groupName = (GroupName)optionalObjectFromElement(elem, "group-name", new GroupName());
	cachingElement = (CachingElement)optionalObjectFromElement(elem, "caching-element", new CachingElement());
    }
}
