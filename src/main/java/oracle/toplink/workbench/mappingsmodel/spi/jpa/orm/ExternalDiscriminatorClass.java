package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A discriminator class of a variable one-to-one mapping in the ORM file.
 */
public interface ExternalDiscriminatorClass extends ExternalForm {
}
