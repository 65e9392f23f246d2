/*
 * Exposes the counter field of a unary table sequence, readable and writable.
 */
package oracle.toplink.workbench.mappingsmodel.spi.sessions;

public interface ExternalUnaryTableSequence extends ExternalSequence {

    String getCounterField();

    void setCounterField(String counterField);

}
