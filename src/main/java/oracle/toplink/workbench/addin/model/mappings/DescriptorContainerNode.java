package oracle.toplink.workbench.addin.model.mappings;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;

/**
 * This interface allows the {@link
 * oracle.toplink.workbench.addin.model.meta.DescriptorContainerNodeClassDescriptionRepository
 * DescriptorContainerNodeClassDescriptionRepository} class to use a type of node
 * in order to get the <em>descriptors</em> and display string.
 *
 * @see oracle.toplink.workbench.addin.model.meta.DescriptorContainerNodeClassDescriptionRepository
 */
public interface DescriptorContainerNode
{
	/**
	 * Returns the iterator over the descriptors owned by this container.
	 *
	 * @return The iterator over the <em>descriptors</em>.
	 */
	Iterator<MWDescriptor> descriptors();

	/**
	 * The string that is to be used as the label for the selected class
	 * <em>descriptors</em> string.
	 *
	 * @return The display string that describes the set of <em>descriptors</em>.
	 */
	String displayString();
}
