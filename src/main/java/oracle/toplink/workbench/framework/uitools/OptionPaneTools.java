package oracle.toplink.workbench.framework.uitools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.MissingStringException;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Option pane tools used to prompt the user with a question or message.
 *
 * @see UITools
 */
public final class OptionPaneTools { 

	/**
	 * UIManager keys read by JOptionPane for its button texts and mnemonics. They are overridden
	 * with localized values only while a dialog is shown, then restored.
	 */
	private static final String NO_MNEMONIC = "OptionPane.noButtonMnemonic";
	private static final String NO_TEXT = "OptionPane.noButtonText";
	private static final String OK_MNEMONIC = "OptionPane.okButtonMnemonic";
	private static final String OK_TEXT = "OptionPane.okButtonText";
	private static final String YES_MNEMONIC = "OptionPane.yesButtonMnemonic";
	private static final String YES_TEXT = "OptionPane.yesButtonText";

	/**
	 * Only static methods are meant to be used, so creating an instance fails.
	 */
	private OptionPaneTools() {
		Assert.fail("OptionPaneTools cannot be instantiated");
	}

	/**
	 * Creates an autowrapping label using the given target key and arguments.
	 */
	private static LabelArea buildLabel(ResourceRepository repository, String key, Object... arguments) {
		// A missing key does not fail here; the raw key is shown instead (see
		// buildLocalizedMessage).
		String message = buildLocalizedMessage(repository, key, arguments);
		LabelArea label = new LabelArea(message);
		// Gives the label a fixed width to wrap against, so the height read below follows from
		// that width.
		label.setPreferredWidth(400);
		// Uses the look-and-feel label font so the message matches other labels.
		label.setFont(UIManager.getFont("Label.font"));

		// Pins minimum, preferred and maximum to one size so JOptionPane cannot stretch or shrink
		// the wrapped text.
		Dimension preferredSize = label.getPreferredSize();
		label.setMinimumSize(preferredSize);
		label.setPreferredSize(preferredSize);
		label.setMaximumSize(preferredSize);

		return label;
	}

	/**
	 * Builds a localized message for the given target key and arguments.
	 */
	private static String buildLocalizedMessage(ResourceRepository repository, String key, Object... arguments) {
		// Any MissingStringException is caught and the key itself is returned, so a message or
		// title is always produced.
		try {
			return repository.getString(key, arguments);
		}
		catch (MissingStringException e) {
			// Use the raw key if the key is missing
			return key;
		}
	}

