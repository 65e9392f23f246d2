/*
 * Holds a time of day as separate hour, minute, second and millisecond fields, each a nullable
 * Integer, so a part may be left unset.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalTimeOfDay extends ExternalForm
{
	Integer getHour();

	Integer getMinute();
	
	Integer getSecond();
	
	Integer getMillisecond();

	void setHour(Integer hour);

	void setMinute(Integer minute);

	void setSecond(Integer second);
	
	void setMillisecond(Integer millisecond);
}
