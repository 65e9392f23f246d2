/*
 * Owns a fixed "default" caching configuration for the persistence unit and a list of per-entity
 * configurations, each identified by a string suffix, and mirrors which identifiers exist to the
 * persistence unit's external properties. The inner policy's refresh() scans properties named
 * "eclipselink.cache.size.", "eclipselink.cache.shared." or "eclipselink.cache.type." followed by
 * an identifier. It adds a configuration for each new non-default identifier and drops any
 * configuration whose identifier no longer appears. update() works the other way: it writes
 * default properties for a configuration that has none and removes properties whose identifier
 * matches no configuration. Each configuration's own policy handles its three values; this class
 * manages only the set of identifiers.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Holds the caching configurations of a persistence unit: one for the
 * persistence unit itself and any number keyed by an entity identifier.
 *
 */
@SuppressWarnings("nls")
public final class MWCachingConfigurationPolicy
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
{
	/**
	 * Holds only per-entity configurations; the default one is kept apart, so
	 * getCachingConfiguration("default") returns null.
	 */
	private List<MWCachingConfiguration> cachingConfigurations;
		public static final String CACHING_CONFIGURATIONS_LIST = "cachingConfigurations";
	/**
	 * Created in initialize with identifier "default" and not replaced by any code here.
	 */
	private MWCachingConfiguration persistenceUnitCachingConfiguration;

	/**
	 * Constructor for  <code>MWCachingConfigurationPolicy</code>.
	 *
	 * @param	persistenceUnit The parent of this caching policy.
	 */
	MWCachingConfigurationPolicy(final MWPersistenceUnit persistenceUnit) {
		super(persistenceUnit);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The "default" identifier matches the eclipselink.cache.*.default properties. The refresh
		// and update loops below skip those properties and leave them to this configuration's own
		// policy.
		this.persistenceUnitCachingConfiguration = new MWCachingConfiguration(this, "default");
		this.cachingConfigurations = new Vector<MWCachingConfiguration>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The default configuration is listed first, then the per-entity list in order.
		children.add(this.persistenceUnitCachingConfiguration);
		children.addAll(this.cachingConfigurations);
	}

	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.add(this.persistenceUnitCachingConfiguration);
		children.addAll(this.cachingConfigurations);
	}

	@Override
	public MWPersistenceUnit getParent() {
		return (MWPersistenceUnit) super.getParent();
	}

	@Override
	public ExternalPersistenceUnit getExternalForm() {
		return getParent().getExternalForm();
	}


	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWCachingConfigurationPolicyValidator(this);
	}

	public MWCachingConfiguration addCachingConfigurationByName(MWEntity entity) {
		// Keys the configuration by entity name, for example "Employee".
		return this.addCachingConfiguration(entity.getName());
	}

	public MWCachingConfiguration addCachingConfigurationByClass(MWEntity entity) {
		// Keys the configuration by the mapped class's name, so isEntityClassIdentifier can
		// resolve it.
		return this.addCachingConfiguration(entity.getMappedClass().getName());
	}

	public MWCachingConfiguration addCachingConfiguration(String configIdentifier) {
		// Public adds apply defaults of size 1000, the default type and shared false; each setter
		// fires its own change. Refresh uses the internal add instead, so values come from the
		// properties.
		MWCachingConfiguration newConfig = this.addCachingConfigurationInternal(configIdentifier);
		newConfig.setCacheSize(1000);
		newConfig.setCacheType(MWCachingConfiguration.DEFAULT_CACHE_TYPE);
		newConfig.setUseSharedServerCache(Boolean.FALSE);
		return newConfig;
	}

	private MWCachingConfiguration addCachingConfigurationInternal(String configIdentifier) {
		MWCachingConfiguration newConfig = new MWCachingConfiguration(this, configIdentifier);
		// The literal equals CACHING_CONFIGURATIONS_LIST, and compile-time string constants are
		// interned, so update(String) matches it by reference.
		addItemToCollection(newConfig, this.cachingConfigurations, "cachingConfigurations");
		return newConfig;
	}

	public void removeCachingConfiguration(MWCachingConfiguration config) {
		this.removeItemFromCollection(config, this.cachingConfigurations, "cachingConfigurations");
	}

	public MWCachingConfiguration getCachingConfiguration(String identifier) {
		// Linear search; the first configuration with an equal identifier wins.
		for (ListIterator<MWCachingConfiguration> configs = cachingConfigurations(); configs.hasNext(); ) {
			MWCachingConfiguration config = configs.next();
			if (this.valuesAreEqual(config.getCachingIdentifier(), identifier)) {
				return config;
			}
		}
		return null;
	}

	public int cachingConfigurationsSize() {
		return cachingConfigurations.size();
	}

	public ListIterator<MWCachingConfiguration> cachingConfigurations() {
		return new CloneListIterator<MWCachingConfiguration>(this.cachingConfigurations);
	}

	public Iterator<MWCachingConfiguration> entityNameCachingConfigurations() {
		// Keeps every non-default identifier, whether it is an entity name or a class name.
		return new FilteringIterator<MWCachingConfiguration>(cachingConfigurations()) {
			@Override
			protected boolean accept(final MWCachingConfiguration o) {
				return o.isEntityNameIdentifier();
			}
		};
	}

	public Iterator<MWCachingConfiguration> entityClassCachingConfigurations() {
		// Keeps only identifiers that resolve to a class with an entity in the persistence unit.
		return new FilteringIterator<MWCachingConfiguration>(cachingConfigurations()) {
			@Override
			protected boolean accept(final MWCachingConfiguration o) {
				return o.isEntityClassIdentifier();
			}
		};
	}

	public MWCachingConfiguration getPeristenceUnitCachingConfiguration() {
		return this.persistenceUnitCachingConfiguration;
	}

	/**
	 * Configures the persistence unit's caching configurations.
	 * Three properties define a caching configuration:
	 * {@code eclipselink.cache.size.(cache.identifier)}, {@code eclipselink.cache.shared.(cache.identifier)}
	 * and {@code eclipselink.cache.type.(cache.identifier)}
	 * where (cache.identifier) will either be "default" or an entity identifier.
	 */
	public class PersistencePolicy
		implements ExternalPersistencePolicy
	{
		@Override
		public void refresh() {
			ExternalPersistenceUnit exForm = getExternalForm();
			refreshCachingConfigurations(exForm);
		}

		private void refreshCachingConfigurations(ExternalPersistenceUnit exForm) {
			// Properties are collected into a list before the loop, which may add and remove
			// configurations.
			List<ExternalProperty> properties = CollectionTools.list(exForm.properties());
			Set<String> cacheIdentifiers = new HashSet<String>();
			for (ExternalProperty prop : properties) {
				String propName = prop.getName();
				if (propName == null) {
					continue;
				}
				String cacheIdentifier = null;
				// For example, "eclipselink.cache.size.Employee" gives "Employee". replaceFirst
				// treats the prefix as a regex, but startsWith guarantees its leftmost match is
				// the prefix at position 0.
				if (propName.startsWith("eclipselink.cache.size.")) {
					cacheIdentifier = propName.replaceFirst("eclipselink.cache.size.", "");
				}
				else if (propName.startsWith("eclipselink.cache.shared.")) {
					cacheIdentifier = propName.replaceFirst("eclipselink.cache.shared.", "");
				}
				else if (propName.startsWith("eclipselink.cache.type.")) {
					cacheIdentifier = propName.replaceFirst("eclipselink.cache.type.", "");
				}
				// Skips non-cache properties and the "default" ones, which belong to the
				// persistence unit configuration.
				if ((cacheIdentifier == null)
				||  ("default".equals(cacheIdentifier))) {
					continue;
				}
				// Collecting identifiers in a set, plus the lookup, gives one configuration per
				// identifier even when all three of its properties are present.
				cacheIdentifiers.add(cacheIdentifier);
				MWCachingConfiguration existingConfig = getCachingConfiguration(cacheIdentifier);
				if (existingConfig == null) {
					// Uses the internal add, so no default values are set here.
					addCachingConfigurationInternal(cacheIdentifier);
				}
			}
			// remove any orphaned caching configs
			for (Iterator<MWCachingConfiguration> allConfig = cachingConfigurations()
				; allConfig.hasNext(); ) {
				MWCachingConfiguration cConfig = allConfig.next();
				if (!cacheIdentifiers.contains(cConfig.getCachingIdentifier())) {
					removeCachingConfiguration(cConfig)	;
				}
			}
		}

		@Override
		public void update() {
			ExternalPersistenceUnit exForm = getExternalForm();
			updateCachingConfigurations(exForm);
		}

		@Override
		public void update(final String aspectName) {
			// Only a change to the configuration list triggers a write; the aspect name is
			// compared by reference.
			if (aspectName == CACHING_CONFIGURATIONS_LIST) {
				ExternalPersistenceUnit exForm = getExternalForm();
				updateCachingConfigurations(exForm);
			}
		}

		private void updateCachingConfigurations(ExternalPersistenceUnit exForm) {
			// updating cache size and cache shared - parent model object does not know anything about its children
			// so we interrogate each caching configuration for its caching name.
			Set<String> configNames = new HashSet<String>();
			for (Iterator<MWCachingConfiguration> allConfigs =
					cachingConfigurations()
					; allConfigs.hasNext(); ) {
				MWCachingConfiguration config = allConfigs.next();
				configNames.add(config.getCachingIdentifier());
				String cacheSharedKey = config.getCachingSharedKey();
				String cacheTypeKey = config.getCachingTypeKey();
				String cacheSizeKey = config.getCachingSizeKey();
				// Defaults are written only when all three properties are missing. If, say, only
				// the size exists, nothing is added here for that configuration.
				if ((exForm.getProperty(cacheSizeKey) == null)
				&&  (exForm.getProperty(cacheSharedKey) == null)
				&&  (exForm.getProperty(cacheTypeKey) == null)
				) {
					exForm.addProperty(cacheSharedKey, Boolean.FALSE.toString());
					// Writes the key, e.g. "SoftWeak", which CacheType.value() reads back on refresh.
					exForm.addProperty(cacheTypeKey, MWCachingConfiguration.DEFAULT_CACHE_TYPE.getKey());
					// The same 1000 that addCachingConfiguration applies.
					exForm.addProperty(cacheSizeKey, Integer.toString(1000));
				}
			}
			// Clean up any old properties for previous caching configurations that no longer exist
			for (Iterator<ExternalProperty> propIter = exForm.properties()
			; propIter.hasNext(); ) {
				ExternalProperty prop = propIter.next();
				String propName = prop.getName();
				if (propName == null) {
					continue;
				}
				String cacheIdentifier = null;
				if (propName.startsWith("eclipselink.cache.size.")) {
					cacheIdentifier = propName.replaceFirst("eclipselink.cache.size.", "");
				}
				else if (propName.startsWith("eclipselink.cache.shared.")) {
					cacheIdentifier = propName.replaceFirst("eclipselink.cache.shared.", "");
				}
				else if (propName.startsWith("eclipselink.cache.type.")) {
					cacheIdentifier = propName.replaceFirst("eclipselink.cache.type.", "");
				}
				// Never removes "default" properties; removes any other cache property whose
				// identifier matches no configuration.
				if (   (cacheIdentifier != null)
				    && (!cacheIdentifier.equals("default"))
				    && !configNames.contains(cacheIdentifier)) {
					exForm.removeProperty(prop.getIndex());
					// Removal shifts the indices, so scanning restarts on a fresh iterator.
					// Properties kept earlier are kept again, and a restart happens only after a
					// removal, so the loop ends.
					propIter = exForm.properties();
				}
			}
		}
	}



	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}

}
