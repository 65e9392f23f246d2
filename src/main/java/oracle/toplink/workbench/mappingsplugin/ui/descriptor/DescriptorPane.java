package oracle.toplink.workbench.mappingsplugin.ui.descriptor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.Pane;

/**
 * The properties of a descriptor of a TopLink map, shown when its node is
 * selected: whether it is active (an inactive descriptor is left out of the
 * deployment XML).
 */
@SuppressWarnings("nls")
final class DescriptorPane
	extends TitledPropertiesPane<MWDescriptor>
{
	/**
	 * Creates a new <code>DescriptorPane</code>.
	 *
	 * @param context The context of the application
	 * @param componentFactory The factory of the pane's widgets
	 */
	DescriptorPane(ApplicationContext context, ComponentFactory componentFactory) {
		super(context, componentFactory);
	}

	private PropertyValueModel<Boolean> buildActiveHolder() {
		// The adapter follows both the current descriptor in the holder and its ACTIVE_PROPERTY,
		// so the check box updates when either one changes.
		return new PropertyAspectAdapter<Boolean, MWDescriptor>(subjectHolder(), MWDescriptor.ACTIVE_PROPERTY) {
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(this.subject.isActive());
			}

			@Override
			protected void setValueOnSubject(Boolean value) {
				// The value must not be null, because booleanValue() would throw.
				this.subject.setActive(value.booleanValue());
			}
		};
	}

	@Override
	protected JComponent buildContentPane() {
		JComponent container = new Pane(new GridBagLayout());
		container.setBorder(UITools.PANE_BORDER);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx   = 0;
		constraints.gridy   = 0;
		// Both weights set to 1, with PAGE_START, keep the only check box at the top and stretched
		// across, with the free height below it.
		constraints.weightx = 1d;
		constraints.weighty = 1d;
		constraints.fill    = GridBagConstraints.HORIZONTAL;
		constraints.anchor  = GridBagConstraints.PAGE_START;
		constraints.insets  = new Insets(0, 0, 0, 0);
		container.add(buildCheckBox("DESCRIPTOR_PANE_ACTIVE_CHECK_BOX", buildActiveHolder()), constraints);

		return container;
	}
}
