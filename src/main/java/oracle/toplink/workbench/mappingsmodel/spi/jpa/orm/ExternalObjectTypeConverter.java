/*
 * Extends the type converter contract with a default value and an index-addressed list of
 * conversion values that can be added, fetched, iterated, counted and removed.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

public interface ExternalObjectTypeConverter extends ExternalTypeConverter
{
	@Override
	int getIndex();
	
	String getDefaultValue();

	void setDefaultValue(String defaultValue);
	
	/**
	 * Takes only a position, so the new entry is reached afterwards through getConversionValue
	 * with the same index.
	 */
	void addConversionValue(int index);

	ExternalConversionValue getConversionValue(int index);

	void removeAllConversionValue();
	
	void removeConversionValue(int index);
	
	ListIterator<ExternalConversionValue> conversionValues();

	int conversionValuesSize();
}
