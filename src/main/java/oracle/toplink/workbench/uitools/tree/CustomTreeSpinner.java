package oracle.toplink.workbench.uitools.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import oracle.toplink.workbench.uitools.swing.Spinner;

/**
 * This <code>Spinner</code> paints a dashed focus rectangle around itself when
 * its <code>fakeFocus</code> client property is set, which is used when it is
 * displayed within a <code>CustomTree</code>.
 */
public final class CustomTreeSpinner extends Spinner {

    /**
     * Creates a new <code>CustomTreeSpinner</code>.
     */
    public CustomTreeSpinner() {
        initialize();
    }

    /**
     * Creates a new <code>CustomTreeSpinner</code>.
     *
     * @param model The {@link SpinnerModel} to be used by this <code>Spinner</code>
     */
    public CustomTreeSpinner(SpinnerModel model) {
        super(model);
        initialize();
    }

    /**
     * Determines whether this <code>CustomTreeSpinner</code> has a fake focus by
     * checking the value of its <code>fakeFocus</code> client property.
     *
     * @return <code>true</code> if this <code>CustomTreeSpinner</code> will be
     * considered as focused for rendering ONLY; <code>false</code> otherwise.
     */
    private boolean hasFakeFocus() {
        // Relies on initialize having stored false. If the property were removed, this unboxing
        // would throw.
        return (Boolean) getClientProperty("fakeFocus");
    }

    /**
     * {@inheritDoc}
     */
    protected void initialize() {
        super.initialize();
        // Wraps the existing border rather than replacing it, so the insets and the normal
        // painting stay the same and only the dashed rectangle is added.
        setBorder(new FocusBorder(getBorder()));
        putClientProperty("fakeFocus", false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestFocus() {
        // Focus goes to the editor's text field. The cast requires the editor to be a
        // JSpinner.DefaultEditor.
        JSpinner.DefaultEditor defaultEditor = (JSpinner.DefaultEditor) getEditor();
        defaultEditor.getTextField().requestFocus();
    }

    private class FocusBorder implements Border {

        private final Border border;

        FocusBorder(Border border) {
            // A null border is replaced with an empty one, so the delegating methods below need no
            // null checks.
            this.border = border != null ? border : BorderFactory.createEmptyBorder();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Insets getBorderInsets(Component component) {
            return border.getBorderInsets(component);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isBorderOpaque() {
            return border.isBorderOpaque();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void paintBorder(Component    component,
                                Graphics     graphics,
                                int          x,
                                int          y,
                                int          width,
                                int          height) {

            // The wrapped border is painted first so the dashed rectangle is drawn on top of it.
            border.paintBorder(component, graphics, x, y, width, height);

            if (hasFakeFocus()) {
                Color bsColor   = UIManager.getColor("Tree.selectionBackground");
                // Inverting all bits gives the complement of the selection color, and the
                // Color(int) constructor ignores the inverted alpha. For example, 0xFF3366CC gives
                // an opaque 0xCC9933.
                Color focusBGColor = new Color(~bsColor.getRGB());
                graphics.setColor(focusBGColor);
                BasicGraphicsUtils.drawDashedRect(graphics, x, y, width, height);
            }
        }
    }
}
