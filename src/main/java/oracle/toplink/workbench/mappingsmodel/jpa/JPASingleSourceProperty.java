/*
 * Wraps one typed value held in a JPASingleValueMetadataSource and reports changes made through
 * setValue or refresh to the owning object's property-state delegate. Reads go to the source's
 * cached value. A write stores the value in the cache and pushes it to the external source under
 * the owner's IO lock, then fires a change event with the old and new values. A refresh reloads
 * the source and fires the same kind of event.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public class JPASingleSourceProperty<VALUE_TYPE> extends JPASingleSourceAbstractProperty<VALUE_TYPE> {

    public JPASingleSourceProperty(JPAMultiSourcePersistentObject parent, String propertyName, JPAMetadataType metadataType, ExternalValueSource<VALUE_TYPE> exSource) {
        super(parent, propertyName, metadataType, exSource);
    }

    @Override
    protected JPASingleValueMetadataSource<VALUE_TYPE> buildMetadataSource(JPAMetadataType metadataType, ExternalValueSource<VALUE_TYPE> exValueSource) {
        // The source is built over the given external source, so getValue reads the source's
        // cached copy and update writes that copy back through exValueSource.
        return new JPASingleValueMetadataSource<VALUE_TYPE>(this, metadataType, exValueSource);
    }

    @Override
    @SuppressWarnings("unchecked")
    public JPASingleValueMetadataSource<VALUE_TYPE> getValueSource() {
        return (JPASingleValueMetadataSource<VALUE_TYPE>)super.getValueSource();
    }

    public VALUE_TYPE getValue() {
        return getValueSource().getValue();
    }

    public void setValue(VALUE_TYPE newValue) {
        // The old value is captured before the write so the change event can report both sides.
        VALUE_TYPE oldVal = getValue();
        try {
            // The lock covers both storing into the cache and pushing the value out with update,
            // and the finally block releases it even if either step throws; in that case the
            // exception skips the notification below.
            this.getParent().getIOLockDelegate().lockPropertyOwner();
            getValueSource().setValue(newValue);
            getValueSource().update();
        } finally {
            this.getParent().getIOLockDelegate().unlockPropertyOwner();
        }
        this.getParent().getPropertyStateChangeDelegate().propertyStateChanged(this.getPropertyName(), oldVal, newValue);
    }


    @Override
    public void refresh() {
        // Read before super.refresh reloads the value, so the event compares the pre-refresh and
        // post-refresh values.
        VALUE_TYPE oldVal = getValue();
        super.refresh();
        this.getParent().getPropertyStateChangeDelegate().propertyStateChanged(this.getPropertyName(), oldVal, getValue());
    }

}
