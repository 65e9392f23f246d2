package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A data value and object value pair of an object type converter in the ORM file.
 */
public interface ExternalConversionValue extends ExternalForm {
}
