package oracle.toplink.workbench.framework.ui.view.problems;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.DocumentAdapter;
import oracle.toplink.workbench.uitools.swing.LabeledComponent;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.LabeledLabel;

/**
 * A pane used to wrap the main pane that displays the problem's information.
 */
final class ProblemPropertyPane extends AbstractSubjectPane<ProblemStateObject> {

	/**
	 * Creates a new <code>ProblemPropertyPane</code>.
	 *
	 * @param dialog The dialog hosting this pane
	 */
	ProblemPropertyPane(ProblemPropertyDialog dialog) {
		super(dialog);
	}

	private PropertyValueModel<String> buildCodeHolder() {
		return new PropertyAspectAdapter<String, ProblemStateObject>(subjectHolder(), "") {
			@Override
			protected String getValueFromSubject() {
				return subject.getCode();
			}
		};
	}

	private PropertyValueModel<String> buildDescriptionHolder() {
		return new PropertyAspectAdapter<String, ProblemStateObject>(subjectHolder(), "") {
			@Override
			protected String getValueFromSubject() {
				return subject.getDescription();
			}
		};
	}

	/**
	 * Wraps the icon label so a LabeledComponentUpdater can set its icon.
	 */
	private LabeledComponent buildLabeledLabel(JLabel severityLabel) {
		return new LabeledLabel(severityLabel);
	}

	private ValueModel<Icon> buildLocationIconHolder() {
		return new TransformationValueModel<Icon, ProblemStateObject>(subjectHolder()) {
			@Override
			protected Icon transformNonNull(ProblemStateObject value) {
				return value.getLocationIcon();
			}
		};
	}

	private PropertyValueModel<String> buildLocationTextHolder() {
		return new PropertyAspectAdapter<String, ProblemStateObject>(subjectHolder(), "") {
			@Override
			protected String getValueFromSubject() {
				return subject.getLocation();
			}
		};
	}

	private ValueModel<Icon> buildSeverityIconHolder() {
		return new TransformationValueModel<Icon, ProblemStateObject>(subjectHolder()) {
			@Override
			protected Icon transformNonNull(ProblemStateObject value) {
				if (value.isError()) {
					return resourceRepository().getIcon("error");
				}
				return resourceRepository().getIcon("warning");
			}
		};
	}

	private PropertyValueModel<String> buildSeverityTextHolder() {
		return new PropertyAspectAdapter<String, ProblemStateObject>(subjectHolder(), "") {
			@Override
			protected String getValueFromSubject() {
				if (subject.isError()) {
					return resourceRepository().getString("PROBLEMS_PROPERTY_DIALOG_SEVERITY_ERROR");
				}
				return resourceRepository().getString("PROBLEMS_PROPERTY_DIALOG_SEVERITY_WARNING");
			}
		};
	}

	/**
	 * Initializes the layout of this pane.
	 */
	@Override
	protected void initializeLayout() {

		// Creates the default constraints
		GridBagConstraints constraints = new GridBagConstraints();

		// Create an text area in order to calculate various layout metrics
		JTextArea textArea     = new JTextArea("m");
		// The preferred height of a one-line text area gives the height of the description's first
		// line, and the label is then pushed down to line up with it.
		Dimension textAreaSize = textArea.getPreferredSize();

		// Create the description text area
		TextArea descriptionTextArea = new TextArea(buildDescriptionHolder());
		JComponent descriptionWidgets = buildLabeledComponent("PROBLEMS_PROPERTY_DIALOG_DESCRIPTION_LABEL", descriptionTextArea);
		// Relies on buildLabeledComponent putting the label first and using a GridBagLayout;
		// otherwise these casts throw ClassCastException.
		JLabel descriptionLabel = (JLabel) descriptionWidgets.getComponent(0);
		Dimension descriptionLabelSize = descriptionLabel.getPreferredSize();
		// Half the height difference plus one pixel. For example, a text area height of 20 and a
		// label height of 16 give |20 - 16| / 2 + 1 = 3.
		int heightOffset = Math.abs(textAreaSize.height - descriptionLabelSize.height) / 2 + 1;

		// Adjust the top inset of the label
		GridBagLayout layout = (GridBagLayout) descriptionWidgets.getLayout();
		// getConstraints returns a copy, so setConstraints is needed for the change to apply. The
		// same object is reused below, which is why every field is reset.
		constraints = layout.getConstraints(descriptionLabel);
		// PAGE_START keeps the label at the top beside a multi-line description instead of
		// centering it.
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(heightOffset, 0, 0, 0);
		layout.setConstraints(descriptionLabel, constraints);

		// Add the pane containing the description label and text area
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = 0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(descriptionWidgets, constraints);

		// Create the code text field, which is not editable
		JTextField codeTextField = buildTextField(buildCodeHolder());
		codeTextField.setEditable(false);
		// Non-opaque so the container's background shows behind the read-only field.
		codeTextField.setOpaque(false);

		// Decorate the background of the text field with a color similar to its enabled look
		JPanel codeContainer = new JPanel(new BorderLayout());
		codeContainer.add(codeTextField, BorderLayout.CENTER);
		codeContainer.setBackground(UIManager.getColor("TextField.background"));

		// Add the pane containing the code label and text field
		JComponent codeWidgets = buildLabeledComponent("PROBLEMS_PROPERTY_DIALOG_CODE_LABEL", codeContainer);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = 0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);

		add(codeWidgets, constraints);
		updateBorders(codeContainer, codeTextField);

		JLabel severityIconLabel = new JLabel();

