/*
 * Holds the state of a wizard that generates XML schema files from Java classes and packages
 * selected in the current IDE project, and then writes a jaxb.properties file into each package
 * directory of the selected classes. Construction stores the context, defaults the output location
 * to the project's first source path entry, and builds a class-selection child node that leaves
 * out annotation types. Validation and change notification are passed on to that child, and
 * validation reports a missing output location and an empty class selection. generate resolves the
 * selection through the project's JavaManager and runs the EclipseLink Generator with the inner
 * OutputResolver, which opens one stream per schema and closes them all afterwards. The properties
 * files are written only after schema generation returns normally.
 */
package oracle.toplink.workbench.addin.model.stateobject.jaxb;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.SchemaOutputResolver;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.mappings.spi.classrepository.JDeveloperPackageInfo;
import oracle.toplink.workbench.addin.mappings.spi.jaxb.JDeveloperJavaModelInput;
import oracle.toplink.workbench.addin.model.JDevIODelegate;
import oracle.toplink.workbench.addin.model.SourcePathHolder;
import oracle.toplink.workbench.addin.model.stateobject.JDeveloperMultipleClassStateObject;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassStateObject;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBGenerationException;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.MultiStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.xml.jaxb.JaxbUtil;

import org.eclipse.persistence.jaxb.compiler.Generator;

/**
 * The SourcePathHolder "source path" here is the output location: getSourcePath and setSourcePath
 * read and write outputLocation, while sourcePaths lists the project's source path entries to
 * choose from.
 */
public final class Jaxb20SchemaGenerationStateObject extends WizardStateObject implements SourcePathHolder, JaxbProviderHolder {

	/** The object manages the UI for the following properties:
	 *		- Java classes to be bound (via JAXB)
	 * 		- Java packages to be bound (via JAXB)
 	 */
	private MultipleClassStateObject<ExternalClassDescription> multipleClassStateObject;


	/**
	 * The output location for the generated schema files
	 * and jaxb.properties files
	 */
	private URL outputLocation;

	public static final String OUTPUT_SCHEMA_DIRECTORY = "outputSchemaDirectory";

	/**
	 * Supplies the project and workspace; it must be set before firstSourcePath or
	 * buildMultipleClassStateObject run, because both reach the project through it.
	 */
	private Context context;

	// ********** constructor **********

	public Jaxb20SchemaGenerationStateObject(Context context) {
		// The order inside initialize matters: the context is assigned first, because the output
		// location and the class selection are both derived from the context's project.
		this.initialize(context);
	}

	// ********** intra-wizard behavior **********

