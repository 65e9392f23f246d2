/*
 * Lays the page out as a single GridBag column. The title pane sits in row 0 and stretches only
 * horizontally. The subclass content from buildPage sits in row 1 inside a scroll pane that takes
 * all extra space, and the same content is what focusableComponent returns.
 */
package oracle.toplink.workbench.framework.ui.view.old;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.node.NodeModel;

@Deprecated
public abstract class TitledPropertiesPage<T extends NodeModel>
	extends AbstractPropertiesPage<T>
{
	private JComponent page;
	
	
	// ********** constructor **********
	
	protected TitledPropertiesPage(WorkbenchContext context) {
		super(context);
	}
	
	
	// ********** layout **********

	protected abstract JComponent buildPage();
	
	@Override
	protected final void initializeLayout2() {
		
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.setLayout(new GridBagLayout());
		
		JComponent titlePane = this.buildTitlePane();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		// With weighty 0 the title keeps its preferred height, and row 1 (weighty 1) takes all
		// extra vertical space.
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(titlePane, constraints);
		
		this.page = this.buildPage();
		JScrollPane scrollPane = new JScrollPane(this.page);
		scrollPane.setOpaque(true);
		scrollPane.setBackground(Color.WHITE);
		// The border has no top edge, only left, bottom and right.
		scrollPane.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, UITools.PANE_BORDER_COLOR));
		scrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
        scrollPane.getViewport().setOpaque(false);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getVerticalScrollBar().setBlockIncrement(50);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(scrollPane, constraints);
	}
	
	@Override
	public JComponent focusableComponent() {
		// Returns null until initializeLayout2 has run buildPage.
		return this.page;
	}
}