		// Create the text field to display the severity
		JTextField severityTextField = new JTextField(new DocumentAdapter(buildSeverityTextHolder()), null, 20);
		// Uses the label font so the read-only value reads like a label.
		severityTextField.setFont(UIManager.getFont("Label.font"));
		severityTextField.setEditable(false);
		severityTextField.setOpaque(false);

		// Decorate the icon and text field
		JPanel severityContainer = new JPanel(new BorderLayout(severityIconLabel.getIconTextGap(), 0));
		// BEFORE_LINE_BEGINS follows component orientation, so the icon stays on the leading side.
		severityContainer.add(severityIconLabel, BorderLayout.BEFORE_LINE_BEGINS);
		severityContainer.add(severityTextField, BorderLayout.CENTER);
		severityContainer.setBackground(UIManager.getColor("TextField.background"));

		// Add the pane containing the severity label and the container
		JComponent severityWidgets = buildLabeledComponent("PROBLEMS_PROPERTY_DIALOG_SEVERITY_LABEL", severityContainer);

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = 0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);

		add(severityWidgets, constraints);

		// Install a LabeledComponentUpdater in order to update the icon based on the severity level
		installSeverityLabeledComponentUpdater(severityIconLabel);
		updateBorders(severityContainer, severityTextField);

		JLabel locationIconLabel = new JLabel();

		// Create the text field to display the location of the problem
		JTextField locationTextField = new JTextField(new DocumentAdapter(buildLocationTextHolder()), null, 20);
		locationTextField.setFont(UIManager.getFont("Label.font"));
		locationTextField.setEditable(false);
		locationTextField.setOpaque(false);

		// Decorate the icon and text field
		JPanel locationContainer = new JPanel(new BorderLayout(locationIconLabel.getIconTextGap(), 0));
		locationContainer.add(locationIconLabel, BorderLayout.BEFORE_LINE_BEGINS);
		locationContainer.add(locationTextField, BorderLayout.CENTER);
		locationContainer.setBackground(UIManager.getColor("TextField.background"));

		// Add the pane containing the location label and the container
		JComponent locationWidgets = buildLabeledComponent("PROBLEMS_PROPERTY_DIALOG_LOCATION_LABEL", locationContainer);

		constraints.gridx      = 0;
		constraints.gridy      = 3;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		// Only the last row has vertical weight, so it absorbs extra height, and PAGE_START keeps
		// its content at the top with the rows packed upward.
		constraints.weighty    = 1d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);

		add(locationWidgets, constraints);

		// Install a LabeledComponentUpdater in order to update the icon based on the type of node
		installLocationLabeledComponentUpdater(locationIconLabel);
		updateBorders(locationContainer, locationTextField);
	}

	private void installLocationLabeledComponentUpdater(JLabel locationLabel) {
		// The text model is an empty SimplePropertyValueModel, and only the icon follows the
		// subject.
		new LabeledComponentUpdater(
			buildLabeledLabel(locationLabel),
			new SimplePropertyValueModel(),
			buildLocationIconHolder()
		);
	}

	private void installSeverityLabeledComponentUpdater(JLabel severityLabel) {
		new LabeledComponentUpdater(
			buildLabeledLabel(severityLabel),
			new SimplePropertyValueModel(),
			buildSeverityIconHolder()
		);
	}

	/**
	 * Moves the text field's current border, padded by its margin, onto the container so that one
	 * border surrounds both the icon and the text. The field itself is left with an empty border.
	 */
	private void updateBorders(JComponent container, JTextField textField) {
		Insets margin = textField.getMargin();

		container.setBorder(
			BorderFactory.createCompoundBorder(
				textField.getBorder(),
				BorderFactory.createEmptyBorder(
					margin.top,
					margin.left,
					margin.bottom,
					margin.right
				)
			)
		);

		textField.setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * A read-only, word-wrapping text area bordered like a text field and never shorter than three
	 * lines of its font.
	 */
	private static class TextArea extends JTextArea {

		/**
		 * The desired minimum height, which is at least three lines high.
		 */
		private int minimumHeight;

		TextArea(PropertyValueModel<String> textHolder) {
			super(new DocumentAdapter(textHolder));
			initialize();
		}

		private int calculateMinimumHeight() {
			// Three font lines plus the vertical insets. For example, a font height of 16 and
			// insets of 3 + 3 give 54.
			int minimumHeight = getFontMetrics(getFont()).getHeight() * 3;
			Insets insets = getInsets();
			minimumHeight += insets.top + insets.bottom;
			return minimumHeight;
		}

		@Override
		public Dimension getMinimumSize() {
			// Minimum equals preferred so the layout never squeezes the text below three lines.
			return getPreferredSize();
		}

		@Override
		public Dimension getPreferredSize() {

			Dimension size = super.getPreferredSize();

			// Zero means not yet calculated. The value is cached on the first call, so later font
			// or border changes do not update it.
			if (minimumHeight == 0) {
				minimumHeight = calculateMinimumHeight();
			}

			// Taller text keeps its own height, and shorter text is padded up to the minimum.
			size.height = Math.max(minimumHeight, size.height);
			return size;
		}

		private void initialize() {
			setFont(UIManager.getFont("Label.font"));
			setEditable(false);
			setWrapStyleWord(true);
			setLineWrap(true);

			Insets margin = getMargin();

			// Add a border to show that it is similar to a text field
			setBorder(
				BorderFactory.createCompoundBorder(
					UIManager.getBorder("TextField.border"),
					BorderFactory.createEmptyBorder(
						margin.top,
						margin.left,
						margin.bottom,
						margin.right
					)
				)
			);
		}
	}
}
