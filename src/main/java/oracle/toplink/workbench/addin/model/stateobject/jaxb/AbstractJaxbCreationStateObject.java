package oracle.toplink.workbench.addin.model.stateobject.jaxb;

import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.model.SourcePathHolder;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBEntityResolver;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBGenerationException;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.io.JAbstractFile;
import oracle.toplink.workbench.utility.io.JAbstractFolder;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.string.StringTools;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.XMLError;

import org.xml.sax.EntityResolver;

/**
 * Wizard model for generating JAXB classes from an XML schema. It holds the input schema, the
 * optional customization file, the output source folder and the package names, and reports
 * problems with them.
 */
public abstract class AbstractJaxbCreationStateObject extends WizardStateObject
								implements SourcePathHolder, JaxbProviderHolder {

	/* The JDeveloper "context" in which we run */
	private Context context;
	private TopLinkContextManager contextManager;

	/** The URL or full path of the input XML customization file */
	private String inputCustomizationFile;

	/** The URL or full path of the input XML schema file */
	private String inputSchemaFile;
	
	/* The JAXB provider; defaults to EclipseLink */
	private DeploymentPlatform jaxbProvider;

	/**
	 * The name of the package to hold the generated JAXB 1.0 implementation
	 * classes
	 */
	private String outputImplClassPackageName;

	/** The selected source directory, the root of the package structure */
	private URL outputSourceDirectory;

	/**
	 * The property ID when the input customization file changes.
	 */
	public static final String INPUT_CUSTOMIZATION_FILE_PROPERTY = "inputCustomizeationFile";

	/**
	 * The property ID when the name of the input XSD file changes.
	 */
	public static final String INPUT_SCHEMA_FILE_PROPERTY = "inputSchemaFile";

	/**
	 * The property ID when the name of the package to hold the generated JAXB
	 * 1.0 implementation classes changes.
	 */
	public static final String OUTPUT_IMPL_CLASS_PACKAGE_NAME_PROPERTY = "outputImplClassPackageName";

	/** Are we in the process of changing the input customization file? */
	private boolean validateCustomizationFile;

	/** Are we in the process of changing the input schema file? */
	private boolean validateInputSchemaFile;

	/**
	 * Creates a new <code>AbstractJaxbCreationStateObject</code>.
	 *
	 * @param contextManager the manager of the JDev <code>Context</code>s
	 * @param context The non-<code>null</code> JDeveloper "context" in which
	 * we run
	 */
	AbstractJaxbCreationStateObject(TopLinkContextManager contextManager, Context context) {
		super();
		initialize(context, contextManager);
	}

	/**
	 * @see WizardStateObject#addProblemsTo(List)
	 */
	@Override
	protected void addProblemsTo(List<Problem> currentProblems) {
		super.addProblemsTo(currentProblems);

		// The schema and customization checks run only while their setter is firing a change to a
		// different value, because the flags are true only inside the setters' try blocks (and for
		// the schema, from construction until the first schema set). Other validation passes skip
		// the file checks, which can be costly for the schema parse.
		if (this.validateInputSchemaFile) {
			this.validateInputSchemaFile(currentProblems);
		}
		if (this.validateCustomizationFile) {
			this.validateCustomizationFile(currentProblems);
		}
		// Package name checks are cheap, so they run on every pass.
		this.validateOutputImplPackageName(currentProblems);
	}

	/**
	 * Only notifies listeners that the source paths changed; the given path
	 * is not stored.
	 * 
	 * @see oracle.toplink.workbench.addin.model.SourcePathHolder#addSourcePath(java.net.URL)
	 */
	@Override
	public final void addSourcePath(URL sourcePath) {
		// Listeners re-read sourcePaths() from the project configuration, so the argument itself
		// is not needed here.
		this.fireCollectionChanged("sourcePaths");
	}

	/**
	 * Builds an XML entity resolver on demand.
	 *
	 * @return The entity resolver that knows the location of the input schema
	 * file
	 */
	private EntityResolver buildEntityResolver() {
		return new TopLinkJAXBEntityResolver(this.buildSchemaLocation());
	}

	/**
	 * Builds the initial input schema file from the selected node.
	 *
	 * @return The long label of the selected schema node or <code>null</code>
	 */
	private String buildInputSchemaFile() {
		// A wizard opened on a schema node starts with that node's long label as the schema path;
		// otherwise the field is null.
		Node node = this.context.getNode();

		if (node instanceof XmlSchemaNode) {
			return node.getLongLabel();
		}

		return null;
	}

    /**
     * Builds a JAbstractFile for the XML schema file.
     */
    final JAbstractFile buildSchemaLocation() {
        // This throws if inputSchemaFile is null, so it must only be called once a schema path is
        // set.
        return JResource.buildFileResource(this.inputSchemaFile.trim());
    }

    /**
     * Test whether the project contains the schema file, either as a source
     * path or parent folder.
     *
     * @return true if the project contains the schema file
     */
    final boolean projectContainsSchemaFile() {
        // The schema counts as inside the project if a project source path is a base URL for it,
        // or if it sits directly in the project base directory. Deeper subfolders of the base
        // directory that are not source paths do not count.
        URL schemaUrl = buildSchemaLocation().toURL();
        PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(getProject());
        URLPath path = pathsConfiguration.getProjectSourcePath();
        for (final URL url : path.asList()) {
            if (URLFileSystem.isBaseURLFor(url, schemaUrl)) {
                return true;
            }
        }
        // contained in project root as parent folder?
        JAbstractFolder projectRootFolder = JResource.buildFolderResource(getProject().getBaseDirectory().trim());
        if (buildSchemaLocation().parent().equals(projectRootFolder)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a folder containing the outputSourcePath location
     */
    final JFolder buildSourceDirectory() {
        return new JFolder(this.outputSourceDirectory);
    }

    /**
     * Build a new XMLError to be fed into XSDBuilder
     *
     * @return A new instance of <code>XMLError</code>
     */
    private XMLError buildXSDError() {
    	return new XMLError();
	}
    
    /**
	 * Generates the TopLink allowed JAXB onto the project.
	 * 
	 * @param monitor
	 *            A monitor I report its progress
	 */
	public abstract void generate(ProgressMonitor monitor) throws TopLinkJAXBGenerationException;

	public final Context getContext() {
		return this.context;
	}

	public final TopLinkContextManager getContextManager() {
		return this.contextManager;
	}

	public String getDefaultPackageName() {
		JavaProject javaProject = JavaProject.getInstance(this.getProject());
		return javaProject.getDefaultPackage();
	}

	public final String getInputCustomizationFile() {
		return this.inputCustomizationFile;
	}

	public final String getInputSchemaFile() {
		return this.inputSchemaFile;
	}


	/**
	 * @see JaxbProviderHolder#getJaxbProvider()
	 */
	@Override
	public final DeploymentPlatform getJaxbProvider() {
		return jaxbProvider;
	}

	public final String getOutputImplClassPackageName() {
		return this.outputImplClassPackageName;
	}

	/**
	 * @see SourcePathHolder#getProject()
	 */
	@Override
	public final Project getProject() {
		return this.context.getProject();
	}

	@Override
	public final URL getSourcePath() {
		return this.outputSourceDirectory;
	}

	@Override
	public Workspace getWorkspace() {
		return this.context.getWorkspace();
	}

	/**
	 * Initializes this <code>AbstractJaxbCreationStateObject</code>.
	 *
	 * @param context The context to initialize
	 * @param contextManager the manager of the JDev <code>Context</code>s
	 */
	void initialize(Context context, TopLinkContextManager contextManager) {
		this.context = context;
		this.contextManager = contextManager;
		// Set before the schema file is filled in so the first problem pass validates the schema
		// built from the selected node.
		this.validateInputSchemaFile = true;
		this.jaxbProvider = DeploymentPlatform.ECLIPSELINK;
		// This takes the first project source path as the default output folder. next() throws if
		// the project has no source path.
		this.outputSourceDirectory = sourcePaths().next();
		// This must come after context is assigned, because it reads the selected node from the
		// context.
		this.inputSchemaFile = buildInputSchemaFile();
	}

	/**
	 * Check to see whether the input package name is, in fact, made up of Java
	 * reserved words.
	 *
	 * @param packageName The candidate package name
	 * @return <code>true</code> if the name is composed of reserved words; <code>false</code>
	 * is the name consists of valid identifiers
	 */
	final boolean packageNameUsesReservedWords(String packageName) {
		// An empty name has no words to test; callers skip empty names before checking them.
		if (StringTools.stringIsEmpty(packageName)) {
			return false;
		}

		// Empty segments, as in "a..b", are skipped by StringTokenizer, so only non-empty words
		// are checked.
		StringTokenizer iter = new StringTokenizer(packageName, ".");

		while (iter.hasMoreTokens()) {
			String token = iter.nextToken();

			if (NameTools.javaReservedWordsContains(token)) {
				return true;
			}
		}

		return false;
	}

	public final void setInputCustomizationFile(String inputCustomizationFile) {
		// The flag is raised only for a real change, and the finally block lowers it once
		// listeners are notified. This ties the costly file check to the change event alone.
		this.validateCustomizationFile = valuesAreDifferent(this.inputCustomizationFile, inputCustomizationFile);

		try {
			String oldInputCustomizationFile = this.inputCustomizationFile;
			this.inputCustomizationFile      = inputCustomizationFile;
			this.firePropertyChanged(INPUT_CUSTOMIZATION_FILE_PROPERTY, oldInputCustomizationFile, inputCustomizationFile);
		}
		finally {
			this.validateCustomizationFile = false;
		}
	}

	public final void setInputSchemaFile(String inputSchemaFile) {
		// Same rule as for the customization file: the schema is parsed only during the change
		// notification for a new value.
		this.validateInputSchemaFile = valuesAreDifferent(this.inputSchemaFile, inputSchemaFile);

		try {
			String oldInputSchemaFile = this.inputSchemaFile;
			this.inputSchemaFile      = inputSchemaFile;
			this.firePropertyChanged(INPUT_SCHEMA_FILE_PROPERTY, oldInputSchemaFile, inputSchemaFile);
		}
		finally {
			this.validateInputSchemaFile = false;
		}
	}

	/**
	 * @see JaxbProviderHolder#setJaxbProvider(DeploymentPlatform)
	 */
	@Override
	public final void setJaxbProvider(DeploymentPlatform jaxbProvider) {
		DeploymentPlatform oldJaxbProvider = this.jaxbProvider;
		this.jaxbProvider = jaxbProvider;
		firePropertyChanged("jaxbProvider", oldJaxbProvider, jaxbProvider);
	}

	public final void setOutputImplClassPackageName(String outputImplClassPackageName) {
		String oldOutputImplClassPackageName = this.outputImplClassPackageName;
		this.outputImplClassPackageName = outputImplClassPackageName;
		this.firePropertyChanged(OUTPUT_IMPL_CLASS_PACKAGE_NAME_PROPERTY, oldOutputImplClassPackageName, outputImplClassPackageName);
	}

	/**
	 * @see SourcePathHolder#setSourcePath(URL)
	 */
	@Override
	public final void setSourcePath(URL sourcePath) {
		URL oldOutputSourceDirectory = this.outputSourceDirectory;
		this.outputSourceDirectory = sourcePath;
		this.firePropertyChanged("sourcePath", oldOutputSourceDirectory, outputSourceDirectory);
	}

	/**
	 * Returns the source paths of the project.
	 * 
	 * @see oracle.toplink.workbench.addin.model.SourcePathHolder#sourcePaths()
	 */
	@Override
	public final Iterator<URL> sourcePaths() {
        PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(getProject());
        return pathsConfiguration.getProjectSourcePath().asList().listIterator();
	}

	/**
	 * @see SourcePathHolder#sourcePathsSize()
	 */
	@Override
	public final int sourcePathsSize() {
		// This counts by walking a fresh iterator over the project source paths, so the result
		// follows the current configuration.
		return CollectionTools.size(sourcePaths());
	}

	/**
	 * Ensures the customization file location is correct. We will just do a
	 * check to ensure the root node is "bindings".
	 *
	 * @param currentProblems The current list of problems
	 */
	private void validateCustomizationFile(List<Problem> currentProblems) {
		// The customization file is optional, so an empty value is not a problem.
		if (StringTools.stringIsEmpty(this.inputCustomizationFile)) {
			return;
		}

		String file = this.inputCustomizationFile.trim();

		// For http locations, only whether a resource can be built is checked. The remote document
		// is neither fetched nor checked for a bindings root.
		if (file.startsWith("http:")) {
			try {
				JResource.buildFileResource(file).toExternalForm();
			}
			catch (Exception e) {
				currentProblems.add(buildProblem("1021"));
			}
		}
		else {
			JAbstractFile inputCustomizationLocation = null;

			try {
				inputCustomizationLocation = JResource.buildFileResource(file);
			}
			catch (Exception e) {
				currentProblems.add(buildProblem("1021"));
				return;
			}

			// A local file must exist, and its root element's local name must be "bindings". Any
			// failure while reading it is reported the same way as a wrong root.
			if (!inputCustomizationLocation.exists()) {
				currentProblems.add(buildProblem("1022"));
			}
			else {
				try {
					StartElementPacket root = XMLUtil.getXMLRootElement(inputCustomizationLocation.toURL());

					if (!"bindings".equals(root.localName)) {
						currentProblems.add(buildProblem("1025"));
					}
				}
				catch (Exception e) {
					currentProblems.add(buildProblem("1025"));
				}
			}
		}
	}

	/**
	 * Checks the XML schema file to make sure it is XSD schema file.
	 *
	 * @param currentProblems The current list of problems
	 */
	private void validateInputSchemaFile(List<Problem> currentProblems) {
		// Unlike the customization file, the schema file is required.
		if (StringTools.stringIsEmpty(this.inputSchemaFile)) {
			currentProblems.add(buildProblem("1010"));
			return;
		}

		String file = this.inputSchemaFile.trim();

		if (file.startsWith("http:")) {
			try {
				JResource.buildFileResource(file).toExternalForm();
			}
			catch (Exception e) {
				currentProblems.add(buildProblem("1020"));
			}
		}
		else {
			JAbstractFile schemaLocation = null;

			try {
				schemaLocation = JResource.buildFileResource(file);
			}
			catch (Exception e) {
				currentProblems.add(buildProblem("1020"));
				return;
			}

			if (!schemaLocation.exists()) {
				currentProblems.add(buildProblem("1011"));
			}
			else {
				try {
					// The schema is fully built so that parse errors reach the user. The entity
					// resolver lets includes and imports resolve relative to the schema location.
					XSDBuilder xsdBuilder = new XSDBuilder();
					xsdBuilder.setError(buildXSDError());
					xsdBuilder.setEntityResolver(buildEntityResolver());
					xsdBuilder.build(schemaLocation.toURL());
				}
				catch (Exception e) {
					String message = e.getMessage();

					if (message != null) {
						// The text after "file:/" is turned into a platform path. For example,
						// "bad at file:/c:/x/a.xsd" becomes "bad at c:\x\a.xsd" on Windows. Only
						// the first occurrence is rewritten, and all text after it is treated as
						// the path.
						int fileIndex = message.indexOf("file:/");

						if (fileIndex > -1) {
							String location = message.substring(fileIndex + 6);
							location = location.replace('/', File.separatorChar);
							message = message.substring(0, fileIndex) + location;
						}
					}

					currentProblems.add(buildProblem("1023", message));
				}
			}
		}
	}

	/**
	 * Ensures the package name is sane and correct. A valid Java package name
	 * will validate properly here.
	 *
	 * @param currentProblems The current list of problems
	 */
	private void validateOutputImplPackageName(List<Problem> currentProblems) {
		String packageName = this.getOutputImplClassPackageName();

		if (StringTools.stringIsEmpty(packageName)) {
			return;
		}

		// The checks run in order, so only the first match is reported. A leading capital letter
		// is only a warning, not an error.
		packageName = packageName.trim();

		if (this.packageNameUsesReservedWords(packageName)) {
			currentProblems.add(buildProblem("1016"));
		}
		else if (packageName.startsWith(".") || packageName.endsWith(".")) {
			currentProblems.add(buildProblem("1018"));
		}
		else if (Character.isUpperCase(packageName.charAt(0))) {
			currentProblems.add(buildWarning("1024"));
		}
	}
}
