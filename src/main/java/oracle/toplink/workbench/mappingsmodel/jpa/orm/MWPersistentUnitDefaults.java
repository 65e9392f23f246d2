/*
 * Holds the persistence-unit-wide defaults of an ORM configuration: access type, cascade-persist
 * flag, catalog and schema names, the metadata-complete flag and an ordered list of default
 * lifecycle listeners. It keeps these in step with the external persistence unit metadata that is
 * reached through the parent's external form. Each setter records the old value and fires a
 * property change under its constant name. The inner PersistencePolicy copies external values into
 * the model on refresh. It writes model values back on update, either for one named property or
 * for all of them, and on update it first builds the external metadata through the parent if none
 * exists yet.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListenerHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPersistenceUnit;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

public final class MWPersistentUnitDefaults
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
	implements MWEntityListenerHolder
{
	private String schemaName;
		/**
		 * Property name fired by setSchemaName and matched in PersistencePolicy.update; listeners
		 * receive this string value, whatever the constant is called.
		 */
		public static final String SCHEMA_NAME_PROPERTY = "pacakageName";
	
	private String catalogName;
		public static final String CATALOG_NAME_PROPERTY = "catalogName";
	
	private AccessType accessType;
		public static final String ACCESS_TYPE_PROPERTY = "defaultAccessType";
	
	private boolean cascadePersist;
		public static final String CASCADE_ON_PERSIST_PROPERTY = "cascadeOnPersist";
	
	private boolean isMappingMetaDataComplete;
		public static final String IS_MAPPING_METADATA_COMPLETE_PROPERTY = "isMappingMetaDataComplete";

	/**
	 * Ordered default listeners. Each element's stored index is its position as last synced with
	 * the external form, and updateEntityListeners compares it against the external indices. The
	 * list is created in initialize.
	 */
	private List<MWDefaultLifecycleListener> entityListeners;


	// ********** constructors **********

	MWPersistentUnitDefaults(MWORMConfiguration parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.entityListeners = new Vector<MWDefaultLifecycleListener>();
	}

	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWPersistentUnitDefaultsValidator(this);
	}


	// ********** Node implementation **********
	
	@Override
	public MWORMConfiguration getParent() {
		return (MWORMConfiguration)super.getParent();
	}
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.entityListeners);
	}

	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.addAll(this.entityListeners);
	}

	
	// ********** model queries **********

	public MWEntityListener getEntityListener(String className) {
		// Resolves the name to a class with typeNamed, then searches by that class.
		return getEntityListener(typeNamed(className));
	}

	/**
	 * Linear scan over a copy of the list that compares listener classes by reference, so it
	 * matches only the same MWClass instance. It returns null when the list is empty or no
	 * listener uses the class.
	 */
	public MWEntityListener getEntityListener(MWClass clazz) {
		ListIterator<MWEntityListener> listeners = entityListeners();
		while (listeners.hasNext()) {
			MWEntityListener listener = listeners.next();
			if (listener.getListenerClass() == clazz) {
				return listener;
			}
		}
		return null;
	}

	/**
	 * return an iterator on a copy of the entity listeners
	 */
	@Override
	public ListIterator<MWEntityListener> entityListeners() {
		return new CloneListIterator<MWEntityListener>(this.entityListeners);
	}
	
	@Override
	public int entityListenersSize() {
		return this.entityListeners.size();
	}
	
	
	// ********** model updating **********
	
	@Override
	public void removeEntityListener(MWEntityListener listener) {
		// The aspect name "entityListeners" used here and by the other list methods is the literal
		// that PersistencePolicy.update tests for.
		removeItemFromList(listener, entityListeners, "entityListeners");
	}

	/**
	 * The index-based add and remove variants are private and are used only by
	 * PersistencePolicy.refreshEntityListeners to rebuild the list in place.
	 */
	private void removeEntityListener(int index) {
		this.removeItemFromList(index, entityListeners, "entityListeners");
	}

	public MWEntityListener addEntityListener(String className) {
		return addEntityListener(typeNamed(className));
	}

	@Override
	public MWEntityListener addEntityListener(MWClass entityListenerClass) {
		// The new listener is appended at the end of the list, and refresh runs only after it is
		// in the list.
		MWDefaultLifecycleListener entityListener = new MWDefaultLifecycleListener(this, entityListenerClass);
		this.addItemToList(entityListener, this.entityListeners, "entityListeners");
		entityListener.refresh();
		return entityListener;
	}

	private void addEntityListener(int index, MWDefaultLifecycleListener entityListener) {
		this.addItemToList(index, entityListener, this.entityListeners, "entityListeners");
	}
    
    // ********** MWEntityListenerHolder implementation **********
    
    @Override
    public MWEntityListener getMappedClassListener() {
    	// Persistence unit defaults have no mapped-class listener, so this always returns null.
    	return null;
    }
	
	
	// ********** properties **********
	
	public AccessType getAccessType() {
		return this.accessType;
	}
	
	public void setAccessType(AccessType accessType) {
		AccessType old = this.accessType;
		this.accessType = accessType;
		firePropertyChanged(ACCESS_TYPE_PROPERTY, old, this.accessType);
	}

	public String getCatalogName() {
		return this.catalogName;
	}

	public void setCatalogName(String catalogName) {
		String old = this.catalogName;
		this.catalogName = catalogName;
		firePropertyChanged(CATALOG_NAME_PROPERTY, old, this.catalogName);
	}

	public String getSchemaName() {
		return this.schemaName;
	}

	public void setSchemaName(String schemaName) {
		String old = this.schemaName;
		this.schemaName = schemaName;
		firePropertyChanged(SCHEMA_NAME_PROPERTY, old, this.schemaName);
	}

	/**
	 * Returns the primitive flag boxed as a Boolean, so the result is never null.
	 */
	public Boolean cascadeOnPersist() {
		return cascadePersist;
	}

	public void setCascadeOnPersist(boolean cascadePersist) {
		boolean old = this.cascadePersist;
		this.cascadePersist = cascadePersist;
		firePropertyChanged(CASCADE_ON_PERSIST_PROPERTY, old, this.cascadePersist);
	}

	public boolean isMappingMetaDataComplete() {
		return this.isMappingMetaDataComplete;
	}

	public void setMappingMetaDataComplete(boolean isMetaDataComplete) {
		boolean old = this.isMappingMetaDataComplete;
		this.isMappingMetaDataComplete = isMetaDataComplete;
		firePropertyChanged(IS_MAPPING_METADATA_COMPLETE_PROPERTY, old, this.isMappingMetaDataComplete);
	}
	
	
	// ********** external conversions **********
	
	@Override
	public ExternalPersistenceUnit getExternalForm() {
		// Looks up the existing external metadata through the parent's external form. The result
		// may be null, which refresh checks and findOrCreateExternalForm handles.
		return getParent().getExternalForm().getPersistenceUnitMetaData();
	}

	private ExternalPersistenceUnit createExternalForm() {
		// Builds new external metadata through the parent; it is called only when getExternalForm
		// returns null.
		return getParent().getExternalForm().buildPersistenceUnitMetaData();
	}

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy(this);
	}


	// ********** PersistencePolicy implementation **********
	
	/**
	 * Persistence policy used to read from and write to the external form
	 * of the persistence unit defaults.
	 */
	private class PersistencePolicy implements ExternalPersistencePolicy {

		/**
		 * Same object as the enclosing defaults. The policy writes through its public setters, so
		 * each refreshed value fires a property change.
		 */
		private MWPersistentUnitDefaults defaults;
		
		private PersistencePolicy(MWPersistentUnitDefaults persistenceUnitDefaults) {
			defaults = persistenceUnitDefaults;
		}

		@Override
		public void refresh() {
			// When the parent has no persistence unit metadata, the model keeps its current
			// values.
			ExternalPersistenceUnit exForm = MWPersistentUnitDefaults.this.getExternalForm();
			if (exForm != null) {
				refreshAccessType(exForm);
				refreshCascadePersist(exForm);
				refreshCatalogName(exForm);
				refreshSchemaName(exForm);
				refreshMappingMetaDataComplete(exForm);
				refreshEntityListeners(exForm);
			}
		}
		
		/**
		 * Creates a listener for the external entry's class name, resolved with typeNamed, and
		 * stamps it with its position so later updates can compare indices.
		 */
		private MWDefaultLifecycleListener buildEntityListener(int index, ExternalEntityListener externalEntityListener) {
			String className = externalEntityListener.getClassName();
			MWDefaultLifecycleListener entityListener = new MWDefaultLifecycleListener(defaults, typeNamed(className));
			entityListener.setIndex(index);
			return entityListener;
		}

		/**
		 * Makes the model list match the external list by class name, position by position. For
		 * example, take model A,B,C against external A,D. At index 1, B differs from D, so B is
		 * removed and a listener for D is inserted at 1. Then, with 2 external and 3 model
		 * listeners, C at index 2 is removed.
		 */
		private void refreshEntityListeners(ExternalPersistenceUnit exForm) {
			int externalEntityListenerCount = exForm.entityListenersSize();
			int entityListenerCount = entityListenersSize();

			// replace every listener whose class differs from the external one at the same index
			for (int index = 0; ((index < externalEntityListenerCount) && (index < entityListenerCount)); index++) {
				ExternalEntityListener externalEntityListener = exForm.getEntityListener(index);
				MWDefaultLifecycleListener entityListener = entityListeners.get(index);
				if (valuesAreDifferent(entityListener.getListenerClass().getName(), externalEntityListener.getClassName())) {
					removeEntityListener(index);
					entityListener = buildEntityListener(index, externalEntityListener);
					addEntityListener(index, entityListener);
				}
			}
			
			if (externalEntityListenerCount < entityListenerCount) {
				// remove extra defaults listeners
				for (int index = entityListenerCount; --index >= externalEntityListenerCount; ) {
					removeEntityListener(index);
				}
			} else if (externalEntityListenerCount > entityListenerCount) {
				// add missing defaults listeners
				for (int index = entityListenerCount; index < externalEntityListenerCount; index++) {
					// Appends in external order, so each new listener's index equals its position.
					ExternalEntityListener externalEntityListener = exForm.getEntityListener(index);
					MWDefaultLifecycleListener entityListener = buildEntityListener(index, externalEntityListener);
					addEntityListener(index, entityListener);				
				}
			}
		}

		private void refreshMappingMetaDataComplete(ExternalPersistenceUnit exForm) {
			defaults.setMappingMetaDataComplete(exForm.isMappingMetaDataComplete());
		}
		
		private void refreshSchemaName(ExternalPersistenceUnit exForm) {
			defaults.setSchemaName(exForm.getDefaultSchemaName());
		}

		private void refreshCatalogName(ExternalPersistenceUnit exForm) {
			defaults.setCatalogName(exForm.getDefaultCatalogName());
		}

		private void refreshCascadePersist(ExternalPersistenceUnit exForm) {
			defaults.setCascadeOnPersist(exForm.usesCascadePersistByDefault());
		}

		private void refreshAccessType(ExternalPersistenceUnit exForm) {
			defaults.setAccessType(exForm.getDefaultAccessType());
		}

		@Override
		public void update(String aspectName) {
			// The external metadata is created first, even when the aspect matches none of the
			// branches below.
			ExternalPersistenceUnit exForm = findOrCreateExternalForm();
			
			// Aspect names are compared with == against the constants and the "entityListeners"
			// literal, so a branch is taken only for those exact string instances.
			if (aspectName == ACCESS_TYPE_PROPERTY) {
				updateAccessType(exForm);
			}
			else if (aspectName == CASCADE_ON_PERSIST_PROPERTY) {
				updateCascadePersist(exForm);
			}
			else if (aspectName == CATALOG_NAME_PROPERTY) {
				updateCatalogName(exForm);
			}
			else if (aspectName == "entityListeners") {
				updateEntityListeners(exForm);
			}
			else if (aspectName == IS_MAPPING_METADATA_COMPLETE_PROPERTY) {
				updateMappingMetaDataComplete(exForm);
			}
			else if (aspectName == SCHEMA_NAME_PROPERTY) {
				updateSchemaName(exForm);
			}
		}

		@Override
		public void update() {
			ExternalPersistenceUnit exForm = findOrCreateExternalForm();
			updateAccessType(exForm);
			updateCascadePersist(exForm);
			updateCatalogName(exForm);
			updateEntityListeners(exForm);
			updateMappingMetaDataComplete(exForm);
			updateSchemaName(exForm);
		}

		private ExternalPersistenceUnit findOrCreateExternalForm() {
			ExternalPersistenceUnit pUnit = defaults.getExternalForm();
			if (pUnit == null) {
				pUnit = defaults.createExternalForm();
			}
			return pUnit;
		}

		private void updateSchemaName(ExternalPersistenceUnit exForm) {
			exForm.setDefaultSchemaName(defaults.getSchemaName());
		}

		private void updateMappingMetaDataComplete(ExternalPersistenceUnit exForm) {
			exForm.setMappingMetaDataComplete(defaults.isMappingMetaDataComplete());
		}

		/**
		 * Renumbers every model listener to its current position, from 0 to size - 1.
		 */
		private void adjustEntityListenerIndices() {
			int index = 0;
			for (Iterator<MWDefaultLifecycleListener> iter = entityListeners.iterator(); iter.hasNext(); ) {
				MWDefaultLifecycleListener entityListener = iter.next();
				entityListener.setIndex(index++);
			}	
		}
		
		/**
		 * Walks both lists with two cursors that move together and compares each model listener's
		 * stored index with the index of the external listener at the same position. Equal indices
		 * mean the entries match, and both cursors advance. A larger model index means the
		 * external list has an extra entry there, which is removed before the model is renumbered.
		 * A smaller one means the model listener is missing externally, so it is inserted at that
		 * position. For example, with model indices 0,2 against external 0,1,2, position 1
		 * compares 2 with 1; external entry 1 is removed, the count drops to 2 and the model
		 * becomes 0,1.
		 */
		private void updateEntityListeners(ExternalPersistenceUnit exForm) {
			int externalEntityListenerCount = exForm.entityListenersSize();
			int entityListenerIndex = 0;
			int externalEntityListenerIndex = 0;
			
			// minimize the changes from the external model to the bare minimum
			while ((entityListenerIndex < entityListeners.size()) && (externalEntityListenerIndex < externalEntityListenerCount)) {
				ExternalEntityListener externalEntityListener = exForm.getEntityListener(externalEntityListenerIndex);
				MWDefaultLifecycleListener entityListener = entityListeners.get(entityListenerIndex);
				if (entityListener.getIndex() == externalEntityListener.getIndex()) {
					externalEntityListenerIndex++;
					entityListenerIndex++;
				}
				else if (entityListener.getIndex() > externalEntityListener.getIndex()) {//theres one too many external entity listeners
					// The two cursors are always equal inside this loop, so removing at the model
					// cursor removes the external entry at the same position. Neither cursor
					// advances, so the next pass compares the same position again.
					exForm.removeEntityListener(entityListenerIndex);
					externalEntityListenerCount--;
					this.adjustEntityListenerIndices();
				}
				else if (entityListener.getIndex() < externalEntityListener.getIndex()) {//there is a missing external entity listener
					this.addExternalEntityListener(exForm, entityListenerIndex, entityListener);
					externalEntityListenerCount++;
				}
			}
			// if any entity listeners exist in the external model beyond the listener index of our model we
			// need to delete them
			while (externalEntityListenerIndex < externalEntityListenerCount) {
				// Removing at the same cursor shifts the next extra entry into place, so the
				// cursor stays put and only the count shrinks.
				exForm.removeEntityListener(externalEntityListenerIndex);
				externalEntityListenerCount--;
			}
			// if there are extra lifecycle listeners in our model then indices are unused and need to be added to the external model.
			while (entityListenerIndex < entityListeners.size()) {
				// Remaining model listeners are appended at their positions, and their indices are
				// reset to match.
				MWDefaultLifecycleListener entityListener = entityListeners.get(entityListenerIndex);
				this.addExternalEntityListener(exForm, entityListenerIndex, entityListener);				
				entityListenerIndex++;
			}
		}

		private void addExternalEntityListener(ExternalPersistenceUnit exForm, int entityListenerIndex, MWDefaultLifecycleListener entityListener) {
			// The external entry stores only the listener's class name. The model listener's index
			// is then set to the insertion position.
			exForm.addEntityListener(entityListenerIndex, entityListener.getListenerClass().getName());
			entityListener.setIndex(entityListenerIndex);
		}

		private void updateCatalogName(ExternalPersistenceUnit exForm) {
			exForm.setDefaultCatalogName(defaults.getCatalogName());
		}

		private void updateCascadePersist(ExternalPersistenceUnit exForm) {
			exForm.setUsesCascadePersistByDefault(defaults.cascadeOnPersist());
		}

		private void updateAccessType(ExternalPersistenceUnit exForm) {
			exForm.setDefaultAccessType(defaults.getAccessType());
		}
	}
}
