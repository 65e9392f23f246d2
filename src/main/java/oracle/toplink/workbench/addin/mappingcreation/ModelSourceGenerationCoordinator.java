package oracle.toplink.workbench.addin.mappingcreation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWDescriptorEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * Coordinates the export of the model's Java source: the selected descriptors
 * are first validated against the EJB specification, then a
 * <code>SourceCodeGenerator</code> generates the source code.
 */
public final class ModelSourceGenerationCoordinator {

	/** Interface responsible for handling IOExceptions */
	private FileIODelegate fileIODelegate;

	/** Interface responsible for UI wrapped exception continuation */
	private ModelSourceGenerationHelper sourceGenerationHelper;

	/**
	 * Construct a new instance of <code>ModelSourceGenerationCoordinator</code> with the specified helper.
	 *
	 * @param sourceGenerationHelper This assumed an non-null value.
	 */
	public ModelSourceGenerationCoordinator(ModelSourceGenerationHelper sourceGenerationHelper, FileIODelegate fileIODelegate) {
		initialize(sourceGenerationHelper, fileIODelegate);
	}

	/**
	 * Returns a listener for a <code>SourceCodeGenerator</code> to handle
	 * any continuable exception thrown.
	 *
	 * @return The <code>ContinuableExceptionListener</code> that forwards off to
	 * the source generation helper if an issue occurs.
	 */
	private SourceCodeGenerator.ContinuableExceptionListener buildContinuableExceptionListener() {
		// Each continuable failure during generation is passed to the helper; returning false
		// stops generation, true skips past the failure.
		return new SourceCodeGenerator.ContinuableExceptionListener() {
			public boolean continueOnException(SourceCodeGenerator.ContinuableExceptionEvent e) {
				return sourceGenerationHelper.shouldContinue(e);
			}
		};
	}

	/**
	 * Returns a fully configured source code generator.
	 *
	 * @return The appropriate and fully configured source code generator to use.
	 */
	private SourceCodeGenerator buildSourceCodeGenerator(MWProject project, Collection<? extends MWDescriptor> descriptors, File rootExportDirectory) {
		SourceCodeGenerator sourceCodeGenerator = new SourceCodeGenerator(project, descriptors, rootExportDirectory, sourceGenerationHelper, fileIODelegate);
		sourceCodeGenerator.addContinuableExceptionListener(buildContinuableExceptionListener());

		return sourceCodeGenerator;
	}

	/**
	 * Performs the validation of the selected descriptors and the generation
	 * of the source code.
	 *
	 * @param monitor The monitor used to track time and notify the user of progress
	 * @param project The project from which the descriptors were selected
	 * @param selectedDescriptors The descriptors being generated
	 * @param rootExportDirectory Directory to which the generated code is
	 * to be exported.
	 */
	public void exportModelJavaSource(ProgressMonitor                                 monitor,
	                             MWProject                                       project,
	                             Collection<? extends MWMappingDescriptor> selectedDescriptors,
	                             File                                            rootExportDirectory) {
		// Cancellation is checked before the monitor is wrapped, so a cancelled run does no work
		// and begins no task.
		ProgressMonitorTools.checkCanceled(monitor);
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// Total of 100 units split as 10 for validation and 90 for generation; keep the two
		// sub-monitor shares summing to 100.
		monitor.beginTask(null, 100);

		try {
			// Validation must run before the generator is built because it may alter descriptors
			// through complyToEjbSpec, and generation must see the changed descriptors.
			validateSpecCompliance(ProgressMonitorTools.subMonitorFor(monitor, 10), selectedDescriptors);

			SourceCodeGenerator sourceCodeGenerator = this.buildSourceCodeGenerator(project, selectedDescriptors, rootExportDirectory);
			sourceCodeGenerator.generate(ProgressMonitorTools.subMonitorFor(monitor, 90));
		}
		finally {
			// done is called even when validation or generation throws, keeping the monitor
			// balanced.
			monitor.done();
		}
	}

	private void initialize(ModelSourceGenerationHelper sourceGenerationHelper, FileIODelegate fileIODelegate) {
		this.sourceGenerationHelper = sourceGenerationHelper;
		this.fileIODelegate = fileIODelegate;
	}

	private boolean promptToConformEntityBeans() {
		return sourceGenerationHelper.shouldContinueWithInvalidEntityBeans();
	}

	private boolean promptToGenerateAssociatedClasses() {
		return sourceGenerationHelper.shouldGenerateAssociatedClasses();
	}

	/**
	 * Validates that each select <code>MWMappingDescriptor</code> by calling each
	 * non-POJO ejb policy's method to validate its compliance with the specification.
	 * Defaulting behavior if a descriptor is found to not be compliant is to prompt
	 * the user to decide if these should be corrected.
	 *
	 * @param monitor The monitor used used to track time and notify the user of
	 * progress.
	 * @param selectedDescriptors The <code>MWEjbMappingDescriptor</code>s to be
	 * validated.
	 */
	private void validateSpecCompliance(ProgressMonitor monitor, Collection<? extends MWMappingDescriptor> selectedDescriptors) {
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, 1);

		try {
			// Works on a copy so non-EJB descriptors can be removed without touching the caller's
			// collection.
			Collection<MWMappingDescriptor> ejbMappingDescriptors = new ArrayList<MWMappingDescriptor>(selectedDescriptors);
			for (Iterator iterator = ejbMappingDescriptors.iterator(); iterator.hasNext(); ) {
				if (!((MWDescriptor) iterator.next()).isEjbDescriptor()) {
					iterator.remove();
				}
			}

			boolean isAllEntityBeansCompliant         = true;
			boolean isAllRequiredClassesPresent       = true;
			boolean shouldConformNonCompliantEntities = false;
			boolean shouldGenerateMissingClasses      = false;

			for (Iterator iter = ejbMappingDescriptors.iterator(); iter.hasNext(); ) {
				MWDescriptorEjbPolicy ejbPolicy = (MWDescriptorEjbPolicy) ((MWMappingDescriptor) iter.next()).getDescriptorEjbPolicy();

				// Non-short-circuit &= keeps checking every descriptor, so all checks run even
				// after a failure is found.
				isAllEntityBeansCompliant   &= ejbPolicy.checkEntityBeanCompliance();
				isAllRequiredClassesPresent &= ejbPolicy.checkRequiredClassesPresent();
			}

			// The user is prompted at most once per kind of problem, not per descriptor; with no
			// EJB descriptors no prompt occurs.
			if (!isAllEntityBeansCompliant) {
				shouldConformNonCompliantEntities = promptToConformEntityBeans();
			}

			if (!isAllRequiredClassesPresent) {
				shouldGenerateMissingClasses = promptToGenerateAssociatedClasses();
			}

			for (Iterator iter = ejbMappingDescriptors.iterator(); iter.hasNext(); ) {
				MWMappingDescriptor ejbMappingDescriptor = (MWMappingDescriptor) iter.next();
				// Once either answer is yes, every EJB descriptor is conformed, compliant ones
				// included; missing classes are generated only when that prompt was accepted.
				if (shouldConformNonCompliantEntities || shouldGenerateMissingClasses) {
					MWDescriptorEjbPolicy ejbPolicy = (MWDescriptorEjbPolicy) ejbMappingDescriptor.getDescriptorEjbPolicy();
					ejbPolicy.complyToEjbSpec(shouldGenerateMissingClasses);
				}
			}
		}
		finally {
			monitor.done();
		}
	}
}
