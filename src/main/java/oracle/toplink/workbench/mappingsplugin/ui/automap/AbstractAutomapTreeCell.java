package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.tree.AbstractTreeCell;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.uitools.tree.ReadOnlyValueTreeCellRenderer;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;

/**
 * This subclass of <code>AbstractTreeCell</code> provides support to add one
 * focusable component automatically to the tree cell editor on top of the ones
 * added to the group of focusable components. The rendering of the read-only
 * components is updated in the method
 * {@link #updateWidgets(JTree, int, int, int)}.
 *
 * @see AbstractChooserBuilder
 * @see CellRendererAdapter
 * @see CachingComboBoxModel
 */
@SuppressWarnings("nls")
public abstract class AbstractAutomapTreeCell<T extends StateObject> extends AbstractTreeCell<T>{

    /**
     * Creates a new <code>AbstractAutomapTreeCell</code>.
     *
     * @param workbenchContextHolder The holder of the workbench context
     * @param componentFactory The factory used to create the standard Swing
     * components
     */
    protected AbstractAutomapTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
        this(workbenchContextHolder, componentFactory, null);
    }

    /**
     * Creates a new <code>AbstractAutomapTreeCell</code>.
     *
     * @param workbenchContextHolder The holder of the workbench context
     * @param componentFactory The factory used to create the standard Swing
     * components
     * @param aligner The aligner used to align certain aspects of the
     * widgets
     */
    protected AbstractAutomapTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner) {
        super(workbenchContextHolder, componentFactory, aligner);
    }

    /**
     * This method adds a new component for a 'Chooser', thus the components added
     * to the group of focusable components cover two aspect:
     * <ul>
     * <li>The <code>CustomTreeComboBox</code>: since this combo box is used to
     * provide a rich view when the cell is in editing mode</li>
     * <li>The <code>ReadOnlyValueTreeCellRenderer</code>: since the cell is not
     * getting an editor component by the tree, therefore the tree is not able
     * to make the new focusable component part of the focus traversal cycle.</li>
     * </ul>
     *
     * @param labelKey The key to the resource bundle to get the text for the
     * label identifying the combo box (for display purposes only)
     * @param comboBoxModel The model used by the caching combo box
     * @param cellRendererAdapter The object used to render each choice according
     * to the current value of the object
     * @param editableHolder The value holder containing the top level
     * <code>Boolean</code> value that will determine which component is enabled
     */
	protected final void addChooser(String labelKey,
	                                CachingComboBoxModel comboBoxModel,
	                                CellRendererAdapter<?> cellRendererAdapter,
	                                ValueModel<Boolean> editableHolder) {

		GridBagConstraints constraints = new GridBagConstraints();
		// Each chooser occupies one grid row whose number equals its slot in the focusable
		// components group, so the row and the index passed to the editable listener stay in step.
		int index              = focusableComponentsSize();

		// LABEL
		JLabel label = buildLabel(labelKey);
		label.setOpaque(false);

		constraints.gridx      = 0;
		constraints.gridy      = index;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		// Only the first row gets no top gap; every later row is pushed down by 5 pixels from the
		// row above.
		constraints.insets     = new Insets(index == 0 ? 0 : 5, 5, 0, 0);

		add(label, constraints);

		if (getAligner() != null) {
			getAligner().add(label);
		}

		// COMBO BOX
		CustomTreeComboBox comboBox = buildCustomTreeCombo(comboBoxModel, cellRendererAdapter);
		comboBox.addFocusListener(buildComboFocusListener());
		// The combo box carries its label so swapEditableComponent can later retarget the label
		// without keeping a separate map.
		comboBox.putClientProperty("label", label);

		constraints.gridx      = 1;
		constraints.gridy      = index;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(index == 0 ? 0 : 5, 5, 0, 5);

		add(comboBox, constraints);
		// The combo box shares grid cell (1, index) with the read-only label added below; only one
		// of the two is visible at a time.
		addComboBox(comboBox);

		JLabel readOnlyValueLabel = new ReadOnlyValueTreeCellRenderer(cellRendererAdapter);
		readOnlyValueLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		readOnlyValueLabel.setVisible(false);
		readOnlyValueLabel.setFocusable(true);
		readOnlyValueLabel.setRequestFocusEnabled(true);
		// Placeholder text and an empty icon give the label a realistic preferred height for the
		// centering offset computed below.
		readOnlyValueLabel.setText("m");
		readOnlyValueLabel.setIcon(EmptyIcon.SMALL_ICON);

		// Calculate the top margin so the read only component will still be
		// centered properly
		Dimension labelSize = readOnlyValueLabel.getPreferredSize();
		Dimension comboSize = comboBox.getPreferredSize();
		// Half the height difference centers the label within the combo box row, e.g. a 22 pixel
		// combo and a 16 pixel label give 3 pixels above and below.
		int offset = (comboSize.height - labelSize.height) / 2;

		constraints.gridx      = 1;
		constraints.gridy      = index;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(
			index == 0 ? offset : 5 + offset,
			5,
			offset,
			5
		);

		add(readOnlyValueLabel, constraints);
		label.setLabelFor(comboBox);

		// Order matters: index 0 must be the combo box and index 1 the read-only label, as
		// swapEditableComponent and updateWidgets both rely on it.
		JComponent[] components = { comboBox, readOnlyValueLabel };
		addFocusableComponents(components);

		registerMnemonicHandler(label);
		// The listener only reacts to later changes; the initial state is whatever the widgets
		// were given above, combo box visible and label hidden.
		editableHolder.addPropertyChangeListener("value", buildEditableListener(index));
	}

	/**
	 * Captures the row index so the matching pair of components is swapped when the editable flag
	 * changes; a null new value is ignored.
	 */
	private PropertyChangeListener buildEditableListener(final int index) {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Boolean editable = (Boolean) e.getNewValue();

				if (editable != null) {
					swapEditableComponent(index, editable.booleanValue());
				}
			}

			@Override
			public String toString() {
				return "AbstractTreeCell.PropertyChangeListener";
			}
		};
	}

	final ResourceRepository getResourceRepository() {
		return resourceRepository();
	}

	final ValueModel<T> getSubjectHolder() {
		return subjectHolder();
	}

	/**
	 * Shows and enables exactly one of the pair: the combo box when editable, otherwise the
	 * read-only label, which also takes over mnemonic focus.
	 */
	private void swapEditableComponent(int index, boolean editable) {

		JComponent[] components = focusableComponentsAt(index);
		components[0].setVisible(editable);
		components[0].setEnabled(editable);

		components[1].setEnabled(!editable);
		components[1].setVisible(!editable);

		// Make sure the label is pointing to the right target
		JLabel label = (JLabel) components[0].getClientProperty("label");
		// Without retargeting, the mnemonic would try to focus the hidden component.
		label.setLabelFor(components[editable ? 0 : 1]);
	}

	@Override
	protected void updateWidgets(JTree tree, int rowIndex, int subSelectedIndex, int selectedRowIndex) {

		if (Tracing.booleanDebugOption("/debug/ui/wizard/automap/rendering")) {
            Tracing.log("AbstractTreeCell.updateWidgetUI() for " + ClassTools.shortClassNameForObject(this));
		}

		int index = 0;

		for (JComponent[] components : getFocusableComponents()) {

			// Only the sub-selected component of the selected row is drawn as focused, since the
			// renderer never holds real focus.
			boolean fakeFocus = (subSelectedIndex == index) && (rowIndex == selectedRowIndex);
			components[0].putClientProperty("fakeFocus", fakeFocus);

			// Entries added by addChooser have two components; single-component entries only get
			// the fakeFocus flag.
			if (components.length == 2) {
				// The read-only label is refreshed only while visible, rendering the combo box's
				// current selection so both views show the same value.
				if (components[1].isVisible()) {
					CustomTreeComboBox    comboBox = (CustomTreeComboBox)           components[0];
					ReadOnlyValueTreeCellRenderer renderer = (ReadOnlyValueTreeCellRenderer) components[1];
					renderer.putClientProperty("fakeFocus", fakeFocus);
					renderer.getTreeCellRendererComponent(tree, comboBox.getSelectedItem(), fakeFocus, false, true, rowIndex, fakeFocus);
				}
			}

			index++;
		}
	}
}
