package oracle.toplink.workbench.addin.mappingcreation;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.toplink.workbench.addin.CommandMessages;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

import org.eclipse.persistence.internal.codegen.ClassDefinition;
import org.eclipse.persistence.internal.codegen.CodeGenerator;

/**
 * Generates the Java source of the classes of the given descriptors into a
 * root directory, one file a class under the directories of its package. An
 * entity bean's class is generated with its EJB methods, and the classes
 * associated with it (primary key class, home and component interfaces) are
 * generated too.
 * <p>
 * A file that can't be written doesn't stop the generation at once: the
 * listeners are asked whether to go on with the next class.
 *
 * @see ModelSourceGenerationCoordinator
 */
public final class SourceCodeGenerator {

	/** The helper giving the product name and the localized comments. */
	private final CodeGeneratorHelper codeGeneratorHelper;

	/** The descriptors whose classes are generated. */
	private final Collection<? extends MWDescriptor> descriptors;

	/** Writes the files. */
	private final FileIODelegate fileIODelegate;

	/** The listeners asked whether to go on after a failure. */
	private final List<ContinuableExceptionListener> listeners;

	/** The directory holding the package directories. */
	private final File rootDirectory;

	/**
	 * Creates a new <code>SourceCodeGenerator</code>.
	 *
	 * @param project The project holding the descriptors (their classes are
	 * reached through the descriptors)
	 * @param descriptors The descriptors whose classes are generated
	 * @param rootDirectory The directory the source files are written under
	 * @param codeGeneratorHelper The helper giving the product name and comments
	 * @param fileIODelegate Writes the files
	 */
	public SourceCodeGenerator(MWProject project,
	                           Collection<? extends MWDescriptor> descriptors,
	                           File rootDirectory,
	                           CodeGeneratorHelper codeGeneratorHelper,
	                           FileIODelegate fileIODelegate) {
		// The project is not kept; the classes are reached through the descriptors.
		super();
		this.descriptors         = descriptors;
		this.rootDirectory       = rootDirectory;
		this.codeGeneratorHelper = codeGeneratorHelper;
		this.fileIODelegate      = fileIODelegate;
		this.listeners           = new ArrayList<ContinuableExceptionListener>();
	}

