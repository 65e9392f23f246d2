/*
 * Exposes static lookups of the current look-and-feel defaults held by UIManager, for buttons,
 * check boxes, labels, panels, radio buttons, table focus cells and text fields. Each method reads
 * the defaults when it is called, so its result follows whichever look and feel is installed at
 * that moment.
 */
package oracle.toplink.workbench.uitools;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class SwingTools {
	// ********** button **********
	public static int buttonTextIconGap() {
		// UIManager.getInt returns 0 when the key is absent or its value is not an Integer, so
		// callers get no gap rather than an exception.
		return UIManager.getInt("Button.textIconGap");
	}
	// ********** check box **********
	public static int checkBoxTextIconGap() {
		return UIManager.getInt("CheckBox.textIconGap");
	}
	public static Icon checkBoxIcon() {
		// Yields null when the key is absent or its value is not an Icon.
		return UIManager.getIcon("CheckBox.icon");
	}
	// ********** label **********
	public static Font labelFont() {
		return UIManager.getFont("Label.font");
	}
	// ********** panel **********
	public static Color paneBackground() {
		return UIManager.getColor("Panel.background");
	}
	// ********** radio button **********
	public static Icon radioButtonIcon() {
		return UIManager.getIcon("RadioButton.icon");
	}
	public static int radioButtonTextIconGap() {
		return UIManager.getInt("RadioButton.textIconGap");
	}
	// ********** table **********
	
	public static Color tableCellFocusBackground() {
		return UIManager.getColor("Table.focusCellBackground");
	}

	public static Border tableCellFocusBorder() {
		// Yields null when the key is absent or its value is not a Border.
		return UIManager.getBorder("Table.focusCellHighlightBorder");
	}

	public static Color tableCellFocusForeground() {
		return UIManager.getColor("Table.focusCellForeground");
	}

	// ********** text field **********
	public static Color textFieldBackground() {
		return UIManager.getColor("TextField.background");
	}
	public static Font textFieldFont() {
		return UIManager.getFont("TextField.font");
	}
	public static Color textFieldForeground() {
		return UIManager.getColor("TextField.foreground");
	}


	// ********** constructor **********
	private SwingTools() {
		super();
		// Throwing here means even a reflective call to this private constructor produces no
		// instance.
		throw new IllegalAccessError("This class cannot be instantiated");
	}

}
