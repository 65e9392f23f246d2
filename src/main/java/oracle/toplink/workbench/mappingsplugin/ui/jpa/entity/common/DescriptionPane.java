package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TextArea;
import oracle.toplink.workbench.utility.Transformer;

/**
 * This pane allows the user to enter a description for the mapped class.
 * The text area is only shown when the mapped class has a declaring
 * <code>MWORMConfiguration</code>, otherwise it is hidden.
 *
 * @see MWMappedClass
 * @see MWORMConfiguration
 */
public final class DescriptionPane
extends AbstractSubjectPane<MWMappedClass> {

	/**
	 * The top level sub-pane.
	 */
	private JComponent descriptionPane;

	/**
	 * Creates a new <code>DescriptionPane</code>.
	 *
	 * @param parentPane The parent container of this one
	 */
	public DescriptionPane(AbstractSubjectPane<?extends MWMappedClass> parentPane) {
		super(parentPane);
	}


	/**
	 * Returns the value holder of the mapped class' description.
	 *
	 * @return A {@link PropertyValueModel} wrapping the description
	 */
	private PropertyValueModel<String> buildDescriptionHolder() {
		return new PropertyAspectAdapter<String, MWMappedClass>(subjectHolder(), "description") {
			@Override
			protected String getValueFromSubject() {
				return subject.getDescription();
			}

			@Override
			protected void setValueOnSubject(String value) {
				subject.setDescription(value);
			}
		};
	}

	/**
	 * Builds a pane which contains the description widget.
	 *
	 * @return A new <code>JComponent</code>
	 */
	private JComponent buildDescriptionPane() {
		JComponent container = buildPane(new BorderLayout());

		TextArea textArea = buildTextArea(buildDescriptionHolder());

		container.add(textArea, BorderLayout.CENTER);

		return buildCollapsedTitledPane(
			JPAEntityCommonMessages.DescriptionPane_Description_GroupBox,
			container
		);
	}

	/**
	 * Creates a new <code>ValueModel</code> which holds onto the declaring
	 * <code>MWORMConfiguration</code>, which determines the visibility of
	 * the description pane.
	 *
	 * @return A new <code>ValueModel</code> wrapping the declaring
	 * <code>MWORMConfiguration</code>
	 */
	private ValueModel<MWORMConfiguration> buildDescriptionPaneBooleanHolder() {
		// Only reads the declaring configuration; it drives which component the switcher shows and
		// is never written through.
		return new PropertyAspectAdapter<MWORMConfiguration, MWMappedClass>(subjectHolder(), "declaringORM") {
			@Override
			protected MWORMConfiguration getValueFromSubject() {
				return subject.getDeclaringORMConfiguration();
			}
		};
	}

	/**
	 * Creates a new <code>Transformer</code> that transforms the declaring
	 * <code>MWORMConfiguration</code> into the description pane, or
	 * <code>null</code> when there is none.
	 *
	 * @return A new <code>Transformer</code>
	 */
	private Transformer<JComponent, MWORMConfiguration> buildDescriptionPaneTransformer() {
		return new Transformer<JComponent, MWORMConfiguration>() {
			@Override
			public JComponent transform(MWORMConfiguration value) {
				// Returning null makes the switcher show nothing, hiding the description while
				// there is no declaring configuration.
				if (value == null) {
					return null;
				}
				
				// Built lazily on first need and then reused, so the text area and its bindings
				// are created only once.
				if (descriptionPane == null) {
					descriptionPane = buildDescriptionPane();
				}
				return descriptionPane;
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		
		// The switcher swaps its content whenever the declaring configuration changes between null
		// and non-null.
		SwitcherPane switcherPane = new SwitcherPane(
			buildDescriptionPaneBooleanHolder(),
			buildDescriptionPaneTransformer()
		);
		
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		add(switcherPane, constraints);
	}
}
