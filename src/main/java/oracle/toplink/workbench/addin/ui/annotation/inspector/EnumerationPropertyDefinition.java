package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * A property definition that contains a fixed number of values available
 * and it can be one of them, <code>null</code> is considered one of the possible value.
 */
public interface EnumerationPropertyDefinition<T extends ValueTypeAdapter<?>> extends PropertyDefinition<T> {

    /**
     * A renderer responsible for formatting each constant defined in the enum.
     *
     * @return The formatter to be used by the property editor for formatting the enum literals
     */
    CellRendererAdapter<String> getCellRendererAdapter();

    /**
     * Returns the list of constant names.
     *
     * @return The raw textual value for each available constant
     */
    String[] getConstantNames();

    /**
     * Returns the default value to use when there is no annotation, attribute annotation or object annotation defined for the
     * given property definition.
     *
     * @return Either the fully qualified constant name or the raw value of the default value
     */
    String getDefaultValue();
}
