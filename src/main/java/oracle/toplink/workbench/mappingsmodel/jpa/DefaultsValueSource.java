/*
 * Read-only value source: setValue always throws UnsupportedOperationException, so subclasses
 * supply only getValue.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public abstract class DefaultsValueSource<VALUE_TYPE> implements ExternalValueSource<VALUE_TYPE> {
    public final void setValue(VALUE_TYPE value) {
        throw new UnsupportedOperationException("Default values are read only.");
    }
}
