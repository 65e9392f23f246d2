package oracle.toplink.workbench.addin.model.stateobject.jaxb;

import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.mappingcreation.SourceRefinery;
import oracle.toplink.workbench.addin.model.JDevIODelegate;
import oracle.toplink.workbench.addin.model.JDevTopLinkSessionsGenerator;
import oracle.toplink.workbench.addin.model.OXProjectGenerator;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBCompiler;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBGenerationException;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBSourceRefinery;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsGenerator;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Creation state for JAXB 1.0 generation. Besides the implementation package, it has a second
 * package for the generated interfaces.
 */
public final class Jaxb10MapCreationStateObject extends AbstractJaxbCreationStateObject {

	/**
 	 * The name of the package to hold the generated JAXB 1.0 interfaces
 	 */
	private String outputInterfacePackageName;

	/**
	 * The property ID when the name of the package to hold the generated JAXB
	 * 1.0 interfaces changes.
	 */
	public static final String OUTPUT_INTERFACE_PACKAGE_NAME_PROPERTY = "outputInterfacePackageName";


	/**
	 * Creates a new <code>Jaxb10MapCreationStateObject</code>.

	 * @param contextManager the manager of the JDev <code>Context</code>s
	 * @param context The non-<code>null</code> JDeveloper "context" in which
	 * we run
	 */
	public Jaxb10MapCreationStateObject(TopLinkContextManager contextManager, Context context) {
		super(contextManager, context);
	}


	/**
	 * @see AbstractJaxbCreationStateObject#addProblemsTo(List)
	 */
	@Override
	protected void addProblemsTo(List<Problem> currentProblems) {
		super.addProblemsTo(currentProblems);
		// The interface package gets the same checks as the implementation package, but with its
		// own problem codes.
		this.checkOutputInterfacePackageName(currentProblems);
	}

	/**
	 * Builds a name for an implementation package name, using the default
	 * package name if none has been set.
	 * 
	 * @return either the trimmed value that was set or the default package name
	 */
	private String buildImplementationPackageName() {
		String packageName = getOutputImplClassPackageName();
		// An empty but non-null name is kept as an empty string; only null falls back to the
		// project default package.
		if (packageName != null) {
			packageName = packageName.trim();
		} else {
			packageName = this.getDefaultPackageName();
		}
		return packageName;
	}

	/**
	 * Builds a name for interface code package name, using the default
	 * package name if none has been set.
	 * 
	 * @return either the trimmed value that was set or the default package name
	 */
	private String buildInterfacesPackageName() {
		String packageName = this.getOutputInterfacePackageName();

		if (packageName != null) {
			packageName = packageName.trim();
		} else {
			packageName = this.getDefaultPackageName();
		}

		return packageName;
	}

	/**
	 * Builds an IO delegate on demand.
	 * 
	 * @return The new delegate
	 */
	private FileIODelegate buildIOFileDelegate() {
		return new JDevIODelegate();
	}

	/**
	 * Builds an new (transient) object dealing with OX-oriented projects.
	 * 
	 * @return A new instance of <code>OXProjectGenerator</code>
	 */
	private OXProjectGenerator buildProjectGenerator() {
		return new OXProjectGenerator(this.getContextManager(),
									  this.getContext());
	}

	/**
	 * Builds a new formatter for the output code.
	 * 
	 * @return The new <code>TopLinkJAXBSourceRefinery</code> responsible for
	 * formatting generated code
	 */
	private TopLinkJAXBSourceRefinery buildSourceRefinery() {
		// Generated sources are formatted with the project's JDeveloper settings. Each generated
		// file is handed over by its URL.
		return new TopLinkJAXBSourceRefinery() {
			@Override
			public void formatSource(JFile javaLocation) {
				SourceRefinery.applyJDevFormatting(
					Jaxb10MapCreationStateObject.this.getProject(), javaLocation.toURL());
			}
		};
	}
	
	/**
	 * Builds a new compiler to use to process the input schema with.
	 *
	 * @return The new <code>TopLinkJAXBCompiler</code> to use to compile the
	 * schema file
	 */
	private TopLinkJAXBCompiler buildTopLinkJAXBCompiler() {
		// Every collaborator is created new for each compiler, so nothing is shared between
		// generate runs.
		TopLinkJAXBCompiler jaxbCompiler = new TopLinkJAXBCompiler(
			this.buildProjectGenerator(), this.buildSourceRefinery(),
			this.buildTopLinkSessionsGenerator(), this.buildIOFileDelegate());

		// This throws if no schema file is set. Generation relies on validation having required
		// one first.
		jaxbCompiler.setSchemaLocation(this.buildSchemaLocation());
		jaxbCompiler.setOutputLocation(this.buildSourceDirectory());
		jaxbCompiler.setJaxbProvider(this.getJaxbProvider());
		jaxbCompiler.setTargetPackage(this.buildInterfacesPackageName());
		jaxbCompiler.setImplementationPackageName(this.buildImplementationPackageName());

		// The customization file is passed exactly as entered, without the trim that validation
		// applies.
		if (!StringTools.stringIsEmpty(this.getInputCustomizationFile())) {
			jaxbCompiler.addCustomizationFile(this.getInputCustomizationFile());
		}

		return jaxbCompiler;
	}

	/**
	 * Builds a new sessions generator.
	 * 
	 * @return The new <code>SessionsGenerator</code> responsible for adding
	 * sessions to the project
	 */
	private SessionsGenerator buildTopLinkSessionsGenerator() {
		return new JDevTopLinkSessionsGenerator(
			this.getContextManager(), this.getContext());
	}

	/**
	 * Ensures the package name is sane and correct. A valid Java package name
	 * will validate properly here,
	 *
	 * @param currentProblems The current list of problems
	 */
	private void checkOutputInterfacePackageName(List<Problem> currentProblems) {
		String packageName = this.getOutputInterfacePackageName();
	
		if (StringTools.stringIsEmpty(packageName)) {
			return;
		}
	
		packageName = packageName.trim();
	
		// As in the implementation package check, only the first failing rule is reported.
		if (this.packageNameUsesReservedWords(packageName)) {
			currentProblems.add(
				buildProblem("1015"));
		}
		else if (packageName.startsWith(".") || packageName.endsWith(".")) {
			currentProblems.add(
				buildProblem("1017"));
		}
		else if (Character.isUpperCase(packageName.charAt(0))) {
			currentProblems.add(
				buildWarning("1024"));
		}
	}

	/**
	 * @see AbstractJaxbCreationStateObject#generate(ProgressMonitor)
	 */
	@Override
	public void generate(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
		// A new compiler is built on each call, so it picks up the wizard's current values.
		TopLinkJAXBCompiler topLinkJAXBCompiler = this.buildTopLinkJAXBCompiler();
		topLinkJAXBCompiler.generate(monitor);
	}

	public String getOutputInterfacePackageName() {
		return this.outputInterfacePackageName;
	}
	
	public void setOutputInterfacePackageName(String outputInterfacePackageName) {
		String oldOutputInterfacePackageName = this.outputInterfacePackageName;
		this.outputInterfacePackageName = outputInterfacePackageName;
		this.firePropertyChanged(OUTPUT_INTERFACE_PACKAGE_NAME_PROPERTY, oldOutputInterfacePackageName, outputInterfacePackageName);
	}
}
