/*
 * Describes a variable one-to-one mapping to a target interface: position-indexed join columns,
 * cascade types edited one at a time, one optional discriminator column, position-indexed
 * discriminator classes pairing an entity class with a discriminator value, and a private-owned
 * flag.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import javax.persistence.CascadeType;

public interface ExternalVariableOneToOneMapping extends ExternalMappedMapping
{
	void addJoinColumn(int index, String name);

	ExternalJoinColumn getJoinColumn(int index);

	ListIterator<ExternalJoinColumn> joinColumns();

	int joinColumnsSize();

	void removeJoinColumn(int index);

	void addCascadeType(CascadeType cascadeType);

	ListIterator<CascadeType> cascadeTypes();

	String getTargetInterfaceName();

	void removeCascadeType(CascadeType cascadeType);

	void setTargetInterfaceName(String targetInterfaceName);

	/**
	 * Returns the new discriminator column, created from the discriminator type string.
	 */
	ExternalDiscriminatorColumn addDiscriminatorColumn(String discriminatorType);

	ExternalDiscriminatorColumn getDiscriminatorColumn();

	void removeDiscriminatorColumn();

	void addDiscriminatorClass(int index, String entityClass, String discriminator);

	ExternalDiscriminatorClass getDiscriminatorClass(int index);

	ListIterator<ExternalDiscriminatorClass> discriminatorClasses();

	int discriminatorClassesSize();
	
	void removeDiscriminatorClass(int index);
	
	/**
	 * Uses primitive boolean, unlike the Boolean flag on the one-to-one and one-to-many contracts,
	 * so it always holds a value.
	 */
	boolean isPrivateOwned();

	void setIsPrivateOwned(boolean isPrivateOwned);
}
