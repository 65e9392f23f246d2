package oracle.toplink.workbench.uitools.swing;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * A Pane with a Titled Border, this object is size sensitive, it will always
 * have enough width to display the name of the border.
 * 
 */
public final class TitledPane extends Pane {

    private boolean adjustSize;

    // ******************** Constructors **********************

    public TitledPane(LayoutManager layout, String name) {
        super(layout);
        this.initialize(name);
    }

    public TitledPane(String name) {
        this.initialize(name);
    }

    // ******************** Sizing **********************

    /**
     * Compute if this Pane is currently wide enough to display
     * its border and add this to the size.
     * 
     * @param size The default size
     * 
     * @return The width that is at least large enough to display the Pane's border
     */
    private Dimension adjustSize(Dimension size) {
        // Once a caller replaces the border, the casts below would not hold, so sizing falls back
        // to the default.
        if (!this.adjustSize) {
            return size;
        }

        // Relies on initialize having installed a compound border whose outside border is a
        // TitledBorder.
        CompoundBorder compoundBorder = (CompoundBorder) this.getBorder();
        TitledBorder border = (TitledBorder) compoundBorder.getOutsideBorder();
        Dimension borderSize = border.getMinimumSize(this);
        Insets insets = border.getBorderInsets(this);
        // Widens only, never narrows: e.g. a default width of 80 with a 90 wide title border and
        // right inset 2 gives 92.
        size.width = Math.max(size.width, borderSize.width + insets.right);
        return size;
    }

    // Determine the minimum size
    @Override
    public Dimension getMinimumSize() {
        return this.adjustSize(super.getMinimumSize());
    }

    // Determine the preferred size
    @Override
    public Dimension getPreferredSize() {
        return this.adjustSize(super.getPreferredSize());
    }

    // ******************** Initialization **********************

    /**
     * Initialize the border
     */
    protected void initialize(String name) {
        // Set before super.setBorder, as this class's setBorder override would clear the flag.
        this.adjustSize = true;
        super.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(name),
                BorderFactory.createEmptyBorder(
                    0,
                    5,
                    5,
                    5
                )
            )
        );
    }

    // ******************** Border **********************

    /**
     * Turn off the auto adjustment of size whenever the border is changed
     */
    @Override
    public void setBorder(Border border) {
        // Any caller-supplied border switches off title width adjustment for good; initialize
        // bypasses this by calling super.setBorder.
        this.adjustSize = false;
        super.setBorder(border);
    }
}
