/*
 * Holds one descriptor's cache expiry as a child of its caching policy: a type string naming one
 * of three kinds, a daily time and a time to live. All three values are kept at once, so changing
 * the type leaves the other two in place. Each setter fires a property change with the old and new
 * values.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.Calendar;

import oracle.toplink.workbench.mappingsmodel.MWModel;

/**
 * When cached objects expire: never, at a time of day, or a time after they
 * were read (time to live, in milliseconds).
 */
public final class MWCacheExpiry extends MWModel {

	public static final String NO_EXPIRY = "No Expiry";
	public static final String DAILY_EXPIRY = "Daily Expiry";
	public static final String TIME_TO_LIVE_EXPIRY = "Time to Live Expiry";

	private volatile String expiryType;
		public static final String EXPIRY_TYPE_PROPERTY = "expiryType";

	private volatile Calendar dailyExpiryTime;
		public static final String DAILY_EXPIRY_TIME_PROPERTY = "dailyExpiryTime";

	private volatile Long timeToLiveExpiry;
		public static final String TIME_TO_LIVE_EXPIRY_PROPERTY = "timeToLiveExpiry";


	MWCacheExpiry(MWCachingPolicy policy) {
		super(policy);
		// A new expiry has no expiry and a time to live of zero; the daily time stays null until
		// it is set.
		this.expiryType = NO_EXPIRY;
		this.timeToLiveExpiry = Long.valueOf(0);
	}

	public String getExpiryType() {
		return this.expiryType;
	}

	/**
	 * The type is stored as given, with no check against the three constants above.
	 */
	public void setExpiryType(String expiryType) {
		Object old = this.expiryType;
		this.expiryType = expiryType;
		this.firePropertyChanged(EXPIRY_TYPE_PROPERTY, old, expiryType);
	}

	public Calendar getDailyExpiryTime() {
		return this.dailyExpiryTime;
	}

	public void setDailyExpiryTime(Calendar dailyExpiryTime) {
		Object old = this.dailyExpiryTime;
		this.dailyExpiryTime = dailyExpiryTime;
		this.firePropertyChanged(DAILY_EXPIRY_TIME_PROPERTY, old, dailyExpiryTime);
	}

	public Long getTimeToLiveExpiry() {
		return this.timeToLiveExpiry;
	}

	public void setTimeToLiveExpiry(Long timeToLiveExpiry) {
		Object old = this.timeToLiveExpiry;
		this.timeToLiveExpiry = timeToLiveExpiry;
		this.firePropertyChanged(TIME_TO_LIVE_EXPIRY_PROPERTY, old, timeToLiveExpiry);
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.expiryType);
	}

}
