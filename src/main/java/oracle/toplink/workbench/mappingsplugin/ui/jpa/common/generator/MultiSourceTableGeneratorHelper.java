/*
 * Builds the value holders that a table generator editor binds to. The generator's allocation size
 * and initial value are multi-source properties, each reporting which metadata source its current
 * value comes from. The two read-write holders return null while a value comes from the DEFAULTS
 * source, so only values from another source show as set. The two default holders read the
 * DEFAULTS-level value of the same properties. All four share the caller's subject holder, and
 * isDefault is the test the read side uses.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourceTableGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Helper utility that builds <em>table generater</em> related property holders,
 * which provide property change notification.
 *
 * @see MWMultiSourceTableGenerator
 */
public final class MultiSourceTableGeneratorHelper
        implements TableGeneratorHelper<MWMultiSourceTableGenerator> {

    /**
     * Creates a new <code>MultiSourceTableGeneratorHelper</code>.
     */
    public MultiSourceTableGeneratorHelper() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public PropertyValueModel<Integer> buildAllocationSizeHolder(ValueModel<MWMultiSourceTableGenerator> subjectHolder) {
        return new PropertyAspectAdapter<Integer, MWMultiSourceTableGenerator>(
            subjectHolder, "allocationSize")
        {
            @Override
            protected Integer getValueFromSubject() {
                // For example, if the allocation size's source type is DEFAULTS, this returns null
                // even though getAllocationSize() may hold a number; for any other source type the
                // stored value is returned.
                if (isDefault(subject.getAllocationSizeProperty())) {
                    return null;
                }
                else {
                    return subject.getAllocationSize();
                }
            }

            @Override
            protected void setValueOnSubject(Integer value) {
                // Writes pass through unchanged, without the source check the read side applies.
                subject.setAllocationSize(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public ValueModel<Integer> buildDefaultAllocationSizeHolder(ValueModel<MWMultiSourceTableGenerator> subjectHolder) {
        // transform is overridden rather than transformNonNull, so an empty subject holder still
        // yields a value.
        return new TransformationValueModel<Integer, MWMultiSourceTableGenerator>(subjectHolder) {
            @Override
            protected Integer transform(MWMultiSourceTableGenerator value) {
                // With no generator the default is 50. Otherwise it is whatever the allocation
                // size property holds for the DEFAULTS type, cast to Integer.
                if (value == null) {
                    return Integer.valueOf(50);
                }
                else {
                    return (Integer) value.getAllocationSizeProperty().getValue(JPAMetadataType.DEFAULTS);
                }
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public ValueModel<Integer> buildDefaultInitialValueHolder(ValueModel<MWMultiSourceTableGenerator> subjectHolder) {
        // Mirrors the default allocation size holder, but with 0 rather than the sequence helper's
        // 1 when no generator is held; otherwise it uses the DEFAULTS-level value of the initial
        // value property.
        return new TransformationValueModel<Integer, MWMultiSourceTableGenerator>(subjectHolder) {
            @Override
            protected Integer transform(MWMultiSourceTableGenerator value) {
                if (value == null) {
                    return Integer.valueOf(0);
                }
                else {
                    return (Integer) value.getInitialValueProperty().getValue(JPAMetadataType.DEFAULTS);
                }
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public PropertyValueModel<Integer> buildInitialValueHolder(ValueModel<MWMultiSourceTableGenerator> subjectHolder) {
        return new PropertyAspectAdapter<Integer, MWMultiSourceTableGenerator>(
            subjectHolder, "initialValue")
        {
            @Override
            protected Integer getValueFromSubject() {
                // Returns null while the initial value comes from the DEFAULTS source; any other
                // source exposes getInitialValue().
                if (isDefault(subject.getInitialValueProperty())) {
                    return null;
                }
                else {
                    return subject.getInitialValue();
                }
            }

            @Override
            protected void setValueOnSubject(Integer value) {
                subject.setInitialValue(value);
            }
        };
    }

    /**
     * True when the property's metadata source reports the DEFAULTS type. Both read-write holders
     * use it to hide values that come from defaults.
     */
    private boolean isDefault(JPAMultiSourceProperty<?> property) {
        return property.getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
    }
}
