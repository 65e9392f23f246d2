/*
 * Models a single named property preference, the leaf of the tree under a
 * MWMetadataPreferencesDescriptor. Its source is set by the parent's cascade, by merge, or by
 * refresh. Its external form is found through the parent descriptor's external entry, by property
 * name, and its persistence policy reads or writes that entry only while the parent descriptor is
 * custom.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPreferenceProperty;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public class MWPropertyPreference 
	extends MWMetadataPreferenceSource
{
	
	/**
	 * Fixed at construction; it is the key used by both the descriptor lookup and the external
	 * property lookup.
	 */
	private final String propertyName;
	
	public MWPropertyPreference(MWMetadataPreferencesDescriptor preferences,
											String propertyName,
											JPAMetadataType metaDataSource)
	{
		
		super(preferences, metaDataSource);
		this.propertyName = propertyName;
		
	}
	
	@Override
	public MWMetadataPreferencesDescriptor getParent() {
		return (MWMetadataPreferencesDescriptor) super.getParent();
	}
	
	public String getPropertyName() {
		return this.propertyName;
	}

	public String displayString() {
		return this.propertyName;
	}
	
	/*
	 * External Form
	 */
	@Override
	public ExternalPreferenceProperty getExternalForm() {
		// Looks up the property under the parent descriptor's external entry by name.
		return this.getParent().getExternalForm().getProperty(this.getPropertyName());
	}
	
	/*
	 * Persistence
	 */
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy(this);
	}
	
	private class PersistencePolicy implements ExternalPersistencePolicy {
		
		private MWPropertyPreference pref;
		
		private PersistencePolicy(MWPropertyPreference preference) {
			this.pref = preference;
		}

		public void refresh() {
			// Only a custom descriptor holds per-property entries, so a non-custom parent skips
			// loading. A missing entry leaves the current source unchanged.
			if(pref.getParent().isCustom()) {
				ExternalPreferenceProperty prop = this.pref.getExternalForm();
				if(prop != null) {
					this.pref.setPreferredSource(prop.getMetadataPreference());
				}
			}
		}

		public void update() {}

		public void update(String aspectName) {
			// Writes only the preferred-source aspect, and only while the parent descriptor is
			// custom.
			if(this.pref.getParent().isCustom()) {
				ExternalPreferenceProperty prop = this.pref.getExternalForm();
				if(aspectName == MWMetadataPreferenceSource.PREFERRED_METADATA_SOUCE_PROPERTY) {
					prop.setMetadataPreference(this.pref.getPreferredSource());
				}
			}
		}
		
	}

}
