/*
 * Exposes the table, name field and counter field of a table sequence, each through a paired
 * getter and setter.
 */
package oracle.toplink.workbench.mappingsmodel.spi.sessions;

public interface ExternalTableSequence extends ExternalSequence {

    String getCounterField();

    String getNameField();

    String getTable();

    void setCounterField(String counterField);

    void setNameField(String nameField);

    void setTable(String table);

}
