package oracle.toplink.workbench.addin.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * This pane displays error or warning messages if the model is invalid. It will
 * display the first error/warning found.
 * <p>
 * This pane does not contributed to the life-cycle of the wizard page.
 */
final class WizardErrorPane extends AbstractSubjectPane<NodeModel> {
	/**
	 * The label showing the icon and the text of the first error or warning.
	 */
	private LabelArea errorLabel;

	/**
	 * Creates a new <code>WizardErrorPane</code>.
	 *
	 * @param parent The owner of this pane, which manages its life-cycle
	 * @see AbstractSubjectPane#AbstractSubjectPane(AbstractPaneContainer)
	 */
	WizardErrorPane(AbstractPaneContainer<? extends NodeModel> parent) {
		super(parent);
	}

	/**
	 * Temporarily fills the label with a two-line text so its preferred height covers two lines,
	 * then keeps that height as the minimum with a zero width, so the label never collapses and
	 * the wizard page does not resize when a message appears or goes away.
	 */
	private void adjustLabelHeight(LabelArea errorLabel) {

		// Don't display a possibly very long error message, just temporarily
		// show a random text string to determine how tall the label can be
		errorLabel.setText("Mgm<p>Mgm");// Random text with multiple lines  //$NON-NLS-1$
		Dimension dimension = errorLabel.getPreferredSize();
		dimension.width = 0;

		// The width is zeroed so only the height is enforced; the label can still shrink
		// horizontally with the page.
		errorLabel.setMinimumSize(dimension);
		errorLabel.setText(null);
	}

	/**
	 * The empty icon is the marker for "no problem shown"; modelContainsProblems() compares
	 * against this exact instance, so a different blank icon here would read as a problem.
	 */
	private void clearErrorMessage() {
		errorLabel.setIcon(EmptyIcon.SMALL_ICON);
		errorLabel.setText(null);
	}

	/**
	 * An empty name list, or one holding "handleAllProblems", means every problem counts;
	 * otherwise only problems whose message key is one of the given names are reported.
	 */
	private Iterator<Problem> filterErrors(List<Problem> problems, Collection<String> problemNames) {
		if (problemNames.isEmpty() || problemNames.contains("handleAllProblems")) { //$NON-NLS-1$
			return problems.iterator();
		}
		return new FilteringIterator<Problem>(problems.iterator()) {
			protected boolean accept(Problem problem) {
				return problemNames.contains(problem.getMessageKey());
			}
		};
	}

	/**
	 * Same filtering rule as filterErrors, applied to warnings.
	 */
	private Iterator<Problem> filterWarnings(Collection<Problem> problems, List<String> problemNames) {
		if (problemNames.isEmpty() || problemNames.contains("handleAllProblems")) { //$NON-NLS-1$
			return problems.iterator();
		}
		return new FilteringIterator<Problem>(problems.iterator()) {
			protected boolean accept(Problem problem) {
				return problemNames.contains(problem.getMessageKey());
			}
		};
	}

	protected void initializeLayout() {

		// Build the layout constraint object and the separator line
		GridBagConstraints constraints = new GridBagConstraints();
		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);

		// Add the separator - top, right, bottom, left
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// Leaves 5 pixels above the separator line so it does not touch the page content.
		constraints.insets = new Insets(5, 0, 0, 0);
		add(separator, constraints);

		// A fixed 2-pixel height with preferred, minimum and maximum all set keeps the layout from
		// stretching the separator vertically.
		Dimension size = new Dimension(1, 2);
		separator.setPreferredSize(size);
		separator.setMinimumSize(size);
		separator.setMaximumSize(size);

		// Create the error label
		errorLabel = new LabelArea();
		errorLabel.setIcon(resourceRepository().getIcon("error")); //$NON-NLS-1$
		errorLabel.setVerticalTextPosition(SwingConstants.TOP);
		errorLabel.setHorizontalAlignment(SwingConstants.LEFT);
		errorLabel.setVerticalAlignment(SwingConstants.TOP);
		errorLabel.setScrollable(true);

		// Add the label below the separator
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// The label takes all spare vertical space and anchors at the top, so the message sits
		// right below the separator.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(3, 0, 0, 0);
		add(errorLabel, constraints);

		// Ensure the label shows at least two lines
		adjustLabelHeight(errorLabel);
	}

	/**
	 * Determines whether or not the property value, which is the model, contains
	 * one or more error messages.
	 *
	 * @return <code>true</code> if the underlying model contains any error
	 * messages; <code>false</code> otherwise
	 */
	boolean modelContainsProblems() {
		// Relies on the identity of EmptyIcon.SMALL_ICON set by clearErrorMessage(); any other
		// icon, warning included, counts as a problem.
		return errorLabel.getIcon() != EmptyIcon.SMALL_ICON;
	}

	/**
	 * Updates the error message. If there is one, it is displayed. If not, the
	 * no longer displayed.
	 *
	 * @param wrappedTraversable The current page
	 * @param updateErrors Whether or not the error pane should be turned on or
	 * off
	 */
	void updateErrorMessage(TopLinkTraversable wrappedTraversable, boolean updateErrors) {

		// When updates are off the pane is cleared, so modelContainsProblems() then returns false.
		if (!updateErrors) {
			clearErrorMessage();
			return;
		}

		// Collects the problem names the current page cares about; an empty list means every
		// problem applies.
		List<String> problemNames = new ArrayList<String>();
		wrappedTraversable.addProblemNamesTo(problemNames);

		List<Problem> errorList = CollectionTools.list(((NodeModel) subject()).branchProblems());
		Iterator<Problem> errors = filterErrors(errorList, problemNames);

		// Errors take priority over warnings; only the first matching problem is shown, and
		// warnings are consulted only when no error matches.
		if (errors.hasNext()) {
			Problem problem = (Problem) errors.next();
			errorLabel.setIcon(resourceRepository().getIcon("error")); //$NON-NLS-1$
			errorLabel.setText(resourceRepository().getString(problem.getMessageKey(), problem.getMessageArguments()));
		}
		else {
			List<Problem> warningList = CollectionTools.list(((NodeModel) subject()).branchWarnings());
			Iterator<Problem> warnings = filterWarnings(warningList, problemNames);

			if (warnings.hasNext()) {
				Problem problem = warnings.next();
				errorLabel.setIcon(resourceRepository().getIcon("warning")); //$NON-NLS-1$
				errorLabel.setText(resourceRepository().getString(problem.getMessageKey(), problem.getMessageArguments()));
			}
			else {
				clearErrorMessage();
			}
		}
	}
}
