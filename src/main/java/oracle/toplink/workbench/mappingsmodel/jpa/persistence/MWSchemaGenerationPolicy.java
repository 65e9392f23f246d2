/*
 * Holds a persistence unit's schema generation settings and keeps them in step with eclipselink.*
 * properties on the parent unit's external form. Each setter fires a property change under its
 * *_PROPERTY name. The inner PersistencePolicy has three ways to sync. refresh reads all five
 * properties into the fields. update writes all five fields back. update(aspectName) writes only
 * the field whose property name it is given. A missing property reads as null, and a null field,
 * or an empty file name, removes the property when written.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;

/****************<database schema generation policy node>**********************
 *
 ******************************************************************************/
public final class MWSchemaGenerationPolicy
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
{
	/**
	 * Stored as the value DDLGenerationType.value returns for the raw property string. That string
	 * is null when the property is absent.
	 */
	private DDLGenerationType ddlGenerationType;
		/**
		 * These names are used as property-change names and also as aspect names in
		 * update(String). That method compares them by identity, so callers must pass these exact
		 * constants.
		 */
		public static final String DDL_GENERATION_TYPE_PROPERTY = "ddlGenerationType";

	/**
	 * Kept as raw text. On write, only null removes the property, so an empty string is still
	 * written out.
	 */
	private String ddlGenerationDirectory;
		public static final String DDL_GENERATION_DIRECTORY_PROPERTY = "ddlGenerationDirectory";
		
	private String createDDLFileName;
		public static final String CREATE_DDL_FILE_NAME_PROPERTY = "createDDLFileName";
		
	private String dropDDLFileName;	
		public static final String DROP_DDL_FILE_NAME_PROPERTY = "dropDDLFileName";
		
	private DDLOutputMode ddlOuputMode;
		public static final String DDL_OUTPUT_MODE_PROPERTY = "ddlOutputModeProperty";
		
// ********** constructors **********

	MWSchemaGenerationPolicy(MWPersistenceUnit parent) {
		super(parent);
	}

	@Override
	protected JPAValidator buildJpaValidator() {
		// The validator checks the generation directory and the two DDL file names.
		return new MWSchemaGenerationPolicyValidator(this);
	}
	
	public DDLGenerationType getDDLGenerationType() {
		return this.ddlGenerationType;
	}

	public void setDDLGenerationType(DDLGenerationType ddlGenerationType) {
		DDLGenerationType oldValue = this.ddlGenerationType;
		this.ddlGenerationType = ddlGenerationType;
		// The change event carries both the old and the new value, so listeners can tell what
		// changed.
		this.firePropertyChanged(DDL_GENERATION_TYPE_PROPERTY, oldValue, ddlGenerationType);
	}

	public DDLOutputMode getDDLOutputMode() {
		return ddlOuputMode;
	}

	public void setDDLOutputMode(DDLOutputMode ddlOutputMode) {
		DDLOutputMode oldValue = this.ddlOuputMode;
		this.ddlOuputMode = ddlOutputMode;
		this.firePropertyChanged(DDL_OUTPUT_MODE_PROPERTY, oldValue, ddlOuputMode);
	}

	public String getDDLGenerationDirectory() {
		return ddlGenerationDirectory;
	}

	public void setDDLGenerationDirectory(String ddlGenerationDirectory) {
		String oldValue = this.ddlGenerationDirectory;
		this.ddlGenerationDirectory = ddlGenerationDirectory;
		this.firePropertyChanged(DDL_GENERATION_DIRECTORY_PROPERTY, oldValue, ddlGenerationDirectory);
	}

	@Override
	public MWPersistenceUnit getParent() {
		// The only constructor takes an MWPersistenceUnit, so the parent always has that type.
		return (MWPersistenceUnit)super.getParent();
	}

	/**
	 * @return Returns the createDDLFileName.
	 */
	public String getCreateDDLFileName() {
		return this.createDDLFileName;
	}
	
	/**
	 * @param createDDLFileName The createDDLFileName to set.
	 */
	public void setCreateDDLFileName(String createDDLFileName) {
		String oldValue = this.createDDLFileName;
		this.createDDLFileName = createDDLFileName;
		this.firePropertyChanged(CREATE_DDL_FILE_NAME_PROPERTY, oldValue, createDDLFileName);
	}
	
	/**
	 * @return Returns the dropDDLFileName.
	 */
	public String getDropDDLFileName() {
		return this.dropDDLFileName;
	}
	
	/**
	 * @param dropDDLFileName The dropDDLFileName to set.
	 */
	public void setDropDDLFileName(String dropDDLFileName) {
		String oldValue = this.dropDDLFileName;
		this.dropDDLFileName = dropDDLFileName;
		this.firePropertyChanged(DROP_DDL_FILE_NAME_PROPERTY, oldValue, dropDDLFileName);
	}
	@Override
	public ExternalPersistenceUnit getExternalForm() {
		// The policy has no external form of its own. It reads and writes properties on the parent
		// unit's form.
		return getParent().getExternalForm();
	}

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		// A new policy object is created on each call. It holds no state, and every method reads
		// the outer policy's fields.
		return new PersistencePolicy();
	}

	private class PersistencePolicy implements ExternalPersistencePolicy {
		
		@Override
		public void refresh() {
			// Each refresh step goes through a public setter, so loading from the file fires one
			// property change per field.
			ExternalPersistenceUnit externalForm = MWSchemaGenerationPolicy.this.getExternalForm();

			this.refreshCreateDDLFileName(externalForm);
			this.refreshDDLGenerationDirectory(externalForm);
			this.refreshDDLGenerationType(externalForm);
			this.refreshDDLOutputMode(externalForm);
			this.refreshDropDDLFileName(externalForm);
		}
		
		
		private void refreshCreateDDLFileName(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.create-ddl-jdbc-file-name");
			// An absent property sets the field to null, which clears any earlier value.
			String fileName = prop == null ? null : prop.getValue();
			MWSchemaGenerationPolicy.this.setCreateDDLFileName(fileName);
		}

		private void refreshDDLGenerationDirectory(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.application-location");
			String ddlGeneration = prop == null ? null : prop.getValue();
			MWSchemaGenerationPolicy.this.setDDLGenerationDirectory(ddlGeneration);
		}
		
		private void refreshDDLGenerationType(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.ddl-generation");
			String ddlGenerationType = prop == null ? null : prop.getValue();
			// The raw string, possibly null, is turned into an enum value by
			// DDLGenerationType.value.
			MWSchemaGenerationPolicy.this.setDDLGenerationType(DDLGenerationType.value(ddlGenerationType));
		}

		private void refreshDDLOutputMode(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.ddl-generation.output-mode");
			String ddlOutputMode = prop == null ? null : prop.getValue();
			MWSchemaGenerationPolicy.this.setDDLOutputMode(DDLOutputMode.value(ddlOutputMode));
		}

		private void refreshDropDDLFileName(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.drop-ddl-jdbc-file-name");
			String fileName = prop == null ? null : prop.getValue();
			MWSchemaGenerationPolicy.this.setDropDDLFileName(fileName);
		}

		
		@Override
		public void update() {
			ExternalPersistenceUnit externalForm = MWSchemaGenerationPolicy.this.getExternalForm();

			this.updateCreateDDLFileName(externalForm);
			this.updateDDLGenerationDirectory(externalForm);
			this.updateDDLGenerationType(externalForm);
			this.updateDDLOutputMode(externalForm);
			this.updateDropDDLFileName(externalForm);
		}

		@Override
		public void update(String aspectName) {
			ExternalPersistenceUnit externalForm = MWSchemaGenerationPolicy.this.getExternalForm();

			// The aspect names are compared with ==. An equal string that is not the same constant
			// matches nothing, and then nothing is written.
			if (aspectName == CREATE_DDL_FILE_NAME_PROPERTY){
				this.updateCreateDDLFileName(externalForm);
			}
			else if (aspectName == DDL_GENERATION_DIRECTORY_PROPERTY){
				this.updateDDLGenerationDirectory(externalForm);
			}
			else if (aspectName == DDL_GENERATION_TYPE_PROPERTY){
				this.updateDDLGenerationType(externalForm);
			}
			else if (aspectName == DDL_OUTPUT_MODE_PROPERTY){
				this.updateDDLOutputMode(externalForm);
			}
			else if (aspectName == DROP_DDL_FILE_NAME_PROPERTY){
				this.updateDropDDLFileName(externalForm);
			}
		}
		
		private void updateCreateDDLFileName(ExternalPersistenceUnit exPUnit){
			ExternalProperty prop = exPUnit.getProperty("eclipselink.create-ddl-jdbc-file-name");
			String fileName = MWSchemaGenerationPolicy.this.getCreateDDLFileName();
			// An empty file name is treated like null. For example, "" removes an existing
			// property instead of writing an empty value.
			if(fileName == null || fileName.equals("")){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}else{
				if(prop != null){
					prop.setValue(fileName);
				}else{
					// A new property is added only when there is a value to store.
					exPUnit.addProperty("eclipselink.create-ddl-jdbc-file-name", fileName);
				}
			}		
		}
		
		private void updateDDLGenerationDirectory(ExternalPersistenceUnit exPUnit){
			ExternalProperty prop = exPUnit.getProperty("eclipselink.application-location");
			String directory = MWSchemaGenerationPolicy.this.getDDLGenerationDirectory();
			// Unlike the file names, only null removes the property here. An empty directory
			// string is written as the value.
			if(directory == null){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}else{
				if(prop != null){
					prop.setValue(directory);
				}else{
					exPUnit.addProperty("eclipselink.application-location", directory);
				}
			}			
		}

		private void updateDDLGenerationType(ExternalPersistenceUnit exPUnit){
			ExternalProperty prop = exPUnit.getProperty("eclipselink.ddl-generation");
			DDLGenerationType type = MWSchemaGenerationPolicy.this.getDDLGenerationType();
			if(type == null){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}else{
				if(prop != null){
					// An existing property gets its text replaced in place: CREATE_TABLES becomes
					// "create-tables", DROP_AND_CREATE_TABLES becomes "drop-and-create-tables",
					// and NONE becomes "none".
					if(type == DDLGenerationType.CREATE_TABLES){
						prop.setValue("create-tables");
					}else if(type ==DDLGenerationType.DROP_AND_CREATE_TABLES){
						prop.setValue("drop-and-create-tables");
					}else if(type ==DDLGenerationType.NONE){
						prop.setValue("none");
					}
				}else{
					// With no existing property, the same three strings are added as a new
					// property.
					if(type == DDLGenerationType.CREATE_TABLES){
						exPUnit.addProperty("eclipselink.ddl-generation", "create-tables");
					}else if(type == DDLGenerationType.DROP_AND_CREATE_TABLES){
						exPUnit.addProperty("eclipselink.ddl-generation", "drop-and-create-tables");						
					}else if(type == DDLGenerationType.NONE){
						exPUnit.addProperty("eclipselink.ddl-generation", "none");						
					}
				}
			}			
		}
		
		private void updateDDLOutputMode(ExternalPersistenceUnit exPUnit){
			ExternalProperty prop = exPUnit.getProperty("eclipselink.ddl-generation.output-mode");
			DDLOutputMode mode = MWSchemaGenerationPolicy.this.getDDLOutputMode();
			if(mode == null){
				if(prop != null){
					exPUnit.removeProperty(prop.getIndex());
				}
			}else{
				if(prop != null){
					// Mapping: BOTH becomes "both", DATABASE becomes "database", SQL_SCRIPT
					// becomes "sql-script", and NONE becomes "none". The same strings are used
					// whether the property is updated or added.
					if(mode == DDLOutputMode.BOTH){
						prop.setValue("both");
					}else if(mode ==DDLOutputMode.DATABASE){
						prop.setValue("database");
					}else if(mode ==DDLOutputMode.SQL_SCRIPT){
						prop.setValue("sql-script");
					}else if(mode ==DDLOutputMode.NONE){
						prop.setValue("none");
					}

				}else{
					if(mode == DDLOutputMode.BOTH){
						exPUnit.addProperty("eclipselink.ddl-generation.output-mode", "both");
					}else if(mode == DDLOutputMode.DATABASE){
						exPUnit.addProperty("eclipselink.ddl-generation.output-mode", "database");						
					}else if(mode == DDLOutputMode.SQL_SCRIPT){
						exPUnit.addProperty("eclipselink.ddl-generation.output-mode", "sql-script");						
					}else if(mode == DDLOutputMode.NONE){
						exPUnit.addProperty("eclipselink.ddl-generation.output-mode", "none");						
					}
				}
			}			
		}
		
		private void updateDropDDLFileName(ExternalPersistenceUnit exPUnit){
			ExternalProperty prop = exPUnit.getProperty("eclipselink.drop-ddl-jdbc-file-name");
			String fileName = MWSchemaGenerationPolicy.this.getDropDDLFileName();
			// Same rule as for the create file name: null or "" removes the property, and any
			// other value updates it or adds it.
			if(fileName == null || fileName.equals("")) {
				if(prop != null) {
					exPUnit.removeProperty(prop.getIndex());
				}
			} else {
				if(prop == null) {
					exPUnit.addProperty("eclipselink.drop-ddl-jdbc-file-name", fileName);
				} else {
					prop.setValue(fileName);
				}
			}				
		}
	}
}
