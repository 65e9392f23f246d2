/*
 * Common base for this package's descriptor objects. By default, loading keeps the element's text
 * as value, and toElement returns null, so nothing is written back to a Document. Subclasses that
 * override loadFromElement leave value unset.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

import oracle.toplink.tools.ejbjar.DomObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

abstract class WlsEjbJarDomObject
    extends DomObject
    implements WeblogicEjbJarConstants 
{
    private String value;
    public String getValue()
    {
        return this.value;
    }


    //************* DomObject implementation***************
    public void loadFromElement(Element element)
    {
        this.value = getTextValue(element);
    }

    public Element toElement(Document document)
    {
        return null;
    }

}
