package oracle.toplink.workbench.framework.ui.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseWheelListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This is the panel shown when there was an error building the real UI for a
 * node, an exception was thrown.
 *
 */
public final class ErrorPane extends AbstractPane {

	/**
	 * The pane displaying the stack trace of the error.
	 */
	private JScrollPane scrollPane;

	/**
	 * The button used to show/hide the stack trace of the error.
	 */
	private JButton showDetailsButton;

	/**
	 * The text area where the stack trace is displayed.
	 */
	private JTextArea stackTraceTextArea;

	/**
	 * Creates a new <em>ErrorPane</em>.
	 *
	 * @param parent The parent container of this pane
	 * @param exception The exception that caused this error
	 */
	public ErrorPane(AbstractPane parent, Throwable exception) {
		super(parent);
		initializeLayout(exception);
	}

	/**
	 * Creates a new <em>ErrorPane</em>.
	 *
	 * @param workbenchContextHolder The context holder of the workbench
	 * @param componentFactory The factory used to create the various widgets
	 * @param exception The exception that caused this error
	 */
	public ErrorPane(WorkbenchContextHolder workbenchContextHolder,
	                 ComponentFactory componentFactory,
	                 Throwable exception) {

		super(workbenchContextHolder, componentFactory);
		initializeLayout(exception);
	}

	/**
	 * Turns the exception's stack trace into text for the details area, trimming the line
	 * separator at the end.
	 */
	private String buildbuildStackTrace(Throwable exception) {

		// First retrieve the stack trace
		Writer stream = new StringWriter(5000);
		exception.printStackTrace(new PrintWriter(stream));

		StringBuilder buffer = new StringBuilder(stream.toString());
		int count = 0;

		// Remove the trailing line separator left by printStackTrace
		// Remove \n
		if (buffer.charAt(buffer.length() - 1) == '\n') {
			count++;
		}

		// Remove \r
		if (buffer.charAt(buffer.length() - 2) == '\r') {
			count++;
		}

		buffer.delete(buffer.length() - count, buffer.length());

		return buffer.toString();
	}

	@SuppressWarnings("rawtypes")
	private Command buildShowDetailsCommand() {
		return new Command() {

			@SuppressWarnings("unchecked")
			@Override
			protected Status run(ProgressMonitor monitor) {
				try {
					// The toggle runs through UITools.asyncExec rather than directly inside the
					// command.
					UITools.asyncExec(new Runnable() {
						@Override
						public void run() {
							// Toggle its status
							boolean status = (Boolean) showDetailsButton.getClientProperty(
								"status"
							);

							showDetailsButton.putClientProperty("status", !status);

							// Update its text
							String text = status ? "ERROR_PANE_SHOW_DETAILS_BUTTON" :
							                          "ERROR_PANE_HIDE_DETAILS_BUTTON";

							showDetailsButton.setText(resourceRepository().getString(text));

							// Show the scroll pane (including the stack trace),
							// or hide it accordingly
							scrollPane.setVisible(!status);
							// Each time the details are toggled, the trace is scrolled back to its
							// first line.
							scrollPane.getVerticalScrollBar().setValue(0);
						}
					});
				}
				finally {
					// The monitor is marked done even if scheduling the toggle throws.
					monitor.done();
				}

				return BasicStatus.OK_STATUS;
			}
		};
	}

	/**
	 * Builds the value holder responsible for holding the current stack trace.
	 *
	 * @param exception The exception whose stack trace is to be shown
	 * @return A new property value model
	 */
	private PropertyValueModel<String> buildTextHolder(Throwable exception) {
		return new SimplePropertyValueModel<String>(buildbuildStackTrace(exception));
	}

	public JComponent focusableComponent() {
		return showDetailsButton;
	}

	/**
	 * Initializes the layout of this pane, which is composed of a label and a
	 * text area.
	 *
	 * @param exception The exception that caused this error
	 */
	private void initializeLayout(Throwable exception) {

		// Create the constraints
		GridBagConstraints constraints = new GridBagConstraints();

		// Overall
		setBorder(UITools.PANE_BORDER);

		// Error Message
		LabelArea errorMessage = buildLabelArea("ERROR_PANE_MESSAGE", "error");

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0f;
		constraints.weighty    = 0.0f;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(errorMessage, constraints);

		// Show Details Button
		showDetailsButton = buildTextButton(
			"ERROR_PANE_SHOW_DETAILS_BUTTON",
			buildShowDetailsCommand()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0.0f;
		constraints.weighty    = 0.0f;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);

		add(showDetailsButton, constraints);

		// This client property records whether the details are shown, and it starts hidden. The
		// toggle command reads it as a Boolean, so it must be set before the first click.
		showDetailsButton.putClientProperty("status", Boolean.FALSE);

		// Create the pane that will contain the scroll pane
		JComponent container = buildPane(new BorderLayout());

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0f;
		constraints.weighty    = 1.0f;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);

		add(container, constraints);

		// Stack Trace
		stackTraceTextArea = buildTextArea(buildTextHolder(exception));
		stackTraceTextArea.setBorder(BorderFactory.createEmptyBorder());
		stackTraceTextArea.setEditable(false);
		stackTraceTextArea.setTabSize(3);
		stackTraceTextArea.setLineWrap(false);

		// Wrap the component in a scroll pane
		scrollPane = buildScrollable(stackTraceTextArea);
		// The stack trace stays hidden until the button is pressed.
		scrollPane.setVisible(false);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		// Wheel scrolling is turned off here, and the wheel listeners are removed at the end. With
		// no wheel listener on this pane, Swing passes wheel events to an enclosing scrollable
		// ancestor, so the whole page scrolls instead of the trace.
		scrollPane.setWheelScrollingEnabled(false);
		scrollPane.setBorder(BorderFactory.createLineBorder(UITools.PANE_BORDER_COLOR));

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0f;
		constraints.weighty    = 1.0f;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);

		// The container uses BorderLayout, so the scroll pane fills its center.
		container.add(scrollPane, BorderLayout.CENTER);

		// Associate the label with the text area for accessibility reasons
		errorMessage.setLabelFor(stackTraceTextArea);

		// Remove the mouse wheel listeners
		for (MouseWheelListener listener : scrollPane.getMouseWheelListeners()) {
			scrollPane.removeMouseWheelListener(listener);
		}
	}
}
