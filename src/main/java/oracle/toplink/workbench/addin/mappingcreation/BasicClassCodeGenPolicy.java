package oracle.toplink.workbench.addin.mappingcreation;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWDefaultMethodCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodCodeGenPolicy;

/**
 * <p>
 * <b>Purpose</b>: Basic <code><b>MWClassCodeGenPolicy</b></code>.
 *
 * @see BasicDescriptorClassCodeGenPolicy
 */
final class BasicClassCodeGenPolicy extends AbstractClassCodeGenPolicy {

    /**
     * Creates a new <code><b>BasicClassCodeGenPolicy</b></code>.
     *
     * @param codeGeneratorHelper A helper used to properly generate the source.
     * @param mwClass The class to apply the settings on.
     */
    BasicClassCodeGenPolicy(CodeGeneratorHelper codeGeneratorHelper, MWClass mwClass) {
        super(codeGeneratorHelper, mwClass);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAccessorCodeGenPolicy(MWMethod method, MWMethodCodeGenPolicy methodCodeGenPolicy) {
        // Accessor policies cannot be registered on this policy; every call throws.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MWMethodCodeGenPolicy getMethodCodeGenPolicy(MWMethod method) {
        // A new default policy is made on each call, so every method gets default generation and
        // nothing is cached.
        return new MWDefaultMethodCodeGenPolicy(method, this);
    }
}
