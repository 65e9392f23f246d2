/*
 * Declares the cache settings of an entity in the ORM file: type, size, sharing, refresh, hit and
 * coordination options, and expiry by time of day and by time to live.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The cache settings of an entity in the ORM file.
 */
public interface ExternalCache extends ExternalForm {

	CacheCoordinationType getCoordinationType();

	/**
	 * The time of day expiry is added and removed as a whole element through addExpiryTimeOfDay
	 * and removeExpiryTimeOfDay.
	 */
	ExternalTimeOfDay getExpiryTimeOfDay();

	/**
	 * Numeric and flag settings use the Integer and Boolean wrappers, so a getter may return null.
	 */
	Integer getExpiryTimeToLive();

	Boolean getIsAlwaysRefresh();

	Boolean getIsDisableHits();

	Boolean getIsRefreshOnlyIfNewer();

	Boolean getIsShared();

	Integer getSize();

	CacheType getType();

	void setCoordinationType(CacheCoordinationType type);

	void addExpiryTimeOfDay();

	void removeExpiryTimeOfDay();

	void setExpiryTimeToLive(Integer timeToLive);

	void removeExpiryTimeToLive();

	void setIsAlwaysRefresh(Boolean alwaysRefresh);

	void setIsDisableHits(Boolean disableHits);

	void setIsRefreshOnlyIfNewer(Boolean refreshOnlyIfNewer);

	void setIsShared(Boolean shared);

	void setSize(Integer size);

	void setType(CacheType type);
}
