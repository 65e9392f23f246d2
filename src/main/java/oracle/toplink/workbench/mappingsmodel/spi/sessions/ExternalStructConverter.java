package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * This is the external form of the struct converter classes
 */
public interface ExternalStructConverter extends ExternalForm {

    /**
     * Replaces the whole list of struct converter class names with the iterated names.
     */
    void setStructConverterClasses(ListIterator<String> structConverters);

    ListIterator<String> structConverterClasses();

}