	/**
	 * Displays a message pane, asking to select a confirmation button
	 * (e.g. Yes, No).
	 *
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param optionType One of the <code>JOptionPane</code> enum that specify what
	 * buttons to display
	 * @param dontAskAgainHolder The <code>ValueModel</code> wrapping a <code>Boolean</code>
	 * object that may be toggled using the check box; or<code>null</code> to simply
	 * display a label
	 * @param titleKey The resource key used to retrieve the localized title of the
	 * dialog
	 * @param messageKey The resource key used to retrieve the localized message, which
	 * will contain embedded format specifiers that are defined by the arguments
	 * @param arguments The optional arguments to embed inside the retrieved localized
	 * message
	 * @return The value returned by <code>JOptionPane</code> for the selected button
	 * @see JOptionPane
	 */
	private static int showConfirmation(
			final WorkbenchContext workbenchContext,
			int optionType,
			PropertyValueModel<Boolean> dontAskAgainHolder,
			final String titleKey,
			final String messageKey,
			final Object... arguments) {

		final ResourceRepository resourceRepository = workbenchContext.getApplicationContext().getResourceRepository();

		// Saves the current look-and-feel values so the finally block can put them back.
		String yesText                     = UIManager.getString(YES_TEXT);
		String noText                      = UIManager.getString(NO_TEXT);
		String okText                      = UIManager.getString(OK_TEXT);
		String yesMnemonicText             = UIManager.getString(YES_MNEMONIC);
		String noMnemonicText              = UIManager.getString(NO_MNEMONIC);
		String okMnemonicText              = UIManager.getString(OK_MNEMONIC);

		// These texts use getString directly, with no raw-key fallback. Each mnemonic is looked up
		// by the text key, not the mnemonic key.
		UIManager.put(YES_TEXT, resourceRepository.getString(YES_TEXT));
		UIManager.put(NO_TEXT, resourceRepository.getString(NO_TEXT));
		UIManager.put(OK_TEXT, resourceRepository.getString(OK_TEXT));
		UIManager.put(YES_MNEMONIC, String.valueOf(resourceRepository.getMnemonic(YES_TEXT)));
		UIManager.put(NO_MNEMONIC,  String.valueOf(resourceRepository.getMnemonic(NO_TEXT)));
		UIManager.put(OK_MNEMONIC,  String.valueOf(resourceRepository.getMnemonic(OK_TEXT)));

		try {
			// Final copies let the anonymous Runnable read the arguments. The one-slot array
			// carries the chosen button back out of run().
			final int buttonType = optionType;
			final PropertyValueModel<Boolean> dontAskAgainModel = dontAskAgainHolder;
			final int[] result = new int[1];

			// result[0] is read right after this call, so the dialog must have finished inside
			// syncExec.
			UITools.syncExec(new Runnable() {
				public void run() {
					JComponent component;

					// With a holder, the dialog also shows a "don't show again" check box bound to
					// it. With null, it shows only a wrapping label.
					if (dontAskAgainModel != null) {
						// The dialog has a label and a "don't ask again" check box
						component = new OptionPane(workbenchContext, dontAskAgainModel, messageKey, arguments);
					}
					else {
						// Create an auto-wrap label
						component = buildLabel(resourceRepository, messageKey, arguments);
					}

					// Returns one of the JOptionPane option constants, or CLOSED_OPTION if the
					// dialog is closed without pressing a button.
					result[0] = JOptionPane.showConfirmDialog(
						workbenchContext.getCurrentWindow(),
						component,
						buildLocalizedMessage(resourceRepository, titleKey),
						buttonType,
						JOptionPane.QUESTION_MESSAGE
					);
				}
			});

			return result[0];
		}
		finally {
			// Runs even if the dialog throws. A key that had no value is put back as null, which
			// removes it from UIDefaults.
			UIManager.put(YES_TEXT, yesText);
			UIManager.put(NO_TEXT, noText);
			UIManager.put(OK_TEXT, okText);
			UIManager.put(YES_MNEMONIC, yesMnemonicText);
			UIManager.put(NO_MNEMONIC,  noMnemonicText);
			UIManager.put(OK_MNEMONIC,  okMnemonicText);
		}
	}

	/**
	 * Displays an error message dialog.
	 *
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane
	 * @param arguments The optional arguments that will replace the embedded format
	 * specifiers inside the message
	 */
	public static void showError(WorkbenchContext workbenchContext,
	                             String titleKey,
	                             String messageKey,
	                             Object... arguments) {

		showMessage(workbenchContext,
		            JOptionPane.ERROR_MESSAGE,
		            titleKey,
		            messageKey,
		            arguments);
	}

	/**
	 * Displays an information message dialog.
	 *
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane
	 * @param arguments The optional arguments that will replace the embedded format
	 * specifiers inside the message
	 */
	public static void showInfo(WorkbenchContext workbenchContext,
	                            String titleKey,
	                            String messageKey,
	                            Object... arguments) {

		showMessage(workbenchContext,
		            JOptionPane.INFORMATION_MESSAGE,
		            titleKey,
		            messageKey,
		            arguments);
	}

