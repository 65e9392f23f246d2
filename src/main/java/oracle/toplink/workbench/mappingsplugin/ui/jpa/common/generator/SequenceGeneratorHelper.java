package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import oracle.toplink.workbench.mappingsmodel.jpa.MWSequenceGenerator;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Helper utility that builds <em>sequence generater</em> related property holders,
 * which provide property change notification.
 *
 * @see MWSequenceGenerator
 */
public interface SequenceGeneratorHelper<T extends MWSequenceGenerator> {

    /**
     * Builds a <code>PropertyValueModel</code> for the subject's allocation size.
     *
     * @param subjectHolder The holder of the subject (should never be <code>null</code>)
     * @return A holder of the subject's allocation size
     */
    PropertyValueModel<Integer> buildAllocationSizeHolder(ValueModel<T> subjectHolder);

    /**
     * Builds a <code>ValueModel</code> for the subject's default allocation size.
     *
     * @param subjectHolder The holder of the subject (should never be <code>null</code>)
     * @return A holder of the subject's default allocation size (should not be <code>null</code>)
     */
    ValueModel<Integer> buildDefaultAllocationSizeHolder(ValueModel<T> subjectHolder);

    /**
     * Builds a <code>ValueModel</code> for the subject's default initial value.
     *
     * @param subjectHolder The holder of the subject (should never be <code>null</code>)
     * @return A holder of the subject's default initial value (should not be <code>null</code>)
     */
    ValueModel<Integer> buildDefaultInitialValueHolder(ValueModel<T> subjectHolder);

    /**
     * Builds a <code>PropertyValueModel</code> for the subject's initial value.
     *
     * @param subjectHolder The holder of the subject (should never be <code>null</code>)
     * @return A holder of the subject's initial value
     */
    PropertyValueModel<Integer> buildInitialValueHolder(ValueModel<T> subjectHolder);
}
