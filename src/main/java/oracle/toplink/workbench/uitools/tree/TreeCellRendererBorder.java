/*
 * Draws the cell renderer border as one bracket on the leading side of the cell, with fixed RGB
 * values given for the top and bottom colours.
 */
package oracle.toplink.workbench.uitools.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

final class TreeCellRendererBorder extends AbstractTreeCellBorder {

    /**
     * {@inheritDoc}
     */
    @Override
    Color bottomColor() {
        return new Color(139, 145, 159);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintBorder(Component component,
                            Graphics     graphics,
                            int          x,
                            int          y,
                            int          width,
                            int          height) {

        // Left-to-right orientation paints the left bracket and right-to-left paints the right
        // one, so the bracket follows the leading edge.
        if (component.getComponentOrientation().isLeftToRight()) {
            paintLeftBracket(component, graphics, x, y, width, height);
        }
        else {
            paintRightBracket(component, graphics, x, y, width, height);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Color topColor() {
        return new Color(145, 150, 162);
    }
}
