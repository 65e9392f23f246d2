/*
 * Keeps the one metadata source that a single-source property reads and writes. The subclass's
 * buildMetadataSource creates it once in the constructor from the metadata type and the external
 * value source, and refresh only re-reads it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * A metadata property backed by a single metadata source.
 */
abstract class JPASingleSourceAbstractProperty<VALUE_TYPE>
extends JPAMetadataProperty<VALUE_TYPE>
{
    private JPAMetadataSource<VALUE_TYPE> valueSource;
    
    JPASingleSourceAbstractProperty(
            JPAMultiSourcePersistentObject parent
          , String propertyName
          , JPAMetadataType metadataType
          , ExternalValueSource<VALUE_TYPE> exValueSource
      ) {
        super(parent, propertyName);
        // buildMetadataSource runs from this constructor before any subclass constructor body, so
        // an override must not rely on fields the subclass sets.
        valueSource = buildMetadataSource(metadataType, exValueSource);
    }

    protected abstract JPAMetadataSource<VALUE_TYPE> buildMetadataSource(
            JPAMetadataType metadataType, ExternalValueSource<VALUE_TYPE> exValueSource);

    public JPAMetadataSource<VALUE_TYPE> getValueSource() {
        return valueSource;
    }
    
    @Override
    public void refresh() {
        getValueSource().refresh();
    }
       
}
