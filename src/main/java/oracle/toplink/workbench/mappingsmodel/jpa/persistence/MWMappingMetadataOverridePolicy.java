/*
 * Holds the session overrides of a persistence unit: a session name, a sessions XML path, a
 * deployment class, a deployment map XML path and a three-state flag for copying descriptor
 * queries. Each setter fires a property change carrying the old and new value. The inner
 * PersistencePolicy moves values between these fields and the parent's external persistence unit:
 * refresh reads unit properties into the fields through the setters, update writes all of them
 * back, and update(aspectName) writes just one. That policy touches only the session name, the
 * sessions XML path and the flag, never the deployment class or map path. Checking is handed to
 * the validator built by buildJpaValidator.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.utility.string.StringTools;

public final class MWMappingMetadataOverridePolicy
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit> {

	private MWClass deploymentClass;
		public final static String TOPLINK_DEPLOYMENT_CLASS_PROPERTY = "projectClass";

	private String deploymentMapXmlPath;
		public final static String TOPLINK_DEPLOYMENT_MAP_XML_PATH_PROPERTY = "projectXmlPath";

	private String sessionsXmlPath;
		public final static String TOPLINK_SESSIONS_XML_PATH_PROPERTY = "sessionsXmlPath";
		
	private String sessionName;
		public final static String TOPLINK_SESSION_NAME_PROPERTY = "topLinkSessionName";
		
	/**
	 * Three states: null means the unit has no usable value for this flag, which refresh yields
	 * when the property is absent or its value is empty.
	 */
	private Boolean copyDescriptorQueriesToSession;	
		public final static String DESCRIPTOR_QUERIES_TO_SESSION_PROPERTY = "copyDescriptorQueriesToSession"; 

	/**
	 * getParent casts to MWSessionConfigurationPolicy, so the parent given here must be that type.
	 */
	MWMappingMetadataOverridePolicy(MWSessionConfigurationPolicy parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		super.initialize();
	}
	
	@Override
	public MWSessionConfigurationPolicy getParent() {
		return (MWSessionConfigurationPolicy) super.getParent();
	}
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWMappingMetadataOverridePolicyValidator(this);
	}

	public String getSessionName() {
		return this.sessionName;
	}
	
	public void setSessionName(String sessionName) {
		String oldName = this.sessionName;
		this.sessionName = sessionName;
		firePropertyChanged(TOPLINK_SESSION_NAME_PROPERTY, oldName, this.sessionName);
	}

	public MWClass getDeploymentClass() {
		return this.deploymentClass;
	}

	public void setDeploymentClass(MWClass projectClass) {
		MWClass old = this.deploymentClass;
		this.deploymentClass = projectClass;
		firePropertyChanged(TOPLINK_DEPLOYMENT_CLASS_PROPERTY, old, this.deploymentClass);
	}

	public String getDeploymentMapXmlPath() {
		return this.deploymentMapXmlPath;
	}

	public void setDeploymentMapXmlPath(String projectXmlPath) {
		String old = this.deploymentMapXmlPath;
		this.deploymentMapXmlPath = projectXmlPath;
		firePropertyChanged(TOPLINK_DEPLOYMENT_MAP_XML_PATH_PROPERTY, old, this.deploymentMapXmlPath);
	}
	
	public String getSessionsXmlPath() {
		return this.sessionsXmlPath;
	}
	
	public void setSessionsXmlPath(String sessionsXmlPath) {
		String old = this.sessionsXmlPath;
		this.sessionsXmlPath = sessionsXmlPath;
		firePropertyChanged(TOPLINK_SESSIONS_XML_PATH_PROPERTY, old, this.sessionsXmlPath);
	}	
	
	public Boolean shouldCopyDescriptorQueriesToSession() {
		return this.copyDescriptorQueriesToSession;
	}
	
	public void setShouldCopyDescriptorQueriesToSession(Boolean shouldCopyQueries) {
		Boolean old = this.copyDescriptorQueriesToSession;
		this.copyDescriptorQueriesToSession = shouldCopyQueries;
		firePropertyChanged(DESCRIPTOR_QUERIES_TO_SESSION_PROPERTY, old, this.copyDescriptorQueriesToSession);
	}
		
	/**
	 * No unit of its own: reads and writes go to the parent's persistence unit, so this policy and
	 * the parent edit one shared property list.
	 */
	@Override
	public ExternalPersistenceUnit getExternalForm() {
		return getParent().getExternalForm();
	}
	
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}
	
	private class PersistencePolicy
		implements ExternalPersistencePolicy {

		public void refresh() {
			ExternalPersistenceUnit exForm = getExternalForm();
			this.refreshSessionName(exForm);
			this.refreshSessionsConfiguration(exForm);
			this.refreshCopyDescriptorQueriesToSession(exForm);
		}
		
		private void refreshCopyDescriptorQueriesToSession(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.session.include.descriptor.queries");
			if (prop == null) {
				setShouldCopyDescriptorQueriesToSession(null);
			} 
			else {
				String propValue = prop.getValue();
				// An empty value maps to null, the same as an absent property. Any other text goes
				// to Boolean.parseBoolean, which gives true only for "true" in any case, so "yes"
				// becomes false.
				if (StringTools.stringIsEmpty(propValue)) {
					setShouldCopyDescriptorQueriesToSession(null);
				}
				else {
					setShouldCopyDescriptorQueriesToSession(Boolean.parseBoolean(prop.getValue()));
				}
			}
		}

		private void refreshSessionName(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.session-name");
			// Unlike the flag, an empty value is stored as it is, and only a missing property
			// becomes null.
			String sessionName = prop == null ? null : prop.getValue();
			setSessionName(sessionName);
		}

		private void refreshSessionsConfiguration(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.sessions-xml");
			String sessionXml = prop == null ? null : prop.getValue();
			setSessionsXmlPath(sessionXml);
		}

		public void update() {
			ExternalPersistenceUnit exForm = getExternalForm();
			
			this.updateSessionName(exForm);
			this.updateSessionsConfiguration(exForm);
			this.updateCopyDescriptorQueriesToSession(exForm);
		}
		
		public void update(String aspectName) {
			ExternalPersistenceUnit exForm = getExternalForm();
			// Strings are compared with ==, so a name matches only when it is the same String
			// instance as one of these constants. Any other name, including the deployment class
			// and map path names, writes nothing.
			if (aspectName == TOPLINK_SESSIONS_XML_PATH_PROPERTY) {
				this.updateSessionsConfiguration(exForm);
			}
			else if (aspectName == TOPLINK_SESSION_NAME_PROPERTY) {
				this.updateSessionName(exForm);
			}
			else if (aspectName == DESCRIPTOR_QUERIES_TO_SESSION_PROPERTY) {
				this.updateCopyDescriptorQueriesToSession(exForm);
			}
		}

		/**
		 * Writes the flag with these rules. With no property, only a false flag adds the entry
		 * "false", so a true or null flag leaves the unit unchanged. With a property, a null flag
		 * removes it, and true or false overwrites its value.
		 */
		private void updateCopyDescriptorQueriesToSession(ExternalPersistenceUnit exForm) {
			ExternalProperty prop = exForm.getProperty("eclipselink.session.include.descriptor.queries");
			Boolean copyDescriptors = shouldCopyDescriptorQueriesToSession();
			if (prop == null) {
				if(copyDescriptors != null && copyDescriptors == false) {
					exForm.addProperty("eclipselink.session.include.descriptor.queries", Boolean.FALSE.toString());
				}
			}
			else if (copyDescriptors == null) {
				exForm.removeProperty(prop.getIndex());
			}
			else {
				prop.setValue((copyDescriptors == true) ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
			}
		}
		private void updateSessionsConfiguration(ExternalPersistenceUnit exForm) {
			
			ExternalProperty prop = exForm.getProperty("eclipselink.sessions-xml");
			String sessionsXml = getSessionsXmlPath();
			
			// A null or empty path removes any existing entry. Otherwise the entry is added when
			// it is missing, or its value is overwritten.
			if (sessionsXml == null || sessionsXml.equals("")) {
				
				if (prop != null) {
					exForm.removeProperty(prop.getIndex());
				}
			}
			else {
				if (prop == null) {
					exForm.addProperty("eclipselink.sessions-xml", sessionsXml);
				}
				else {
					prop.setValue(sessionsXml);
				}
			}
		}

		private void updateSessionName(ExternalPersistenceUnit exPUnit) {
			ExternalProperty prop = exPUnit.getProperty("eclipselink.session-name");
			String sessionName = getSessionName();
			// Same rule as the sessions XML path: blank removes, non-blank adds or overwrites.
			if (sessionName == null || sessionName.equals("")) {
				if (prop != null) { //remove any existing session name if one is now null or empty
					exPUnit.removeProperty(prop.getIndex());
				}
			}
			else if (prop == null) {
				exPUnit.addProperty("eclipselink.session-name", sessionName);
			}
			else {
				prop.setValue(sessionName);
			}
		}
	}	
}
