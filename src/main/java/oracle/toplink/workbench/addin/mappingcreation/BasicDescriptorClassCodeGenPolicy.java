package oracle.toplink.workbench.addin.mappingcreation;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;

/**
 * <p>
 * <b>Purpose</b>: Basic <code><b>MWDescriptorClassCodeGenPolicy</b></code>.
 *
 * @see BasicClassCodeGenPolicy
 */
final class BasicDescriptorClassCodeGenPolicy extends DescriptorClassCodeGenPolicy {

    /**
     * Creates a new <code><b>BasicDescriptorClassCodeGenPolicy</b></code>.
     *
     * @param codeGeneratorHelper A helper used to properly generate the source.
     * @param descriptor The {@link MWDescriptor} to apply the settings on.
     */
    BasicDescriptorClassCodeGenPolicy(CodeGeneratorHelper codeGeneratorHelper,
                                      MWDescriptor descriptor) {

        // Adds no behavior; this is a concrete, package-private form of
        // DescriptorClassCodeGenPolicy.
        super(codeGeneratorHelper, descriptor);
    }
}
