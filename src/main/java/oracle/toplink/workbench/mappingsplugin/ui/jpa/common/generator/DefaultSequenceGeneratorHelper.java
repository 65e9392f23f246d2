/*
 * Builds the value holders that a sequence generator editor binds to. Two read-write holders cover
 * the generator's allocation size and initial value, and two read-only holders give their
 * defaults. All four wrap the same subject holder, so they follow whichever generator it currently
 * holds. The defaults are constants, 50 for allocation size and 1 for initial value, matching the
 * JPA sequence generator defaults.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import oracle.toplink.workbench.mappingsmodel.jpa.MWSequenceGenerator;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Helper utility that builds <em>sequence generater</em> related property holders,
 * which provide property change notification.
 *
 * @see MWSequenceGenerator
 */
final class DefaultSequenceGeneratorHelper implements SequenceGeneratorHelper<MWSequenceGenerator> {

    /**
     * Creates a new <code>DefaultSequenceGeneratorHelper</code>.
     */
    DefaultSequenceGeneratorHelper() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public PropertyValueModel<Integer> buildAllocationSizeHolder(ValueModel<MWSequenceGenerator> subjectHolder) {
         // Reads and writes go straight through the generator's getter and setter, with no check
         // for whether the value is a default, unlike the multi-source helper.
         return new PropertyAspectAdapter<Integer, MWSequenceGenerator>(
            subjectHolder, "allocationSize")
        {
            @Override
            protected Integer getValueFromSubject() {
                return subject.getAllocationSize();
            }
            @Override
            protected void setValueOnSubject(Integer value) {
                subject.setAllocationSize(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public ValueModel<Integer> buildDefaultAllocationSizeHolder(ValueModel<MWSequenceGenerator> subjectHolder) {
        // Only the non-null case is overridden, so a null subject is left to the base transform.
        // Any generator yields 50 whatever its own setting; for example, a generator with
        // allocation size 10 still reports a default of 50.
        return new TransformationValueModel<Integer, MWSequenceGenerator>(subjectHolder) {
            @Override
            protected Integer transformNonNull(MWSequenceGenerator value) {
                return Integer.valueOf(50);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public ValueModel<Integer> buildDefaultInitialValueHolder(ValueModel<MWSequenceGenerator> subjectHolder) {
        // A non-null generator always gets a default initial value of 1, independent of its stored
        // initial value.
        return new TransformationValueModel<Integer, MWSequenceGenerator>(subjectHolder) {
            @Override
            protected Integer transformNonNull(MWSequenceGenerator value) {
                return Integer.valueOf(1);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public PropertyValueModel<Integer> buildInitialValueHolder(ValueModel<MWSequenceGenerator> subjectHolder) {
        // Same direct getter and setter pattern as the allocation size holder; the aspect name
        // selects the initial value property to track.
        return new PropertyAspectAdapter<Integer, MWSequenceGenerator>(
            subjectHolder, "initialValue")
        {
            @Override
            protected Integer getValueFromSubject() {
                return subject.getInitialValue();
            }
            @Override
            protected void setValueOnSubject(Integer value) {
                subject.setInitialValue(value);
            }
        };
    }
}
