package oracle.toplink.workbench.uitools.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Lays out buttons (radio buttons or check boxes) each followed by the pane
 * it governs, indented under it, or all the buttons followed by one shared
 * pane. A pane is enabled only while its button is selected.
 */
public class GroupBox
	extends JPanel
{
	/** Stands for "no pane under this button". */
	public static final JComponent NO_PANE = new JPanel();

	/** Client property: the pane gets no indentation border. */
	private static final String NO_BORDER = "groupBox.noBorder";

	/** Client property: the pane takes the extra vertical space. */
	private static final String FILL_VERTICAL = "groupBox.fillVertical";

	/** The indentation of the panes under their buttons. */
	private static final int INDENT = 16;

	public GroupBox(AbstractButton button, JComponent pane) {
		this(new AbstractButton[] { button }, new JComponent[] { pane });
	}

	public GroupBox(AbstractButton[] buttons, JComponent pane) {
		super(new GridBagLayout());
		int row = 0;
		for (AbstractButton button : buttons) {
			this.addRow(button, row++, false);
		}
		this.addPane(pane, row, buttons);
	}

	public GroupBox(AbstractButton[] buttons, JComponent[] panes) {
		super(new GridBagLayout());
		int row = 0;
		for (int i = 0; i < buttons.length; i++) {
			this.addRow(buttons[i], row++, false);
			// Buttons beyond the panes array, null panes and NO_PANE get no pane row; a pane takes
			// the row right after its button.
			if ((i < panes.length) && (panes[i] != null) && (panes[i] != NO_PANE)) {
				this.addPane(panes[i], row++, new AbstractButton[] { buttons[i] });
			}
		}
	}

	/**
	 * Keeps the given pane from getting the indentation border.
	 */
	public static void noGroupBoxBorder(JComponent pane) {
		pane.putClientProperty(NO_BORDER, Boolean.TRUE);
	}

	/**
	 * Lets the given pane take the extra vertical space.
	 */
	public static void fillVertical(JComponent pane) {
		pane.putClientProperty(FILL_VERTICAL, Boolean.TRUE);
	}

	private void addRow(JComponent component, int row, boolean fillVertical) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.weightx = 1;
		constraints.weighty = fillVertical ? 1 : 0;
		constraints.fill = fillVertical ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.LINE_START;
		// A 2 pixel gap above every row but the first.
		constraints.insets = new Insets((row == 0) ? 0 : 2, 0, 0, 0);
		this.add(component, constraints);
	}

	private void addPane(final JComponent pane, int row, final AbstractButton[] buttons) {
		if ((pane == null) || (pane == NO_PANE)) {
			return;
		}
		if ( ! Boolean.TRUE.equals(pane.getClientProperty(NO_BORDER))) {
			// The indentation is an empty border outside the pane's own border, which is kept.
			pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, INDENT, 0, 0), pane.getBorder()));
		}
		this.addRow(pane, row, Boolean.TRUE.equals(pane.getClientProperty(FILL_VERTICAL)));
		// Only a pane under a single button follows that button; a pane shared by several buttons
		// keeps its enabled state.
		if (buttons.length == 1) {
			final AbstractButton button = buttons[0];
			// The item listener follows selection; the model change listener also catches the
			// button being enabled or disabled.
			button.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					GroupBox.setEnabled(pane, button.isSelected() && button.isEnabled());
				}
			});
			button.getModel().addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					GroupBox.setEnabled(pane, button.isSelected() && button.isEnabled());
				}
			});
			setEnabled(pane, button.isSelected() && button.isEnabled());
		}
	}

	static void setEnabled(JComponent pane, boolean enabled) {
		// Called on every selection and model change; the pane is set only when its state differs.
		if (pane.isEnabled() != enabled) {
			pane.setEnabled(enabled);
		}
	}
}
