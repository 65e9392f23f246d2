/*
 * Keeps one cached value between a property and its external value source. refresh copies the
 * external value into the cache, and update copies the cache out to it. setValue touches only the
 * cache, so the external form keeps its previous value until update runs.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public class JPASingleValueMetadataSource<VALUE_TYPE> extends JPAMetadataSource<VALUE_TYPE> {

	/**cache of the value in this metadata source*/
    private VALUE_TYPE value;
	
	public static final String VALUE_PROPERTY = "value";

    public JPASingleValueMetadataSource(JPAMetadataProperty<VALUE_TYPE> parent, JPAMetadataType metadataType, ExternalValueSource<VALUE_TYPE> externalForm) {
        super(parent, metadataType, externalForm);
    }

	public VALUE_TYPE getValue() {
		return value;
	}

	public void setValue(VALUE_TYPE value) {
        this.value = value;
	}

	@Override
	public void refresh() {
        VALUE_TYPE newValue = getExternalForm().getValue();
        setValue(newValue);
	}

	@Override
	public void update() {
        VALUE_TYPE value = getValue();
        getExternalForm().setValue(value);
	}

}
