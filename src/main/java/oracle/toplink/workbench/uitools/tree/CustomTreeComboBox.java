package oracle.toplink.workbench.uitools.tree;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;

import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.Tracing;

/**
 * Combo box for tree cells that can paint itself as focused when the FAKE_FOCUS client property is
 * set.
 */
public final class CustomTreeComboBox extends Combo
{
	private boolean fakeFocus;


	// ********** constructors/initialization **********

	/**
	 * Creates a new <code>CustomTreeComboBox</code>.
	 *
	 * @param model The model used to populate the combo box
	 */
	public CustomTreeComboBox(CachingComboBoxModel model) {
		super(model);
		// The property starts as FALSE, because hasFakeFocus unboxes it and a missing value would
		// fail there.
		this.putClientProperty(CustomTreeCell.FAKE_FOCUS, Boolean.FALSE);
	}



	// ********** combo-box accessors **********
	@SuppressWarnings("unchecked")
	public void cacheList() {
		log("ComboBox.cacheList()");
		this.getModel().cacheList();
	}

	/**
	 * Returns the list box, the drop-down list that belongs to this combo box.
	 */
	JList getListBox() {
		// Relies on the popup being accessible child 0 of the combo box.
		ComboPopup comboPopup = (ComboPopup) this.getAccessibleContext().getAccessibleChild(0);
		return comboPopup.getList();
	}

	public CachingComboBoxModel getModel() {
		return (CachingComboBoxModel) super.getModel();
	}

	/**
	 * Return the preferred size based on the contents.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();

		if (!this.isPreferredSizeSet()) {
			// Pins the first computed size so later changes to the contents do not change the
			// preferred size again.
			setPreferredSize(size);
		}

		return size;
	}

	/**
	 * Returns <code>true</code> if this combo-box has a fake focus,
	 * <code>false</code> otherwise.
	 */
	private boolean hasFakeFocus() {
		return ((Boolean) this.getClientProperty(CustomTreeCell.FAKE_FOCUS)).booleanValue();
	}

	/**
	 * Returns whether or not this combo-box has focus.
	 *
	 * @return <code>true</code> if this component is displayed and has the
	 * input focus, <code>false</code> otherwise
	 */
	@Override
	public boolean hasFocus() {
		return this.fakeFocus || super.hasFocus();
	}

	private void log(String message) {
		if (Tracing.booleanDebugOption("/debug/wizard/ui/automap/node")) {
			Tracing.log(message);
		}
	}

	/**
	 * Paints the combo-box. While painting, {@link #hasFocus()} also reports
	 * the fake focus set through the {@link CustomTreeCell#FAKE_FOCUS} client
	 * property; the {@link #fakeFocus} flag is reset afterwards.
	 */
	@Override
	public void paint(Graphics graphics) {
		// The flag is only true during painting. Outside paint, hasFocus reports the real focus
		// only.
		this.fakeFocus = this.hasFakeFocus();
		super.paint(graphics);
		this.fakeFocus = false;
	}

	public void uncacheList() {
		log("ComboBox.uncacheList()");
		this.getModel().uncacheList();
	}
}
