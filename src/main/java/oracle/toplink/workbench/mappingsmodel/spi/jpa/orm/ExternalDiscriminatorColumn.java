/*
 * Declares the discriminator column of an inheritance hierarchy: its name and the
 * DiscriminatorType of its values, each read and set by a getter and setter pair.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import javax.persistence.DiscriminatorType;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The discriminator column of an entity's inheritance hierarchy.
 */
public interface ExternalDiscriminatorColumn extends ExternalForm {

	String getName();

	void setName(String name);

	DiscriminatorType getDiscriminatorType();

	void setDiscriminatorType(DiscriminatorType type);

}
