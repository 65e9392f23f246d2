package oracle.toplink.workbench.framework.ui.view;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This pane shows properties belonging to the subject. Two sections are
 * displayed in this pane: the title pane at the top and the scrollable
 * content pane below it.
 */
public abstract class TitledPropertiesPane<T extends NodeModel> extends AbstractPropertiesPane<T>
{
	/**
	 * Creates a new <code>TitledPropertiesPane</code>.
	 *
	 * @param applicationContext The context of the application
	 * @param componentFactory A <code>ComponentFactory</code> that is used to
	 * build UI widgets in this view
	 */
	protected TitledPropertiesPane(ApplicationContext applicationContext, ComponentFactory componentFactory)
	{
		super(applicationContext, componentFactory);
	}

	/**
	 * Creates the content pane.
	 *
	 * @return The contents of this pane, which is usually a form pane
	 */
	protected abstract JComponent buildContentPane();
	
	/**
	 * {@inheritDoc}
	 */
	public JComponent focusableComponent()
	{
		return (JComponent) getClientProperty("focusable-component");
	}

	/**
	 * Initializes the layout of this pane.
	 */
	protected final void initializeLayout()
	{
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// The title pane shows the title of the selected node
		TitlePane titlePane = new TitlePane(this, nodeHolder());
		add(titlePane, BorderLayout.PAGE_START);

		// Content panel
		JScrollPane scrollPane = new JScrollPane(buildContentPane());
		// No top edge, so the scroll pane joins the title pane above without a doubled line.
		scrollPane.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, UITools.PANE_BORDER_COLOR));
		scrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getVerticalScrollBar().setBlockIncrement(50);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		scrollPane.setBackground(Color.WHITE);
		// The viewport is transparent so the scroll pane's white background shows behind the
		// content.
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setOpaque(true);
		add(scrollPane, BorderLayout.CENTER);

		// Save the content pane as the focusable component
		putClientProperty("focusable-component", scrollPane.getViewport().getView());
	}
}
