package oracle.toplink.workbench.cmpmigration.orionejbjar;

import org.w3c.dom.Element;

/**
 * INTERNAL
 * A collection mapping whose table name is read from the "table" attribute.
 */
public final class SetMapping extends AbstractCollectionMapping
{

    @Override
    public void getTableNameFromElement(Element elem) {
        
        // The attribute is optional, so the table name may be left unset when the element has no
        // "table" attribute.
        table = optionalAttributeFromElement(elem, "table");
    
    }
}
