/*
 * Builds the value holders that a table generator editor binds to. Two read-write holders cover
 * the generator's allocation size and initial value, and two read-only holders give their
 * defaults. All four wrap the same subject holder, so they follow whichever generator it currently
 * holds. The defaults are constants, 50 for allocation size and 0 for initial value, matching the
 * JPA table generator defaults.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import oracle.toplink.workbench.mappingsmodel.jpa.MWTableGenerator;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Helper utility that builds <em>table generater</em> related property holders,
 * which provide property change notification.
 *
 * @see MWTableGenerator
 */
final class DefaultTableGeneratorHelper implements TableGeneratorHelper<MWTableGenerator> {

    /**
     * Creates a new <code>DefaultTableGeneratorHelper</code>.
     */
    DefaultTableGeneratorHelper() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public PropertyValueModel<Integer> buildAllocationSizeHolder(ValueModel<MWTableGenerator> subjectHolder) {
         // Reads and writes go straight through the generator's getter and setter, with no check
         // for whether the value is a default, unlike the multi-source helper.
         return new PropertyAspectAdapter<Integer, MWTableGenerator>(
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
    public ValueModel<Integer> buildDefaultAllocationSizeHolder(ValueModel<MWTableGenerator> subjectHolder) {
        // Only the non-null case is overridden, so a null subject is left to the base transform.
        // Any generator yields 50; for example, one set to 20 still reports a default of 50.
        return new TransformationValueModel<Integer, MWTableGenerator>(subjectHolder) {
            @Override
            protected Integer transformNonNull(MWTableGenerator value) {
                return Integer.valueOf(50);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public ValueModel<Integer> buildDefaultInitialValueHolder(ValueModel<MWTableGenerator> subjectHolder) {
        // The table default initial value is 0, not the 1 used by the sequence helper; any
        // non-null generator gets it regardless of its stored value.
        return new TransformationValueModel<Integer, MWTableGenerator>(subjectHolder) {
            @Override
            protected Integer transformNonNull(MWTableGenerator value) {
                return Integer.valueOf(0);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public PropertyValueModel<Integer> buildInitialValueHolder(ValueModel<MWTableGenerator> subjectHolder) {
        // Same direct getter and setter pattern as the allocation size holder; the aspect name
        // selects the initial value property to track.
        return new PropertyAspectAdapter<Integer, MWTableGenerator>(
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
