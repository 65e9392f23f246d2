/*
 * Adds an on/off custom flag to a preference source. Subclasses check this flag when their
 * preferred source changes: when it is off they push the new source down to all their children,
 * and when it is on each child keeps its own source.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalCustomizeableMetadataSource;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public abstract class MWCustomizeablePreferenceSource extends MWMetadataPreferenceSource {

	/**
	 * Starts false, as any boolean field does, until setCustom changes it.
	 */
	private boolean isCustom;
	
	public MWCustomizeablePreferenceSource(JPASingleSourcePersistentObject parent,
													JPAMetadataType preferredSource)
	{
		super(parent, preferredSource);
	}
	
	public boolean isCustom() {
		
		return this.isCustom;
		
	}
	
	public void setCustom(boolean isCustom) {
		
		boolean old = this.isCustom;
		this.isCustom = isCustom;
		// Listeners get CUSTOM_PROPERTY with the old and new flag; the persistence policies match
		// this name to write the flag to the external form.
		this.firePropertyChanged(CUSTOM_PROPERTY, old, this.isCustom);
		
	}

	@Override
	public abstract ExternalCustomizeableMetadataSource getExternalForm();
	
	/* Property Names */
	public static final String CUSTOM_PROPERTY = "custom";
	
}
