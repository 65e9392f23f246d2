/*
 * Holds five optional Boolean logging flags for a log node and keeps them in step with the
 * external logging options reached through the parent MWLog. Each flag pairs a private field with
 * a public property-name constant, and its setter stores the value and fires a change event
 * carrying the old and new values. The inner persistence policy copies in both directions: refresh
 * reads every flag from the external form through the setters, update writes every field out, and
 * update(aspectName) writes only the flag named. Only code in this package can create the node,
 * and it always needs an MWLog parent.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoggingOptions;

/**
 * Hold the logging options, sometimes referred to as "client-specific"
 * logging options.
 * <p>
 * <b>Root:</b> MWLog
 * 
 * @see MWLog
 */
public final class MWLoggingOptions
	extends MWAbstractPersistenceModel
{
	/**
	 * Boolean rather than boolean, so each option can be null; every field stays null until its
	 * setter or a refresh assigns it.
	 */
	private Boolean logExceptionStackTrace;
		/**
		 * Each constant is both the event name fired by its setter and the aspect name that
		 * update(String) matches by reference.
		 */
		public static final String LOG_EXCEPTION_STACK_TRACE_PROPERTY = "logExceptionStackTrace";
	private Boolean printConnection;
		public static final String PRINT_CONNECTION_PROPERTY = "printConnection";
	private Boolean printDate;
		public static final String PRINT_DATE_PROPERTY = "printDate";
	private Boolean printSession;
		public static final String PRINT_SESSION_PROPERTY = "printSession";
	private Boolean printThread;
		public static final String PRINT_THREAD_PROPERTY = "printThread";

	
	// ************************************************************************
	// Constructors
	// ************************************************************************

	MWLoggingOptions(MWLog parent) {
		// Package-private: MWLog builds one when options are enabled, or during refresh when the
		// external log reports logging options.
		super(parent);
	}

	
	// ************************************************************************
	// MWModel overrides
	// ************************************************************************

	/**
	 * Build an adapter for the root object to allow us to
	 * refresh/update it either from scratch, or in response to
	 * change notifications. 
	 */
	@Override
	protected LoggingOptionsPersistencePolicy buildPersistencePolicy() {
		// The inner class instance is bound to this node, so the policy reads and writes these
		// fields directly.
		return new LoggingOptionsPersistencePolicy();
	}

	/**
	 * This covariant override returns an
	 * {@link ExternalLoggingOptions TopLink-specific} specification object.
	 */
	@Override
	protected ExternalLoggingOptions externalForm() {
		// Resolves through MWLog.externalForm, which asks the session's external form for its log,
		// then takes that log's options; the result is not checked here, so refresh and update
		// need the external log to hold options when they run.
		return this.getParent().externalForm().getLoggingOptions();
	}

	/**
	 * This covariant override returns a
	 * {@link MWLog TopLink-specific} parent. 
	 */
	@Override
	public MWLog getParent() {
		return (MWLog) super.getParent();
	}


	// ************************************************************************
	// Behavior
	// ************************************************************************

	public void setLogExceptionStackTrace(Boolean value) {
		// The old value is captured before assignment so the event reports both values; every
		// setter below repeats these three steps.
		Object old = this.logExceptionStackTrace;
		this.logExceptionStackTrace = value;
		this.firePropertyChanged(LOG_EXCEPTION_STACK_TRACE_PROPERTY, old, value);
	}

	public void setPrintConnection(Boolean value) {
		Object old = this.printConnection;
		this.printConnection = value;
		this.firePropertyChanged(PRINT_CONNECTION_PROPERTY, old, value);
	}

	public void setPrintDate(Boolean value) {
		Object old = this.printDate;
		this.printDate = value;
		this.firePropertyChanged(PRINT_DATE_PROPERTY, old, value);
	}

	public void setPrintSession(Boolean value) {
		Object old = this.printSession;
		this.printSession = value;
		this.firePropertyChanged(PRINT_SESSION_PROPERTY, old, value);
	}

	public void setPrintThread(Boolean value) {
		Object old = this.printThread;
		this.printThread = value;
		this.firePropertyChanged(PRINT_THREAD_PROPERTY, old, value);
	}

	/**
	 * Returns the field as is, possibly null; the other four getters work the same way.
	 */
	public Boolean shouldLogExceptionStackTrace() {
		return this.logExceptionStackTrace;
	}

	public Boolean shouldPrintConnection() {
		return this.printConnection;
	}

	public Boolean shouldPrintDate() {
		return this.printDate;
	}

	public Boolean shouldPrintSession() {
		return this.printSession;
	}

	public Boolean shouldPrintThread() {
		return this.printThread;
	}


	// ************************************************************************
	// Inner classes
	// ************************************************************************

	/**
	 * persistence policy
	 */
	private class LoggingOptionsPersistencePolicy
		implements ExternalPersistencePolicy
	{
		/**
		 * Refresh all the holder's attributes.
		 */
		public void refresh() {
			// The external form is fetched once and handed to each helper rather than walking the
			// parent chain five times.
			ExternalLoggingOptions externalLoggingOptions = MWLoggingOptions.this.externalForm();

			// Each helper goes through a public setter, so a refresh fires one property change per
			// flag, in this order.
			this.refreshLogExceptionStackTrace(externalLoggingOptions);
			this.refreshPrintConnection(externalLoggingOptions);
			this.refreshPrintDate(externalLoggingOptions);
			this.refreshPrintSession(externalLoggingOptions);
			this.refreshPrintThread(externalLoggingOptions);
		}
		
		private void refreshLogExceptionStackTrace(ExternalLoggingOptions externalLoggingOptions) {
			MWLoggingOptions.this.setLogExceptionStackTrace(externalLoggingOptions.shouldLogExceptionStackTrace());
		}
		
		private void refreshPrintConnection(ExternalLoggingOptions externalLoggingOptions) {
			MWLoggingOptions.this.setPrintConnection(externalLoggingOptions.shouldPrintConnection());
		}
		
		private void refreshPrintDate(ExternalLoggingOptions externalLoggingOptions) {
			MWLoggingOptions.this.setPrintDate(externalLoggingOptions.shouldPrintDate());
		}
		
		private void refreshPrintSession(ExternalLoggingOptions externalLoggingOptions) {
			MWLoggingOptions.this.setPrintSession(externalLoggingOptions.shouldPrintSession());
		}
		
		private void refreshPrintThread(ExternalLoggingOptions externalLoggingOptions) {
			MWLoggingOptions.this.setPrintThread(externalLoggingOptions.shouldPrintThread());
		}

		/**
		 * Update all the logging options's holder's attributes.
		 */
		public void update() {
			// The helpers write the fields directly, bypassing the getters, in the same order as
			// refresh.
			ExternalLoggingOptions externalLoggingOptions = MWLoggingOptions.this.externalForm();
			
			this.updateLogExceptionStackTrace(externalLoggingOptions);
			this.updatePrintConnection(externalLoggingOptions);
			this.updatePrintDate(externalLoggingOptions);
			this.updatePrintSession(externalLoggingOptions);
			this.updatePrintThread(externalLoggingOptions);
		}

		/**
		 * Update the passed in logging options.
		 */
		public void update(String aspectName) {
			// Names are compared with ==, so a caller must pass the constants declared above; for
			// example PRINT_DATE_PROPERTY reaches the third branch and writes only printDate,
			// while an unmatched name or null writes nothing.
			if (aspectName == MWLoggingOptions.LOG_EXCEPTION_STACK_TRACE_PROPERTY) {
				this.updateLogExceptionStackTrace(MWLoggingOptions.this.externalForm());
			} else {
				if (aspectName == MWLoggingOptions.PRINT_CONNECTION_PROPERTY) {
					this.updatePrintConnection(MWLoggingOptions.this.externalForm());
				} else {
					if (aspectName == MWLoggingOptions.PRINT_DATE_PROPERTY) {
						this.updatePrintDate(MWLoggingOptions.this.externalForm());
					} else {
						if (aspectName == MWLoggingOptions.PRINT_SESSION_PROPERTY) {
							this.updatePrintSession(MWLoggingOptions.this.externalForm());
						} else {
							if (aspectName == MWLoggingOptions.PRINT_THREAD_PROPERTY) {
								this.updatePrintThread(MWLoggingOptions.this.externalForm());
							}
						}
					}
				}
			}
		}

		/**
		 * The field is copied as is, null included, to the matching external setter; the four
		 * helpers below follow the same pattern.
		 */
		private void updateLogExceptionStackTrace(ExternalLoggingOptions externalLoggingOptions) {
			externalLoggingOptions.setLogExceptionStackTrace(MWLoggingOptions.this.logExceptionStackTrace);
		}

		private void updatePrintConnection(ExternalLoggingOptions externalLoggingOptions) {
			externalLoggingOptions.setPrintConnection(MWLoggingOptions.this.printConnection);
		}
		
		private void updatePrintDate(ExternalLoggingOptions externalLoggingOptions) {
			externalLoggingOptions.setPrintDate(MWLoggingOptions.this.printDate);
		}
		
		private void updatePrintSession(ExternalLoggingOptions externalLoggingOptions) {
			externalLoggingOptions.setPrintSession(MWLoggingOptions.this.printSession);
		}
		
		private void updatePrintThread(ExternalLoggingOptions externalLoggingOptions) {
			externalLoggingOptions.setPrintThread(MWLoggingOptions.this.printThread);
		}
		
	}

}
