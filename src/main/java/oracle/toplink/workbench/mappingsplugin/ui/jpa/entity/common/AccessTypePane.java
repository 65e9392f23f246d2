/*
 * Shows three radio buttons that choose the mapped class's access type: default, field or
 * property. A property adapter reads the subject's access type and reports null whenever the
 * access type metadata comes from defaults. A transformation then maps the model value to a
 * UI-only enum in which DEFAULT stands for null. Selecting a button reverses that mapping and
 * writes the result back to the subject. The constructor makes the whole pane visible only while
 * the subject has a declaring ORM configuration.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JRadioButton;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

public final class AccessTypePane
extends AbstractSubjectPane<MWMappedClass> {
	/**
	 * Creates a new <code>AccessTypePane</code>.
	 *
	 * @param parentPane The parent container
	 */
	public AccessTypePane(AbstractSubjectPane<?extends MWMappedClass> parentPane) {
		super(parentPane);
		// Ties this pane's visibility to the subject's declaring ORM configuration: the pane is
		// shown when one exists and hidden when it is null.
		installComponentVisibilityUpdater();
	}


	/**
	 * Adapts the subject's "accessType" property so that the shown value distinguishes an explicit
	 * choice from one supplied by defaults.
	 */
	private PropertyValueModel<AccessType> buildAccessTypeHolder() {
		return new PropertyAspectAdapter<AccessType, MWMappedClass>(subjectHolder(), "accessType") {
			@Override
			protected AccessType getValueFromSubject() {
				AccessType accessType = subject.getAccessType();
				JPAMetadataType metadataType = subject.getAccessTypeProperty().getMetadataSource().getMetadataType();
				
				// The model still returns a concrete access type when it comes from defaults.
				// Reporting null here instead makes the Default button the selected one.
				if (metadataType == JPAMetadataType.DEFAULTS){
					accessType = null;
				}
				return accessType;
			}

			@Override
			protected void setValueOnSubject(AccessType value) {
				JPAMetadataType metadataType = subject.getAccessTypeProperty().getMetadataSource().getMetadataType();

				// A write normally happens only when the value changes. Under defaults metadata it
				// happens even for an equal value. For example, if the defaults already yield
				// FIELD and the user picks Field, setAccessType(FIELD) is still called.
				if ((subject.getAccessType() != value) || 
					(metadataType == JPAMetadataType.DEFAULTS)) {
					subject.setAccessType(value);
				}
			}
		};
	}
	
	/**
	 * Bridges the model's two-value AccessType and the three-state AccessTypeUI the buttons use,
	 * with null on the model side matching DEFAULT.
	 */
	private PropertyValueModel<AccessTypeUI> buildAccessTypeUIHolder() {
		return new TransformationPropertyValueModel<AccessTypeUI, AccessType>(
			buildAccessTypeHolder())
		{
			@Override
			protected AccessType reverseTransform(AccessTypeUI accessTypeUI) {
				// DEFAULT falls to the default branch and becomes null, which in turn goes through
				// setValueOnSubject.
				switch (accessTypeUI) {
					case FIELD:
						return AccessType.FIELD;
					case PROPERTY:
						return AccessType.PROPERTY;
					default:
						return null;
				}
			}

			@Override
			protected AccessTypeUI transform(AccessType accessType) {
				// Null covers both "no value" and "from defaults". Any AccessType constant other
				// than FIELD or PROPERTY also ends up as DEFAULT below.
				if (accessType == null) {
					return AccessTypeUI.DEFAULT;
				}

				switch (accessType) {
					case FIELD:
						return AccessTypeUI.FIELD;
					case PROPERTY:
						return AccessTypeUI.PROPERTY;
					default:
						return AccessTypeUI.DEFAULT;
				}
			}
		};
	}
	
	/**
	 * Creates a new <code>ValueModel</code> for showing/hiding
	 * the visibility of this widget.
	 * 
	 * @return <code>false</code> if the declaring
	 * <code>MWORMConfiguration</code> is <code>null</code>
	 */
	private ValueModel<Boolean> buildComponentVisibilityHolder() {
		// Visible exactly when the declaring ORM configuration is non-null.
		return new TransformationValueModel<Boolean, MWORMConfiguration>(buildEntityProviderHolder()) {
			@Override
			protected Boolean transform(MWORMConfiguration entityProvider) {
				return (entityProvider != null);
			}
		};
	}
	
	private ValueModel<MWORMConfiguration> buildEntityProviderHolder() {
		// Maps the current subject to its declaring ORM configuration; it feeds only the
		// visibility holder.
		return new TransformationValueModel<MWORMConfiguration, MWMappedClass>(subjectHolder()) {
			@Override
			protected MWORMConfiguration transformNonNull(MWMappedClass subject) {
				return subject.getDeclaringORMConfiguration();
			}
		};
	}
	
	@Override
	protected void initializeLayout() {

		// Titled group box around the three buttons.
		setBorder(this.buildTitledBorder(
			JPAEntityCommonMessages.AccessTypePane_GroupBox
		));

		GridBagConstraints constraints = new GridBagConstraints();

		// One holder is shared by all three buttons, each bound to a different AccessTypeUI value,
		// so they behave as a single choice over one model value.
		PropertyValueModel<AccessTypeUI> accessTypeHolder = buildAccessTypeUIHolder();
		
		JRadioButton defaultRadioButton = buildRadioButton(
			JPAEntityCommonMessages.AccessTypePane_Default_RadioButton,
			accessTypeHolder,
			AccessTypeUI.DEFAULT
		);

		// The buttons go in one column on rows 0, 1 and 2, left-aligned and unstretched. A weightx
		// of 1 lets the column absorb extra width.
		constraints.gridx       = 0;
		constraints.gridy       = 0;	
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(defaultRadioButton, constraints);

		JRadioButton fieldRadioButton = buildRadioButton(
			JPAEntityCommonMessages.AccessTypePane_Field_RadioButton,
			accessTypeHolder,
			AccessTypeUI.FIELD
		);

		constraints.gridx       = 0;
		constraints.gridy       = 1;	
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(fieldRadioButton, constraints);
		
		JRadioButton propertyRadioButton = buildRadioButton(
			JPAEntityCommonMessages.AccessTypePane_Property_RadioButton,
			accessTypeHolder,
			AccessTypeUI.PROPERTY
		);
		
		constraints.gridx       = 0;
		constraints.gridy       = 2;	
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(propertyRadioButton, constraints);
	}

	/**
	 * Hides this widget if the declaring <code>MWORMConfiguration</code> is
	 * <code>null</code>; and shows this widget if it is not
	 * <code>null</code>.
	 */
	private void installComponentVisibilityUpdater() {
		new ComponentVisibilityEnabler(buildComponentVisibilityHolder(), this);
	}
	
	/**
	 * UI-only states. DEFAULT has no AccessType counterpart and stands for the null model value.
	 */
	private enum AccessTypeUI {
		DEFAULT,
		FIELD,
		PROPERTY
	}
}
