/*
 * Reads one caching-name and the repeated caching-element children of an element. Each
 * CachingElement can name a CMR field and group and can hold a further caching element. Both
 * values are null before loadFromElement runs.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public final class RelationshipCaching extends WlsCmpDomObject
{
    private List<CachingElement> cachingElements;
    private CachingName cachingName;

    public RelationshipCaching() {
	super();
    }

    public List<CachingElement> getCachingElements() {
	return cachingElements;
    }

    public CachingName getCachingName() {
	return cachingName;
    }

    public void loadFromElement(Element elem) {
	cachingElements = optionalObjectsFromElement(elem, "caching-element", new CachingElement());
	cachingName = (CachingName)optionalObjectFromElement(elem, "caching-name", new CachingName());
    }
}
