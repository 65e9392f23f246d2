/*
 * Models one named group of property preferences, such as the group for one entity or mapping
 * kind, that belongs to a MWMetadataPreferencesPolicy. It takes its starting source from that
 * policy and builds one MWPropertyPreference for each name that the subclass supplies. When the
 * group is not custom, setting its source overwrites the source of every property. merge copies
 * this group's state onto a matching group, and the inner persistence policy keeps the group in
 * step with its external descriptor entry, but only while the parent policy is custom.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPreferenceProperty;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPreferencesDescriptor;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

public abstract class MWMetadataPreferencesDescriptor
	extends MWCustomizeablePreferenceSource
		implements MWNominative
{

	/**
	 * Holds the children reported to both the node tree and the persistence tree. It is created in
	 * initialize() and filled from the constructor.
	 */
	private Set<MWPropertyPreference> properties;
	private final String descriptorName;
	
	/**
	 * The properties start with the parent policy's current source, because initializeProperties
	 * reads getPreferredSource after super has stored it.
	 */
	protected MWMetadataPreferencesDescriptor(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, parent.getPreferredSource());
		this.descriptorName = name;
		// Runs after super, so the set made in initialize() must already exist. getPropertyNames
		// calls the abstract addPropertyNames from here, before any subclass constructor body has
		// run.
		this.initializeProperties();
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		this.properties = new HashSet<MWPropertyPreference>();
	}
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.properties);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.addAll(this.properties);
	}
	
	@Override
	public MWMetadataPreferencesPolicy getParent() {
		return (MWMetadataPreferencesPolicy) super.getParent();
	}
	
	private void initializeProperties() {
		for(String propertyName : getPropertyNames()) {
			// Each property name gets one MWPropertyPreference, all with the same source. For
			// example, names {"a","b"} with source S give two preferences, both set to S.
			this.addPropertyPreference(propertyName, this.getPreferredSource());
		}
	}
	
	@Override
	public void setPreferredSource(JPAMetadataType metadataSource) {
		
		super.setPreferredSource(metadataSource);
		// A custom descriptor keeps its per-property sources. A non-custom one forces all of them
		// to the new value, for example setting S2 changes every property from S to S2.
		if(!this.isCustom()) {
			this.updatePropertiesSources(metadataSource);
		}
		
	}
	
	private void updatePropertiesSources(JPAMetadataType metadataSource) {
		
		Iterator<MWPropertyPreference> prefs = this.propertyPreferences();
		while(prefs.hasNext()) {
			MWPropertyPreference pref = prefs.next();
			pref.setPreferredSource(metadataSource);
		}
		
	}
	
	public Set<String> getPropertyNames() {
		// The TreeSet removes duplicate names and sorts them, so subclasses may add a name twice:
		// adding "b","a","a" yields [a, b].
		Set<String> names = new TreeSet<String>();
		this.addPropertyNames(names);
		return names;
	}
	
	/**
	 * Called from the constructor, so an override must only add names and must not rely on
	 * subclass fields, which are not yet assigned at that point.
	 */
	protected abstract void addPropertyNames(Set<String> names);
	
	private MWPropertyPreference addPropertyPreference(String propertyName, JPAMetadataType source) {
		MWPropertyPreference desc = new MWPropertyPreference(this, propertyName, source);
		this.properties.add(desc);
		return desc;
	}
	
	public Iterator<MWPropertyPreference> propertyPreferences() {
		return new CloneIterator<MWPropertyPreference>(properties);
	}
	
	/**
	 * Linear search by exact name; returns null when no property has that name.
	 */
	public MWPropertyPreference getPropertyPreference(String propertyName) {
		Iterator<MWPropertyPreference> prefs = this.propertyPreferences();
		while(prefs.hasNext()) {
			MWPropertyPreference desc = prefs.next();
			if(desc.getPropertyName().equals(propertyName)) {
				return desc;
			}
		}
		return null;
	}
	
	/*
	 * MWNominative
	 */
	public String getName() {
		return this.descriptorName;
	}

	public String displayString() {
		return this.descriptorName;
	}
	
	/*
	 * Merging
	 */
	public void merge(MWMetadataPreferencesDescriptor targetDescriptor) {
		
		// The target's custom flag is set before its source, so the target's setPreferredSource
		// decides whether to cascade based on the copied flag. When the flag is false, all of the
		// target's properties take the source; when it is true, they are copied one by one below.
		boolean isCustom = this.isCustom();
		JPAMetadataType mType = this.getPreferredSource();
		targetDescriptor.setCustom(isCustom);
		targetDescriptor.setPreferredSource(mType);
		
		if(isCustom) {
			this.mergeProperties(targetDescriptor);
		}
		
	}
	
	private void mergeProperties(MWMetadataPreferencesDescriptor targetDescriptor) {
		
		Iterator<MWPropertyPreference> existingPrefs = this.propertyPreferences();
		while(existingPrefs.hasNext()) {
			MWPropertyPreference existingPref = existingPrefs.next();
			// Matches properties by name, so the target must hold a property with every name that
			// this descriptor has.
			MWPropertyPreference newPref = targetDescriptor.getPropertyPreference(existingPref.getPropertyName());
			newPref.setPreferredSource(existingPref.getPreferredSource());
		}
		
	}

	/*
	 * External Form
	 */
	@Override
	public ExternalPreferencesDescriptor getExternalForm() {
		// Looks up the entry by this descriptor's name inside the policy's external preferences;
		// this can return null when no entry exists there yet, which refresh and update(String)
		// check for.
		return this.getParent().getExternalForm().getPreferencesDescriptor(this.getName());
	}
	
	/*
	 * Persistence
	 */
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy(this);
	}

	/**
	 * Syncs this descriptor with its external descriptor entry. Every path does nothing unless the
	 * parent policy is custom.
	 */
	private class PersistencePolicy implements ExternalPersistencePolicy  {
		private MWMetadataPreferencesDescriptor descriptor;
		
		private PersistencePolicy(MWMetadataPreferencesDescriptor descriptor) {
			this.descriptor = descriptor;
		}

		public void refresh() {
			MWMetadataPreferencesPolicy parent = this.descriptor.getParent();
			if(parent.isCustom()) {
				ExternalPreferencesDescriptor exForm = this.descriptor.getExternalForm();
				if(exForm != null) {
					// The flag is loaded before the source, so the setPreferredSource call below
					// cascades to the properties only when the loaded entry is not custom.
					this.descriptor.setCustom(exForm.isCustom());
					this.descriptor.setPreferredSource(exForm.getMetadataPreference());
				}
				else {
					// With no stored entry the descriptor falls back to the policy's source. The
					// custom flag is left as it is.
					this.descriptor.setPreferredSource(parent.getPreferredSource());
				}
			}
		}

		/**
		 * No bulk write; changes reach the external form only through update(String) for each
		 * aspect.
		 */
		public void update() {}

		public void update(String aspectName) {
			
			if(this.descriptor.getParent().isCustom()) {
				
				ExternalPreferencesDescriptor exForm = this.descriptor.getExternalForm();
				if(exForm == null) {
					// Creates the missing entry under this descriptor's name so that either aspect
					// can be written.
					exForm = this.descriptor.getParent().getExternalForm().createPreferencesDescriptor(this.descriptor.descriptorName);
				}
				
				// The aspect name is compared with == against the constants, so only the constant
				// objects themselves match; any other aspect is ignored.
				if(aspectName == MWCustomizeablePreferenceSource.CUSTOM_PROPERTY) {
					this.updateCustom(exForm);
				}
				
				else if(aspectName == MWMetadataPreferenceSource.PREFERRED_METADATA_SOUCE_PROPERTY) {
					this.updateMetadataSource(exForm);
				}
				
			}
		}
		
		private void updateMetadataSource(ExternalPreferencesDescriptor exForm) {
			exForm.setMetadataPreference(this.descriptor.getPreferredSource());
		}
		
		private void updateCustom(ExternalPreferencesDescriptor exForm) {
			boolean isCustom = this.descriptor.isCustom();
			exForm.setCustom(isCustom);
			if(isCustom) {
				// Turning custom on adds one external property entry for each property; turning it
				// off removes those entries by name.
				this.addPropertyEntries(exForm);
			}
			else {
				this.removePropertyEntries(exForm);
			}
		}
		
		private void removePropertyEntries(ExternalPreferencesDescriptor exForm) {
			Iterator<MWPropertyPreference> prefs = this.descriptor.propertyPreferences();
			while(prefs.hasNext()) {
				MWPropertyPreference pref = prefs.next();
				exForm.removeProperty(pref.getPropertyName());
			}
		}
		
		private void addPropertyEntries(ExternalPreferencesDescriptor exForm) {
			Iterator<MWPropertyPreference> prefs = this.descriptor.propertyPreferences();
			while(prefs.hasNext()) {
				MWPropertyPreference pref = prefs.next();
				ExternalPreferenceProperty exProp = exForm.createProperty(pref.getPropertyName());
				// Each new entry receives the descriptor's source, not the property's own source.
				exProp.setMetadataPreference(this.descriptor.getPreferredSource());
			}
		}
	}
}
