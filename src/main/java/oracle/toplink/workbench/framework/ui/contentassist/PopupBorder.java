/*
 * Builds the popup's frame as a shadow on the outside with a double rounded grey line inside,
 * separated by a 2 pixel gap. It also reports the fixed widths of these parts for the mouse and
 * tooltip code.
 */
package oracle.toplink.workbench.framework.ui.contentassist;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import oracle.javatools.ui.border.ShadowBorder;

final class PopupBorder extends CompoundBorder {
	PopupBorder() {
		// The no-argument CompoundBorder constructor leaves both parts null, so they are filled in
		// here through its protected fields.
		this.outsideBorder = this.buildOutsideBorder();
		this.insideBorder = this.buildInsideBorder();
	}

	private Border buildInsideBorder() {
		return BorderFactory.createCompoundBorder(this.buildOutterInsideBorder(), this.buildLineBorder());
	}

	private Border buildLineBorder() {
		return new LineBorder(new Color(151, 151, 151), 1, true);
	}

	private Border buildOutsideBorder() {
		return new ShadowBorder(3, 0, 0, 3, 0.5);
	}

	private CompoundBorder buildOutterInsideBorder() {
		return BorderFactory.createCompoundBorder(this.buildLineBorder(), BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	/**
	 * Returns fixed values rather than measuring the border; 1 for the line, 2 for the gap and 1
	 * for the inner line add up to 4 on each side. Changing those widths means changing these
	 * numbers by hand.
	 */
	Insets margin() {
		return new Insets(4, 4, 4, 4);
	}

	Insets shadowMargin() {
		return new Insets(0, 0, 3, 3);
	}
}
