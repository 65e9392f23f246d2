/*
 * Names a descriptor class; buildDescriptorInfos wraps each MWTableDescriptor as one.
 */
package oracle.toplink.workbench.addin.mappingcreation;

public interface DescriptorInfo
{
    String getName();

    String getPackageName();

    String getShortName();
}
