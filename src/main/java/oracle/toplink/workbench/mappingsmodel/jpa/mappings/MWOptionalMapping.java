/*
 * Contract for an entity mapping whose optional flag is held as a Boolean in a multi-source
 * property. It also exposes the mapping's name and owning entity, plus the attribute and the get
 * and set methods behind the mapped property.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;

/**
 * This interface defines a mapping that can be flagged as optional.
 */
public interface MWOptionalMapping
	extends DatabaseMetaNode
{
	
	/**
	 * Name under which changes to the optional flag are identified.
	 */
	public static final String IS_OPTIONAL_PROPERTY = "isOptional";
	
	public MWEntity getParent();
	
	public String getName();
	
	public Boolean isOptional();
	
	public void setIsOptional(Boolean isOptional);

	public JPAMultiSourceProperty<Boolean> getIsOptionalProperty();
	
	public MWClassAttribute getPropertyAttribute();
	
	public MWMethod getPropertyGetMethod();
	
	public MWMethod getPropertySetMethod();
	

}
