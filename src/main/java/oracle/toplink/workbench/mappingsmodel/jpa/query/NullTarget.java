/*
 * Stands in for a Target when no entity applies: attribute, mapping and type lookups answer null,
 * while both name methods return a NullIterator, so callers can loop over names without first
 * checking for null.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * Null Object design pattern for {@link Target}.
 */
final class NullTarget implements Target {

    /**
     * {@inheritDoc}
     */
    public MWClassAttribute attribute(String attributeName) {
        // Answers null for every attribute name, including null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<String> collectionNames() {
        return NullIterator.instance();
    }

    /**
     * {@inheritDoc}
     */
    public MWMapping mapping(String name) {
        // Same null that EntityTarget gives when no mapping has the name.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<String> propertyNames() {
        return NullIterator.instance();
    }

    /**
     * {@inheritDoc}
     */
    public MWClass type() {
        // Null here means no mapped class at all.
        return null;
    }
}
