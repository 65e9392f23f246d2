/*
 * Reads an entity-cache element by handing its concurrency-strategy child to a new
 * ConcurrencyStrategy; this loader replaces the inherited text read, so its own value stays unset.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

import org.w3c.dom.Element;

public final class EntityCache extends WlsEjbJarDomObject {
    private ConcurrencyStrategy concurrencyStrategy;
    public ConcurrencyStrategy getConcurrencyStrategy() {   return this.concurrencyStrategy; }

    public void loadFromElement(Element elem) {
        this.concurrencyStrategy = (ConcurrencyStrategy) 
            optionalObjectFromElement(elem, CONCURRENCY_STRATEGY, new ConcurrencyStrategy());
    }
}
