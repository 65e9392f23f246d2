package oracle.toplink.workbench.addin.ui.view;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.ide.model.Node;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The {@link PaneHolder} that holds onto a visual component displaying a message
 * that explains why a view cannot show its actual pane.
 */
final class MessagePaneHolder extends AbstractPaneHolder {

	/**
	 * The container that will contain the label and a border.
	 */
	private JPanel container;

	/**
	 * Holds onto the error message to be displayed.
	 */
	private LabelArea errorMessage;

	/**
	 * Creates a new <code>MessagePaneHolder</code>.
	 *
	 * @param applicationContext The context holding onto various application objects
	 * @param node The active node used to extract the name of the file
	 * @param messageKey The resource key that can be used to retrieve the message to be displayed
	 * @param iconKey The resource key that can be used to retrieve the icon shown with the message
	 */
	MessagePaneHolder(ApplicationContext applicationContext,
	                  Node node,
	                  String messageKey,
	                  String iconKey) {

		super(applicationContext);
		initializePane(node, messageKey, iconKey);
	}

	/**
	 * Builds the message from the given resource key, using the node's short label as argument.
	 *
	 * @param node The active node whose short label is inserted in the message
	 * @param messageKey The resource key that can be used to retrieve the error message
	 * @return The message to be displayed
	 */
	private String buildMessage(Node node, String messageKey) {

		String fileName = node.getShortLabel();
		// The short label is passed as the single argument to the resource message.
		return resourceRepository().getString(messageKey, new String[] { fileName });
	}

	/**
	 * Returns the <code>JPanel</code> that contains the message to be displayed.
	 *
	 * @return The {@link JPanel} that contains the message to be displayed
	 */
	@Override
	public JComponent component() {
		return container;
	}

	/**
	 * Returns the label area showing the message.
	 *
	 * @return The label area showing the message
	 */
	@Override
	public JComponent focusableComponent() {
		return errorMessage;
	}

	/**
	 * Creates the panel containing the message inside a matte border.
	 *
	 * @param node The active node used to extract the name of the file
	 * @param messageKey The resource key that can be used to retrieve the message to be displayed
	 * @param iconKey The resource key that can be used to retrieve the icon shown with the message
	 */
	private void initializePane(Node node, String messageKey, String iconKey) {

		// Create the main container
		container = new JPanel(new BorderLayout());
		container.setBorder(BorderFactory.createEmptyBorder(
			5, 5, 5, 5
		));

		// Create the container that will contain the label
		JPanel subContainer = new JPanel(new BorderLayout());
		subContainer.setBorder(BorderFactory.createMatteBorder(
			1, 1, 1, 1, UITools.PANE_BORDER_COLOR
		));
		subContainer.setBackground(Color.WHITE);

		container.add(subContainer, BorderLayout.CENTER);

		// Create the label
		errorMessage = new LabelArea();
		errorMessage.setBorder(UITools.PANE_BORDER);
		errorMessage.setIcon(resourceRepository().getIcon(iconKey));
		// A maximal preferred width lets the label area take the full width and wrap its text to
		// it.
		errorMessage.setPreferredWidth(Integer.MAX_VALUE);
		errorMessage.setScrollable(true);
		errorMessage.setText(buildMessage(node, messageKey));
		errorMessage.setVerticalTextPosition(SwingConstants.NORTH);

		// Placed at the top so the message does not stretch vertically when the view is tall.
		subContainer.add(errorMessage, BorderLayout.PAGE_START);
	}
}
