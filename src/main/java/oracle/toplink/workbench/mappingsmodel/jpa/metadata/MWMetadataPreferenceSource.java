/*
 * Base of every node in the preference tree (policy, descriptor and property). Each node keeps one
 * preferred JPAMetadataType and reports changes to it under PREFERRED_METADATA_SOUCE_PROPERTY.
 * Subclasses override setPreferredSource to pass the value down to their children. They also
 * supply an external form, which their persistence policies read from on refresh and write to on
 * update.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalMetadataSource;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * This class and its subclasses are parts of a containing JPAPersistentObject
 * and hold a preferred metadata source for it.
 */
public abstract class MWMetadataPreferenceSource 
	extends JPASingleSourcePersistentObject<ExternalMetadataSource> 
		implements JPAMetadataPreference 
{
	
	private JPAMetadataType metadataSource;
	
	public MWMetadataPreferenceSource(JPASingleSourcePersistentObject parent,
										  JPAMetadataType preferredSource)
	{
		super(parent);
		metadataSource = preferredSource;
		
	}
	
	@Override
	public Iterator<MWMetadataPreferenceSource> children() {
		// Narrows the inherited child iterator to the preference-source type with an unchecked
		// cast.
		return (Iterator<MWMetadataPreferenceSource>) super.children();
	}
	
	public JPAMetadataType getPreferredSource() {
		return this.metadataSource;
	}
	
	public void setPreferredSource(JPAMetadataType metadataSource) {
		
		JPAMetadataType old = this.metadataSource;
		this.metadataSource = metadataSource;
		// Fired after the field is assigned. The overriding setters call this first and only then
		// cascade, so listeners see the parent's change before any child's change.
		this.firePropertyChanged(PREFERRED_METADATA_SOUCE_PROPERTY, 
				old, this.metadataSource);
		
	}
	
	@Override
	public abstract ExternalMetadataSource getExternalForm();
	
	public static final String PREFERRED_METADATA_SOUCE_PROPERTY = "metadataSource";
	
}
