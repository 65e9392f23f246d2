/*
 * Shows one check box that reads and writes a mapped class's metadata-complete flag, and shows
 * that check box only when the class has a declaring ORM configuration. The flag adapter and the
 * visibility chain are both built on this pane's subject holder, so both follow whichever mapped
 * class the pane is showing. initializeLayout creates the check box before it installs the
 * visibility updater on it.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

public final class MetadataCompletePane extends AbstractSubjectPane<MWMappedClass> {

	public MetadataCompletePane(AbstractSubjectPane<? extends MWMappedClass> parent) {
		super(parent);
	}
	
	/**
	 * Turns the configuration holder into a Boolean by a null test. A class with a declaring ORM
	 * configuration gives true, and one whose configuration is null gives false.
	 */
	private ValueModel<Boolean> buildComponentVisibilityHolder() {
		return new TransformationValueModel<Boolean, MWORMConfiguration>(buildEntityProviderHolder()) {
			@Override
			protected Boolean transform(MWORMConfiguration value) {
				return Boolean.valueOf(value != null);
			}
		};
	}
	
	/*
	 * Build a holder: subjectHolder=MWMappedClass -> MWORMConfiguration
	 */
	private ValueModel<MWORMConfiguration> buildEntityProviderHolder() {
		// Maps the mapped class in the subject holder to its declaring ORM configuration. The
		// visibility holder is the only user of this chain.
		return new TransformationValueModel<MWORMConfiguration, MWMappedClass>(this.subjectHolder()) {
			@Override
			protected MWORMConfiguration transformNonNull(MWMappedClass value) {
				return value.getDeclaringORMConfiguration();
			}
		};
	}
	
	private PropertyValueModel<Boolean> buildMetadataCompleteHolder() {
		// The adapter is keyed on the "isMetadataComplete" property. It reads the flag from the
		// current subject, and check box edits go back through setMetadataComplete.
		return new PropertyAspectAdapter<Boolean, MWMappedClass>(subjectHolder(), "isMetadataComplete") {
			@Override
			protected Boolean getValueFromSubject() {
				return subject.isMetadataComplete();
			}

			@Override
			protected void setValueOnSubject(Boolean value) {
				subject.setMetadataComplete(value);
			}
		};
	}
	
	@Override
	protected void initializeLayout() {
		JCheckBox optionalCheckBox = buildCheckBox("METADA_COMPLATE_PANE_METADATA_COMPLETE_CHECKBOX", this.buildMetadataCompleteHolder());
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addCheckBox(optionalCheckBox, true);
		// This runs after the check box is built and added, because the enabler is given that
		// component together with the Boolean visibility holder.
		installComponentVisibilityUpdater(optionalCheckBox);
	}
	
	private void installComponentVisibilityUpdater(JCheckBox optionalCheckBox) {
		new ComponentVisibilityEnabler(this.buildComponentVisibilityHolder(), optionalCheckBox);
	}
	
}
