package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import javax.persistence.GenerationType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * How the ORM file generates an id value: the strategy and the generator.
 */
public interface ExternalEntityIDGeneratedValue extends ExternalForm {

	/**
	 * GenerationType is TABLE, SEQUENCE, IDENTITY or AUTO. The generator name refers to a sequence
	 * or table generator declared under that name.
	 */
	GenerationType getGenerationType();

	String getGeneratorName();

	void setGenerationType(GenerationType type);

	void setGeneratorName(String generatorName);
}
