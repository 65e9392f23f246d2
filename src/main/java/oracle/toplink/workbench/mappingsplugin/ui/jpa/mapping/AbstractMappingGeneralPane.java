package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The base of the General tab of a mapping: a description of the mapping followed by one row per
 * property of the mapping.
 */
abstract class AbstractMappingGeneralPane<T>
	extends AbstractSubjectPane<T>
{
	/**
	 * Creates a new <code>AbstractMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	AbstractMappingGeneralPane(AbstractPane parent, ValueModel<T> subjectHolder) {
		super(parent, subjectHolder);
	}

	/**
	 * Adds the description of the mapping as the first row: the first key's text, shown with the
	 * mapping's large icon, holds a link (the help key's text) to the help topic.
	 */
	final void addDescription(String key, String iconKey, String helpKey, String topicId) {
		LabelArea description = buildLink(
			key,
			iconKey,
			buildHelpLink(helpKey, topicId)
		);
		// The description is always row 0 with no top gap, so subclasses add their rows from 1 on.
		addRow(description, 0, 0);
	}

	/**
	 * Adds the given component as a row; the last row takes the free height
	 * and keeps its component at the top.
	 */
	final void addRow(JComponent component, int row, int top) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx       = 0;
		constraints.gridy       = row;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		// Only the row equal to lastRow() gets weighty 1; if no row matches, no row takes the
		// extra height and the rows sit centered vertically.
		constraints.weighty     = (row == lastRow()) ? 1d : 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = (row == lastRow()) ? GridBagConstraints.PAGE_START : GridBagConstraints.CENTER;
		// top is the only inset, the gap above this row.
		constraints.insets      = new Insets(top, 0, 0, 0);
		add(component, constraints);
	}

	/**
	 * Returns the index of the last row, which takes the free height.
	 */
	abstract int lastRow();
}
