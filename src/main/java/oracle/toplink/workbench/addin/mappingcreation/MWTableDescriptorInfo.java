package oracle.toplink.workbench.addin.mappingcreation;

import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;

/**
 * The names of the class of a table descriptor the mapping creation made.
 */
final class MWTableDescriptorInfo implements DescriptorInfo
{
    /** The descriptor whose class is described. */
    private final MWTableDescriptor descriptor;

    MWTableDescriptorInfo(MWTableDescriptor descriptor)
    {
        // Every name below is read from the descriptor on each call; none is kept here.
        super();
        this.descriptor = descriptor;
    }

    /**
     * Returns the fully qualified name of the descriptor's class.
     */
    public String getName()
    {
        // This is the fully qualified form. The package and short names come separately below.
        return this.descriptor.getName();
    }

    public String getPackageName()
    {
        return this.descriptor.packageName();
    }

    public String getShortName()
    {
        return this.descriptor.shortName();
    }
}
