package oracle.toplink.workbench.uitools.tree;

import java.awt.Graphics;

import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * This <code>TriStateCheckBox</code> is more aware of its parent container
 * focused state.
 *
 * @see javax.swing.JTree
 *
 */
public final class CustomTreeTriStateCheckBox extends TriStateCheckBox {

    /**
     * Determines whether this <code>CustomTreeTriStateCheckBox</code> has a fake
     * focus during its {@link #paint(Graphics)} call.
     */
    private boolean fakeFocus;

    /**
     * Creates a new <code>CustomTreeTriStateCheckBox</code>.
     */
    public CustomTreeTriStateCheckBox() {
    }

    /**
     * Creates a new <code>CustomTreeTriStateCheckBox</code>.
     *
     * @param text The text to display
     */
    public CustomTreeTriStateCheckBox(String text) {
        setText(text);
    }

    /**
     * Creates a new <code>CustomTreeTriStateCheckBox</code>.
     *
     * @param model The <code>ButtonModel</code> to be used by this <code>TriStateCheckBox</code>
     * @param text The text to display
     */
    public CustomTreeTriStateCheckBox(TriStateCheckBox.TriStateButtonModel model, String text) {
        setModel(model);
        setText(text);
    }

    /**
     * Determines whether this <code>CustomTreeTriStateCheckBox</code> has a fake focus by
     * checking the value of its <code>fakeFocus</code> client property.
     *
     * @return <code>true</code> if this <code>CustomTreeTriStateCheckBox</code> will be
     * considered as focused for rendering ONLY; <code>false</code> otherwise.
     */
    private boolean hasFakeFocus() {
        // Relies on initialize having stored Boolean.FALSE. A missing property would make this
        // unboxing throw.
        return (Boolean) getClientProperty("fakeFocus");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasFocus() {
        // fakeFocus is true only during paint, so the look and feel draws focus while painting but
        // other callers see the real focus state.
        return fakeFocus || super.hasFocus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(TriStateBoolean selectedState) {
        super.initialize(selectedState);
        putClientProperty("fakeFocus", Boolean.FALSE);
    }

    /**
     * {@inheritDoc}
     */
    public void paint(Graphics graphics) {
        // The client property is copied into the field only for the length of super.paint. It is
        // cleared afterwards so hasFocus reports the real focus again.
        fakeFocus = hasFakeFocus();
        super.paint(graphics);
        fakeFocus = false;
    }
}
