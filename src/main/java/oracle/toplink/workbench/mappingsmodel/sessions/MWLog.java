package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLog;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoggingOptions;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Abstract class used to connect an external logging specification
 * to a session's external form.
 * <p>
 * <b>Root:</b> MWSession<br>
 * <b>Owns:</b> MWLoggingOptions
 * 
 * @see MWNullLog
 * @see MWLoggingOptions
 */
public abstract class MWLog extends MWAbstractPersistenceModel {
	
	/**
	 * Null means no "client-specific" options are held. It is only set through setLoggingOptions,
	 * so every change fires the 'loggingOptions' property change.
	 */
	private MWLoggingOptions loggingOptions;
	/**
	 * Set once by the subclass constructor and never changed, because the class of the log fixes
	 * its type.
	 */
	private LoggingType loggingType;

	
	// ************************************************************************
	// MWLog methods
	// ************************************************************************

	/**
	 * Used by the various subclasses.
	 */
	MWLog(MWSession parent, LoggingType loggingType) {
		super(parent);
		this.loggingType = loggingType;
	}
	

	// ************************************************************************
	// MWModel methods
	// ************************************************************************

	/**
	 * Include various options sub-nodes.
	 */
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The options are optional, so a null is left out rather than added as a child node.
		if (this.loggingOptions != null)  {
			children.add(this.loggingOptions);
		}
	}

	/**
	 * Include various properties to be persisted.
	 */
	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		// Only existing options are persisted; with none, the external log's options are removed
		// on update.
		if (this.loggingOptions != null)  {
			persistentChildren.add(this.loggingOptions);
		}
	}

	/**
	 * Build an adapter for the root object to allow us to
	 * refresh/update it either from scratch, or in response to
	 * change notifications. 
	 */
	@Override
	protected abstract LogPersistencePolicy buildPersistencePolicy();

	// ********** logging options **********

	/**
	 * Disable "client-specific" options.
	 */
	public void disableOptions() {
		this.setLoggingOptions(null);
	}

	/**
	 * Enable "client-specific" options.
	 */
	public void enableOptions() {
		// Each call builds a fresh, empty options object that replaces any current one, so
		// settings held before are lost.
		this.setLoggingOptions(new MWLoggingOptions(this));
	}

	/**
	 * This covariant override returns an
	 * {@link ExternalLog TopLink-specific} specification object.
	 */
	@Override
	protected ExternalLog externalForm() {
		// The external log is always taken from the parent session's external form, so this works
		// only while the log sits under an MWSession.
		return ((MWSession) this.getParent()).externalForm().getLog();
	}

	/**
	 * The "client-specific" options are optional and may be
	 * <code>null</code>.
	 * @see #setLoggingOptions(MWLoggingOptions)
	 * @see #hasOptions()
	 */
	public MWLoggingOptions getLoggingOptions() {
		return this.loggingOptions;
	}

	/**
	 * This covariant override returns a
	 * {@link MWSession TopLink-specific} parent. 
	 */
	@Override
	public MWSession getParent() {
		return (MWSession) super.getParent();
	}

	/**
	 * Return the type of the receiver's logging.
	 */
	public final LoggingType getType() {
		return this.loggingType;
	}

	/**
	 * Return whether "client-specific" options are present.
	 * @see #getLoggingOptions()
	 */
	public boolean hasOptions() {
		return this.loggingOptions != null;
	}

	/**
	 * Set the optional "client-specific" options and fire
	 * the 'loggingOptions' property change.
	 */
	private void setLoggingOptions(MWLoggingOptions loggingOptions) {
		// Keep the old value so listeners receive both the old and the new options in the change
		// event.
		Object old = this.loggingOptions;
		this.loggingOptions = loggingOptions;
		this.firePropertyChanged(LOGGING_OPTIONS_PROPERTY, old, loggingOptions);
	}

	public static final String LOGGING_OPTIONS_PROPERTY = "loggingOptions";

	
	// ************************************************************************
	// Inner classes
	// ************************************************************************
	
	/**
	 * Base refresh/update policy for the various types of
	 * log specifications; takes care of the common attributes.
	 */
	abstract class LogPersistencePolicy
		implements ExternalPersistencePolicy
	{

		LogPersistencePolicy() {
			super();
		}

		/**
		 * Build a new copy of the holder's logging options.
		 */
		private MWLoggingOptions buildLoggingOptions(ExternalLoggingOptions externalLoggingOptions) {
			// The external options are only tested for null. Their values are copied later, when
			// the new options refresh themselves.
			if (externalLoggingOptions != null) {
				return new MWLoggingOptions(MWLog.this);
			}
			return null;
		}

		/**
		 * Refresh all the holder's attributes.
		 */
		public void refresh() {
			ExternalLog externalLog = MWLog.this.externalForm();
			this.refreshLoggingOptions(externalLog);
		}
		
		private void refreshLoggingOptions(ExternalLog externalLog) {
			ExternalLoggingOptions externalLoggingOptions = externalLog.getLoggingOptions();
			if (externalLoggingOptions != null) {
				// Existing options are kept rather than rebuilt, so the same node survives a
				// repeated refresh.
				if (MWLog.this.loggingOptions == null) {
					MWLoggingOptions loggingOptions = this.buildLoggingOptions(externalLoggingOptions);
					MWLog.this.setLoggingOptions(loggingOptions);
				}
			} else {
				// Clear only when options exist, so no change event fires when nothing changes.
				if (MWLog.this.loggingOptions != null) {
					MWLog.this.setLoggingOptions(null);
				}
			}
		}

		/**
		 * Update all the log's attributes.
		 */
		public void update() {
			ExternalLog externalLog = MWLog.this.externalForm();
			this.updateLoggingOptions(externalLog);
		}

		/**
		 * Update the given aspect of the log.
		 */
		public void update(String aspectName) {
			// Identity comparison works only because callers pass the LOGGING_OPTIONS_PROPERTY
			// constant itself. An equal string built elsewhere would be ignored.
			if (aspectName == MWLog.LOGGING_OPTIONS_PROPERTY) {
				this.updateLoggingOptions(MWLog.this.externalForm());
			}
		}

		private void updateLoggingOptions(ExternalLog externalLog) {
			// The external form keeps only whether options exist. The individual flags are written
			// by MWLoggingOptions' own policy.
			if (MWLog.this.loggingOptions != null) {
				externalLog.addLoggingOptions();
			} else {
				externalLog.removeLoggingOptions();
			}
		}
		
	}

}
