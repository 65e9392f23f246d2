/*
 * Holds one caching setup (cache type, cache size and shared-cache flag) for an identifier that is
 * either "default" or names an entity by entity name or class name. It keeps that setup in step
 * with three properties of the persistence unit's external form. The inner policy's refresh()
 * reads the properties keyed "eclipselink.cache.type.", "eclipselink.cache.size." and
 * "eclipselink.cache.shared." plus the identifier, and passes each value through a setter that
 * fires a change event. update() writes the fields back, adding, changing or removing properties.
 * Each field may be null, and null means the matching property is absent. The external form is
 * reached through the parent policy.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The combination of a cache and identity map for a descriptor,
 * persistence unit or entity.
 *
 */
@SuppressWarnings("nls")
public final class MWCachingConfiguration
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
{
	/**
	 * Suffix of all three property keys, set once in the constructor; "default" marks the
	 * persistence unit's own configuration.
	 */
	private String cachingIdentifier;
	private CacheType cacheType;
		public static final String CACHE_TYPE_PROPERTY = "cachingType";
	/**
	 * The parent policy uses this for new configurations and for type properties it writes when
	 * none exist.
	 */
	public static final CacheType DEFAULT_CACHE_TYPE = CacheType.SOFT_WEAK;
	/**
	 * A null size means there is no size property; updateCacheSize removes it.
	 */
	private Integer cacheSize;
		public static final String CACHE_SIZE_PROPERTY = "cacheSize";
	public static final int DEFAULT_CACHE_SIZE = 1000;

	/**
	 * Three states: true, false, or null when the shared property is absent.
	 */
	private Boolean useSharedServerCache;
		public static final String USE_SHARED_SERVER_CACHE_PROPERTY = "useSharedServerCache";

	/**
	 * Constructor for  <code>MWCachingConfiguration</code>.
	 *
	 * @param	cachingConfigurationPolicy The parent of this caching configuration.
	 * @param	theCachingIdentifier The identifier of this object for retrieving it within the parent.
	 */
	MWCachingConfiguration(final MWCachingConfigurationPolicy cachingConfigurationPolicy, final String theCachingIdentifier) {
		super(cachingConfigurationPolicy);
		this.cachingIdentifier = theCachingIdentifier;
	}

	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWCachingConfigurationValidator(this);
	}

	@Override
	public MWCachingConfigurationPolicy getParent() {
		return (MWCachingConfigurationPolicy) super.getParent();
	}

	public MWPersistenceUnit getPersistenceUnit() {
		// Two hops: this configuration's parent policy, then that policy's persistence unit.
		return getParent().getParent();
	}

	public String getCachingIdentifier() {
		return this.cachingIdentifier;
	}


	public CacheType getCacheType() {
		return this.cacheType;
	}

	public void setCacheType(final CacheType newCacheType) {
		CacheType oldType = this.cacheType;
		this.cacheType = newCacheType;
		// The property name passed here is the same constant that update(String) compares against.
		firePropertyChanged(CACHE_TYPE_PROPERTY, oldType, this.cacheType);
	}


	String getCachingTypeKey() {
		// For example, identifier "Employee" gives "eclipselink.cache.type.Employee".
		return "eclipselink.cache.type." + getCachingIdentifier();
	}

	public Integer getCacheSize() {
		return this.cacheSize;
	}

	public void setCacheSize(Integer newCacheSize) {
		final Integer oldSize = this.cacheSize;
		this.cacheSize = newCacheSize;
		firePropertyChanged(CACHE_SIZE_PROPERTY, oldSize, this.cacheSize);
	}

	String getCachingSizeKey() {
		return "eclipselink.cache.size." + getCachingIdentifier();
	}

	public Boolean usesSharedServerCache() {
		return this.useSharedServerCache;
	}

	public void setUseSharedServerCache(final Boolean newUseSharedCache) {
		final Boolean oldValue = this.useSharedServerCache;
		this.useSharedServerCache = newUseSharedCache;
		firePropertyChanged(USE_SHARED_SERVER_CACHE_PROPERTY, oldValue, this.useSharedServerCache);
	}

	String getCachingSharedKey() {
		return "eclipselink.cache.shared." + getCachingIdentifier();
	}


	/**
	 * Treats the identifier as a type name and is true only if the persistence unit has an entity
	 * for that class.
	 */
	public boolean isEntityClassIdentifier() {
		MWClass entityClass = typeNamed(getCachingIdentifier());
		return getPersistenceUnit().getEntity(entityClass) != null;
	}

	/**
	 * True for every identifier except "default", so a class-name identifier also counts. The name
	 * and class filters in the parent policy can therefore both return the same configuration.
	 */
	public boolean isEntityNameIdentifier() {
		return ! "default".equals(getCachingIdentifier());
	}

	public MWEntity getEntity() {
		// Class lookup is tried first, then lookup by entity name; the result may be null, which
		// the validator allows for.
		if (isEntityClassIdentifier()) {
			return getPersistenceUnit().getEntity(typeNamed(getCachingIdentifier()));
		}
		else {
			return getPersistenceUnit().getEntity(getCachingIdentifier());
		}
	}

	public boolean isPersistenceUnitIdentifier() {
		return getCachingIdentifier().equals("default");
	}

	@Override
	public ExternalPersistenceUnit getExternalForm() {
		// Uses the persistence unit's external form, reached through the parent policy.
		return getParent().getExternalForm();
	}

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}

	private class PersistencePolicy
		implements ExternalPersistencePolicy
	{
		@Override
		public void refresh() {
			ExternalPersistenceUnit externalPersistenceUnit = getExternalForm();
			// The three refresh steps are independent, so their order does not change the result.
			refreshCacheType(externalPersistenceUnit);
			refreshCacheSize(externalPersistenceUnit);
			refreshUseSharedServerCache(externalPersistenceUnit);
		}

		private void refreshCacheType(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty(getCachingTypeKey());
			// A missing property becomes null, and CacheType.value maps null to null, clearing the
			// field.
			String newCacheType = (prop == null) ? null : prop.getValue();
			setCacheType(CacheType.value(newCacheType));
		}

		private void refreshUseSharedServerCache(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty(getCachingSharedKey());
			String sharedCache = (prop == null) ? null : prop.getValue();
			// A missing or empty value clears the flag. Any other text goes through
			// Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false.
			if (StringTools.stringIsEmpty(sharedCache)) {
				setUseSharedServerCache(null);
			}
			else {
				setUseSharedServerCache(Boolean.parseBoolean(sharedCache));
			}
		}

		private void refreshCacheSize(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty(getCachingSizeKey());
			String newCacheSize = (prop == null) ? null : prop.getValue();
			// "500" becomes 500, non-numeric text such as "abc" clears the size, and negative
			// numbers are accepted as they are.
			if (!StringTools.stringIsEmpty(newCacheSize)) {
				try {
					int newSize = Integer.parseInt(newCacheSize);
					setCacheSize(newSize);
				}
				catch (NumberFormatException e) {
					setCacheSize(null);
				}
			}
			else
			{
				setCacheSize(null);
			}
		}

		@Override
		public void update() {
			ExternalPersistenceUnit externalForm = getExternalForm();
			updateCacheSize(externalForm);
			updateCacheType(externalForm);
			updateUseSharedServerCache(externalForm);
		}

		@Override
		public void update(final String aspectName) {
			ExternalPersistenceUnit externalForm = getExternalForm();
			// Matches by reference against the constants the setters fire; any other aspect name
			// does nothing.
			if (aspectName == CACHE_SIZE_PROPERTY) {
				updateCacheSize(externalForm);
			}
			else if (aspectName == CACHE_TYPE_PROPERTY) {
				updateCacheType(externalForm);
			}
			else if (aspectName == USE_SHARED_SERVER_CACHE_PROPERTY) {
				updateUseSharedServerCache(externalForm);
			}
		}

		private void updateCacheSize(ExternalPersistenceUnit exPUnit) {

			// updating cache size - null means remove it
			Integer defaultCacheSize = getCacheSize();
			ExternalProperty prop = exPUnit.getProperty(getCachingSizeKey());
			if (defaultCacheSize == null) {
				if (prop != null) {
					// The property is removed by its index in the external form.
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else
			{
				// For example, 1000 is written as "1000", which refreshCacheSize parses back.
				String cacheSizeString = Integer.toString(defaultCacheSize.intValue());
				if (prop == null) {
					exPUnit.addProperty(getCachingSizeKey(), cacheSizeString);
				}
				else
				{
					prop.setValue(cacheSizeString);
				}
			}
		}

		private void updateCacheType(ExternalPersistenceUnit exPUnit) {

			// updating cache type - null means remove it
			ExternalProperty prop = exPUnit.getProperty(getCachingTypeKey());
			CacheType type = getCacheType();
			if (type == null) {
				if (prop != null) {
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else
			{
				if (prop == null) {
					// Adds the property with an empty value so that the new and existing cases
					// both end with the same setValue.
					prop = exPUnit.addProperty(getCachingTypeKey(), "");
				}
				// Writes the key, such as "SoftWeak", not the constant name.
				prop.setValue(type.toString());
			}
		}

		private void updateUseSharedServerCache(ExternalPersistenceUnit exPUnit) {

			// updating useSharedServerCache - null means remove it
			Boolean useSSCache = usesSharedServerCache();
			ExternalProperty prop = exPUnit.getProperty(getCachingSharedKey());
			if (useSSCache == null) {
				if (prop != null) {
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else {
				// Writes "true" or "false", which refreshUseSharedServerCache parses back.
				String boolString = Boolean.toString(useSSCache.booleanValue());
				if (prop == null) {
					exPUnit.addProperty(getCachingSharedKey(), boolString);
				}
				else {
					prop.setValue(boolString);
				}
			}
		}
	}
}
