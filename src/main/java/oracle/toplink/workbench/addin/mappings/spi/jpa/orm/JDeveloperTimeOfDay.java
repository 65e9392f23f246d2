package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay;

/**
 * A time-of-day element holding hour, minute, second and millisecond as integer attributes.
 */
public final class JDeveloperTimeOfDay extends AbstractExternalForm
                                    implements ExternalTimeOfDay
{

    /** A <code>TIME_OF_DAY</code> element's tag name. */
    static final String TIME_OF_DAY = "time-of-day";
    
    /** The hour attribute. */
    static final String HOUR = "hour";
    
    /** The minute attribute. */
    static final String MINUTE = "minute";

    /** The second attribute. */
    static final String SECOND = "second";

    /** The millisecond attribute. */
    static final String MILLISECOND = "millisecond";
    
    /** The order of the attributes. */
    private List<String> attributeNamesOrder;
    
    /**
     * Creates a <code>JDeveloperTimeOfDay</code>.
     * 
     * @param parent The parent of this one
     */
    public JDeveloperTimeOfDay(AbstractExternalForm parent) {
        super(parent);
        // Attributes are written in this order: hour, minute, second, millisecond.
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }

	/**
	 * Builds the list that defines the order of the attributes, which is used to write the XML file.
	 *
	 * @return The order of the attributes for a <code>TIME_OF_DAY</code> node
	 */
	private List<String> buildAttributeNamesOrder() {
	
	 	List<String> names = new ArrayList<String>();
        names.add(HOUR);
        names.add(MINUTE);
        names.add(SECOND);
        names.add(MILLISECOND);
	 	
		return names;
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getAttributeNamesOrder()
	 */
	protected List<String> getAttributeNamesOrder() {
		return attributeNamesOrder;
	}
	
	/* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getElementName()
     */
    protected String getElementName() {
        return TIME_OF_DAY;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#getHour()
     */
    public Integer getHour() {
        // Returns an Integer rather than an int, so an attribute that is not present can come back
        // as null.
        return getIntegerAttribute(HOUR);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#getMillisecond()
     */
    public Integer getMillisecond() {
        return getIntegerAttribute(MILLISECOND);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#getMinute()
     */
    public Integer getMinute() {
        return getIntegerAttribute(MINUTE);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#getSecond()
     */
    public Integer getSecond() {
        return getIntegerAttribute(SECOND);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#setHour(java.lang.Integer)
     */
    public void setHour(Integer hour) {
        // Takes an Integer; the other setters below do the same.
        setAttribute(HOUR, hour);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#setMillisecond(java.lang.Integer)
     */
    public void setMillisecond(Integer millisecond) {
        setAttribute(MILLISECOND, millisecond);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#setMinute(java.lang.Integer)
     */
    public void setMinute(Integer minute) {
        setAttribute(MINUTE, minute);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTimeOfDay#setSecond(java.lang.Integer)
     */
    public void setSecond(Integer second) {
        setAttribute(SECOND, second);
    }
}
