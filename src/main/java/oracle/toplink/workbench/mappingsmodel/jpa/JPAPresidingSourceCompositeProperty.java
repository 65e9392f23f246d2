/*
 * List-valued property with one composite source per legal metadata type, where the
 * highest-precedence source holding any values presides. values returns only that source's values
 * and gives an empty iterator when no source has any. allValues chains every source's values in
 * precedence order. Both obtain their sources from orderedValueSources, which maps each legal type
 * to a source through getMetadataSource.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public class JPAPresidingSourceCompositeProperty<VALUE_TYPE>
extends JPAMultiSourceCompositeProperty<VALUE_TYPE>
{
    public JPAPresidingSourceCompositeProperty(
            JPAMultiSourcePersistentObject parent
          , String propertyName 
          , JPAMetadataPreference propertyPreference
          , JPAMetadataPrecedence precedenceOrder
        ) {
        super(parent, propertyName, propertyPreference, precedenceOrder);
    }

    @Override
    public Iterator<VALUE_TYPE> values() {
        Iterator<JPACompositeValueMetadataSource<VALUE_TYPE>> sources = orderedValueSources();
        while (sources.hasNext()) {
            JPACompositeValueMetadataSource<VALUE_TYPE> source = sources.next();
            Iterator<VALUE_TYPE> values = source.values();
            // A source presides as soon as its iterator has a first element; with order [A, B], A
            // empty and B holding [x, y], B's iterator is returned still at its start, since
            // hasNext consumes nothing.
            if(values.hasNext()) {
                return values;
            }
        }
        return NullIterator.instance();
    }
    
    /**
     * Lower-precedence sources are included too: A holding [x] and B holding [y, z] give x, y, z,
     * and an empty source contributes nothing.
     */
    public Iterator<VALUE_TYPE> allValues() {
        Collection<Iterator<VALUE_TYPE>> valIters = new ArrayList<Iterator<VALUE_TYPE>>();
        Iterator<JPACompositeValueMetadataSource<VALUE_TYPE>> sources = orderedValueSources();
        while (sources.hasNext()) {
            JPACompositeValueMetadataSource<VALUE_TYPE> source = sources.next();
            Iterator<VALUE_TYPE> values = source.values();
            valIters.add(values);
        }
        return new CompositeIterator<VALUE_TYPE>(valIters);
    }
    
    @SuppressWarnings("unchecked")
    private Iterator<JPACompositeValueMetadataSource<VALUE_TYPE>> orderedValueSources() {
        return new TransformationIterator<JPACompositeValueMetadataSource<VALUE_TYPE>, JPAMetadataType>(
                getMetadataPrecedence().getOrderedLegalTypes()
                ) {
            @Override
            protected JPACompositeValueMetadataSource<VALUE_TYPE> transform(JPAMetadataType next) {
                // Each legal type, taken in precedence order, becomes the composite source
                // registered for it.
                return JPAPresidingSourceCompositeProperty.this.getMetadataSource(next);
            }
        };
    }
}
