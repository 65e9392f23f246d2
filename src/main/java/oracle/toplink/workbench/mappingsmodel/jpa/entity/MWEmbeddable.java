/*
 * Represents a class mapped as a JPA embeddable, tied to the Embeddable annotation and the
 * "embeddable" preferences descriptor. It keeps the declaring ORM configuration's list of
 * embeddables in step with which configuration claims the class. Moving to a new configuration
 * removes the class from the old list, records the new one through the superclass and appends it
 * at the end. getExternalORM then finds the external entry by this object's index, so list order
 * matters.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import javax.persistence.Embeddable;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWEmbeddablePreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddableEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;

public class MWEmbeddable extends MWMappedClass {

    public MWEmbeddable(MWEntityProvider<?> parent, MWClass mappedClass) {
        super(parent, mappedClass);
    }

	public MWEmbeddable(
		MWEntityProvider<?> parent, MWORMConfiguration declaringConfig, MWClass mappedClass) {
		super(parent, declaringConfig, mappedClass);
	}
	
	@Override
	public MWClass getDeclaringAnnotationType() {
		return typeFor(Embeddable.class);
	}
	
	@Override
	public MWEmbeddablePreferences getMetadataPreferences() {
		// The cast relies on the parent's descriptor registered as "embeddable" being an
		// MWEmbeddablePreferences.
		return (MWEmbeddablePreferences)getParent().getMetadataPreferences().getPreferencesDescriptor("embeddable");
	}

	@Override
	public void addORMDeclaration(MWORMConfiguration declaringConfiguration) {
		// setDeclaringORMConfiguration appends the mapped class to the new configuration.
		setDeclaringORMConfiguration(declaringConfiguration);
	}

	@Override
	public void removeORMDeclaration() {
		MWORMConfiguration config = this.getDeclaringORMConfiguration();
		if (config != null) {
			config.removeEmbeddable(this.getMappedClass());
		}
	}

	@Override
	public void setDeclaringORMConfiguration(MWORMConfiguration config) {
		// The old configuration must be read before super replaces it; otherwise the class would
		// stay listed in the previous configuration.
		MWORMConfiguration oldConfig = this.getDeclaringORMConfiguration();
		if (oldConfig != null) {
			oldConfig.removeEmbeddable(this.getMappedClass());
		}
		super.setDeclaringORMConfiguration(config);
		if (config != null) {
			// Inserting at embeddablesSize appends the class as the last embeddable, for example
			// at index 3 when three are already listed.
			config.addEmbeddable(config.embeddablesSize(), this.getMappedClass());
		}
	}
	
	@Override
	public ExternalEmbeddableEntity getExternalORM() {
		MWORMConfiguration orm = this.getDeclaringORMConfiguration();
		// Returns null when no ORM configuration declares this embeddable.
		if (orm == null) {
			return null;
		}
		ExternalORMConfiguration config = orm.getExternalForm();
		// Looks up the external entry by this object's index, so the index must match the class's
		// position in the configuration's list.
		return config.getEmbeddableEntity(this.getIndex());
	}
}