	/**
	 * Add the class selection state object as a child node
	 */
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(multipleClassStateObject);
	}

	// ********** validation **********

	/**
	 * Validate the output location and the class selection
	 */
	@Override
	protected void addProblemsTo(List<Problem> currentProblems) {
		super.addProblemsTo(currentProblems);
		// Output location problems are added before class selection problems, so they are listed
		// in that order.
		this.validateOutputLocation(currentProblems);
		this.validateClasses(currentProblems);
	}

	public void addSourcePath(URL sourcePath) {
		// The URL is not stored; only a "sourcePaths" collection change is fired, so listeners
		// call sourcePaths() again, which rereads the project's configuration.
		this.fireCollectionChanged("sourcePaths");
	}

	/**
	 * Build the class selection for the current project,
	 * excluding annotation types.
	 */
	private MultipleClassStateObject<ExternalClassDescription> buildMultipleClassStateObject( ) {
		// Reads the project from context, so it is only valid once context is set.
		return new JDeveloperMultipleClassStateObject(this, this.context.getProject(), this.buildTypeFilter(), true);
	}

	/*
	 * Java classes for all the classes selected that the manager can resolve
	 */
	public JavaClass[] buildSelectedJavaClasses(JavaManager javaManager) {
		// Descriptions whose names the JavaManager cannot resolve are dropped, so the array can be
		// shorter than the selection: three selected classes with one unresolved give two
		// JavaClass entries.
		Collection<JavaClass> selectedClasses = new ArrayList<JavaClass>();
		Iterator<ExternalClassDescription> selectedClassesIter = this.classes();
		while (selectedClassesIter.hasNext()) {
			ExternalClassDescription classDescription = selectedClassesIter.next();

			String className = classDescription.getName();
			JavaClass javaClass = javaManager.getClass(className);
			if(javaClass != null) {
				selectedClasses.add(javaClass);
			}

		}
		return CollectionTools.array(JavaClass.class, selectedClasses);
	}

	public JavaPackage[] buildSelectedJavaPackages() {
		Collection<JavaPackage> selectedPackages = new ArrayList<JavaPackage>();
		Iterator<ExternalClassDescription> packageInfosIter = this.packageInfos();
		while (packageInfosIter.hasNext()) {
			// The cast requires every selected package info to be a JDeveloperPackageInfo; any
			// other kind throws ClassCastException.
			JDeveloperPackageInfo packageInfo =  (JDeveloperPackageInfo) packageInfosIter.next();
			selectedPackages.add(packageInfo.getJavaPackage());
		}
		return CollectionTools.array(JavaPackage.class, selectedPackages);
	}

	private Filter<ExternalClassDescription> buildTypeFilter() {
		return new Filter<ExternalClassDescription>() {
			public boolean accept(ExternalClassDescription classDescription) {
				return ! classDescription.isAnnotationType();
			}
		};
	}

	private Iterator<ExternalClassDescription> classes() {
		return this.multipleClassStateObject.allSelectedClasses();
	}

	/**
	 * Return the first of the project's source paths.
	 */
	private URL firstSourcePath() {
		PathsConfiguration configuration = PathsConfiguration.getInstance(this.getProject());
		return configuration.getProjectSourcePath().getFirstEntry();
	}

	// ********** window closed behavior **********

	public void generate(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {

		// The caller's monitor is normalized here before any use, because OutputResolver calls it
		// directly.
		monitor = ProgressMonitorTools.monitorFor( monitor);

		try {
			JavaManager javaManager = JavaManager.getInstance(this.getProject());
			JavaClass[] jClasses = this.buildSelectedJavaClasses(javaManager);
			JavaPackage[] jPackages = buildSelectedJavaPackages();

			// Set up the progress monitor
			monitor.beginTask(null /* use default taskName */, jClasses.length);

			// Ensure that the libs required for schema generation are added to the project
			this.updateLibraries();

			JDeveloperJavaModelInput javaModelInput = new JDeveloperJavaModelInput(jClasses, jPackages, javaManager);
			// The EclipseLink generator reads classes and packages from the IDE model input rather
			// than from compiled bytecode.
			Generator generator = new Generator(javaModelInput);

			OutputResolver outputResolver = new OutputResolver( monitor);
			try {
				generator.generateSchemaFiles(outputResolver, null);
			} finally {
				// Closing in finally releases every stream opened by createOutput, even when
				// schema generation throws.
				Status status = outputResolver.closeOutputStreams();
				if (! status.isOK()) {
					// TODO
				}
			}
			
			// Reached only if generateSchemaFiles returned normally, so a failed generation writes
			// no jaxb.properties files.
			generatePropertiesFiles(ProgressMonitorTools.subMonitorFor(monitor, 5 /* completionTasks */));
		} finally {
			monitor.done();
		}
	}
	
	private void generatePropertiesFiles(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
		// Stops before any properties file is written if the user has cancelled.
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, 100);
		
		StringBuilder content = buildPropertiesFileContents();

		try {
			// Packages come from the selected classes, not from the selected packages, and the set
			// holds each package once, so two selected classes in one package produce one file.
			Set<JavaPackage> packagesToAddPropertiesFileTo = getJavaPackagesFromSelectedClasses(JavaManager.getInstance(this.getProject()));
			
			for(JavaPackage javaPackage : packagesToAddPropertiesFileTo) {
				String packageName = javaPackage.getQualifiedName().replace('.', File.separatorChar);
				// Dots become the platform separator and the result is resolved against
				// outputLocation, e.g. com.acme under file:/p/src/ gives file:/p/src/com/acme
				// where the separator is '/'.
				URL propertiesFileURL = new URL(this.outputLocation, packageName);
				JFolder directory = new JFolder(propertiesFileURL);
				
				this.writePropertiesFile(directory, content);
			}
		}
		catch(Exception e) {
			// Any failure, including a malformed URL or an I/O error, is rethrown as a
			// TopLinkJAXBGenerationException.
			throw new TopLinkJAXBGenerationException(e);
		}
		finally {
			monitor.done();
		}
	}

	private void writePropertiesFile(JFolder directory, StringBuilder content) throws IOException {
		JFile file = directory.buildFile("jaxb.properties");
		OutputStream outputStream = file.openOutputStream();
		// The writer has no charset argument, so it uses the platform default encoding; closing it
		// also closes the file's stream.
		OutputStreamWriter fileWriter = new OutputStreamWriter(outputStream);
		fileWriter.write(content.toString());
		fileWriter.flush();
		fileWriter.close();
	}

	/**
	 * Built once per generation and shared by every package, so all files carry the same timestamp
	 * line.
	 */
	private StringBuilder buildPropertiesFileContents() {
		StringBuilder content = new StringBuilder();
		content.append(JaxbUtil.getPrefaceString());
		content.append("# Generated by Oracle JAXB Class Generator on ");
		content.append(new Date().toString());
		content.append(System.getProperty("line.separator"));
		content.append("javax.xml.bind.context.factory = ");
		// Always the ECLIPSELINK platform's provider value, since getJaxbProvider returns a
		// constant.
		content.append(this.getJaxbProvider().jaxbProvider());
		return content;
	}

	// ********** JaxbProviderHolder implementation **********
	
	private static final DeploymentPlatform JAXB_PROVIDER = DeploymentPlatform.ECLIPSELINK;
	
	/**
	 * The provider is fixed, so the wizard offers no real choice of implementation.
	 */
	public DeploymentPlatform getJaxbProvider() {
		return JAXB_PROVIDER;
	}

	/**
	 * Ignores the argument and fires no change, so getJaxbProvider keeps returning ECLIPSELINK.
	 */
	public void setJaxbProvider(DeploymentPlatform jaxbProvider) {
		// do nothing 
	}

	// ********** simple accessors **********

	public MultipleClassStateObject<ExternalClassDescription> getMultipleClassStateObject() {
		return this.multipleClassStateObject;
	}

	public Project getProject() {
		return this.context.getProject();
	}

	public URL getSourcePath() {
		return this.outputLocation;
	}

	public Workspace getWorkspace() {
		return this.context.getWorkspace();
	}

	// ********** initialization **********

	private void initialize(Context context) {
		this.context = context;
		this.outputLocation = this.firstSourcePath();
		this.multipleClassStateObject = this.buildMultipleClassStateObject();
	}

	private Iterator<ExternalClassDescription> packageInfos() {
		return this.multipleClassStateObject.allSelectedPackageInfos();
	}

	// ********** change notification **********

	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		super.setChangeNotifier(changeNotifier);
		// The child node gets the same notifier, so its selection changes reach the same listeners
		// as this object's changes.
		this.multipleClassStateObject.setChangeNotifier(changeNotifier);
	}

	public void setSourcePath(URL outputLocation) {
		URL oldOutputLocation = this.outputLocation;
		this.outputLocation = outputLocation;
		// Listeners receive both the old and the new location under "sourcePath".
		this.firePropertyChanged("sourcePath", oldOutputLocation, outputLocation);
	}

	// ********** validation **********

	@Override
	public void setValidator(Node.Validator validator) {
		super.setValidator(validator);
		// Sharing the validator lets a selection change in the child trigger validation of this
		// object, whose problems include the selection check.
		this.multipleClassStateObject.setValidator(validator);
	}

	public Iterator<URL> sourcePaths() {
		PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(this.getProject());
		return pathsConfiguration.getProjectSourcePath().asList().listIterator();
	}
	public int sourcePathsSize() {
		// Counts by walking a fresh iterator, so every call reads the project's configuration
		// again.
		return CollectionTools.size(this.sourcePaths());
	}
	/**
	 * Make sure at least one class is selected.
	 */
	private void validateClasses(List<Problem> currentProblems) {
		// Counts classes only; selected package infos do not satisfy this check.
		if (this.multipleClassStateObject.allSelectedClassesSize() == 0) {
			currentProblems.add(buildProblem(JaxbProblemsConstants.JAXB_SCHEMA_GENERATION_WIZARD_NO_CLASSES_SELECTED));
		}
	}

	private void validateOutputLocation(List<Problem> currentProblems) {
		if (this.outputLocation == null) {
			currentProblems.add(buildProblem(JaxbProblemsConstants.OUTPUT_MASTER_DIR_NOT_SPECIFIED));
		}
	}

	/**
	 * JAXB calls createOutput once per schema file; each stream it opens is recorded so that
	 * generate can close them all after generation.
	 */
	private class OutputResolver extends SchemaOutputResolver {

		private final JDevIODelegate javaIODelegate;
		private ProgressMonitor monitor;
		private Collection<OutputStream> outputStreams;
		
		/**
		 * ProgressMonitor.monitor should be non-null
		 */
		public OutputResolver( ProgressMonitor monitor) {
			this.monitor = monitor;
			this.javaIODelegate = new JDevIODelegate();
			this.outputStreams = new ArrayList<OutputStream>();
		}
		
		private File buildSchemaLocation(String namespaceUri, String suggestedFileName) {
			// Schemas go under the file path part of outputLocation, so that URL must be non-null
			// here.
			File location = new File(Jaxb20SchemaGenerationStateObject.this.outputLocation.getFile());
			if ((namespaceUri != null) && namespaceUri.startsWith("http://")) {
				URL url = URLFactory.newURL(namespaceUri);
				String namespace = url.getAuthority() + url.getFile();
				namespace = namespace.replace('/', '_');
				location = new File(location, namespace);
			}
			File schemaFile = new File(location, suggestedFileName);
			URLFactory.newFileURL(schemaFile);
			return schemaFile;
		}
	
		public Status closeOutputStreams() {
			List<Status> statusList = new ArrayList<Status>();
			for (OutputStream outputStream : outputStreams) {
				try {
					outputStream.close();
				}
				catch (IOException ex) {
					// A failing close becomes a warning and the loop continues, so one bad stream
					// does not leave the others open.
					Status status = new BasicStatus( Status.WARNING, 0, ex, "TODO");
					statusList.add(status);
				}
			}

			// None failed gives OK, one failure returns that warning itself, and two or more are
			// wrapped in a MultiStatus.
			if ( statusList.isEmpty()) {
				return BasicStatus.OK_STATUS;
			} else if ( statusList.size() == 1) {
				return statusList.get(0);
			}
			return new MultiStatus( 0, "TODO", statusList);
		}

		@Override
		public Result createOutput(String namespaceUri, String suggestedFileName) throws IOException {
			// Checked before each file, so cancelling stops generation between schemas.
			ProgressMonitorTools.checkCanceled( this.monitor);
			this.monitor.worked( 1);
			File file = this.buildSchemaLocation(namespaceUri, suggestedFileName);
			OutputStream outputStream = this.javaIODelegate.acquireOutputStream(file);
			// The StreamResult does not close the stream; closeOutputStreams does that later.
			this.outputStreams.add(outputStream);
			return new StreamResult(outputStream);
		}
	}
	
	private Set<JavaPackage> getJavaPackagesFromSelectedClasses(JavaManager javaManager) {
		Set<JavaPackage> packages = new HashSet<JavaPackage>();
		
		// Get the packages
		JavaClass[] selectedJavaClasses = this.buildSelectedJavaClasses(javaManager);
		for(JavaClass javaClass : selectedJavaClasses) {
			packages.add(javaClass.getPackage());
		}
		return packages;
	}
	
	private void updateLibraries() {
		// The library update is handed to UITools.asyncExec rather than run inline, so schema
		// generation does not wait for it.
		UITools.asyncExec(new Runnable() {
			public void run() {
				String[] libraries = {"TopLink", "Oracle XML Parser v2"};
				// Adds the "TopLink" and "Oracle XML Parser v2" libraries to this wizard's
				// project.
				EngineUtils.updateProjectAndNotify(Jaxb20SchemaGenerationStateObject.this.getProject(), this, libraries, null);
			}
		});
	}
}
