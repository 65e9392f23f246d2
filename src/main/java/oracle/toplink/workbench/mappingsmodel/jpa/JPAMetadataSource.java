package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * JPAMetadataSource is both a model as well as an adapter. It acts as a model
 * in that it may be refreshed and updated, but it cooperates with its containing
 * JPAMetadataProperty in order to provide synchronization that is only hinted at
 * by its super-class.
 */
public abstract class JPAMetadataSource<VALUE_TYPE> extends JPAModel {
    /** The type of metadata which this adapter uses */
    private JPAMetadataType metadataType;
    /** The external form of metadata */
    private ExternalValueSource<VALUE_TYPE> externalForm;
    
    
    /**
     * The parent must be the property this source backs; externalForm is where update writes and
     * refresh reads.
     */
    public JPAMetadataSource(JPAMetadataProperty<VALUE_TYPE> parent, 
                             JPAMetadataType                  metadataType,
                             ExternalValueSource<VALUE_TYPE>  externalForm)
    {
        super(parent);
        
        this.metadataType = metadataType;
        this.externalForm = externalForm;
    }
    
    
    /**
     * Override to give an appropriate return value.
     */
    @Override
    public JPAMetadataProperty<VALUE_TYPE> getParent() {
        // Safe to cast only because the constructor accepts nothing but a JPAMetadataProperty
        // parent.
        return (JPAMetadataProperty<VALUE_TYPE>) super.getParent();
    }
    
    /**
     * @return the source from which this model reads and writes data.
     */
    public JPAMetadataType getMetadataType() {
        return this.metadataType;
    }

    /**
     * Meant to be used by subclasses.
     * 
     * @return the external form of metadata
     */
    protected ExternalValueSource<VALUE_TYPE> getExternalForm() {
        return this.externalForm;
    }
    
    
    /**
     * Synchronizes the external model with the modifications from the local
     * cache.
     */
    public abstract void update();
    
    /**
     * Updates the local cache with the modifications.
     */
    public abstract void refresh();
}
