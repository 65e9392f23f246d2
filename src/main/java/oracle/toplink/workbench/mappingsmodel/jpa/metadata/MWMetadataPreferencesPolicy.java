/*
 * Root of the preference tree. It owns a fixed set of named preference descriptors, a development
 * database name and the external preferences it persists to. Setting its source pushes the value
 * down to every descriptor while the policy is not custom, and each non-custom descriptor passes
 * it on to its properties. merge copies this policy onto another policy of the same shape, and the
 * inner persistence policy moves the custom flag, the source and the database name between this
 * object and the external form.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWEmbeddablePreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWEntityPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWMappedSupeclassPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWBasicMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWEmbeddedIdMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWIdMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWManyToManyMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWManyToOneMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWOneToManyMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWOneToOneMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWTransientMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWVersionMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferences;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

public class MWMetadataPreferencesPolicy
	extends MWCustomizeablePreferenceSource
{
	
	/**
	 * Filled once, from the constructor, with one descriptor per mapping or type kind; lookup is
	 * by descriptor name.
	 */
	private Set<MWMetadataPreferencesDescriptor> preferenceDescriptors;
	
	private String developmentDatabaseName;
	
	/**
	 * Stays null when the two-argument constructor is used; update(String) returns early in that
	 * case.
	 */
	private ExternalPersistencePreferences externalForm;
	
	public MWMetadataPreferencesPolicy(JPASingleSourcePersistentObject parent,
								JPAMetadataType defaultMetadataType) 
	{
		super(parent, defaultMetadataType);
		// Descriptors are created here, so they take defaultMetadataType as their starting source.
		this.initializePreferencesDescriptors();
	}
	
	public MWMetadataPreferencesPolicy(JPASingleSourcePersistentObject parent,
												JPAMetadataType defaultMetadataType,
												ExternalPersistencePreferences externalForm) {
		
		this(parent, defaultMetadataType);
		// Assigned only after the chained constructor has built every descriptor, so the external
		// form is still null during that build.
		this.externalForm = externalForm;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		this.preferenceDescriptors = new HashSet<MWMetadataPreferencesDescriptor>();
	}
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.preferenceDescriptors);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.addAll(this.preferenceDescriptors);
	}
	
	@Override
	protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
		super.addTransientAspectNamesTo(transientAspectNames);
		// The descriptor collection is added to the transient aspect names along with the
		// inherited ones.
		transientAspectNames.add(PREFERENCES_COLLECTION);
	}
	
	@Override
	public void setPreferredSource(JPAMetadataType metadataSource) {
		
		super.setPreferredSource(metadataSource);
		// Example: with the policy not custom, setting S makes each descriptor's
		// setPreferredSource(S) run, and each non-custom descriptor then sets S on its properties.
		// Custom descriptors keep their per-property values.
		if(!this.isCustom()) {
			this.updateDescriptorSources(metadataSource);
		}
		
	}

	private void updateDescriptorSources(JPAMetadataType metadataSource) {
		
		Iterator<MWMetadataPreferencesDescriptor> descs = this.preferencesDescriptors();
		while(descs.hasNext()) {
			MWMetadataPreferencesDescriptor desc = descs.next();
			desc.setPreferredSource(metadataSource);
		}
		
	}
	
	public Iterator<MWMetadataPreferencesDescriptor> preferencesDescriptors() {
		return new CloneIterator<MWMetadataPreferencesDescriptor>(this.preferenceDescriptors);
	}
	
	/**
	 * Exact name match; returns null when no descriptor has that name.
	 */
	public MWMetadataPreferencesDescriptor getPreferencesDescriptor(String preferenceName) {
		Iterator<MWMetadataPreferencesDescriptor> descs = this.preferencesDescriptors();
		while(descs.hasNext()) {
			MWMetadataPreferencesDescriptor desc = descs.next();
			if(desc.getName().equals(preferenceName)) {
				return desc;
			}
		}
		return null;
	}
		
	/**
	 * Adds twelve descriptors, one each for entity, embeddable, mapped superclass and nine mapping
	 * kinds, each built with this policy as parent.
	 */
	public void initializePreferencesDescriptors() {
		this.addPreferencesDescriptor(new MWEntityPreferences(this));
		this.addPreferencesDescriptor(new MWEmbeddablePreferences(this));
		this.addPreferencesDescriptor(new MWMappedSupeclassPreferences(this));
		this.addPreferencesDescriptor(new MWBasicMappingPreferences(this));
		this.addPreferencesDescriptor(new MWIdMappingPreferences(this));
		this.addPreferencesDescriptor(new MWEmbeddedIdMappingPreferences(this));
		this.addPreferencesDescriptor(new MWVersionMappingPreferences(this));
		this.addPreferencesDescriptor(new MWManyToManyMappingPreferences(this));
		this.addPreferencesDescriptor(new MWManyToOneMappingPreferences(this));
		this.addPreferencesDescriptor(new MWOneToManyMappingPreferences(this));
		this.addPreferencesDescriptor(new MWOneToOneMappingPreferences(this));
		this.addPreferencesDescriptor(new MWTransientMappingPreferences(this));
	}
	
	private void addPreferencesDescriptor(MWMetadataPreferencesDescriptor desc) {
		// Goes through addItemToCollection with PREFERENCES_COLLECTION, so the change is reported
		// under that aspect name.
		addItemToCollection(desc, this.preferenceDescriptors, PREFERENCES_COLLECTION);
	}
	
	/*
	 * Merging
	 */
	public void merge(MWMetadataPreferencesPolicy targetPolicy) {
		
		// As in the descriptor merge, the flag is copied before the source. A non-custom policy
		// lets setPreferredSource cascade in the target, while a custom one merges each descriptor
		// by name instead.
		boolean isCustom = this.isCustom();
		JPAMetadataType metadataType = this.getPreferredSource();
		
		targetPolicy.setCustom(isCustom);
		targetPolicy.setPreferredSource(metadataType);
		
		if(isCustom) {
			this.mergePreferencesDescriptors(targetPolicy);
		}
		
	}
	
	private void mergePreferencesDescriptors(MWMetadataPreferencesPolicy targetPolicy) {
		
		Iterator<MWMetadataPreferencesDescriptor> descs = this.preferencesDescriptors();
		while(descs.hasNext()) {
			MWMetadataPreferencesDescriptor existingDesc = descs.next();
			MWMetadataPreferencesDescriptor targetDesc = targetPolicy.getPreferencesDescriptor(existingDesc.getName());
			// Each descriptor merge then recurses into its properties only if that descriptor is
			// custom.
			existingDesc.merge(targetDesc);
		}
		
	}
	
	/*
	 * Development Database
	 */
	public String getDevelopmentDatabaseName() {
		return this.developmentDatabaseName;
	}
	
	public void setDevelopmentDatabaseName(String dbName) {
		String old = this.developmentDatabaseName;
		this.developmentDatabaseName = dbName;
		// Reported under DEVELOPMENT_DATABASE_NAME_PROPERTY, which update(String) matches to write
		// the name out.
		this.firePropertyChanged(DEVELOPMENT_DATABASE_NAME_PROPERTY, old, this.developmentDatabaseName);
	}
	
	/*
	 * External Form
	 */
	@Override
	public ExternalPersistencePreferences getExternalForm() {
		return this.externalForm;
	}
	
	/*
	 * Persistence
	 */
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy(this);
	}

	/**
	 * Unlike the child policies, it works no matter whether the policy is custom, because it owns
	 * the whole external form.
	 */
	private class PersistencePolicy implements ExternalPersistencePolicy {
		
		private MWMetadataPreferencesPolicy policy;
		
		private PersistencePolicy(MWMetadataPreferencesPolicy policy) {
			this.policy = policy;
		}
		
		public void refresh() {
			
			ExternalPersistencePreferences prefs = this.policy.getExternalForm();
			
			// The flag is set first, so the setPreferredSource call below cascades to the
			// descriptors only when the loaded policy is not custom.
			this.policy.setCustom(prefs.isCustom());
			
			// A null stored preference keeps the current source, for example the default passed to
			// the constructor.
			if(prefs.getMetadataPreference() != null) {
				this.policy.setPreferredSource(prefs.getMetadataPreference());
			}
			
			// Copied even when null, which clears any name held in memory.
			this.policy.setDevelopmentDatabaseName(prefs.getDevelopmentDatabaseName());
				
		}

		/**
		 * Writes all three values at once, unlike update(String), which writes only the aspect
		 * that changed.
		 */
		public void update() {
			
			ExternalPersistencePreferences prefs = this.policy.getExternalForm();
			
			prefs.setCustom(this.policy.isCustom());
			prefs.setMetadataPreference(this.policy.getPreferredSource());
			prefs.setDevelopmentDatabaseName(this.policy.getDevelopmentDatabaseName());
			
		}
		
		public void update(String aspectName) {
		
			ExternalPersistencePreferences prefs = this.policy.getExternalForm();
			// Nothing to write while no external form is attached.
			if(prefs == null) {
				return;
			}
			
			// Matching uses ==, so aspectName must be the constant instance itself.
			if(aspectName == MWCustomizeablePreferenceSource.CUSTOM_PROPERTY) {
				this.updateCustom(prefs);
			}
			else if(aspectName == MWMetadataPreferenceSource.PREFERRED_METADATA_SOUCE_PROPERTY) {
				prefs.setMetadataPreference(this.policy.getPreferredSource());
			}
			else if(aspectName == DEVELOPMENT_DATABASE_NAME_PROPERTY) {
				prefs.setDevelopmentDatabaseName(this.policy.getDevelopmentDatabaseName());
			}
			
		}
		
		private void updateCustom(ExternalPersistencePreferences exForm) {
			boolean isCustom = this.policy.isCustom();
			exForm.setCustom(isCustom);
			if(isCustom) {
				// Turning custom on writes an entry for every descriptor; turning it off removes
				// each entry by descriptor name.
				this.addDescriptorEntries(exForm);
			}
			else {
				this.removeDescriptorEntries(exForm);
			}
		}
		
		private void removeDescriptorEntries(ExternalPersistencePreferences exForm) {
			Iterator<MWMetadataPreferencesDescriptor> descs = this.policy.preferencesDescriptors();
			while(descs.hasNext()) {
				MWMetadataPreferencesDescriptor desc = descs.next();
				exForm.removePreferencesDescriptor(desc.getName());
			}
		}
		
		private void addDescriptorEntries(ExternalPersistencePreferences exForm) {
			Iterator<MWMetadataPreferencesDescriptor> descs = this.policy.preferencesDescriptors();
			while(descs.hasNext()) {
				MWMetadataPreferencesDescriptor desc = descs.next();
				// Each new entry carries that descriptor's own current source.
				exForm.createPreferencesDescriptor(desc.getName()).setMetadataPreference(desc.getPreferredSource());
			}
		}
		
	}
	
	public static final String PREFERENCES_COLLECTION = "customPreferences";
	
	public static final String DEVELOPMENT_DATABASE_NAME_PROPERTY = "developmentDatabase";
	
}
