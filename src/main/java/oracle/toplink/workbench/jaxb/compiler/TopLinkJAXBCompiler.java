/*
 * Drives TopLink JAXB generation from one XML schema. It builds an OX project named after the
 * schema file, reads the schema into that project's schema repository, copies the schema under the
 * output folder, and runs the schema compiler to write interfaces and a default customization
 * file. It then hands everything to TopLinkJAXBGenerator. The setters and addCustomizationFile
 * fill shared state that generate reads; schemaLocation and outputLocation are dereferenced
 * without checks, so both must be set before generate. Each step reports on its own slice of one
 * progress monitor.
 */
package oracle.toplink.workbench.jaxb.compiler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.mappingsmodel.schema.MWXmlSchema;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsGenerator;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.io.JAbstractFile;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.io.JHttpFile;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.StringTools;
import oracle.toplink.workbench.xml.jaxb.hacked.TopLinkJaxbDefaultCustomization;
import oracle.toplink.workbench.xml.jaxb.hacked.TopLinkJaxbInterfaceGen;
import oracle.toplink.workbench.xml.jaxb.hacked.TopLinkJaxbSchemaCompiler;
import oracle.xml.parser.v2.XMLError;

import org.xml.sax.EntityResolver;

public final class TopLinkJAXBCompiler {
    /**
     * Local paths or http URLs of binding customization documents, kept in the order added; they
     * become URLs only when the schema is compiled.
     */
    private final List<String> customizationFiles;
    private final FileIODelegate fileIODelegate;
    private String implementationPackageName;
    private DeploymentPlatform jaxbProvider;
    private JFolder outputLocation;
    private final ProjectGenerator<MWOXProject> projectGenerator;
    private JAbstractFile schemaLocation;
    private final SessionsGenerator sessionsGenerator;
    private final TopLinkJAXBSourceRefinery sourceRefinery;
    private String targetPackage;
    private boolean useDomPlatform;

    /**
     * The default customization writer and later TopLinkJAXBGenerator both receive this name, so
     * the generator sees the same file name that the customization step used.
     */
    private static String DEFAULT_CUST = "_tljaxb_cust.xml";

    /**
     * Creates a new TopLinkJAXBCompiler
     */
    public TopLinkJAXBCompiler(
            ProjectGenerator<MWOXProject> projectGenerator,
            TopLinkJAXBSourceRefinery sourceRefinery,
            SessionsGenerator sessionsGenerator,
            FileIODelegate fileIODelegate) {

        super();

        this.sourceRefinery = sourceRefinery;
        this.projectGenerator = projectGenerator;
        this.sessionsGenerator = sessionsGenerator;
        this.fileIODelegate = fileIODelegate;
        this.customizationFiles = new ArrayList<String>();
    }

    public void addCustomizationFile(String newCustomizationFile) {
        this.customizationFiles.add(newCustomizationFile);
    }

    private EntityResolver buildEntityResolver() {
        // Entities the schema references are looked up relative to the folder of schemaLocation,
        // so it must be set before compiling.
        return new TopLinkJAXBEntityResolver(this.schemaLocation);
    }

    private MWOXProject buildOXProject(ProgressMonitor monitor) {
        try {
            ProgressMonitorTools.checkCanceled(monitor);
            monitor.beginTask(null, -1);
            monitor.subTask("TOPLINK_JAXB_COMPILER_CREATING_OX_PROJECT_SUB_TASK");//$NON-NLS-1$

            return this.projectGenerator.buildProject(this.buildProjectName(), this.jaxbProvider);
        }
        finally {
            // Runs in finally so this slice is closed even when the build fails or is canceled.
            monitor.done();
        }
    }

	private String buildProjectName() {
		// The project takes the schema file's name with its extension stripped.
		String fileName = this.schemaLocation.name();
		return FileTools.stripExtension(fileName);
	}

    private MWXmlSchema buildXmlSchema(ProgressMonitor monitor, MWOXProject mwProject) throws TopLinkJAXBGenerationException {
        try {
            ProgressMonitorTools.checkCanceled(monitor);
            monitor.beginTask(null, -1);
            monitor.subTask("TOPLINK_JAXB_COMPILER_READING_XML_SCHEMA_SUB_TASK");//$NON-NLS-1$

            // The schema is given the project's name and is read from the external URL form of
            // schemaLocation.
            return mwProject.getSchemaRepository().createSchemaFromUrl(mwProject.getName(), this.schemaLocation.toExternalForm());
        }
        catch (CancelException ce) {
            // Cancellation is rethrown unchanged so callers can tell it apart from a failure; any
            // other exception is wrapped with ERROR severity.
            throw ce;
        }
        catch (Exception e) {
            throw new TopLinkJAXBGenerationException(e);
        }
        finally {
            monitor.done();
        }
    }

    public void generate(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
        monitor = ProgressMonitorTools.monitorFor(monitor);

        // 550 = 100 project + 50 schema read + 50 schema copy + 50 interfaces + 300 final
        // generation, matching the sub-monitor shares below.
        monitor.beginTask(null, 550);

        try {
            // Order matters: the schema is read into this project's repository, and the interfaces
            // and default customization file are written before the final generator runs.
            MWOXProject mwProject = this.buildOXProject(ProgressMonitorTools.subMonitorFor(monitor, 100));
            MWXmlSchema mwSchema = this.buildXmlSchema(ProgressMonitorTools.subMonitorFor(monitor, 50), mwProject);
            this.writeXmlSchema(ProgressMonitorTools.subMonitorFor(monitor, 50));
            this.generateInterfacesAndCustomizeFile(ProgressMonitorTools.subMonitorFor(monitor, 50));
            this.generate(ProgressMonitorTools.subMonitorFor(monitor, 300), mwProject, mwSchema);
        }
        finally {
            monitor.done();
        }
    }

