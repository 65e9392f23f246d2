/*
 * Builds a labeled combo-box chooser for picking the reference descriptor of the subject state
 * object. The list comes from the subject's referenceDescriptors, while the current choice is read
 * and written through its referenceDescriptor property. Whether the combo can be edited follows
 * isReferenceDescriptorEditable. Each descriptor is shown with its display string and an icon
 * chosen by its kind.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.automap.ReferenceMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.uitools.tree.CustomIndirectComboBoxModel;

public class ReferenceChooserBuilder extends AbstractChooserBuilder<ReferenceMappingDescriptionStateObject>
{
	public ReferenceChooserBuilder(AbstractAutomapTreeCell<? extends ReferenceMappingDescriptionStateObject> cell) {
		super(cell);
	}

	/**
	 * Hands the label key, list model, renderer and editability holder to the inherited addChooser
	 * in one call.
	 */
	public final void addChooser() {
		this.addChooser(
			this.referenceDescriptorLabelKey(),
			this.buildExtendedReferenceDescriptorComboModel(),
			this.buildReferenceDescriptorCellRendererAdapter(),
			this.buildReferenceDescriptorEditableHolder()
		);
	}

	/**
	 * Wraps the indirect combo model so the chooser gets the caching interface addChooser takes.
	 */
	protected final CachingComboBoxModel buildExtendedReferenceDescriptorComboModel() {
		return new AutomapExtendedComboBoxModel(this.buildReferenceDescriptorComboModel());
	}

	private CellRendererAdapter<MWDescriptor> buildReferenceDescriptorCellRendererAdapter() {
		// NULL_VALUE is what the renderer shows when no descriptor is chosen; the overrides below
		// only see non-null descriptors.
		return new NoneSelectedCellRendererAdapter<MWDescriptor>(
				this.resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE
		) {
			@Override
			public String buildNonNullValueAccessibleName(MWDescriptor value) {
				return value.displayString();
			}
			@Override
			public Icon buildNonNullValueIcon(MWDescriptor value) {
				// The checks run in a fixed order, so the first one that matches wins: a
				// descriptor that is both an interface and a root descriptor gets the interface
				// icon. Anything matching none of the three gets the aggregate icon.
				if (value.isInterface()) {
					return this.resourceRepository().getIcon("descriptor.interface");
				}
				if (value.isEjbDescriptor()) {
					return this.resourceRepository().getIcon("descriptor.bean");
				}
				if (value.isRootDescriptor()) {
					return this.resourceRepository().getIcon("descriptor.class");
				}
				return this.resourceRepository().getIcon("descriptor.aggregate");
			}
			@Override
			public String buildNonNullValueText(MWDescriptor value) {
				return value.displayString();
			}
			@Override
			public String buildNonNullValueToolTipText(MWDescriptor value) {
				return value.displayString();
			}
		};
	}

	private IndirectComboBoxModel<ReferenceMappingDescriptionStateObject> buildReferenceDescriptorComboModel() {
		// The "referenceDescriptors" aspect name is what this model listens to on the subject, and
		// listValueFromSubject fetches the list it names.
		return new CustomIndirectComboBoxModel<ReferenceMappingDescriptionStateObject>(
			this.buildReferenceDescriptorHolder(),
			this.subjectHolder(),
			"referenceDescriptors"
		) {
			@SuppressWarnings("unchecked")
			@Override
			protected ListIterator<MWDescriptor> listValueFromSubject(ReferenceMappingDescriptionStateObject subject) {
				return subject.referenceDescriptors();
			}
		};
	}

	private ValueModel<Boolean> buildReferenceDescriptorEditableHolder() {
		// Recomputed from the subject, so editability changes whenever the subject holder points
		// at a different state object.
		return new TransformationValueModel<Boolean, ReferenceMappingDescriptionStateObject>(this.subjectHolder()) {
			@Override
			protected Boolean transformNonNull(ReferenceMappingDescriptionStateObject value) {
				return Boolean.valueOf(value.isReferenceDescriptorEditable());
			}
		};
	}

	private PropertyValueModel<MWDescriptor> buildReferenceDescriptorHolder() {
		// Reads and writes go straight to the current subject's reference descriptor under the
		// "referenceDescriptor" property, so choosing in the combo updates the state object.
		return new PropertyAspectAdapter<MWDescriptor, ReferenceMappingDescriptionStateObject>(
			this.subjectHolder(), 
			"referenceDescriptor"
		) {
			@Override
			protected MWDescriptor getValueFromSubject() {
				return this.subject.getReferenceDescriptor();
			}
			@Override
			protected void setValueOnSubject(MWDescriptor value) {
				this.subject.setReferenceDescriptor(value);
			}
		};
	}

	/**
	 * Resource key for the chooser's label; subclasses can override it to give the same chooser a
	 * different label.
	 */
	protected String referenceDescriptorLabelKey() {
		return "REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_DESCRIPTOR_LABEL";
	}

}
