package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import oracle.toplink.workbench.mappingsmodel.jpa.MWTableGenerator;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The purpose of this interface is to provide the methods to build the value
 * models of a table generator's properties depending on the subject.
 */
public interface TableGeneratorHelper<T extends MWTableGenerator>
{

	/**
	 * Builds the holders for a table generator's properties. Each default holder gives the value
	 * that applies when the matching property is unset.
	 */
	PropertyValueModel<Integer> buildAllocationSizeHolder(ValueModel<T> subjectHolder);

	ValueModel<Integer> buildDefaultAllocationSizeHolder(ValueModel<T> subjectHolder);

	ValueModel<Integer> buildDefaultInitialValueHolder(ValueModel<T> subjectHolder);

	PropertyValueModel<Integer> buildInitialValueHolder(ValueModel<T> subjectHolder);
}
