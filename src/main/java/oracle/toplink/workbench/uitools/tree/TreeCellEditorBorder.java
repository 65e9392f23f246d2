/*
 * Draws the cell editor border as both brackets, whatever the component orientation, with black
 * given for the top and bottom colours.
 */
package oracle.toplink.workbench.uitools.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

final class TreeCellEditorBorder extends AbstractTreeCellBorder {

    /**
     * {@inheritDoc}
     */
    @Override
    Color bottomColor() {
        return Color.BLACK;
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

            // Both sides are painted on every call, unlike the renderer border, which paints only
            // one side.
            paintLeftBracket(component, graphics, x, y, width, height);
            paintRightBracket(component, graphics, x, y, width, height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Color topColor() {
        return Color.BLACK;
    }
}
