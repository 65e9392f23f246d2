package oracle.toplink.workbench.cmpmigration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import oracle.toplink.exceptions.EJBJarXMLException;
import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.workbench.cmpmigration.io.MigrationIOHelper;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWEjbJarXMLDocument;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

import org.xml.sax.InputSource;

/**
 * This class is the parent class of all the different migration processor.
 * Clients gets the dom of the vendor descriptor through this class.
 *
 */
public abstract class MigrationProcessor implements Processor {

    /**
     * This dictionary contains the parsed descriptors, keyed by descriptor name.
     */
    private Map<String, Object> descriptorToDom;

    /** <code>true</code> if the vendor deployment descriptor is ejb2.0 or above. */
    private boolean isEjbJar20;
    
    /** This is used to indicate whether the user has defined a native CMP descriptor.. */
    private boolean isNativeCmpDefined;

    /** This object is used to perform various tasks. */
    private MigrationHelper migrationHelper;

    /** The directory path where the TopLink output files will be written. */
    private String outputDir;

    /**
     * Instantiates a new <code>MigrationProcessor</code>.
     *
     * @param migrationHelper Used to perform the necessary operation for this object.
     * @param outputDir The directory where the output data should be saved.
     */
    public MigrationProcessor(final MigrationHelper migrationHelper,
                              final String outputDir) {

        super();
        this.initialize(migrationHelper, outputDir);
    }

    /**
     * Creates an <code>InputSource</code> from the given descriptor file path.
     *
     * @param descriptorLocation The path of the descriptor file.
     * @return The newly instanciated <code>InputSource</code> for the given file
     */
    protected final InputSource buildInputSource(final String descriptorLocation) {
        final File descriptorFile = new File(descriptorLocation);
        final InputStream inputStream = this.getFileIODelegate().acquireInputStream(descriptorFile);
        // The stream is owned by the InputSource and is never closed here.
        return new InputSource(inputStream);
    }

    /**
     * Returns the name of the descriptor that is required for processing.
     *
     * @param descriptorName The name and the extension of the file only.
     * @return The full path name of the descriptor.
     */
    protected String getDescriptorFilePathInStagingDir(final String descriptorName) {
        return MigrationIOHelper.getOutputFilePath(this.getFileIODelegate(),
                                                   descriptorName,
                                                   this.outputDir,
                                                   true);

    }

    /**
     * Returns the vendor descriptor file that has been parsed and built the dom for.
     *
     * @return The dictionary containing the vendor descriptor file build as a dom.
     */
    @Override
    public final Map<String, Object> getDescriptorToDom() {
        return this.descriptorToDom;
    }

    /**
     * Returns the delegate that will perform the file-related I/O operations.
     *
     * @return The delegate for performing file-related I/O operations.
     */
    protected final FileIODelegate getFileIODelegate() {
        return this.migrationHelper.getFileIODelegate();
    }

    /**
     * Returns the logger used to log messages.
     * @see Logger
     */
    protected final Logger getLogger() {
        return this.migrationHelper.getLogger();
    }

    /**
     * Returns the directory where the metadata will be added if there's a need to.
     *
     * @return The metadata's output directory.
     */
    protected final String getOutputDir() {
        return outputDir;
    }

    /**
     * This method is used to initialize the internal data structure of this
     * class.
     *
     * @param migrationHelper Used to perform the necessary operation for this object.
     * @param outputDir The directory where we are going to write the new descriptor.
     */
    protected void initialize(final MigrationHelper migrationHelper,
                              final String outputDir) {

        this.outputDir = outputDir;
        // Both flags start true until parsing sets them otherwise.
        this.isEjbJar20 = true;
        this.isNativeCmpDefined = true;
        this.migrationHelper = migrationHelper;
        // Initial capacity 3, a small number of descriptors per archive.
        this.descriptorToDom = new Hashtable<String, Object>(3);
    }

    /**
     * Returns whether the descriptor is ejb2.0 or above.
     *
     * @return <code>true</code> if it is ejb2.0 or above; <code>false</code> otherwise.
     */
    @Override
    public final boolean isEjbJar20() {
        return this.isEjbJar20;
    }

    /**
     * Returns whether or not we are parsing a native CMP descriptor.
     *
     * @return <code>true</code> if we are parsing a vendor descriptor manager <code>false</code> otherwise.
     */
    @Override
    public final boolean isNativeCmpDefined() {
        return this.isNativeCmpDefined;
    }

    /**
     * Parse the ejb-jar.xml deployment descriptor, first with validation and,
     * if that fails, without validation.
     *
     * @param monitor The <code>ProgressMonitor</code> to keep track of this process that runs for a long time. 
     */
    final void parseEjbJar(final ProgressMonitor monitor) {

        ProgressMonitorTools.checkCanceled(monitor);
        monitor.beginTask(null, 1000);

        MWEjbJarXMLDocument ejbJarDocument;

        try {
            // Accepts ejb-jar documents whose doctype is not EJB 2.0, so older descriptors still
            // parse.
            XMLParser.allowNonEjb_2_0_DocType();

            // Locate the ejb-jar.xml in the staging directory
            try {
                // The path resolves inside the staging output directory, so the archive must
                // already have been extracted there.
                final String descriptorLocation = this.getDescriptorFilePathInStagingDir(MigrationConstants.EJB_JAR_XML_ENTRY);
                try {
                    getLogger().log("validate_ejb_jar");
                    // The first attempt passes -2, logged as the validating parse.
                    ejbJarDocument = new MWEjbJarXMLDocument(getFileIODelegate(),
                                                             descriptorLocation,
                                                             -2);
                }
                catch (final EJBJarXMLException e) {
                    // Assumes a wrapped internal exception with a cause; if either is missing this
                    // throws a NullPointerException.
                    final String xmlParserErrorMessage =
                            e.getInternalException().getCause().getMessage();

                    getLogger().log("parse_ejb_jar_with_validation_fails",
                                    xmlParserErrorMessage);

                    // The fallback passes 0. If this parse also fails, the failure escapes as a
                    // RuntimeException.
                    ejbJarDocument = new MWEjbJarXMLDocument(this.getFileIODelegate(),
                                                             descriptorLocation,
                                                             0);
                }
            }
            catch (final IOException e) {
                throw new RuntimeException(e);
            }
            catch (final EJBJarXMLException e) {
                throw new RuntimeException(e);
            }

            // Stored under the bare file name ejb-jar.xml, not the META-INF entry path.
            this.descriptorToDom.put(MigrationConstants.EJB_JAR_XML, ejbJarDocument.getEjbJar());

            // Is this ejb 2.0 or greater?
            this.isEjbJar20 = XMLParser.isEJB20DocType(ejbJarDocument.getDocument());
        }
        finally {
            // Runs on success and failure, so the monitor is always closed.
            monitor.done();
        }
    }

    /**
     * Reads the content of the archive and make available the vendor descriptor
     * into memory so that it can be used later.
     *
     * @param monitor The <code>ProgressMonitor</code> to keep track of this process that runs for a long time. 
     */
    @Override
    public void process(final ProgressMonitor monitor) {
        // Subclasses that override this must still call parseEjbJar to fill the DOM map and the
        // EJB 2.0 flag.
        this.parseEjbJar(monitor);
    }

    /**
     * Defines whether this is a native CMP descriptor.
     *
     * @param isNativeCmpDefined Sets to <code>true</code> if it is a native CMP descriptor; <code>false</code> otherwise.
     */
    protected final void setNativeCmpDefined(final boolean isNativeCmpDefined) {
        this.isNativeCmpDefined = isNativeCmpDefined;
    }
}
