package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.logging.Level;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * <code>MWLoggingConfigurationPolicy</code> is responsible for configuring
 * the logging settings of a persistence unit.
 */
public final class MWLoggingConfigurationPolicy
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit> {

	/**
	 * Each setting is nullable. Null means the persistence unit has no such property, and update()
	 * then removes the property. The flags are boxed Booleans so that "unset" stays distinct from
	 * false.
	 */
	private Level loggingLevel;
	public static final String LOGGING_LEVEL_PROPERTY = "loggingLevel";
	
	private String logger;
	public static final String LOGGER_PROPERTY = "logger";
	
	private String logFileName;
	public static final String LOG_FILE_NAME_PROPERTY = "logFileName";
		
	private Boolean logsTimestamp;
	public static final String LOGS_TIMESTAMP_PROPERTY = "logsTimestamp";

	
	private Boolean logsExceptions;
	public static final String LOGS_EXCEPTIONS_PROPERTY = "logsExceptions";
	
	private Boolean logsThread;
	public static final String LOGS_THREAD_PROPERTY = "logsThread";
	
	private Boolean logsSession;
	public static final String LOGS_SESSION_PROPERTY = "logsSession";
	
	/**
	 * Created by its owning MWPersistenceUnit. The policy has no external form of its own and
	 * reads and writes the parent's properties.
	 */
	MWLoggingConfigurationPolicy(MWPersistenceUnit parent) {
		super(parent);
	}


	@Override
	public MWPersistenceUnit getParent() {
		return (MWPersistenceUnit) super.getParent();
	}
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWLoggingConfigurationPolicyValidator(this);
	}
	
	/**
	 * These two names are stored and written as plain strings. refreshLogger and the validator
	 * treat any other non-empty logger value as a class name.
	 */
	public static final String DEFAULT_LOGGER   = "DefaultLogger";
	public static final String JAVA_LOGGER   = "JavaLogger";
	
	public String getLogger() {
		return logger;
	}
	
	/**
	 * Returns null only when no logger is set. Any other string, including DEFAULT_LOGGER or
	 * JAVA_LOGGER, is passed to typeNamed.
	 */
	public MWClass getLoggerClass() {
		if (logger == null) {
			return null;
		}
		return this.typeNamed(logger);
	}
	
	/**
	 * the logger string
	 * will be one of the predefined loggers ({@link #DEFAULT_LOGGER} or {@link #JAVA_LOGGER})
	 * or the name of a custom logger class defined by the user.
	 */
	public void setLogger(String logger) {
		// Every setter fires a change under its *_PROPERTY name. update(String) maps those same
		// names back to the single property to write.
		String old = this.logger;
		this.logger = logger;
		this.firePropertyChanged(LOGGER_PROPERTY, old, this.logger);
	}
	
	/**
	 * A failed refresh is swallowed, so the class name is stored even when the class cannot be
	 * found.
	 */
	public void setLogger(MWClass logger) {
		if (logger == null)
			setLogger((String) null);
		else {
			if (! logger.isFullyPopulated())
				try {
					logger.refresh();
				} catch (ExternalClassNotFoundException ex) {
					//ignored, the logger name is set regardless
				}
			setLogger(logger.getName());
		}
	}

	
	/**
	 * True when a non-empty logger name resolves to a class that is already populated or refreshes
	 * without ExternalClassNotFoundException. False for a null or empty name, or when the class is
	 * not found. The predefined names also go through typeNamed here.
	 */
	public boolean isLoggerClass() {
		String lName = getLogger();
		if(!StringTools.stringIsEmpty(lName)){
			MWClass pClass = this.typeNamed(lName);
			if(!pClass.isFullyPopulated()){
				try {
					pClass.refresh();
				}
				catch (ExternalClassNotFoundException ex) {
					return false;
				}
			}
			return true;
		}
		else
			return false;			
	}
	
	/**
	 * Indicates the lowest level of verbose output for generating output messages.
	 */
	public Level getLoggingLevel() {
		return this.loggingLevel;
	}

	public void setLoggingLevel(Level loggingLevel) {
		Level oldValue = this.loggingLevel;
		this.loggingLevel = loggingLevel;
		this.firePropertyChanged(LOGGING_LEVEL_PROPERTY, oldValue, this.loggingLevel);
	}
	
	
	/*name of the file the log is written to
	 */
	public String getLogFileName() {
		return this.logFileName;
	}
	
	public void setLogFileName(String logFileName) {
		String old = this.logFileName;
		this.logFileName = logFileName;
		this.firePropertyChanged(LOG_FILE_NAME_PROPERTY, old, this.logFileName);
	}
	
	//logs timestamp
	public Boolean logsTimestamp() {
		return logsTimestamp;
	}
	
	public void setLogsTimestamp(Boolean shouldLog) {
		Boolean oldValue = this.logsTimestamp;
		this.logsTimestamp = shouldLog;
		this.firePropertyChanged(LOGS_TIMESTAMP_PROPERTY, oldValue, this.logsTimestamp);
	}
	
	public Boolean logsExceptions() {
		return logsExceptions;
	}
	
	public void setLogsExceptions(Boolean shouldLog) {
		Boolean oldValue = this.logsExceptions;
		this.logsExceptions = shouldLog;
		this.firePropertyChanged(LOGS_EXCEPTIONS_PROPERTY, oldValue, this.logsExceptions);
	}
	
	public Boolean logsThread() {
		return logsThread;
	}
	
	public void setLogsThread(Boolean shouldLog) {
		Boolean oldValue = this.logsThread;
		this.logsThread = shouldLog;
		this.firePropertyChanged(LOGS_THREAD_PROPERTY, oldValue, this.logsThread);
	}
	
	public Boolean logsSession() {
		return logsSession;
	}
	
	public void setLogsSession(Boolean shouldLog) {
		Boolean oldValue = this.logsSession;
		this.logsSession = shouldLog;
		this.firePropertyChanged(LOGS_SESSION_PROPERTY, oldValue, this.logsSession);
	}
	

	@Override
	public ExternalPersistenceUnit getExternalForm() {
		// Shared with the parent, so each update adds, changes or removes entries among the
		// persistence unit's other properties.
		return getParent().getExternalForm();
	}

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}
	
	/**
	 * Maps each field to one "eclipselink.logging.*" property. refresh() copies properties into
	 * the model, and update() copies the model back.
	 */
	private class PersistencePolicy implements ExternalPersistencePolicy {
		
		@Override
		public void refresh() {
			// Each step replaces its model value. A property missing from the unit clears the
			// setting instead of keeping the previous one.
			ExternalPersistenceUnit externalPersistenceUnit = MWLoggingConfigurationPolicy.this.getExternalForm();
			
			refreshLoggingLevel(externalPersistenceUnit);
			
			refreshLogsExceptions(externalPersistenceUnit);
			
			refreshLogsSession(externalPersistenceUnit);
			
			refreshLogsThread(externalPersistenceUnit);

			refreshLogsTimestamp(externalPersistenceUnit);
			
			refreshLogFileName(externalPersistenceUnit);

			refreshLogger(externalPersistenceUnit);
		}
		
		private void refreshLogFileName(ExternalPersistenceUnit exForm){
			//get property
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.file");
			
			//get file name
			String logFileName = (prop == null) ? null : prop.getValue();
			
			//set the log file name
			MWLoggingConfigurationPolicy.this.setLogFileName(logFileName);
		}
		
		private void refreshLogsTimestamp(ExternalPersistenceUnit exForm){
			//get property
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.timestamp");
			// Missing or empty text becomes null. Other text goes through Boolean.parseBoolean,
			// which yields true only for "true" in any case. So "yes" or "1" become false, and a
			// later update writes "false" back.
			String logsTimestamp = (prop == null) ? null : prop.getValue();
			
			if(logsTimestamp == null || logsTimestamp.equals( "")){
				MWLoggingConfigurationPolicy.this.setLogsTimestamp(null);
			}
			else{	//parse string
				MWLoggingConfigurationPolicy.this.setLogsTimestamp(Boolean.parseBoolean(logsTimestamp));
			}
		}
		
		private void refreshLogsThread(ExternalPersistenceUnit exForm){
			//get the property
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.thread");
			
			//get the property value as a string
			String newLogsThread = (prop == null) ? null : prop.getValue();
			
			//if the property value is empty or does not exist, set the model to null,
			//otherwise, set the model value to the appropriate state
			if(newLogsThread == null || newLogsThread.equals("")){
				MWLoggingConfigurationPolicy.this.setLogsThread(null);
			}
			else{
				MWLoggingConfigurationPolicy.this.setLogsThread(Boolean.parseBoolean(newLogsThread));
			}
		}
		
		private void refreshLogger(ExternalPersistenceUnit exForm){
			
			// A missing or empty property clears the logger. Predefined names stay plain strings.
			// Any other name is resolved to an MWClass, and the stored value is that class's
			// getName().
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.logger");
			String loggerName = (prop == null) ? null : prop.getValue();
			
			if(loggerName == null || loggerName.equals("")){
				MWLoggingConfigurationPolicy.this.setLogger((String) null);
			}
			else{
				if(DEFAULT_LOGGER.equals(loggerName)
						|| JAVA_LOGGER.equals(loggerName)){
					MWLoggingConfigurationPolicy.this.setLogger(loggerName);
				}
				else{
					MWClass logger = MWLoggingConfigurationPolicy.this.typeNamed(loggerName);
					if (! logger.isFullyPopulated())
						try {
							logger.refresh();
						} catch (ExternalClassNotFoundException ex) { /* nothing */ }
					MWLoggingConfigurationPolicy.this.setLogger(logger);
				}
				
				
			}
		}
		
		private void refreshLogsSession(ExternalPersistenceUnit exForm){
			//get the property
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.session");
			
			//get the property value as a string
			String newLogsSession = (prop == null) ? null : prop.getValue();
			
			//if the property value is empty or does not exist, set the model to null,
			//otherwise, set the model value to the appropriate state
			if(newLogsSession == null || newLogsSession.equals( "")){
				MWLoggingConfigurationPolicy.this.setLogsSession(null);
			}
			else{
				MWLoggingConfigurationPolicy.this.setLogsSession(Boolean.parseBoolean(newLogsSession));
			}

		}
		
		private void refreshLogsExceptions(ExternalPersistenceUnit exForm){
			//get the property
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.exceptions");
			
			//get the property value as a string
			String newLogsExceptions = (prop == null) ? null : prop.getValue();
			
			//if the property value is empty or does not exist, set the model to null,
			//otherwise, set the model value to the appropriate state
			if(newLogsExceptions == null || newLogsExceptions.equals("")){
				MWLoggingConfigurationPolicy.this.setLogsExceptions(null);
			}
			else{
				MWLoggingConfigurationPolicy.this.setLogsExceptions(Boolean.parseBoolean(newLogsExceptions));
			}
		}
		
		/**
		 * Refreshes the model based on the specified <code>ExternalForm</code>
		 * Sets the logging level to the appropriate level based on the string
		 * representation of the logging level.
		 * 
		 * External Values:
		 * <ul>
		 * <li>String Representation of {@link java.util.logging.Level}</li>
		 * </ul>
		 * 
		 * Model Values:
		 * <ul>
		 * <li>{@link java.util.logging.Level}</li>
		 * </ul>
		 * 
		 * @param exForm the {@link oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit ExternalPersistenceUnit}
		 */
		private void refreshLoggingLevel(ExternalPersistenceUnit exForm) {
			//get the property representing the logging level
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.level");
			
			//get the String representation of the logging level
			String newLogLevel = (prop == null) ? null : prop.getValue();
			
			//if the string value doesn't exist, or it's empty, set the model
			//logging level to null
			if(StringTools.stringIsEmpty(newLogLevel)){
				MWLoggingConfigurationPolicy.this.setLoggingLevel(null);
			}
			//otherwise, check each logging level against the string.  If it matches, a supported 
			//logging level, set the model to it.
			else{
				
				// Matching is exact and case-sensitive against Level.getName(). For example,
				// "FINE" maps to Level.FINE, but "fine" or a numeric level does not.
				if(newLogLevel.equals(Level.CONFIG.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.CONFIG);
				}
				
				else if(newLogLevel.equals(Level.OFF.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.OFF);
				}
				
				else if(newLogLevel.equals(Level.OFF.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.OFF);
				}
				
				else if(newLogLevel.equals(Level.SEVERE.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.SEVERE);
				}
				
				else if(newLogLevel.equals(Level.WARNING.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.WARNING);
				}
				
				else if(newLogLevel.equals(Level.INFO.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.INFO);
				}
				
				else if(newLogLevel.equals(Level.FINE.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.FINE);
				}
				
				else if(newLogLevel.equals(Level.FINER.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.FINER);
				}

				else if(newLogLevel.equals(Level.FINEST.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.FINEST);
				}
				
				else if(newLogLevel.equals(Level.ALL.getName())){
					MWLoggingConfigurationPolicy.this.setLoggingLevel(Level.ALL);
				}
				else{
					// Unrecognised text clears the model level, so the next update of this
					// property removes it from the unit.
					MWLoggingConfigurationPolicy.this.setLoggingLevel(null);
				}
				
			}
		}
		
		/**
		 * Update all the model's properties in the persistence unit's <code>ExternalForm</code>
		 */
		@Override
		public void update() {
			// Writes every setting. A null model value, or an empty logger or file name, removes
			// the matching property instead of writing an empty value.
			ExternalPersistenceUnit externalForm = MWLoggingConfigurationPolicy.this.getExternalForm();
			this.updateLoggingLevel(externalForm);
			this.updateLogsExceptions(externalForm);
			this.updateLogsSession(externalForm);
			this.updateLogsThread(externalForm);
			this.updateLogsTimstamp(externalForm);
			this.updateLogFileName(externalForm);
			this.updateLoggerClass(externalForm);
		}
		
		/**
		 * Update a property in the persistence unit's <code>ExternalForm</code> based on 
		 * the model property changed
		 * 
		 * @param aspectName 
		 */
		@Override
		public void update(String aspectName) {
			ExternalPersistenceUnit externalForm = MWLoggingConfigurationPolicy.this.getExternalForm();
			
			if(aspectName == LOGGING_LEVEL_PROPERTY){
				this.updateLoggingLevel(externalForm);
			}
			
			else if(aspectName == LOGS_EXCEPTIONS_PROPERTY){
				this.updateLogsExceptions(externalForm);
			}
			else if(aspectName == LOGS_SESSION_PROPERTY){
				this.updateLogsSession(externalForm);
			}
			else if(aspectName == LOGS_THREAD_PROPERTY){
				this.updateLogsThread(externalForm);
			}
			else if(aspectName == LOGS_TIMESTAMP_PROPERTY){
				this.updateLogsTimstamp(externalForm);
			}
			else if(aspectName == LOG_FILE_NAME_PROPERTY){
				this.updateLogFileName(externalForm);
			}
			
			else if(aspectName == LOGGER_PROPERTY){
				this.updateLoggerClass(externalForm);
			}
		}
		
		/**
		 * The logger string is written as stored. It is either a predefined name or a custom class
		 * name taken from MWClass.getName().
		 */
		private void updateLoggerClass(ExternalPersistenceUnit exForm){
			
			//retrieve the property
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.logger");
			
			//get the name representation of the logger
			String logger = MWLoggingConfigurationPolicy.this.getLogger();
			
			//if the string value of the logger is null or empty, and the property exists in the
			//external form, remove the property, otherwise, add the property or update
			//the property's string value
			if(StringTools.stringIsEmpty(logger)){
				if(prop != null){
					// Removal goes by the property's index in the unit rather than by name.
					exForm.removeProperty(prop.getIndex());
				}
			}
			else{
				if(prop == null){
					exForm.addProperty("eclipselink.logging.logger", logger);
				}
				else{
					prop.setValue(logger);
				}
			}
		}
		
		private void updateLogFileName(ExternalPersistenceUnit exForm){
			//get property
			ExternalProperty prop = exForm.getProperty("eclipselink.logging.file");
			//get file name
			String logFileName = MWLoggingConfigurationPolicy.this.getLogFileName();
			
			//if model value does not exist then
			//remove property if it exists, otherwise;  
			//update external form with property
			if(logFileName == null || logFileName.equals("")){
				if(prop != null){
					exForm.removeProperty(prop.getIndex());
				}
			}
			else{
				if(prop == null){
					exForm.addProperty("eclipselink.logging.file",logFileName); 
				}
				else{
					prop.setValue(logFileName);
				}
				
			}
			
		}
		
		/**
		 * Update the logging level of the persistence unit's <code>ExternalForm</code>
		 * 
		 * @param exPUnit the <code>ExternalPersistenceUnit</code> 
		 */
		private void updateLoggingLevel(ExternalPersistenceUnit exPUnit) {
			
			//retrieve the logging level from the model
			Level loggingLevel = MWLoggingConfigurationPolicy.this.getLoggingLevel();
			
			//retrieve the persistent property
			ExternalProperty prop = exPUnit.getProperty("eclipselink.logging.level");
			
			if(loggingLevel == null){
				//if the model logging level is null, and the persistent property exists,
				//remove the property
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else{
				//if the persistent property does not exist add it with the level stored in the model.
				//otherwise, set the property value to the model value
				if(prop == null){
					// Written as Level.getName(), e.g. Level.FINEST gives "FINEST".
					// refreshLoggingLevel matches that same form, so a value written here reads
					// back as the same Level.
					exPUnit.addProperty("eclipselink.logging.level", loggingLevel.getName());
				}
				else{
					prop.setValue(loggingLevel.getName());
				}
			}
		}
		
		/**
		 * Update the property representing whether or not to generate events for exceptions
		 * 
		 * @param exPUnit the <code>ExternalPersistenceUnit</code>
		 */
		private void updateLogsExceptions(ExternalPersistenceUnit exPUnit) {
			//retrieve the persistent property
			ExternalProperty prop = exPUnit.getProperty("eclipselink.logging.exceptions");
			
			//retrieve the model value
			Boolean logsExceptions = MWLoggingConfigurationPolicy.this.logsExceptions();
			
			//if the model value doesn't exist (null), then if the external property exists
			//remove it.
			if(logsExceptions == null){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			//otherwise, if the property does not exist, then
			//update it with the model value in string form.
			//if the property exists, simply set its value to 
			//the string value of the model logging exceptions 
			else{
				// Boolean.toString yields "true" or "false", which refresh parses back to the same
				// value.
				String boolString = Boolean.toString(logsExceptions);
				
				if(prop == null){
					exPUnit.addProperty("eclipselink.logging.exceptions", boolString);
				}
				else{
					prop.setValue(boolString);
				}
			}
		}

		/**
		 * Update the property representing whether or not to log the session
		 * 
		 * @param exPUnit the<code>ExternalPersistenceUnit</code>
		 */
		private void updateLogsSession(ExternalPersistenceUnit exPUnit) {
			//retrieve the external property
			ExternalProperty prop = exPUnit.getProperty("eclipselink.logging.session");
			
			//retrieve the model value
			Boolean logsSession = MWLoggingConfigurationPolicy.this.logsSession();
			
			//if the model value doesn't exist and the external property does exist 
			//remove the property. Otherwise update the property based on whether the
			//property exists.  If it doesn't exist, add it, otherwise, set its value 
			//to the string value of the model logSession.
			if(logsSession == null){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else{
				// Same add-or-set rule as the other flags. An existing property keeps its place
				// and only its value changes.
				String boolString = Boolean.toString(logsSession);
				if(prop == null){
					exPUnit.addProperty("eclipselink.logging.session", boolString);
				}
				else{
					prop.setValue(boolString);
				}
			}	
		}

		/**
		 * Update the external property representing whether or not to log threads
		 * @param exPUnit the {@link oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit ExternalPersistenceUnit}
		 */
		private void updateLogsThread(ExternalPersistenceUnit exPUnit) {
			//retrieve the external property
			ExternalProperty prop = exPUnit.getProperty("eclipselink.logging.thread");
			
			//retrieve the model boolean value for whether or not to log threads
			Boolean logsThread = MWLoggingConfigurationPolicy.this.logsThread();
			
			//if the model logsThread value doesn't exist and the external property does exist
			//remove the property. Otherwise, update the property based on whether it exists.
			//If it doesn't exist, add the property, otherwise, set its string value to the 
			//string value of the model logsThread value
			if(logsThread == null){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else{
				String boolString = Boolean.toString(logsThread);
				if(prop == null){
					exPUnit.addProperty("eclipselink.logging.thread", boolString);
				}
				else{
					prop.setValue(boolString);
				}
			}	
		}

		/**
		 * Updates the property representing whether or not to log a timestamp
		 * 
		 * @param exPUnit the {@link oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit ExternalPersistenceUnit}
		 */
		private void updateLogsTimstamp(ExternalPersistenceUnit exPUnit) {
			//retrieve the external property.
			ExternalProperty prop = exPUnit.getProperty("eclipselink.logging.timestamp");
			
			//retrieve the model value of whether or not to log the timestamp
			Boolean logTimestamp = MWLoggingConfigurationPolicy.this.logsTimestamp();
			
			//if the model is null and the property exists, remove the property
			//otherwise, update the property based on whether it exists.  If it 
			//does not exist, add it. If it does exist, update its string value
			//to the string value of the model logTimestamp
			if(logTimestamp == null){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else{
				String boolString = Boolean.toString(logTimestamp);
				if(prop == null){
					exPUnit.addProperty("eclipselink.logging.timestamp", boolString);
				}
				else{
					prop.setValue(boolString);
				}
			}
		}
	}
}
