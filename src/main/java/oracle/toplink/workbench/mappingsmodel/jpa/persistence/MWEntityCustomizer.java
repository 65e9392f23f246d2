/*
 * Pairs an entity name with a customizer class name, held under a session configuration policy
 * passed in as parent.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public final class MWEntityCustomizer
	extends JPASingleSourcePersistentObject<ExternalForm>
{
	/**
	 * Both fields are assigned only in the constructor and have no setters, so each customizer
	 * keeps its pairing once built.
	 */
	private String entityName;
	private String customizerClass;


	/**
	 * Stores both strings as given, with no null or empty check.
	 */
	MWEntityCustomizer(MWSessionConfigurationPolicy parent, String entityName, String customizerClass)
	{
		super(parent);
		this.entityName = entityName;
		this.customizerClass = customizerClass;
	}
	
	public String getCustomizerClass()
	{
		return this.customizerClass;
	}
	
	public String getEntityName()
	{
		return this.entityName;
	}
	
	public ExternalForm getExternalForm()
	{
		return null;
	}
}
