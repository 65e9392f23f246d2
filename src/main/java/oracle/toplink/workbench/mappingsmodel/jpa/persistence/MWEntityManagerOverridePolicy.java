/*
 * Holds optional entity-manager settings for a session configuration and keeps them in step with
 * the named properties of the parent's external persistence unit. Each setting is a wrapper or
 * enum field where null means "not set". Each setter stores its value and fires a change event
 * with the old and new values. The inner policy's refresh reads each property string into a model
 * value, and its update writes each model value back by adding, overwriting or removing the
 * property. Both directions use the unit returned by the parent policy, so this object keeps no
 * external form of its own.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import javax.persistence.FlushModeType;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.sessions.factories.ReferenceMode;

/**
 * Every field has a public aspect-name constant beside it, and that constant is used both as the
 * name in change events and as the key matched in update(String).
 */
public class MWEntityManagerOverridePolicy
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
{
	private Boolean validateExistenceOnPersist;
	public static final String VALIDATE_EXISTENCE_ON_PERSIST_PROPERTY = "validateExistenceOnPersist";
	
	private FlushClearCache flushClearCacheMode;
	public static final String FLUSH_CLEAR_CACHE_MODE_PROPERTY = "flushClearCacheMode";
	
	private Boolean temporalTypesAreMutable;
	public static final String TEMPORAL_TYPES_ARE_MUTABLE_PROPERTY = "temporalTypesAreMutable";
	
	private Boolean allowsZeroForIdMappings;
	/**
	 * Unlike the other aspect names, this value does not equal its field name. Callers must pass
	 * this constant itself, because update(String) compares by reference.
	 */
	public static final String ALLOWS_ZERO_FOR_ID_MAPPINGS_PROPERTY = "allowsZeroForIdMappingsProperty";
	
	private Boolean joinExistingTransaction;
	public static final String JOIN_EXISTING_TRANSACTION_PROPERTY = "joinExistingTransaction";
	
	private ReferenceMode entityManagerReferenceMode;
	public static final String ENTITY_MANAGER_REFERENCE_MODE_PROPERTY = "entityManagerReferenceMode";
	
	private FlushModeType entityManagerFlushMode;
	public static final String ENTITY_MANAGER_FLUSH_MODE_PROPERTY = "entityManagerFlushMode";
	
	private Integer pessimisticLockTimeout;
	public static final String PESSIMISTIC_LOCK_TIMEOUT_PROPERTY = "pessimisticLockTimeout";
	
	private Boolean closeEntityManagerOnCommit;
	public static final String CLOSE_ENTITY_MANAGER_ON_COMMIT_PROPERTY = "closeEntityManagerOnCommit";
	
	private Boolean cascadeEntityManagerOnCommit;
	public static final String CASCADE_ENTITY_MANGER_ON_COMMIT_PROPERTY = "cascadeEntityManagerOnCommit";
	
	/**
	 * The only parent type accepted here is MWSessionConfigurationPolicy, and getParent relies on
	 * that when it casts the stored parent back.
	 */
	public MWEntityManagerOverridePolicy(MWSessionConfigurationPolicy parent) {
		super(parent);
	}
	
	@Override
	public MWSessionConfigurationPolicy getParent() {
		// The cast cannot fail for a parent that came through the constructor, since that
		// constructor accepts only this type.
		return (MWSessionConfigurationPolicy) super.getParent();
	}

	public Boolean shouldValidateExistenceOnPersist() {
		return this.validateExistenceOnPersist;
	}
	
	/**
	 * The old value is captured before assignment so the event can report both. Passing null
	 * clears the setting, and the next update then removes the matching property from the unit.
	 */
	public void setValidateExistenceOnPersist(Boolean validateExistenceOnPersist) {
		Boolean oldValue = this.validateExistenceOnPersist;
		this.validateExistenceOnPersist = validateExistenceOnPersist;
		firePropertyChanged(VALIDATE_EXISTENCE_ON_PERSIST_PROPERTY, oldValue, validateExistenceOnPersist);
	}
	
	public FlushClearCache getFlushClearCacheMode() {
		return flushClearCacheMode;
	}
	
	public void setFlushClearCacheMode(FlushClearCache flushClearCacheMode) {
		FlushClearCache oldValue = this.flushClearCacheMode;
		this.flushClearCacheMode = flushClearCacheMode;
		firePropertyChanged(FLUSH_CLEAR_CACHE_MODE_PROPERTY, oldValue, flushClearCacheMode);
	}
	
	public Boolean areTemporalTypesAreMutable() {
		return this.temporalTypesAreMutable;
	}
	
	public void setTemporalTypesAreMutable(Boolean temporalTypesAreMutable) {
		Boolean oldValue = this.temporalTypesAreMutable;
		this.temporalTypesAreMutable = temporalTypesAreMutable;
		firePropertyChanged(TEMPORAL_TYPES_ARE_MUTABLE_PROPERTY, oldValue, temporalTypesAreMutable);
	}
	
	public Boolean allowsZeroForIdMappings() {
		return this.allowsZeroForIdMappings;
	}
	
	public void setAllowsZeroForIdMappings(Boolean allowsZeroForIdMappings) {
		Boolean oldValue = this.allowsZeroForIdMappings;
		this.allowsZeroForIdMappings = allowsZeroForIdMappings;
		firePropertyChanged(ALLOWS_ZERO_FOR_ID_MAPPINGS_PROPERTY, oldValue, allowsZeroForIdMappings);
	}
	
	public Boolean shouldJoinExistingTransaction() {
		return this.joinExistingTransaction;
	}
	
	public void setJoinExistingTransaction(Boolean joinExistingTransaction) {
		Boolean oldValue = this.joinExistingTransaction;
		this.joinExistingTransaction = joinExistingTransaction;
		firePropertyChanged(JOIN_EXISTING_TRANSACTION_PROPERTY, oldValue, joinExistingTransaction);
	}
	
	public ReferenceMode getEntityManagerReferenceMode() {
		return this.entityManagerReferenceMode;
	}
	
	public void setEntityManagerReferenceMode(ReferenceMode entityManagerReferenceMode) {
		ReferenceMode oldValue = this.entityManagerReferenceMode;
		this.entityManagerReferenceMode = entityManagerReferenceMode;
		firePropertyChanged(ENTITY_MANAGER_REFERENCE_MODE_PROPERTY, oldValue, entityManagerReferenceMode);
	}
	
	public FlushModeType getEntityManagerFlushMode() {
		return this.entityManagerFlushMode;
	}
	
	public void setEntityManagerFlushMode(FlushModeType entityManagerFlushMode) {
		FlushModeType oldValue = this.entityManagerFlushMode;
		this.entityManagerFlushMode = entityManagerFlushMode;
		firePropertyChanged(ENTITY_MANAGER_FLUSH_MODE_PROPERTY, oldValue, entityManagerFlushMode);
	}
	
	public Integer getPessimisticLockTimeout() {
		return this.pessimisticLockTimeout;
	}
	
	/**
	 * No range check is applied, so negative or zero timeouts are stored and later written out
	 * unchanged.
	 */
	public void setPessimisticLockTimeout(Integer pessimisticLockTimeout) {
		Integer oldValue = this.pessimisticLockTimeout;
		this.pessimisticLockTimeout = pessimisticLockTimeout;
		firePropertyChanged(PESSIMISTIC_LOCK_TIMEOUT_PROPERTY, oldValue, pessimisticLockTimeout);
	}
	
	public Boolean closeEntityManagerOnCommit() {
		return this.closeEntityManagerOnCommit;
	}
	
	public void setCloseEntityManagerOnCommit(Boolean closeEntityManagerOnCommit) {
		Boolean oldValue = this.closeEntityManagerOnCommit;
		this.closeEntityManagerOnCommit = closeEntityManagerOnCommit;
		firePropertyChanged(CLOSE_ENTITY_MANAGER_ON_COMMIT_PROPERTY, oldValue, closeEntityManagerOnCommit);
	}
	
	public Boolean cascadeEntityManagerOnCommit() {
		return this.cascadeEntityManagerOnCommit;
	}
	
	public void setCascadeEntityManagerOnCommit(Boolean cascadeEntityManagerOnCommit) {
		Boolean oldValue = this.cascadeEntityManagerOnCommit;
		this.cascadeEntityManagerOnCommit = cascadeEntityManagerOnCommit;
		firePropertyChanged(CASCADE_ENTITY_MANGER_ON_COMMIT_PROPERTY, oldValue, cascadeEntityManagerOnCommit);
	}
	
	@Override
	public ExternalPersistenceUnit getExternalForm() {
		// Delegating to the parent means refresh and update act on the same unit as the parent.
		// The parent must already have an external form before either runs.
		return this.getParent().getExternalForm();
	}

	
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		// Each call returns a new inner instance with no state of its own. It reads and writes the
		// enclosing object's fields through the outer getters and setters.
		return new PersistencePolicy();
	}
	
	private class PersistencePolicy
		implements ExternalPersistencePolicy 
	{
		@Override
		public void refresh() {
			// Each step reads a different property key, so their order does not change the result.
			// Each step calls a setter, so one refresh fires a change event for every one of the
			// ten settings.
			ExternalPersistenceUnit exForm = getExternalForm();
			refreshAllowsZeroForIdMappings(exForm);
			refreshCascadeEntityManagerOnCommit(exForm);
			refreshCloseEntityManagerOnCommit(exForm);
			refreshEntityManagerFlushMode(exForm);
			refreshEntityManagerReferenceMode(exForm);
			refreshFlushClearCacheMode(exForm);
			refreshJoinExistingTransaction(exForm);
			refreshPessimisticLockTimeout(exForm);
			refreshTemporalTypesAreMutable(exForm);
			refreshValidateExistenceOnPersist(exForm);
		}

		private void refreshAllowsZeroForIdMappings(ExternalPersistenceUnit exForm) {
			// Missing and empty values both become null. Any other text goes through
			// Boolean.parseBoolean, which yields true only for "true" in any letter case: "TRUE"
			// gives true, but "yes" or "1" gives false.
			ExternalProperty prop = exForm.getProperty("eclipselink.allow-zero-id");
			if (prop == null) {
				setAllowsZeroForIdMappings(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setAllowsZeroForIdMappings(null);
				}
				else {
					setAllowsZeroForIdMappings(Boolean.parseBoolean(prop.getValue()));
				}
			}
		}
		
		private void refreshCascadeEntityManagerOnCommit(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.persist-on-commit");
			if (prop == null) {
				setCascadeEntityManagerOnCommit(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setCascadeEntityManagerOnCommit(null);
				}
				else {
					setCascadeEntityManagerOnCommit(Boolean.parseBoolean(prop.getValue()));
				}
			}
		}
		
		private void refreshCloseEntityManagerOnCommit(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.close-on-commit");
			if (prop == null) {
				setCloseEntityManagerOnCommit(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setCloseEntityManagerOnCommit(null);
				}
				else {
					setCloseEntityManagerOnCommit(Boolean.parseBoolean(prop.getValue()));
				}
			}
		}
		
		private void refreshEntityManagerFlushMode(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.flush-mode");
			// Collapsing a missing property into a null string lets the single emptiness check
			// below cover both the absent and the empty case.
			String flushMode = prop == null ? null : prop.getValue();
			FlushModeType type;
			if (StringTools.stringIsEmpty(flushMode)) {
				type = null;
			}
			else {
				try {
					// Enum valueOf needs the exact constant name, so "COMMIT" matches but "commit"
					// throws. The catch turns that into null, which clears the setting, and a
					// later update then removes the property.
					type = FlushModeType.valueOf(flushMode);
				}
				catch (Exception e) {
					type = null;
				}
			}
			setEntityManagerFlushMode(type);
		}
		
		private void refreshEntityManagerReferenceMode(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.reference-mode");
			String referenceMode = prop == null ? null : prop.getValue();
			ReferenceMode type;
			if (StringTools.stringIsEmpty(referenceMode)) {
				type = null;
			}
			else {
				try {
					// Same rule as the flush mode: only an exact ReferenceMode constant name is
					// kept, and any other non-empty text becomes null.
					type = ReferenceMode.valueOf(referenceMode);
				}
				catch (Exception e) {
					type = null;
				}
			}
			setEntityManagerReferenceMode(type);
		}
		
		private void refreshFlushClearCacheMode(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.flush-clear.cache");
			if (prop == null) {
				setFlushClearCacheMode(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setFlushClearCacheMode(null);
				}
				else {
					// Conversion from text is left to FlushClearCache.value, and update writes
					// getKey. A value survives a refresh and update round trip only as far as
					// those two agree.
					setFlushClearCacheMode(FlushClearCache.value(propValue));
				}
			}
		}
		
		private void refreshJoinExistingTransaction(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.transaction.join-existing");
			if (prop == null) {
				setJoinExistingTransaction(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setJoinExistingTransaction(null);
				}
				else {
					setJoinExistingTransaction(Boolean.parseBoolean(propValue));
				}
			}
		}
		
		private void refreshPessimisticLockTimeout(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("javax.persistence.lock.timeout");
			if (prop == null) {
				setPessimisticLockTimeout(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setPessimisticLockTimeout(null);
				}
				else {
					try {
						// Integer.parseInt accepts an optional sign and digits only, so "500"
						// gives 500 and "-1" gives -1. Text such as "5s", " 500" or a number
						// outside int range throws. Unlike the enum settings, this case does not
						// fall back to null.
						setPessimisticLockTimeout(Integer.parseInt(propValue));
					}
					catch (NumberFormatException e) {
						// a non-numeric value leaves the current timeout unchanged
					}
				}
			}
		}
		
		private void refreshTemporalTypesAreMutable(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.temporal.mutable");
			if (prop == null) {
				setTemporalTypesAreMutable(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setTemporalTypesAreMutable(null);
				}
				else {
					setTemporalTypesAreMutable(Boolean.parseBoolean(propValue));
				}
			}
		}
		
		private void refreshValidateExistenceOnPersist(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.validate-existence");
			if (prop == null) {
				setValidateExistenceOnPersist(null);
			}
			else {
				String propValue = prop.getValue();
				if (StringTools.stringIsEmpty(propValue)) {
					setValidateExistenceOnPersist(null);
				}
				else {
					setValidateExistenceOnPersist(Boolean.parseBoolean(propValue));
				}
			}
		}

		@Override
		public void update() {
			// Each helper looks its property up by name again before removing it by index. A
			// removal made by an earlier helper therefore cannot leave a later one holding a
			// shifted index, and the order of the calls does not matter.
			ExternalPersistenceUnit exForm = getExternalForm();
			updateAllowsZeroForIdMappings(exForm);
			updateCascadeEntityManagerOnCommit(exForm);
			updateEntityManagerFlushMode(exForm);
			updateEntityManagerReferenceMode(exForm);
			updateFlushClearCacheMode(exForm);
			updateJoinExistingTransaction(exForm);
			updatePessimisticLockTimeout(exForm);
			updateTemporalTypesAreMutable(exForm);
			updateValidateExistenceOnPersist(exForm);
			updateCloseEntityManagerOnCommit(exForm);
		}
		
		@Override
		public void update(String aspectName) {
			ExternalPersistenceUnit exForm = getExternalForm();
			if (aspectName == ALLOWS_ZERO_FOR_ID_MAPPINGS_PROPERTY) {
				updateAllowsZeroForIdMappings(exForm);
			}
			else if (aspectName == CASCADE_ENTITY_MANGER_ON_COMMIT_PROPERTY) {
				updateCascadeEntityManagerOnCommit(exForm);
			}
			else if (aspectName == ENTITY_MANAGER_FLUSH_MODE_PROPERTY) {
				updateEntityManagerFlushMode(exForm);
			}
			else if (aspectName == ENTITY_MANAGER_REFERENCE_MODE_PROPERTY) {
				updateEntityManagerReferenceMode(exForm);
			}
			else if (aspectName == FLUSH_CLEAR_CACHE_MODE_PROPERTY) {
				updateFlushClearCacheMode(exForm);
			}
			else if (aspectName == JOIN_EXISTING_TRANSACTION_PROPERTY) {
				updateJoinExistingTransaction(exForm);
			}
			else if (aspectName == PESSIMISTIC_LOCK_TIMEOUT_PROPERTY) {
				updatePessimisticLockTimeout(exForm);
			}
			else if (aspectName == TEMPORAL_TYPES_ARE_MUTABLE_PROPERTY) {
				updateTemporalTypesAreMutable(exForm);
			}
			else if (aspectName == VALIDATE_EXISTENCE_ON_PERSIST_PROPERTY) {
				updateValidateExistenceOnPersist(exForm);
			}
			else if (aspectName == CLOSE_ENTITY_MANAGER_ON_COMMIT_PROPERTY) {
				updateCloseEntityManagerOnCommit(exForm);
			}
		}
		
		/**
		 * Rule shared by every update helper: a null setting removes the property if present, and
		 * a set value either adds the key or overwrites the existing value. For example, false
		 * with no property adds "false", and null with a property present removes it.
		 */
		private void updateAllowsZeroForIdMappings(ExternalPersistenceUnit exForm) {
			Boolean allowsZero = allowsZeroForIdMappings();
			ExternalProperty prop = exForm.getProperty("eclipselink.allow-zero-id");
			if (allowsZero == null) {
				if (prop != null) {
					// The index comes from the property just fetched, so it points at the current
					// position of that key.
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				// Boolean.toString writes lowercase "true" or "false", which
				// refreshAllowsZeroForIdMappings reads back to the same value.
				String boolString = Boolean.toString(allowsZero.booleanValue());
				if (prop == null) {
					exForm.addProperty("eclipselink.allow-zero-id", boolString);
				}
				else {
					prop.setValue(boolString);
				}
			}
		}
		
		private void updateCascadeEntityManagerOnCommit(ExternalPersistenceUnit exForm) {
			Boolean cascade = cascadeEntityManagerOnCommit();
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.persist-on-commit");
			if (cascade == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				// Same add, overwrite or remove rule as allow-zero-id. A stored value of false is
				// written explicitly rather than removed, so only null drops the key.
				String boolString = Boolean.toString(cascade.booleanValue());
				if (prop == null) {
					exForm.addProperty("eclipselink.persistence-context.persist-on-commit", boolString);
				}
				else {
					prop.setValue(boolString);
				}
			}
		}
		
		/**
		 * This helper runs last in update() but third in refresh(). Its key is separate from the
		 * others, so the difference in position has no effect.
		 */
		private void updateCloseEntityManagerOnCommit(ExternalPersistenceUnit exForm) {
			Boolean close = closeEntityManagerOnCommit();
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.close-on-commit");
			if (close == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				String boolString = Boolean.toString(close.booleanValue());
				if (prop == null) {
					exForm.addProperty("eclipselink.persistence-context.close-on-commit", boolString);
				}
				else {
					prop.setValue(boolString);
				}
			}
		}
		
		private void updateEntityManagerFlushMode(ExternalPersistenceUnit exForm) {
			FlushModeType type = getEntityManagerFlushMode();
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.flush-mode");
			if (type == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				// Enum.name() yields the exact constant name, which the valueOf call in refresh
				// accepts, so a written flush mode reads back unchanged.
				String typeString = type.name();
				if (prop == null) {
					exForm.addProperty("eclipselink.persistence-context.flush-mode", typeString);
				}
				else {
					prop.setValue(typeString);
				}
			}
		}
		
		private void updateEntityManagerReferenceMode(ExternalPersistenceUnit exForm) {
			ReferenceMode mode = getEntityManagerReferenceMode();
			ExternalProperty prop = exForm.getProperty("eclipselink.persistence-context.reference-mode");
			if (mode == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				// The reference mode is written by constant name so the strict valueOf in
				// refreshEntityManagerReferenceMode can parse it again.
				String typeString = mode.name();
				if (prop == null) {
					exForm.addProperty("eclipselink.persistence-context.reference-mode", typeString);
				}
				else {
					prop.setValue(typeString);
				}
			}
		}
		
		private void updateFlushClearCacheMode(ExternalPersistenceUnit exForm) {
			FlushClearCache mode = getFlushClearCacheMode();
			ExternalProperty prop = exForm.getProperty("eclipselink.flush-clear.cache");
			if (mode == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				if (prop == null) {
					// The key string is what lands in the unit, both when adding the property and
					// when overwriting it.
					exForm.addProperty("eclipselink.flush-clear.cache", mode.getKey());
				}
				else {
					prop.setValue(mode.getKey());
				}
			}
		}
		
		private void updateJoinExistingTransaction(ExternalPersistenceUnit exForm) {
			Boolean join = shouldJoinExistingTransaction();
			ExternalProperty prop = exForm.getProperty("eclipselink.transaction.join-existing");
			if (join == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				// Written as lowercase text, for example true becomes "true", matching what
				// refreshJoinExistingTransaction parses.
				String boolString = Boolean.toString(join.booleanValue());
				if (prop == null) {
					exForm.addProperty("eclipselink.transaction.join-existing", boolString);
				}
				else {
					prop.setValue(boolString);
				}
			}
		}
		
		private void updatePessimisticLockTimeout(ExternalPersistenceUnit exForm) {
			Integer timeout = getPessimisticLockTimeout();
			ExternalProperty prop = exForm.getProperty("javax.persistence.lock.timeout");
			if (timeout == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				// Integer.toString gives plain decimal digits with a leading minus sign when
				// negative, for example 1000 becomes "1000" and -1 becomes "-1". Both are parsed
				// back by refreshPessimisticLockTimeout.
				String intString = timeout.toString();
				if (prop == null) {
					exForm.addProperty("javax.persistence.lock.timeout", intString);
				}
				else {
					prop.setValue(intString);
				}
			}
		}
		
		private void updateTemporalTypesAreMutable(ExternalPersistenceUnit exForm) {
			// Reads through the outer getter, so whatever the last setter call stored is what gets
			// written, including null, which removes the key.
			Boolean mutable = areTemporalTypesAreMutable();
			ExternalProperty prop = exForm.getProperty("eclipselink.temporal.mutable");
			if (mutable == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				String boolString = Boolean.toString(mutable.booleanValue());
				if (prop == null) {
					exForm.addProperty("eclipselink.temporal.mutable", boolString);
				}
				else {
					prop.setValue(boolString);
				}
			}
		}
		
		private void updateValidateExistenceOnPersist(ExternalPersistenceUnit exForm) {
			// Same rule as the other Boolean helpers: null removes the property if present, and
			// true or false is written as lowercase text under this key.
			Boolean validate = shouldValidateExistenceOnPersist();
			ExternalProperty prop = exForm.getProperty("eclipselink.validate-existence");
			if (validate == null) {
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				String boolString = Boolean.toString(validate.booleanValue());
				if (prop == null) {
					exForm.addProperty("eclipselink.validate-existence", boolString);
				}
				else {
					prop.setValue(boolString);
				}
			}
		}
	}
}
