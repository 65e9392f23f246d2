package oracle.toplink.workbench.framework.ui.view.old;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.uitools.old.SwingComponentFactory;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.cell.AdaptableListCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Base panel of the older panes: it gives access to the workbench context,
 * its resources and preferences. A panel built on an application context
 * works in a shell workbench context around it.
 *
 * @deprecated the panes extend <code>AbstractPane</code>
 */
@Deprecated
public abstract class AbstractPanel
	extends JPanel
{
	private final WorkbenchContextHolder workbenchContextHolder;
	private final ComponentAligner leftAligner;
	private final ComponentAligner rightAligner;

	private static final long serialVersionUID = 1L;

	protected AbstractPanel(LayoutManager layoutManager, ApplicationContext applicationContext) {
		this(layoutManager, new DefaultWorkbenchContextHolder(new ShellWorkbenchContext(applicationContext)));
	}

	protected AbstractPanel(LayoutManager layoutManager, WorkbenchContextHolder workbenchContextHolder) {
		super(layoutManager);
		this.workbenchContextHolder = workbenchContextHolder;
		this.leftAligner = new ComponentAligner();
		this.rightAligner = new ComponentAligner();
	}

	protected final WorkbenchContextHolder getWorkbenchContextHolder() {
		return this.workbenchContextHolder;
	}

	protected final WorkbenchContext getWorkbenchContext() {
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	protected final ApplicationContext getApplicationContext() {
		return this.getWorkbenchContext().getApplicationContext();
	}

	/**
	 * Return the factory of the widgets of the older panes.
	 */
	protected final ComponentFactory componentFactory() {
		return DefaultComponentFactory.instance();
	}

	protected final ResourceRepository resourceRepository() {
		return this.getApplicationContext().getResourceRepository();
	}

	protected final Preferences preferences() {
		return this.getApplicationContext().getPreferences();
	}

	/**
	 * Build a label with the text and mnemonic of the specified key.
	 */
	protected final JLabel buildLabel(String key) {
		JLabel label = new JLabel(this.resourceRepository().getString(key));
		int mnemonic = this.resourceRepository().getMnemonic(key);
		if (mnemonic != 0) {
			label.setDisplayedMnemonic(mnemonic);
			label.setDisplayedMnemonicIndex(this.resourceRepository().getMnemonicIndex(key));
		}
		return label;
	}

	/**
	 * Build a button with the text and mnemonic of the specified key.
	 */
	protected final JButton buildButton(String key) {
		return SwingComponentFactory.buildButton(key, this.resourceRepository());
	}

	/**
	 * Build a label area showing the (long) text of the specified key.
	 */
	protected final LabelArea buildScrollableLabelArea(String key) {
		return SwingComponentFactory.buildScrollableLabelArea(key, this.resourceRepository());
	}

	protected final JComponent buildLabeledComboBox(String labelKey, ComboBoxModel model, CellRendererAdapter<?> rendererAdapter) {
		return this.buildLabeledComboBox(labelKey, model, rendererAdapter, null);
	}

	/**
	 * Build a row with the label of the specified key, a combo box on the
	 * specified model rendered through the specified adapter and, when given,
	 * the right component (e.g. a button). The labels of the rows built by this
	 * panel are aligned, and so are their right components.
	 */
	@SuppressWarnings("unchecked")
	protected final JComponent buildLabeledComboBox(String labelKey, ComboBoxModel model, CellRendererAdapter<?> rendererAdapter, JComponent rightComponent) {
		JPanel pane = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		JLabel label = this.buildLabel(labelKey);
		this.leftAligner.add(label);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		pane.add(label, constraints);

		JComboBox comboBox = new JComboBox(model);
		comboBox.setRenderer(new AdaptableListCellRenderer(rendererAdapter));
		label.setLabelFor(comboBox);
		constraints.gridx = 1;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 5, 0, 0);
		pane.add(comboBox, constraints);

		if (rightComponent != null) {
			this.rightAligner.add(rightComponent);
			constraints.gridx = 2;
			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.LINE_END;
			constraints.insets = new Insets(0, 5, 0, 0);
			pane.add(rightComponent, constraints);
		}

		return pane;
	}

	/**
	 * Build the titled border of a group of widgets, its title being the text
	 * of the specified key.
	 */
	protected Border buildPaneTitledBorder(String key) {
		return BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(this.resourceRepository().getString(key)),
						BorderFactory.createEmptyBorder(0, 5, 5, 5)
					);
	}

	/**
	 * Build a group box around the specified pane, titled with the text of the
	 * specified key.
	 */
	protected final JComponent buildLabeledGroupPane(String key, JComponent pane) {
		JPanel groupPane = new JPanel(new BorderLayout());
		groupPane.setOpaque(false);
		groupPane.setBorder(this.buildPaneTitledBorder(key));
		groupPane.add(pane, BorderLayout.CENTER);
		return groupPane;
	}

	/**
	 * Return the margin of a group box (the space of its titled border and a
	 * little more around its content).
	 */
	protected Insets groupBoxMargin() {
		return (Insets) UITools.groupBoxMargin().clone();
	}

	/**
	 * Align the specified component with the other right components.
	 */
	protected final void addAlignRight(JComponent component) {
		this.rightAligner.add(component);
	}

	/**
	 * Align the left and right components of the specified pane with the
	 * ones of this panel.
	 */
	protected final void addPaneForAlignment(AbstractPane pane) {
		this.leftAligner.add((ComponentAligner) ClassTools.invokeMethod(pane, "leftAligner"));
		this.rightAligner.add((ComponentAligner) ClassTools.invokeMethod(pane, "rightAligner"));
	}

	/**
	 * Associate the specified help topic with the specified component.
	 */
	protected final void addHelpTopicId(JComponent component, String topicId) {
		this.getApplicationContext().getHelpManager().addTopicID(component, topicId);
	}

}
