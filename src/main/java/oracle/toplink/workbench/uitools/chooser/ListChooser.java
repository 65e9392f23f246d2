package oracle.toplink.workbench.uitools.chooser;

import javax.swing.ComboBoxModel;

import oracle.toplink.workbench.uitools.swing.Combo;

/**
 * A combo box for choosing one item of a list; subclasses add other ways of
 * choosing (e.g. browsing a long list in a dialog).
 */
public class ListChooser
	extends Combo
{
	/**
	 * Adds nothing to Combo; the model is passed on as it is.
	 */
	public ListChooser(ComboBoxModel model) {
		super(model);
	}
}
