package oracle.toplink.workbench.uitools.tree;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.UIManager;

import oracle.toplink.workbench.uitools.cell.AdaptableTreeCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * A <code>ReadOnlyValueTreeCellRenderer</code> is a read-only renderer
 * aware of a {@link JTree} focus.
 *
 */
public class ReadOnlyValueTreeCellRenderer extends AdaptableTreeCellRenderer<Object> {

    /**
     * Set by a mouse press and cleared only by focus loss. Until then hasFocus reports true.
     */
    private boolean focusFromMousePress;
    /**
     * The tree passed to the last getTreeCellRendererComponent call. It is null before the first
     * call, which updateProperties checks for.
     */
    private JTree tree;

    /**
     * Creates a new <code>ReadOnlyValueTreeCellRenderer</code>.
     *
     * @param adapter The {@link CellRendererAdapter} used for transforming an
     * object to renderable text
     */
    public ReadOnlyValueTreeCellRenderer(CellRendererAdapter<?> adapter) {
        super(adapter);
    }

    /**
     * Builds the {@link FocusListener} that will take care of synchronizing the
     * fake focus with the actual focus of this renderer.
     *
     * @return A newly created {@link FocusListener}
     */
    private FocusListener buildFocusListener() {

        return new FocusListener() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void focusGained(FocusEvent e) {
                // The inherited selected and hasFocus flags are changed here, outside the tree's
                // rendering call, so the colors are recomputed and the cell is repainted
                // immediately.
                selected = true;
                putClientProperty("fakeFocus", true);
                repaintOnFocusChanged(true);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void focusLost(FocusEvent e) {
                // Focus loss is the only place the mouse-press flag is cleared, so hasFocus falls
                // back to real focus.
                focusFromMousePress = false;
                selected            = false;
                putClientProperty("fakeFocus", false);
                repaintOnFocusChanged(false);
            }
        };
    }

    /**
     * Builds the {@link MouseAdapter} that would take care of rendering the cell
     * renderer as focused when it is pressed.
     *
     * @return The {@link MouseAdapter} that adds the fake focus
     */
    private MouseAdapter buildMouseListener() {

        return new MouseAdapter() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void mousePressed(MouseEvent e) {
                focusFromMousePress = true;
                selected            = true;
                putClientProperty("fakeFocus", true);
                repaintOnFocusChanged(true);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void mouseReleased(MouseEvent e) {
                // Release only repaints. The flags set by the press stay until focus is lost.
                getParent().repaint(getX(), getY(), getWidth(), getHeight());
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTreeCellRendererComponent(JTree      tree,
                                                  Object     value,
                                                  boolean    selected,
                                                  boolean    expanded,
                                                  boolean    leaf,
                                                  int        rowIndex,
                                                  boolean    hasFocus) {

        // Stored before updateProperties runs, because it reads the tree's focus state.
        this.tree = tree;
        // The superclass resets the selection and focus state, so the colors are recomputed
        // afterwards.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, rowIndex, hasFocus);

        updateProperties();
        // Sized to the UI's preferred size so that the bounds repainted by the listeners match the
        // content.
        setSize(ui.getPreferredSize(this));
        return this;
    }

    /**
     * Determines whether the tree cell renderer has a fake focus by checking
     * the value of its <code>fakeFocus</code> client property.
     *
     * @return <code>true</code> if the tree cell renderer will be considered
     * as focused for rendering ONLY; <code>false</code> otherwise
     */
    private boolean hasFakeFocus() {
        return Boolean.TRUE.equals(getClientProperty("fakeFocus"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasFocus() {
        // A mouse press counts as focus until focus is lost.
        return super.hasFocus() || focusFromMousePress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g) {
        // The fake focus is drawn only while the tree or this renderer really has focus, so a cell
        // that kept the property after the tree lost focus paints unfocused.
        hasFocus = hasFakeFocus() && (tree.hasFocus() || hasFocus());
        super.paint(g);
    }

    /**
     * Forces the renderer to repaints its bounds.
     *
     * @param focus <code>true</code> if the focus has been gained; <code>false</code>
     * if the focus has been lost
     */
    private void repaintOnFocusChanged(boolean focus) {
        // The field is set before updateProperties and the repaint, so the new state is what gets
        // painted.
        hasFocus   = focus;
        updateProperties();
        getParent().repaint(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);

        // Listeners are added on every call with true and are not removed by a call with false.
        if (focusable) {
            addFocusListener(buildFocusListener());
            addMouseListener(buildMouseListener());
        }
    }

    /**
     * Updates the colors of this renderer, which takes the tree focus into consideration.
     */
    protected void updateProperties() {

        // The renderer itself is selected but neither it nor the tree is focused
        if (selected && !hasFocus() && tree != null && !tree.hasFocus() && tree.isFocusable()) {
            // Inactive selection look: the selected cell takes panel colors when neither it nor a
            // focusable tree has focus. A non-focusable tree always uses the active selection
            // colors.
            setForeground(UIManager.getColor("Panel.foreground"));
            setBackgroundSelectionColor(UIManager.getColor("Panel.background"));
        }
        // The renderer is selected and either it or the tree is focused
        else if (selected) {
            setForeground(UIManager.getColor("Tree.selectionForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
        }
        else {
            // The text selection color is also reset to the plain text color, so an unselected
            // cell never keeps selection colors.
            setForeground(UIManager.getColor("Tree.textForeground"));
            setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
            setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
        }
    }
}
