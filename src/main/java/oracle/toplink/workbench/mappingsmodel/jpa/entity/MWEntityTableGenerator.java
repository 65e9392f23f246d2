/*
 * Binds a table generator to the entity two levels up, going from generation policy to entity.
 * That entity supplies the database, the annotated member (its mapped class), the external XML
 * form and the "table-generators" preference. Lookup and creation of the XML form both return null
 * when the entity has no external ORM form.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourceTableGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;

public final class MWEntityTableGenerator
	extends MWMultiSourceTableGenerator
{


	MWEntityTableGenerator(MWGenerationPolicy parent)
	{
		super(parent);
	}

	@Override
	public MWGenerationPolicy getParent()
	{
		// The cast holds because the only constructor takes an MWGenerationPolicy as parent.
		return (MWGenerationPolicy) super.getParent();
	}	

	@Override
	public MWDatabase getDatabase()
	{
		return this.getOwningEntity().getDatabase();
	}


	@Override
	protected MWMember getAnnotatedMember()
	{
		MWEntity owner = this.getOwningEntity();
		return owner.getMappedClass();
	}

	private MWEntity getOwningEntity()
	{
		// The generation policy's parent is the MWEntity, so this reaches the owning entity.
		return this.getParent().getParent();
	}

	@Override
	protected ExternalTableGenerator getExternalORM()
	{
		MWEntity owner = this.getOwningEntity();
		ExternalEntity exOwner = owner.getExternalORM();
		if (exOwner != null)
		{
			return exOwner.getTableGenerator();
		}
		return null;
	}

	@Override
	protected ExternalTableGenerator buildExternalORM()
	{
		MWEntity owner = this.getOwningEntity();
		ExternalEntity exOwner = owner.getExternalORM();
		if (exOwner != null)
		{
			return exOwner.addTableGenerator();
		}
		return null;
	}
	
	@Override
	protected JPAMetadataPreference getPreferredMetadataSource()
	{
		return this.getOwningEntity().getMetadataPreferences().getPropertyPreference("table-generators");
	}
}
