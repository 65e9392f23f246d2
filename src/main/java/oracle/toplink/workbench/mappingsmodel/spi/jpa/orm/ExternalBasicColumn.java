package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A column of a basic collection or map mapping in the ORM file.
 */
public interface ExternalBasicColumn extends ExternalForm {
}