	public void addContinuableExceptionListener(ContinuableExceptionListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Adds the classes associated with the entity bean that are not the JDK's
	 * (an Integer primary key is not generated).
	 */
	private void addEjbAssociatedClasses(MWEjbPolicy ejbPolicy, Map<MWClass, AbstractClassCodeGenPolicy> classes) {
		MWClass[] associatedClasses = {
			ejbPolicy.getPrimaryKeyClass(),
			ejbPolicy.getLocalInterface(),
			ejbPolicy.getLocalHomeInterface(),
			ejbPolicy.getRemoteInterface(),
			ejbPolicy.getRemoteHomeInterface()
		};
		for (MWClass associatedClass : associatedClasses) {
			// This skips absent classes (e.g. no remote interface), classes whose names start with
			// "java." such as java.lang.Integer, and classes already queued.
			if ((associatedClass != null)
					&& ! associatedClass.fullName().startsWith("java.")
					&& ! classes.containsKey(associatedClass)) {
				classes.put(associatedClass, new BasicClassCodeGenPolicy(this.codeGeneratorHelper, associatedClass));
			}
		}
	}

	/**
	 * Builds the policies of the classes to generate, in the order of the
	 * descriptors, each class once.
	 */
	private Map<MWClass, AbstractClassCodeGenPolicy> buildClassCodeGenPolicies() {
		// Insertion order follows the descriptors, and each class appears once. An associated
		// class never replaces a queued one, but a descriptor's own class put later replaces an
		// earlier policy for it.
		Map<MWClass, AbstractClassCodeGenPolicy> classes = new LinkedHashMap<MWClass, AbstractClassCodeGenPolicy>();
		for (MWDescriptor descriptor : this.descriptors) {
			// Only EJB descriptors that are mapping descriptors get the entity bean policy and
			// their associated classes.
			if (descriptor.isEjbDescriptor() && (descriptor instanceof MWMappingDescriptor)) {
				MWMappingDescriptor mappingDescriptor = (MWMappingDescriptor) descriptor;
				classes.put(descriptor.getMWClass(), new EntityBeanCodeGenPolicy(this.codeGeneratorHelper, mappingDescriptor));
				this.addEjbAssociatedClasses(mappingDescriptor.getDescriptorEjbPolicy(), classes);
			}
			else {
				classes.put(descriptor.getMWClass(), new BasicDescriptorClassCodeGenPolicy(this.codeGeneratorHelper, descriptor));
			}
		}
		return classes;
	}

	/**
	 * Asks the listeners whether to go on after the failure; any "no" stops.
	 */
	private boolean continueOnException(Exception exception) {
		ContinuableExceptionEvent event = new ContinuableExceptionEvent(this, exception);
		// Listeners are asked in order, and the first false stops without asking the rest. With no
		// listeners the generation always goes on.
		for (ContinuableExceptionListener listener : this.listeners) {
			if ( ! listener.continueOnException(event)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Generates the source files of the classes.
	 *
	 * @param monitor The monitor notified of the progress, one unit a class
	 */
	public void generate(ProgressMonitor monitor) {
		// Cancel is checked before any policy is built or the task begins.
		ProgressMonitorTools.checkCanceled(monitor);
		Map<MWClass, AbstractClassCodeGenPolicy> classes = this.buildClassCodeGenPolicies();
		// One unit per class, counting the EJB associated classes as well.
		monitor.beginTask(this.codeGeneratorHelper.localizedString(CommandMessages.SourceCodeGenerator_TaskName), classes.size());

		try {
			for (AbstractClassCodeGenPolicy classCodeGenPolicy : classes.values()) {
				ProgressMonitorTools.checkCanceled(monitor);
				MWClass mwClass = classCodeGenPolicy.getMWClass();
				monitor.subTask(mwClass.fullName());
				// The path is computed outside the try so a wrapped failure can name the file.
				File file = this.sourceFile(mwClass);

				try {
					this.write(classCodeGenPolicy.buildClassDefinition(), file);
				}
				catch (IOException e) {
					if ( ! this.continueOnException(e)) {
						// Stopping skips the remaining classes; the finally still ends the task.
						return;
					}
				}
				catch (RuntimeException e) {
					// the file delegate reports its failures unchecked
					if ( ! this.continueOnException(new IOException(file.getPath(), e))) {
						return;
					}
				}

				// A class that failed but was let through is counted too.
				monitor.worked(1);
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Returns the file of the class: "Name.java" in the directory of its package.
	 */
	private File sourceFile(MWClass mwClass) {
		String packageName = mwClass.packageName();
		// The default package writes into the root directory itself. Class a.b.Foo goes to
		// root/a/b/Foo.java.
		File directory = (packageName.length() == 0) ? this.rootDirectory : new File(this.rootDirectory, packageName.replace('.', File.separatorChar));
		return new File(directory, mwClass.shortName() + ".java");
	}

	/**
	 * Writes the class's source into the file, in the local encoding,
	 * creating the package directories first.
	 */
	private void write(ClassDefinition classDefinition, File file) throws IOException {
		File directory = file.getParentFile();
		// The directory is created only when missing. A failed creation reports the directory's
		// path.
		if ( ! directory.isDirectory() && ! this.fileIODelegate.mkDir(directory)) {
			throw new IOException(directory.getPath());
		}

		OutputStream stream = this.fileIODelegate.acquireOutputStream(file);
		// A null stream is reported with the file's path as the message.
		if (stream == null) {
			throw new IOException(file.getPath());
		}
		String encoding = this.fileIODelegate.getLocalEncoding();
		// Without a local encoding the platform's default charset is used.
		Writer writer = (encoding == null) ? new OutputStreamWriter(stream) : new OutputStreamWriter(stream, encoding);

		try {
			CodeGenerator generator = new CodeGenerator();
			generator.setOutput(writer);
			classDefinition.write(generator);
		}
		finally {
			// Closing the writer also closes the delegate's stream, even when writing fails.
			writer.close();
		}
	}

	/**
	 * Tells of a failure the generation can go on after.
	 */
	public static final class ContinuableExceptionEvent extends EventObject {

		/** The failure. */
		private final Exception exception;

		ContinuableExceptionEvent(SourceCodeGenerator source, Exception exception) {
			super(source);
			this.exception = exception;
		}

		/**
		 * Returns the failure; the message of a failure to write a file is the file's path.
		 */
		public Exception getException() {
			return this.exception;
		}
	}

	/**
	 * Decides whether the generation goes on after a failure.
	 */
	public interface ContinuableExceptionListener extends EventListener {

		/**
		 * @return <code>true</code> to go on with the next class;
		 * <code>false</code> to stop the generation
		 */
		boolean continueOnException(ContinuableExceptionEvent e);
	}
}
