package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

/**
 * An embedded (id) mapping of the ORM file, with its attribute overrides.
 */
public interface ExternalEmbeddedIDMapping extends ExternalNonTransientMapping {

	/**
	 * Attribute overrides are ordered; index places the new override named name in that order.
	 */
	void addAttributeOverride(int index, String name);

	ListIterator<ExternalAttributeOverride> attributeOverrides();

	int attributeOverridesSize();

	void removeAttributeOverride(int index);

	AccessType getAccessType();

	void setAccessType(AccessType accessType);
}
