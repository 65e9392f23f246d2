/*
 * Holds the type, immutable flag and nested cmp-field-mapping of one value-mapping element.
 * loadFromElement fills them from a DOM element, and the getters return the raw strings and child
 * object. All three fields stay null until loadFromElement runs.
 */
package oracle.toplink.workbench.cmpmigration.orionejbjar;

import org.w3c.dom.Element;

/**
 * INTERNAL:
 * A representation of the orion-ejb-jar.xml &lt; value-mapping&gt;
 * element.
 */
public final class ValueMapping extends OrionDomObject
{
    private CmpFieldMapping cmpFieldMapping;
    private String immutable;
    private String type;

    public ValueMapping()
    {
        super();
    }

    public CmpFieldMapping getCmpFieldMapping()
    {
        return cmpFieldMapping;
    }

    public String getImmutable()
    {
        return immutable;
    }

    public String getType()
    {
        return type;
    }

    
    public void loadFromElement(Element elem)
    {
        type = optionalAttributeFromElement(elem, "type");
        immutable = optionalAttributeFromElement(elem, "immutable");
        // The nested element is built as a new CmpFieldMapping and handed to the inherited helper,
        // which is why the result can be cast back to that type.
        cmpFieldMapping = (CmpFieldMapping)optionalObjectFromElement(elem, "cmp-field-mapping", new CmpFieldMapping(), true);
        
    }
}
