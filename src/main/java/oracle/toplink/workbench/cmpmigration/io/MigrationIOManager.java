/*
 * Migrates EJB CMP deployment descriptors from an input directory into an output directory. There
 * are three routes: an archive whose name ends in ".ear" has each entry rewritten into a new EAR;
 * any other archive is treated as a single jar; with no archive name, loose descriptor files are
 * migrated. For each jar, descriptors are first staged, then the native descriptor is processed,
 * then metadata is built and migrated. A new jar is then written that drops the native CMP
 * descriptors, weblogic-ejb-jar.xml and oracle-ejb-jar.xml, and adds freshly generated
 * oracle-ejb-jar.xml and toplink-ejb-jar.xml. The pre-migration step fills nativeCmpXmls and the
 * post-migration step reads it, so staging must run before writing. jarCounter accumulates across
 * the whole run. It decides EAR success and blocks a second WebLogic jar when an input orion or
 * oracle descriptor exists.
 */
package oracle.toplink.workbench.cmpmigration.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipException;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.workbench.cmpmigration.AbstractMigrationManager;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This class will be responsible for all the IO related operations.  e.g.
 * accessing a zip archive, copying it into new one or updating an existing one,
 * etc.
 */
public final class MigrationIOManager {

    /**
     * Suffix added to input descriptor files once they have been copied out, so ejb-jar.xml
     * becomes ejb-jar.xml.old.
     */
    private static final String BACKUP_EXTENSION = ".old";

	/**
	 * The name of the ejb enterprise archive (EAR) or jar file that we will migrate.
	 */
	private String archiveName;

	/** Utility methods for this class */
	private MigrationIOHelper helper;

	/**
	 * Directory holding the input archive or loose descriptor files; loose files are read from it
	 * flat, by bare file name.
	 */
	private String inputDir;

	/**
	 * Counts jars that passed both the migratability and native-CMP checks. It is never reset, so
	 * it accumulates over every jar of an EAR: at 0 an EAR migration reports an error, and above 1
	 * some WebLogic inputs are refused.
	 */
	private int jarCounter;

	private MigrationHelper migrationHelper;

	private AbstractMigrationManager migrationManager;

	/**
	 * Directory receiving the migrated archive, the final descriptors and the "stage" subdirectory
	 * that migrate deletes at the end.
	 */
	private String outputDir;

	/**
	 * The names of the native cmp descriptors returned by the pre-processing
	 * of the native descriptor; these entries are left out of the migrated jar.
	 */
	private Set<String> nativeCmpXmls;

	/**
	 * Input dir, output dir and archive name are copied from the manager once here, so later
	 * changes on the manager are not seen by this instance.
	 */
	public MigrationIOManager(AbstractMigrationManager migrationManager,
							  MigrationHelper migrationHelper) {
		this.migrationHelper = migrationHelper;
		this.migrationManager = migrationManager;

		this.inputDir = this.migrationManager.getInputDir();
		this.outputDir = this.migrationManager.getOutputDir();
		this.archiveName = this.migrationManager.getArchiveFileName();
		this.helper = new MigrationIOHelper(this.migrationHelper);
	}

	/**
	 * Build a file based on the two parameters
	 */
	private File buildFile(String dirFullPath,
						   String fileName) {
		return new File(dirFullPath, fileName);
	}

