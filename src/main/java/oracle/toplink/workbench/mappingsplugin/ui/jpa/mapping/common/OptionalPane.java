/*
 * Shows one tri-state check box that edits whether a JPA mapping is optional. A property adapter
 * on the subject's "isOptional" aspect maps the mapping's value to checked, unchecked or
 * undefined. A second model, built on a separate adapter, turns the same state into the check box
 * label. While the state is undefined, that label names the default value.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOptionalMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.utility.TriStateBoolean;

public final class OptionalPane extends AbstractSubjectPane<MWOptionalMapping>
{
	public OptionalPane(AbstractSubjectPane<? extends MWOptionalMapping> parent) {
		super(parent);
	}

	// ********** initialization **********

	private PropertyValueModel<TriStateBoolean> buildOptionalHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWOptionalMapping>(this.subjectHolder(), "isOptional")
		{
			@Override
			protected TriStateBoolean getValueFromSubject() {
				// When the value comes from the defaults metadata, the box shows the undefined
				// third state instead of the default's true or false.
				if (this.subject.getIsOptionalProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS) {
					return TriStateBoolean.UNDEFINED;
				}

				return TriStateBoolean.valueOf(this.subject.isOptional());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				// Undefined is written back as null, and any other state is written as the
				// matching Boolean.
				this.subject.setIsOptional(value.isUndefined() ? null : Boolean.valueOf(value.booleanValue()));
			}
		};
	}

	private ValueModel<String> buildOptionalStringHolder() {
		return new TransformationValueModel<String, TriStateBoolean>(this.buildOptionalHolder())
		{
			@Override
			protected String transform(TriStateBoolean value) {
				// With no subject in the holder, or with a defined state, the plain label is used.
				if ((OptionalPane.this.subject() != null) && (value == TriStateBoolean.UNDEFINED)) {
					Boolean defaultValue = (Boolean) ((MWOptionalMapping) OptionalPane.this.subject()).getIsOptionalProperty().getValue(JPAMetadataType.DEFAULTS);

					if (defaultValue != null) {
						// For example, a default of true resolves the BOOLEAN_TRUE string and
						// passes that text as the single argument of the
						// OPTIONAL_PANE_OPTIONAL_DEFAULT_CHECKBOX string.
						String defaultStringValue = defaultValue.booleanValue() ? "BOOLEAN_TRUE" : "BOOLEAN_FALSE";
						defaultStringValue = OptionalPane.this.resourceRepository().getString(defaultStringValue);
						return OptionalPane.this.resourceRepository().getString("OPTIONAL_PANE_OPTIONAL_DEFAULT_CHECKBOX", new String[]{defaultStringValue});
					}
				}

				return OptionalPane.this.resourceRepository().getString("OPTIONAL_PANE_OPTIONAL_CHECKBOX");
			}
		};
	}

	@Override
	protected void initializeLayout() {
		JCheckBox optionalCheckBox = this.buildTriStateCheckBox("OPTIONAL_PANE_OPTIONAL_CHECKBOX", this.buildOptionalHolder());

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addLastTop(optionalCheckBox);

		this.installLabeledComponentUpdater(optionalCheckBox);
	}

	private void installLabeledComponentUpdater(JCheckBox optionalCheckBox) {
		// The updater ties the check box text to the string holder, so the label follows the
		// optional state and, when undefined, shows its default.
		new LabeledComponentUpdater(new LabeledButton(optionalCheckBox), this.buildOptionalStringHolder());
	}
}
