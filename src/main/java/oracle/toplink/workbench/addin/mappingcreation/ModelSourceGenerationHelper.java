package oracle.toplink.workbench.addin.mappingcreation;

/**
 * This interface is used by the source CodeGenerator. It is used to prompt the
 * user to continue with an action.
 *
 */
public interface ModelSourceGenerationHelper extends CodeGeneratorHelper
{
	/**
	 * This implementation does absolutely nothing.
	 */
	static final ModelSourceGenerationHelper NULL_INSTANCE = new NullModelSourceGenerationHelper();

	/**
	 * Prompts the user to continue with an operation that resulted in an exception.
	 * The system exception was "swallowed" since it is not necessarily fatal to the
	 * operation just invoked. However, the exception needs to show up and a prompt
	 * is trigger to tell the user about the situation.
	 *
	 * @param e The exception that occured
	 * @return <code>true</code> to continue the processing; <code>false</code>
	 * to halt.
	 */
	boolean shouldContinue(SourceCodeGenerator.ContinuableExceptionEvent e);

	/**
	 * The listener will be notified if some selected MWMappingDescriptors do not comply
	 * with the EJB specification.
	 *
	 * @return <code>true</code> if the descriptors should be make compliant with the specification.
	 */
	boolean shouldContinueWithInvalidEntityBeans();

	/**
	 * The listener will be notified if some of the classes required for EJB
	 * code generation are missing from the selected descriptors.
	 *
	 * @return <code>true</code> if the missing classes should be generated if necessary.
	 */
	boolean shouldGenerateAssociatedClasses();
}