	/**
	 * Displays a message dialog of the given type.
	 *
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param type Which type of message to create, using one of the <code>JOptionPane</code>
	 * enum
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane
	 * @param arguments The optional arguments that will replace the embedded format
	 * specifiers inside the message
	 * @see #showError(WorkbenchContext,String,String,Object[])
	 * @see #showInfo(WorkbenchContext,String,String,Object[])
	 * @see #showWarning(WorkbenchContext,String,String,Object[])
	 */
	private static void showMessage(WorkbenchContext workbenchContext,
	                                int type,
	                                String titleKey,
	                                String messageKey,
	                                Object... arguments) {

		// Message dialogs show only an OK button, so only the OK text and mnemonic are swapped.
		ResourceRepository resourceRepository = workbenchContext.getApplicationContext().getResourceRepository();

		String okText         = UIManager.getString(OK_TEXT);
		String okMnemonicText = UIManager.getString(OK_MNEMONIC);

		UIManager.put(OK_TEXT, resourceRepository.getString(OK_TEXT));
		UIManager.put(OK_MNEMONIC, String.valueOf(resourceRepository.getMnemonic(OK_TEXT)));

		try {
			// Unlike showConfirmation, this opens the dialog directly, not through
			// UITools.syncExec.
			JOptionPane.showMessageDialog(
				workbenchContext.getCurrentWindow(),
				buildLabel(resourceRepository, messageKey, arguments),
				buildLocalizedMessage(resourceRepository, titleKey),
				type
			);
		}
		finally {
			// Puts back the values saved above, even if the dialog throws.
			UIManager.put(OK_TEXT, okText);
			UIManager.put(OK_MNEMONIC, okMnemonicText);
		}
	}

	/**
	 * Displays a dialog according to the given status.
	 *
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param status The status used to determine which message pane to display
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane
	 * @param arguments The optional arguments that will replace the embedded format
	 * specifiers inside the message
	 * @see #showError(WorkbenchContext,String,String,Object[])
	 * @see #showInfo(WorkbenchContext,String,String,Object[])
	 * @see #showWarning(WorkbenchContext,String,String,Object[])
	 * @see Status
	 */
	public static void showMessage(WorkbenchContext workbenchContext,
	                               Status status,
	                               String titleKey,
	                               String messageKey,
	                               Object... arguments) {

		// Error is checked first. A status that is not error, info or warning shows no dialog.
		if (status.isError()) {
			showError(workbenchContext, titleKey, messageKey, arguments);
		}
		else if (status.isInfo()) {
			showInfo(workbenchContext, titleKey, messageKey, arguments);
		}
		else if (status.isWarning()) {
			showWarning(workbenchContext, titleKey, messageKey, arguments);
		}
	}

	/**
	 * Shows the Ok/Cancel confirmation dialog.
	 * 
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane
	 * @param arguments The optional arguments that will replace the embedded format
	 * specifiers inside the message
	 * @return <code>true</code> if the "Ok" button is pushed to exit the dialog;
	 * <code>false</code> otherwise
	 */
	public static boolean showOKCancel(WorkbenchContext workbenchContext,
	                                   String titleKey,
	                                   String messageKey,
	                                   Object... arguments) {

		// A null holder means a plain label with no check box.
		int result = showConfirmation(
			workbenchContext,
			JOptionPane.OK_CANCEL_OPTION,
			null,
			titleKey,
			messageKey,
			arguments
		);

		// Cancel and closing the dialog both give false.
		return result == JOptionPane.OK_OPTION;
	}

	/**
	 * Displays a warning message dialog.
	 *
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane
	 * @param arguments The optional arguments that will replace the embedded format
	 * specifiers inside the message
	 * @see #showError(WorkbenchContext,String,String,Object[])
	 * @see #showInfo(WorkbenchContext,String,String,Object[])
	 */
	public static void showWarning(WorkbenchContext workbenchContext,
	                               String titleKey,
	                               String messageKey,
	                               Object... arguments) {

		showMessage(workbenchContext,
		            JOptionPane.WARNING_MESSAGE,
		            titleKey,
		            messageKey,
		            arguments);
	}

	/**
	 * Shows the Yes/No confirmation dialog.
	 * 
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param dontAskAgainHolder The <code>ValueModel</code> wrapping a <code>Boolean</code>
	 * object that may be toggled using the check box; or<code>null</code> to simply
	 * display a label
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane, which can contain embedded format specifiers to be replaced by the
	 * optional arguments
	 * @param arguments The optional values to embed inside the retrieved localized
	 * message
	 * @return <code>true</code> if the "Yes" button is pushed to exit the dialog;
	 * <code>false</code> otherwise
	 */
	public static boolean showYesNo(WorkbenchContext workbenchContext,
	                                PropertyValueModel<Boolean> dontAskAgainHolder,
	                                String titleKey,
	                                String messageKey,
	                                Object... arguments) {

		int result = showConfirmation(
			workbenchContext,
			JOptionPane.YES_NO_OPTION,
			dontAskAgainHolder,
			titleKey,
			messageKey,
			arguments
		);

		// No and closing the dialog both give false.
		return result == JOptionPane.YES_OPTION;
	}