	/**
	 * Build a jar file.
	 * @param archiveFile A jar file
	 * @return A JarFile
	 */
	private JarFile buildJarFile(File archiveFile) {
		// Opens the archive without signature verification (second argument false) and wraps any
		// I/O failure as unchecked; the caller owns the returned JarFile and must close it.
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(archiveFile, false);
		}
		catch (ZipException e) {
			throw new RuntimeException(e);  //not expect
		}
		catch (IOException e) {
			throw new RuntimeException(e);  //not expect
		}
		return jarFile;
	}

	/**
	 * Migrate the jar file and put the newly migrated output into the output
	 * directory.
	 */
	private File buildMigratedJavaArchiveFile(ProgressMonitor monitor,
											  JarFile jarFile) throws ExternalClassNotFoundException {
		// Returns null, without counting the jar, when the jar is not migratable or defines no
		// native CMP; callers treat null as "copy unchanged" or as an error status.
		ProgressMonitorTools.checkCanceled(monitor);

		try {
			if (!helper.isJarMigratable(jarFile, migrationManager.getDescriptorXmls()))
				return null;

			// Staging has to come first because it fills nativeCmpXmls, which
			// postMigrateDescriptorXmlJarEntries later uses to exclude entries.
			preMigrateDescriptorXmlJarEntries(ProgressMonitorTools.subMonitorFor(monitor, 100), jarFile);

			/*
			 * If we have a jar name second time here, which means two or more
			 * jar has to be migrated, we cannot support that since it is hard
			 * to merge two orion-ejb-jars together
			 */
			migrationManager.processNativeDescriptor(ProgressMonitorTools.subMonitorFor(monitor, 100));
			if (!migrationManager.isNativeCmpDefined())
				return null;

			// Incremented only after both early-return checks pass, so skipped jars never count
			// toward EAR success.
			increaseJarCounter();

			// For example, an EAR holding two migratable CMP jars on WebLogic, with
			// orion-ejb-jar.xml or oracle-ejb-jar.xml in the input directory, fails on the second
			// jar.
			if (this.jarCounter > 1 &&
				migrationManager.isWebLogic() &&
				(MigrationIOHelper.fileExists(inputDir, "orion-ejb-jar.xml") || MigrationIOHelper.fileExists(inputDir, "oracle-ejb-jar.xml")))
				throw MigrationUtilityException.multipleWlsMigratableJarsWithInputOrionXmlNotSupported(this.archiveName);

			// The jar is put on the classpath before building metadata and migrating. The three
			// direct worked calls (33, 33, 34) add up to 100 units beside the sub-monitors.
			migrationHelper.addJarToClasspath(jarFile.getName());
			monitor.worked(33);
			
			EntityMappingMetaData metaData =
				this.migrationManager.buildMetaData
					(this.migrationManager.getDescriptorDom(),
					 this.helper.getJarName(jarFile));
			migrationManager.migrate(ProgressMonitorTools.subMonitorFor(monitor, 900),
									 metaData);
			// Target is a file of the same jar name inside outputDir; it is filled only by the
			// post-migration write below.
			File jarInTarget =
				MigrationIOHelper.getOutputFile
					(this.migrationHelper.getFileIODelegate(),
					 MigrationIOHelper.getJarFileName(jarFile),
					 this.outputDir,
					 false);
			migrationHelper.removeJarToClasspath(jarFile.getName());
			monitor.worked(33);

			migrationHelper.addJarToClasspath(jarFile.getName());
			monitor.worked(34);

			postMigrateDescriptorXmlJarEntries(ProgressMonitorTools.subMonitorFor(monitor, 100),
											   jarFile,
											   jarInTarget);

			return jarInTarget;
		} finally {
			// done runs here even on the early null returns, so the caller's sub-monitor is always
			// finished.
			monitor.done();
		}
	}
	
	/**
	 * Deletes the staging directory; failures while deleting are ignored.
	 */
	private void cleanStagingDirectory() {
        // Runtime failures are swallowed so that a cleanup problem neither replaces the migration
        // status nor masks an exception already leaving migrate.
        try {
            File stagingDirectory = new File(
                this.outputDir,
                "stage"
            );
    		
    		FileTools.deleteDirectory(stagingDirectory);
        }
        catch (RuntimeException e) {
        }
	}

	private void increaseJarCounter() {
		this.jarCounter++;
	}

	/**
	 * The public API
	 *
	 * @param monitor
	 */
	public Status migrate(ProgressMonitor monitor) throws ExternalClassNotFoundException {
		// Cancellation is checked before the monitor is wrapped and begun, so a cancel here skips
		// the finally block and the staging cleanup.
		ProgressMonitorTools.checkCanceled(monitor);

		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask(null, 1000);

        Status status = BasicStatus.OK_STATUS;

		try {
			// Route selection: "app.ear" goes to migrateEnterpriseArchive, "beans.jar" (or any
			// other name) goes to migrateJavaArchive, and null migrates loose descriptors. The
			// suffix check is case-sensitive.
			if (this.archiveName != null) {
				File archiveFile = buildFile(this.inputDir, this.archiveName);

				if (this.archiveName.endsWith(".ear")) {
					status = migrateEnterpriseArchive(ProgressMonitorTools.subMonitorFor(monitor, 1000),
													  archiveFile);

					// Only the EAR route logs a failure message; the other two simply return the
					// error status.
					if (!status.isOK())
						this.migrationHelper.getLogger().log("no_jar_entry_migratable_in_ear", this.archiveName);
				}
				else {
					status = migrateJavaArchive(ProgressMonitorTools.subMonitorFor(monitor, 1000), archiveFile);
				}
			}
			else {
                status = migrateDeploymentDescriptor(ProgressMonitorTools.subMonitorFor(monitor, 1000));
			}
		}
		finally {
			monitor.done();
			// Deleting the staging directory comes after done, inside finally, so staged copies
			// are removed whether migration succeeded or threw.
			cleanStagingDirectory();
		}

		return status;
	}

	/**
	 * Migrates the deployment descriptors found in the input directory.
	 *
	 * @param monitor Monitor
	 */
	private Status migrateDeploymentDescriptor(ProgressMonitor monitor) throws ExternalClassNotFoundException {
		ProgressMonitorTools.checkCanceled(monitor);

		// The 1000 units split as staging 100, native processing 200, migration 500 and final
		// output 200.
		monitor.beginTask(null, 1000);
		monitor.subTask("MIGRATION_IO_MANAGER_MIGRATING_DEPLOYMENT_DESCRIPTORS");

		try {
			preMigrateDescriptorXmlFiles(ProgressMonitorTools.subMonitorFor(monitor, 100));

			migrationManager.processNativeDescriptor(ProgressMonitorTools.subMonitorFor(monitor, 200));
			// With no native CMP defined, nothing is migrated or written, and the input files
			// already renamed to .old during staging stay renamed.
			if (!migrationManager.isNativeCmpDefined()) {
				return BasicStatus.ERROR_STATUS;
			}

			// No jar name is passed because the descriptors come from loose files, not an archive.
			EntityMappingMetaData metaData =
				this.migrationManager.buildMetaData
					(this.migrationManager.getDescriptorDom(),
					 null);

			this.migrationManager.migrate
				(ProgressMonitorTools.subMonitorFor(monitor, 500),
				 metaData);

			postMigrateDescriptorXmls(ProgressMonitorTools.subMonitorFor(monitor, 200));

			return BasicStatus.OK_STATUS;
		} finally {
			monitor.done();
		}
	}

	/**
	 * Each EAR entry consumes 200 units. A jar entry is extracted into outputDir (100), then
	 * migrated; if the result is null the original entry is copied as-is, otherwise the migrated
	 * jar file replaces it under the same name. Non-jar entries are copied with all 200 units.
	 */
	private void migrateEarEntry(ProgressMonitor monitor,
								 JarFile earFile,
								 JarEntry earEntry,
								 JarOutputStream earOut) throws ExternalClassNotFoundException {
		ProgressMonitorTools.checkCanceled(monitor);

		monitor.beginTask(null, 200);

		try {
			if (earEntry.getName().endsWith(".jar")) {
				monitor.subTask(earEntry.getName());

				File outputJarFile =
					this.helper.writeJarEntry
						(earEntry, earFile, this.outputDir, true);
				monitor.worked(100);

				JarFile jarFile = buildJarFile(outputJarFile);
                
				File jarInTarget = null;

                try {
                    jarInTarget = buildMigratedJavaArchiveFile
        				(ProgressMonitorTools.subMonitorFor(monitor, 100),
        				 jarFile);
                }
                finally {
                    // The extracted jar is closed whether migration succeeded, returned null or
                    // threw, before anything is written to the EAR stream.
                    MigrationIOHelper.closeZipFile(jarFile);
                }
				
				if (jarInTarget == null) {
					this.helper.copyJarEntry(earOut, earFile, earEntry);
					monitor.worked(100);
				}
				else {
					this.migrationHelper.getLogger().log
						("jar_entry_has_been_migrated",
						 MigrationIOHelper.getJarFileName(jarFile),
						 this.archiveName);
					JarEntryContext newEntryContext = helper.buildEntryContext(jarInTarget);
					this.helper.writeJarEntry
						(earOut, newEntryContext);
					monitor.worked(100);
				}
			}
			else {
				this.helper.copyJarEntry(earOut, earFile, earEntry);
				monitor.worked(200);
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Migrates every entry of the enterprise archive into a new archive in the
	 * output directory.
	 */
	private Status migrateEnterpriseArchive(ProgressMonitor monitor,
                                            File earFile) throws ExternalClassNotFoundException {
		// Entries are processed in the input EAR's enumeration order, and the output EAR gets the
		// same file name inside outputDir.
		ProgressMonitorTools.checkCanceled(monitor);

		monitor.beginTask(earFile.getName(), 1000);

		JarOutputStream earOutputStream = null;
		JarFile earJarFile = buildJarFile(earFile);
		try {
			File outputFile =
				MigrationIOHelper.getOutputFile
					(this.migrationHelper.getFileIODelegate(),
					 MigrationIOHelper.getJarFileName(earJarFile),
					 this.outputDir,
					 false);
			OutputStream outputStream =
                this.migrationHelper.getFileIODelegate().
					acquireOutputStream(outputFile);
			earOutputStream = new JarOutputStream(outputStream);
			Enumeration<JarEntry> earEntries = earJarFile.entries();

			while (earEntries.hasMoreElements()) {
				JarEntry earEntry = earEntries.nextElement();

				migrateEarEntry(monitor,
						        earJarFile,
							    earEntry,
							    earOutputStream);
			}
		}
		catch (IOException e) {
			// I/O failures from creating the output or iterating entries are rethrown unchecked;
			// the finally block still closes both archives.
			throw new RuntimeException(e); //not expect
		}
		finally {
			// Nested finally ensures the input EAR is closed even if closing the output stream
			// throws.
			try {
                if (earOutputStream != null)
    				MigrationIOHelper.closeOutputStream(earOutputStream);
			} finally {
				MigrationIOHelper.closeZipFile(earJarFile);
			}
		}
        
        //if no jar within the archive has been migrated, we consider the
        //migration as failure
        
        if (this.jarCounter >= 1) {
            return BasicStatus.OK_STATUS;
        }
        else {
            return BasicStatus.ERROR_STATUS;
        }
	}

	private Status migrateJavaArchive(ProgressMonitor monitor,
                                      File archiveFile) throws ExternalClassNotFoundException {
		ProgressMonitorTools.checkCanceled(monitor);

		// Success depends only on whether buildMigratedJavaArchiveFile produced an output file.
		// The jar is closed in finally after the monitor is finished.
		monitor.subTask(archiveFile.getName());

		JarFile jarFile = buildJarFile(archiveFile);

		try {
		    File file = buildMigratedJavaArchiveFile
		            (ProgressMonitorTools.subMonitorFor(monitor, 100),
		             jarFile);
		    
		    return file != null ? BasicStatus.OK_STATUS : BasicStatus.ERROR_STATUS; 
		}
		finally {
			monitor.done();
			MigrationIOHelper.closeZipFile(jarFile);
		}
	}

	/**
	 * This method will output a generate cmp descriptor.
	 * @param descFileName String The descriptor file name, e.g. META-INF/ejb-jar.xml
	 * @param descData byte[] The descriptor file data.
	 * @param isStaging boolean if it is staging directory or not.
	 */
	private void outputDescXML(String descFileName,
							   byte[] descData,
							   boolean isStaging) {
		// isStaging is true for copies written before migration (later removed with the stage
		// directory) and false for the final descriptors.
		this.helper.outputDescXML(descFileName, descData, isStaging, this.outputDir);
	}

	/**
	 * Write the newly migrated jar into the target file
	 * @param monitor
	 * @param jarFile
	 * @param jarInTarget
	 */
	private void postMigrateDescriptorXmlJarEntries(ProgressMonitor monitor,
													JarFile jarFile,
													File jarInTarget) {
		// Writes the final jar: the input entries minus excluded descriptors, then the two
		// generated descriptors. Progress is one unit per entry plus two, with no beginTask on
		// this monitor.
		ProgressMonitorTools.checkCanceled(monitor);
		JarOutputStream jarOutputStream = null;

		try {
            OutputStream outputStream = null;
            
            try {
                outputStream =
                    this.migrationHelper.getFileIODelegate().acquireOutputStream(jarInTarget);
                jarOutputStream = new JarOutputStream(outputStream);
            }
            catch (IOException e) {
                // The raw stream is closed here because jarOutputStream does not yet wrap it, so
                // the finally block could not close it.
                if (outputStream != null) {
                    MigrationIOHelper.closeOutputStream(outputStream);
                }

                throw new RuntimeException(e); //not expect if it is a JAR file
            }

			Vector<String> descXmls =
				CollectionTools.vector(this.migrationManager.getDescriptorXmls());
			descXmls.remove("META-INF/ejb-jar.xml");

			/********************************************************************
			 * Write all files into a new jar in toplink-migrated directory
			 *******************************************************************/
			Enumeration<JarEntry> jarEntries = jarFile.entries();
			while (jarEntries.hasMoreElements()) {
				ProgressMonitorTools.checkCanceled(monitor);
				monitor.worked(1);

				JarEntry jarEntry = jarEntries.nextElement();

				// Excludes the native CMP entries found during staging plus the old vendor
				// descriptors. ejb-jar.xml and every class and resource are copied byte for byte.
				if (this.nativeCmpXmls.contains(jarEntry.getName()) ||
					jarEntry.getName().equals("META-INF/weblogic-ejb-jar.xml") ||
					jarEntry.getName().equals("META-INF/oracle-ejb-jar.xml"))
					continue;

				JarEntryContext entryContext =
					MigrationIOHelper.buildEntryContext
						(jarEntry.getName(),
						 helper.readZipEntry(jarFile, jarEntry));
				helper.writeJarEntry(jarOutputStream, entryContext);
			}

			/********************************************************************
			 * Write the new generated oracle-ejb-jar.xml
			 *******************************************************************/
			JarEntryContext newOrionEntryContext =
				MigrationIOHelper.buildEntryContext
					("META-INF/oracle-ejb-jar.xml",
					 this.migrationManager.getOutputOrionDescriptorContent());
			this.helper.writeJarEntry(jarOutputStream, newOrionEntryContext);
			monitor.worked(1);

			/********************************************************************
			 * Write the new generated toplink-ejb-jar.xml
			 *******************************************************************/
			JarEntryContext tlDescContext =
				MigrationIOHelper.buildEntryContext
					("META-INF/toplink-ejb-jar.xml",
					 this.migrationManager.getToplinkDescriptorContent());
			this.helper.writeJarEntry(jarOutputStream, tlDescContext);
			monitor.worked(1);
		}
		finally {
			monitor.done();
			// Closing the stream in finally completes the jar's central directory even when
			// writing failed partway.
			MigrationIOHelper.closeOutputStream(jarOutputStream);
		}
	}

	private void postMigrateDescriptorXmls(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);

		// Three 100-unit steps write the final toplink and oracle descriptors plus a copy of
		// ejb-jar.xml into the output location.
		monitor.beginTask(null, 300);

		try {
			outputDescXML("META-INF/toplink-ejb-jar.xml",
						  this.migrationManager.getToplinkDescriptorContent(),
						  false);
			monitor.worked(100);

			outputDescXML("META-INF/oracle-ejb-jar.xml",
						  this.migrationManager.getOutputOrionDescriptorContent(),
						  false);
			monitor.worked(100);
            
            try {
                File ejbJarXmlFile = buildFile(this.inputDir, "ejb-jar.xml");
                byte[] content = this.helper.read(ejbJarXmlFile);

                outputDescXML("META-INF/ejb-jar.xml",
                              content,
                              false);
                // The input ejb-jar.xml is renamed to .old only after its copy is written, so a
                // failed write leaves the input untouched.
                renameFileAsBackup(ejbJarXmlFile);
                monitor.worked(100);
            }
            catch (FileNotFoundException e) {
                // preMigrateDescriptorXmlFiles already read this same file, so absence here is
                // wrapped as unchecked rather than reported as a descriptor error.
                throw new RuntimeException(e);  //not expect cause the file has to exist, check that in preMigrateDescriptorXmlFiles
            }
		}
		finally {
			monitor.done();
		}
	}

	private void preMigrateDescriptorXmlFiles(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);

		// Order: weblogic-ejb-jar.xml (WebLogic only), each native CMP file, ejb-jar.xml, then an
		// optional orion-ejb-jar.xml, each worth 10 of the 50 units.
		monitor.beginTask(null, 50);

		try {
			if (this.migrationManager.isWebLogic()) {
                try {
				    // The WebLogic descriptor is renamed to .old right after staging, so rerunning
				    // on the same input directory fails with a not-found error.
				    File wlsEjbJarXml = buildFile(this.inputDir, "weblogic-ejb-jar.xml");
                    
                    outputDescXML("META-INF/weblogic-ejb-jar.xml",
							      this.helper.read(wlsEjbJarXml),
							      true);
                    //rename it as the backup file
                    renameFileAsBackup(wlsEjbJarXml);
					monitor.worked(10);
                }
                catch (FileNotFoundException e) {
                    throw
                        MigrationUtilityException.wlsCmpDescriptorFileNotFound
                            ("weblogic-ejb-jar.xml", this.inputDir, e);
                }
			}

			// The staged entry keeps its full name, but the input file is looked up in inputDir
			// under the name returned by stripeFileNameOffPath. Each found file is then renamed to
			// .old.
			this.nativeCmpXmls =
				this.migrationManager.preProcessNativeDescriptor();
			for (String cmpXmlFileName : this.nativeCmpXmls) {
                ProgressMonitorTools.checkCanceled(monitor);
				String fileName =
					MigrationIOHelper.stripeFileNameOffPath(cmpXmlFileName);
				try {
					File cmpXmlFile = buildFile(this.inputDir, fileName);
					byte[] content = this.helper.read(cmpXmlFile);
					outputDescXML(cmpXmlFileName, content, true);
                    //rename it as the backup file
                    renameFileAsBackup(cmpXmlFile);
					monitor.worked(10);
				}
				catch (FileNotFoundException exception) {
					throw
						MigrationUtilityException.wlsCmpDescriptorFileNotFound
							(cmpXmlFileName, this.inputDir, exception);
				}
			}

			// ejb-jar.xml is staged but not renamed here; postMigrateDescriptorXmls renames it
			// after writing its final copy.
			try {
				File ejbJarXml =
					buildFile(this.inputDir,
							  "ejb-jar.xml");
				byte[] content = this.helper.read(ejbJarXml);
				outputDescXML("META-INF/ejb-jar.xml",
						      content,
						      true);
				monitor.worked(10);
			}
			catch (FileNotFoundException e) {
				throw
					MigrationUtilityException.wlsCmpDescriptorFileNotFound
						("ejb-jar.xml",
						 this.inputDir,
						 e);
			}

			/* Stage an input orion-ejb-jar.xml when the target is not OC4J */
			if (!this.migrationManager.isOc4j() &&
				MigrationIOHelper.fileExists(this.inputDir, "orion-ejb-jar.xml")) {
				try {
					byte[] content =
						this.helper.read
							(buildFile(this.inputDir, "orion-ejb-jar.xml"));
					outputDescXML("META-INF/orion-ejb-jar.xml",
							      content,
							      true);
					monitor.worked(10);
				}
				catch (FileNotFoundException e) {
					throw
						MigrationUtilityException.wlsCmpDescriptorFileNotFound
							("orion-ejb-jar.xml",
							 this.inputDir,
							 e);
				}
			}
		}
		finally {
			monitor.done();
		}
	}

	private void preMigrateDescriptorXmlJarEntries(ProgressMonitor monitor,
												   JarFile jarFile) {
		// Jar counterpart of preMigrateDescriptorXmlFiles: descriptors come from jar entries and
		// nothing is renamed, though the optional orion descriptor is still read from inputDir.
		ProgressMonitorTools.checkCanceled(monitor);

		try {
			if (this.migrationManager.isWebLogic()) {
				JarEntry wlsEjbJarEntry = jarFile.getJarEntry("META-INF/weblogic-ejb-jar.xml");
				outputDescXML("META-INF/weblogic-ejb-jar.xml",
						  this.helper.readZipEntry(jarFile, wlsEjbJarEntry),
						  true);
                monitor.worked(1);
			}

            // Replaces nativeCmpXmls for each jar, so inside an EAR the exclusion set always
            // belongs to the jar currently being migrated.
            this.nativeCmpXmls =
				this.migrationManager.preProcessNativeDescriptor();
			for (String cmpXmlEntryName : this.nativeCmpXmls) {
                ProgressMonitorTools.checkCanceled(monitor);
				JarEntry cmpXmlEntry = jarFile.getJarEntry(cmpXmlEntryName);

				// A native CMP descriptor listed by pre-processing but absent from the jar stops
				// migration with an exception naming both the jar and the entry.
				if (cmpXmlEntry == null)
					throw MigrationUtilityException.cmpDescriptorFileNotFoundInJar(MigrationIOHelper.getJarFileName(jarFile),
																				   cmpXmlEntryName);

				outputDescXML(cmpXmlEntryName,
							  this.helper.readZipEntry(jarFile, cmpXmlEntry),
							  true);
                monitor.worked(1);
			}

			JarEntry ejbJarEntry =
				jarFile.getJarEntry("META-INF/ejb-jar.xml");

			outputDescXML("META-INF/ejb-jar.xml",
						  this.helper.readZipEntry(jarFile, ejbJarEntry),
						  true);
            monitor.worked(1);

			/* Stage an input orion-ejb-jar.xml when the target is not OC4J */
			if (!this.migrationManager.isOc4j() &&
				MigrationIOHelper.fileExists(this.inputDir, "orion-ejb-jar.xml")) {
				try {
					byte[] content =
						this.helper.read
							(buildFile(this.inputDir, "orion-ejb-jar.xml"));
					outputDescXML("META-INF/orion-ejb-jar.xml",
							      content,
							      true);
					monitor.worked(1);
				}
				catch (FileNotFoundException e) {
					throw
						MigrationUtilityException.wlsCmpDescriptorFileNotFound
							("orion-ejb-jar.xml",
							 this.inputDir,
							 e);
				}
			}
		}
		finally {
			monitor.done();
		}
	}
    
    /**
     * The result of renameTo is not checked, so a rename that fails leaves the original file in
     * place without any error.
     */
    private void renameFileAsBackup(File file) {
        file.renameTo(
            new File(file.getParentFile(), file.getName() + BACKUP_EXTENSION)
        );
    }
}
