/*
 * Holds the sequence generator declared alongside an id mapping, resolving its database, annotated
 * member and preference from the owning MWIdMapping. Its XML form is the sequence-generator
 * element inside the parent's external id mapping. It does not create that parent mapping itself,
 * so with no external id mapping both lookup and creation return null.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourceSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;

/**
 * Sequence generator declared on an id mapping
 */
public class MWIdMappingSequenceGenerator
	extends MWMultiSourceSequenceGenerator
{
	// **************** Constructors ****************************************
	
	public MWIdMappingSequenceGenerator(MWIdMapping parent) {
		super(parent);
	}

	@Override
	public MWIdMapping getParent() {
		return (MWIdMapping) super.getParent();
	}
	
	@Override
	public MWDatabase getDatabase() {
		return getParent().getDatabase();
	}
	
	@Override
	public ExternalSequenceGenerator getExternalORM() {
		ExternalIDMapping mapping = this.getParent().getExternalORM();
		if (mapping != null) {
			return mapping.getSequenceGenerator();
		}
		return null;
	}
	
	@Override
	protected ExternalSequenceGenerator buildExternalORM() {
		ExternalIDMapping mapping = this.getParent().getExternalORM();
		if (mapping != null) {
			return mapping.addSequenceGenerator();
		}
		return null;
	}
	
	@Override
	protected MWMember getAnnotatedMember() {
		return getParent().getAccessTypeMember();
	}

	@Override
	protected JPAMetadataPreference getPreferredMetadataSource() {
		return getParent().getMetadataPreferences().getPropertyPreference("sequence-generator");
	}
}
