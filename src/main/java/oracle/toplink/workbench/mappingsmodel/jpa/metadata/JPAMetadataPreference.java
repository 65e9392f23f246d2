/*
 * Exposes the metadata source that an object prefers, as a JPAMetadataType.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public interface JPAMetadataPreference {

	public JPAMetadataType getPreferredSource();
}
