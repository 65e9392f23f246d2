/*
 * Reads and writes a single value that is kept outside the in-memory model.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public interface ExternalValueSource<VALUE_TYPE> {
    
    void setValue(VALUE_TYPE newValue);
    VALUE_TYPE getValue();
}