    private void generate(ProgressMonitor monitor, MWOXProject mwProject, MWXmlSchema mwSchema) throws TopLinkJAXBGenerationException {
        ProgressMonitorTools.checkCanceled(monitor);

        // Receives the project and schema built earlier plus every configured setting;
        // implementationPackageName is passed as is, even if it was never set.
        TopLinkJAXBGenerator generator = new TopLinkJAXBGenerator();
        generator.generate(
                monitor,
                this.projectGenerator,
                this.sourceRefinery,
                this.sessionsGenerator,
                mwProject,
                mwSchema,
                this.outputLocation,
                this.fileIODelegate,
                this.implementationPackageName,
                TopLinkJAXBCompiler.DEFAULT_CUST,
                this.useDomPlatform);
    }

    private void generateInterfacesAndCustomizeFile(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
        try {
            ProgressMonitorTools.checkCanceled(monitor);
            monitor.beginTask(null, -1);
            monitor.subTask("TOPLINK_JAXB_COMPILER_GENERATING_INTERFACES_SUB_TASK");//$NON-NLS-1$

            TopLinkJaxbSchemaCompiler schemaCompiler = new TopLinkJaxbSchemaCompiler();
            schemaCompiler.setEntityResolver(this.buildEntityResolver());
            schemaCompiler.setError(new XMLError());
            // Only a non-empty target package overrides the compiler's own package choice.
            if (!StringTools.stringIsEmpty(this.targetPackage)) {
                schemaCompiler.setTargetPkg(this.targetPackage);
            }
            schemaCompiler.setExtension(true);

            // Must run before compile so the customization documents take part in binding.
            updateBindingFiles(schemaCompiler);

            // The resulting binding schema feeds both the interface generator and the default
            // customization writer, which both use the output folder path.
            Hashtable<?, ?> bindingSchema = schemaCompiler.compile(this.schemaLocation.toURL());
            String location = outputLocation.toPath();

            TopLinkJaxbInterfaceGen interfaceGen = new TopLinkJaxbInterfaceGen(this.fileIODelegate);
            interfaceGen.setOutputDir(location);
            interfaceGen.setBindingSchema(bindingSchema);
            interfaceGen.generate();

            TopLinkJaxbDefaultCustomization defaultCust = new TopLinkJaxbDefaultCustomization(TopLinkJAXBCompiler.DEFAULT_CUST, this.fileIODelegate);
            defaultCust.setOutputDir(location);
            defaultCust.setSchemaLocation(schemaLocation.toPath());
            defaultCust.setBindingSchema(bindingSchema);
            defaultCust.generateCustomization();
        }
        catch (CancelException ce) {
            throw ce;
        }
        catch (Exception e) {
            throw new TopLinkJAXBGenerationException(e);
        }
        finally {
            monitor.done();
        }
    }

    public void setImplementationPackageName(String newImplementationPackageName) {
        this.implementationPackageName = newImplementationPackageName;
    }

    public void setJaxbProvider(DeploymentPlatform newPlatform) {
        this.jaxbProvider = newPlatform;
    }

    public void setOutputLocation(JFolder newLocation) {
        this.outputLocation = newLocation;
    }

    public void setSchemaLocation(JAbstractFile newLocation) {
        this.schemaLocation = newLocation;
    }

    public void setTargetPackage(String newPackage) {
        this.targetPackage = newPackage;
    }

    private void updateBindingFiles(TopLinkJaxbSchemaCompiler schemaCompiler) throws MalformedURLException {
        // With no customization files, the compiler's binding file list is never set.
        if (!this.customizationFiles.isEmpty()) {
            ArrayList<URL> bindingDocs = new ArrayList<URL>();

            for (String customizationPath : this.customizationFiles) {
                JAbstractFile customizationFile;

                // Any path starting with http, https included, is treated as a web file and every
                // other path as a local file. A MalformedURLException here propagates and is
                // wrapped by generateInterfacesAndCustomizeFile.
                if (customizationPath.startsWith("http")) {//$NON-NLS-1$
                    customizationFile = new JHttpFile(customizationPath);
                }
                else {
                    customizationFile = new JFile(customizationPath);
                }

                bindingDocs.add(customizationFile.toURL());
            }

            schemaCompiler.setBindingFileList(bindingDocs);
        }
    }

    private void writeXmlSchema(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
        try {
            // The schema is copied only when it does not already lie inside the output folder, and
            // the copy goes into an xsd subfolder.
            if (!this.outputLocation.isChild(this.schemaLocation)) {
                JFolder xsdOutputLocation = this.outputLocation.buildFolder("xsd");
                JFile schemaFile = xsdOutputLocation.buildFile(this.schemaLocation.name());

                int index = 0;

                // Avoids overwriting an existing file. Each new candidate is the previous
                // candidate's base name, then the next counter, then its extension. So if
                // schema.xsd is taken, the tries are schema0.xsd, then schema01.xsd, then
                // schema012.xsd.
                while (schemaFile.exists()) {
					StringBuilder fileName = new StringBuilder();
					fileName.append(FileTools.stripExtension(schemaFile.name()));
					fileName.append(index++);
					fileName.append(FileTools.extension(schemaFile.name()));

					schemaFile = xsdOutputLocation.buildFile(fileName.toString());
                }

                this.schemaLocation.copyTo(schemaFile);
            }
        }
        catch (Exception e) {
            // Any failure, including an I/O error during the copy, is wrapped with ERROR severity;
            // this step makes no cancellation check.
            throw new TopLinkJAXBGenerationException(e);
        }
        finally {
            monitor.done();
        }
    }
}
