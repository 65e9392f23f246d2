package oracle.toplink.workbench.addin.mappingcreation;

import java.util.Collection;

import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * MappingCreator is an interface that is responsible for taking the output
 * of a New Mapping wizard (a MappingCreationStateObject) and generating
 * all necessary artifacts for that wizard.  This may consist of generating
 * an Offline Database, creating POJOs or anything else that is necessary
 * to create the mapping information for a project.
 * <p>
 * MappingCreator are run using the ProgressMonitor provided.  This MappingCreator
 * implementation can use the ProgressMonitor to show progress for the generation
 * operation to the user and also to check for cancellation.
 *
 */
public interface MappingCreator {

	/**
	 * Generate all artifacts necessary to create information necessary to create
	 * a new Workbench project.  The method can provide this information by creating
	 * a collection of DescriptorInfo objects for each mapping that should be included
	 * in the new mapping project.
	 *
	 * @param pm ProgressMonitor to monitor generation progress/cancellation of generation.
	 * @return Collection of DescriptorInfo objects representing the mappings to be generated.
	 * @throws MappingCreationException if an exception occurs generating artifacts and it is not
	 * recoverable.
	 */
	public Collection<DescriptorInfo> generate(ProgressMonitor pm) throws MappingCreationException;
}
