/*
 * Reads and edits a cache element for ExternalCache. Size, shared, type, always-refresh,
 * refresh-only-if-newer, disable-hits and coordination type are XML attributes. Time-to-live is
 * the integer text of an expiry child. Time of day is a nested expiry-time-of-day element reached
 * through JDeveloperTimeOfDay. The attribute and element order lists are given to the base class
 * through the two order getters.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalCache;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay;

import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.w3c.dom.Element;

public final class JDeveloperCache
extends AbstractExternalForm
implements ExternalCache
{
	static final String CACHE = "cache";
	/**
	 * Built by a field initializer, so it is assigned only after the superclass constructor
	 * returns.
	 */
	private List<String> attributeNamesOrder = this.buildAttributeNamesOrder();
	private static final String SIZE = "size"; 
	private static final String SHARED = "shared";
	private static final String TYPE = "type"; 
	private static final String ALWAYS_REFRESH = "always-refresh"; 
	private static final String REFRESH_ONLY_IF_NEWER = "refresh-only-if-newer"; 
	private static final String DISABLE_HITS = "disable-hits"; 
	private static final String COORDINATION_TYPE = "coordination-type"; 
	
	/**
	 * expiry comes before expiry-time-of-day in the child order.
	 */
	private List<String> elementNamesOrder = this.buildElementNamesOrder();
	private static final String EXPIRY = "expiry"; 
	private static final String EXPIRY_TIME_OF_DAY = "expiry-time-of-day"; 
	
	public JDeveloperCache(AbstractExternalForm parent) {
		super(parent);
	}

	private List<String> buildAttributeNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add(SIZE);
		names.add(SHARED);
		names.add(TYPE);
		names.add(ALWAYS_REFRESH);
		names.add(REFRESH_ONLY_IF_NEWER);
		names.add(DISABLE_HITS);
		names.add(COORDINATION_TYPE);
		return names;
	}
	
	@Override
	protected List<String> getAttributeNamesOrder()
	{
		return this.attributeNamesOrder;
	}

	private List<String> buildElementNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add(EXPIRY);
		names.add(EXPIRY_TIME_OF_DAY);
		return names;
	}

	@Override
	protected List<String> getElementNamesOrder()
	{
		return this.elementNamesOrder;
	}

	@Override
	protected String getElementName() 
	{
		return CACHE;
	}

	private JDeveloperTimeOfDay buildTimeOfDay()
	{
		return new JDeveloperTimeOfDay(this);
	}

	@Override
	public CacheCoordinationType getCoordinationType() 
	{
		return this.getEnumAttribute(COORDINATION_TYPE, CacheCoordinationType.class);
	}

	@Override
	public ExternalTimeOfDay getExpiryTimeOfDay() 
	{
		// Null when the child is absent; otherwise a new JDeveloperTimeOfDay wrapper over this
		// cache is returned.
		Element element = getChild(EXPIRY_TIME_OF_DAY);
		if (element == null)
		{
			return null;
		}
		else
		{
			return buildTimeOfDay();
		}
	}

	@Override
	public Integer getExpiryTimeToLive()
	{
		// getChildIntegerNode reads the expiry text as an Integer.
		return this.getChildIntegerNode(EXPIRY);
	}

	@Override
	public Boolean getIsAlwaysRefresh() 
	{
		return this.getBooleanAttribute(ALWAYS_REFRESH);
	}

	@Override
	public Boolean getIsDisableHits()
	{
		return this.getBooleanAttribute(DISABLE_HITS);
	}

	@Override
	public Boolean getIsRefreshOnlyIfNewer() 
	{
		return this.getBooleanAttribute(REFRESH_ONLY_IF_NEWER);
	}
	
	@Override
	public Boolean getIsShared()
	{
		return this.getBooleanAttribute(SHARED);
	}

	@Override
	public Integer getSize() 
	{
		return this.getIntegerAttribute(SIZE);
	}

	@Override
	public CacheType getType() 
	{
		return this.getEnumAttribute(TYPE, CacheType.class);
	}

	@Override
	public void setCoordinationType(CacheCoordinationType type) 
	{
		this.setAttribute(COORDINATION_TYPE, type);
	}

	@Override
	public void addExpiryTimeOfDay() 
	{
		// Adds the element through the wrapper's addSelf without checking for an existing one;
		// callers reach it afterwards through getExpiryTimeOfDay.
		JDeveloperTimeOfDay timeOfDay = this.buildTimeOfDay();
		timeOfDay.addSelf();
	}

	@Override
	public void removeExpiryTimeOfDay() 
	{
		this.removeChild(EXPIRY_TIME_OF_DAY);
	}

	@Override
	public void setExpiryTimeToLive(Integer timeToLive) 
	{
		// toString runs first, so a null timeToLive throws NullPointerException before the
		// document changes. Any existing expiry is then removed and a new one is added with the
		// text; for example, 300 becomes "300".
		String text = timeToLive.toString();
		if (this.getChild(EXPIRY) != null)
		{
			this.removeChild(EXPIRY);
		}
		this.addChildTextNode(EXPIRY, text);
	}

	@Override
	public void removeExpiryTimeToLive() 
	{
		this.removeChild(EXPIRY);
	}

	@Override
	public void setIsAlwaysRefresh(Boolean alwaysRefresh) 
	{
		this.setAttribute(ALWAYS_REFRESH, alwaysRefresh);
	}

	@Override
	public void setIsDisableHits(Boolean disableHits) 
	{
		this.setAttribute(DISABLE_HITS, disableHits);
	}

	@Override
	public void setIsRefreshOnlyIfNewer(Boolean refreshOnlyIfNewer) 
	{
		this.setAttribute(REFRESH_ONLY_IF_NEWER, refreshOnlyIfNewer);
	}

	@Override
	public void setIsShared(Boolean shared) 
	{
		this.setAttribute(SHARED, shared);
	}

	@Override
	public void setSize(Integer size) 
	{
		this.setAttribute(SIZE, size);
	}

	@Override
	public void setType(CacheType type) 
	{
		this.setAttribute(TYPE, type);
	}
}
