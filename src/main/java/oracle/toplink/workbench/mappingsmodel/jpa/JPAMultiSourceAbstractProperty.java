/*
 * Holds the two settings that multi-source properties share. The preference names the metadata
 * type that receives new values. The precedence lists the types a property may use. Both are set
 * only in the constructor and read back through getters. The composite subclass uses the
 * preference in addValue(int, value) and the precedence in removeValue(int, value).
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;

abstract class JPAMultiSourceAbstractProperty<VALUE_TYPE>
           extends JPAMetadataProperty<VALUE_TYPE>
{
    private JPAMetadataPreference propertyPreference;
    private JPAMetadataPrecedence precedenceOrder;
    
    public JPAMultiSourceAbstractProperty(JPAMultiSourcePersistentObject parent,
                                   String                         propertyName,
                                   JPAMetadataPreference          propertyPreference,
                                   JPAMetadataPrecedence          precedenceOrder) 
    {
        super(parent, propertyName);
        
        this.propertyPreference = propertyPreference;
        this.precedenceOrder    = precedenceOrder;
    }

    public JPAMetadataPreference getPropertyPreference() {
        return this.propertyPreference;
    }
    
    /**
     * @return the JPAMetadataPrecedence given to this property.
     */
    public JPAMetadataPrecedence getMetadataPrecedence() {
        return this.precedenceOrder;
    }
}