	/**
	 * Shows the Yes/No confirmation dialog.
	 * 
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane, which can contain embedded format specifiers to be replaced by the
	 * optional arguments
	 * @param arguments The optional values to embed inside the retrieved localized
	 * message
	 * @return <code>true</code> if the "Yes" button is pushed to exit the dialog;
	 * <code>false</code> otherwise
	 */
	public static boolean showYesNo(WorkbenchContext workbenchContext,
	                                String titleKey,
	                                String messageKey,
	                                Object... arguments) {

		int result = showConfirmation(
			workbenchContext,
			JOptionPane.YES_NO_OPTION,
			null,
			titleKey,
			messageKey,
			arguments
		);

		return result == JOptionPane.YES_OPTION;
	}

	/**
	 * Shows the Yes/No/Cancel confirmation dialog.
	 * 
	 * @param workbenchContext The context for accessing objects required for the
	 * presentation
	 * @param titleKey The resource key used to retrieve the localized label in the
	 * title bar of the dialog
	 * @param messageKey The resource key used to retrieve the localized text in the
	 * pane, which can contain embedded format specifiers to be replaced by the
	 * optional arguments
	 * @param arguments The optional values to embed inside the retrieved localized
	 * message
	 * @return The result of the user's selection, as returned by
	 * <code>JOptionPane</code>
	 */
	public static int showYesNoCancel(WorkbenchContext workbenchContext,
	                                  String titleKey,
	                                  String messageKey,
	                                  Object... arguments) {

		// Returns the raw JOptionPane value, so callers must also handle CLOSED_OPTION.
		return showConfirmation(
			workbenchContext,
			JOptionPane.YES_NO_CANCEL_OPTION,
			null,
			titleKey,
			messageKey,
			arguments
		);
	}

	/**
	 * Confirmation content with the message above a check box bound to the "don't ask again"
	 * model.
	 */
	private static class OptionPane extends AbstractPane {

		OptionPane(WorkbenchContext workbenchContext,
		           PropertyValueModel<Boolean> dontAskAgainHolder,
		           String messageKey,
		           Object[] arguments) {

			// Order matters: the holder, key and arguments are passed in order, and
			// checkBoxHolder(), messageKey() and arguments() read them back as helpers 0, 1 and 2.
			super(new DefaultWorkbenchContextHolder(workbenchContext),
			      DefaultComponentFactory.instance(),
			      dontAskAgainHolder,
			      messageKey,
			      arguments);

			initializeLayout();
		}

		private void initializeLayout() {

			GridBagConstraints constraints = new GridBagConstraints();

			// Message label
			LabelArea label = componentFactory().buildLabelArea();
			// Unlike buildLabel, this lookup has no raw-key fallback and no fixed width.
			label.setText(resourceRepository().getString(messageKey(), arguments()));

			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			// Full horizontal weight and HORIZONTAL fill let the wrapping label take the whole
			// width.
			constraints.weightx = 1;
			constraints.weighty = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.insets = new Insets(0, 0, 0, 0);

			add(label, constraints);

			// Don't ask me again check box
			JCheckBox dontAskMeAgainCheckBox = buildCheckBox(
				"DONT_SHOW_THIS_AGAIN_CHECK_BOX",
				checkBoxHolder()
			);

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1;
			constraints.weighty = 0;
			// NONE with LINE_START keeps the check box at its own size on the leading edge. The 20
			// pixel top inset separates it from the message.
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.LINE_START;
			constraints.insets = new Insets(20, 0, 0, 0);

			add(dontAskMeAgainCheckBox, constraints);
		}

		/**
		 * Index 2 matches the arguments position given to super.
		 */
		private Object[] arguments() {
			return (Object[]) helpers()[2];
		}

		@SuppressWarnings("unchecked")
		private PropertyValueModel<Boolean> checkBoxHolder() {
			// Index 0 matches the holder position given to super. The cast is unchecked.
			return (PropertyValueModel<Boolean>) helpers()[0];
		}

		private String messageKey() {
			// Index 1 matches the key position given to super.
			return (String) helpers()[1];
		}
	}
}
