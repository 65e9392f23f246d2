package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A custom converter declared by the ORM file.
 */
public interface ExternalConverter extends ExternalForm {
}
