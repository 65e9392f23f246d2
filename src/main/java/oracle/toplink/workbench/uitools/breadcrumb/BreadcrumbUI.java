/*
 * Paints a breadcrumb button with its own translucent backgrounds and hands text and icon painting
 * to the look-and-feel's button UI. Mouse listeners track three looks: hovering, partial hovering
 * (pointer over the right-hand drop-down strip), and selected or pressed. paintBackground picks
 * among them in the reverse order, with selected or pressed taking priority. Every color goes
 * through buildColor, which scales its alpha by the Painter's currentPercentage, so the Painter's
 * timed animation fades whichever look is active in or out. A finished fade-out clears the hover
 * flags. installUI must run before any mouse event or paint, because it creates the Painter and
 * the icons that the handlers and painting code dereference.
 */
package oracle.toplink.workbench.uitools.breadcrumb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.accessibility.Accessible;
import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

import oracle.toplink.workbench.uitools.DoubleArrowsIcon;
import oracle.toplink.workbench.uitools.SwingTools;
import oracle.toplink.workbench.uitools.swing.ArrowIcon;
import oracle.toplink.workbench.utility.Tracing;

import org.jdesktop.animation.timing.Cycle;
import org.jdesktop.animation.timing.Envelope;
import org.jdesktop.animation.timing.TimingController;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * The type parameter is only passed through to the Breadcrumb this UI paints.
 */
final class BreadcrumbUI<T> extends BasicButtonUI {

    /**
     * Stops of the hovering look's lower-half gradient. Like every color constant here, they reach
     * the screen only through buildColor, so their alpha is the value reached at 100%.
     */
    private static final Color BOTTOM_BOTTOM_BACKGROUND_COLOR = new Color(166, 217, 244);
    private static final Color BOTTOM_TOP_BACKGROUND_COLOR = new Color(189, 230, 253);

    /**
     * Width in pixels of the drop-down strip at the right edge, shared by hit testing
     * (isHoverDropDown) and painting, which both measure it from getWidth().
     */
    static final int DROP_DOWN_WIDTH = 12;
    
    /**
     * Top and bottom stops of the one-pixel inner border drawn by paintHovering.
     */
    private static final Color HOVERING_INSIDE_BORDER_BOTTOM_COLOR = new Color(232, 245, 252);
    private static final Color HOVERING_INSIDE_BORDER_TOP_COLOR = new Color(250, 253, 254);

    /**
     * Palette of the partial-hovering look, used by paintPartialHovering for the main area while
     * the pointer is over the drop-down strip.
     */
    private static final Color PARTIAL_HOVERING_BOTTOM_BORDER_COLOR = new Color(243, 243, 243);
    private static final Color PARTIAL_HOVERING_BOTTOM_BOTTOM_BACKGROUND_COLOR = new Color(207, 207, 207);
    private static final Color PARTIAL_HOVERING_BOTTOM_TOP_BACKGROUND_COLOR = new Color(220, 220, 220);
    private static final Color PARTIAL_HOVERING_TOP_BORDER_COLOR = new Color(252, 252, 252);
    private static final Color PARTIAL_HOVERING_TOP_BOTTOM_BACKGROUND_COLOR = new Color(234, 234, 234);
    private static final Color PARTIAL_HOVERING_TOP_TOP_BACKGROUND_COLOR = new Color(242, 242, 242);

    private static final Color SELECTED_BOTTOM_BOTTOM_BACKGROUND_COLOR = new Color(144, 203, 235);
    private static final Color SELECTED_BOTTOM_TOP_BACKGROUND_COLOR = new Color(169, 217, 242);
    /**
     * These line colors are black with alpha 50 or 20; buildColor scales that alpha, so at 50% the
     * 50 becomes 25.
     */
    private static final Color SELECTED_LEFT_LEFT_LINE_COLOR = new Color(0, 0, 0, 50);
    private static final Color SELECTED_LEFT_RIGHT_LINE_COLOR = new Color(0, 0, 0, 20);
    private static final Color SELECTED_TOP_BACKGROUND_COLOR = new Color(194, 228, 246);
    private static final Color SELECTED_TOP_BOTTOM_LINE_COLOR = new Color(0, 0, 0, 20);
    private static final Color SELECTED_TOP_TOP_LINE_COLOR = new Color(0, 0, 0, 50);

    /**
     * Colors of the one-pixel separator lines drawn around each look.
     */
    private static final Color SEPARATOR_HOVERING_COLOR = new Color(60, 127, 177);
    private static final Color SEPARATOR_PARTIAL_HOVERING_COLOR = new Color(142, 143, 143);
    private static final Color SEPARATOR_SELECTED_COLOR = new Color(44, 98, 139);

    private static final Color TOP_BOTTOM_BACKGROUND_COLOR = new Color(215, 239, 252);
    private static final Color TOP_TOP_BACKGROUND_COLOR = new Color(234, 246, 253);

    /**
     * One shared instance, reconfigured for size and orientation by paintArrow before every paint.
     */
    private ArrowIcon arrowIcon;
    private Breadcrumb<T> breadcrumb;
    /**
     * Look-and-feel UI that sizes the button and paints its text and icon. This class paints only
     * the backgrounds and the drop-down strip.
     */
    private ComponentUI delegateButtonUI;
    private DoubleArrowsIcon doubleArrowsIcon;
    /**
     * Owns the fade animation. Its currentPercentage is read by buildColor on every paint.
     */
    private Painter painter;
    /**
     * True while the pointer is over the drop-down strip. In that state paintBackground draws the
     * gray look for the main area.
     */
    private boolean paintPartialHovering;
    /**
     * Hover flag. While true and the button is neither selected nor pressed, the hovering
     * background is painted. It is cleared only when a fade-out completes.
     */
    private boolean paintSelectedBackground;

    /**
     * The delegate comes from UIManager for the breadcrumb's UI class ID, so text and size follow
     * the current look-and-feel.
     */
    BreadcrumbUI(Breadcrumb<T> breadcrumb) {
        super();
        this.breadcrumb   = breadcrumb;
        this.delegateButtonUI = UIManager.getUI(breadcrumb);
    }

    /**
     * Forces the full hover look with no partial state, then fades it in from the current level.
     */
    void addHovering() {

        logTracing("addHovering(), Breadcrumb=" + breadcrumb.getText());

        paintSelectedBackground = true;
        paintPartialHovering = false;

        // Start showing the hovering
        painter.updatePainting(true);
    }

    /**
     * Scales alpha linearly by the animation level and truncates. For example, alpha 255 at 40%
     * gives (int)(255 * 40 / 100) = 102, and any color at 0% is fully transparent.
     */
    private Color buildColor(Color color) {
        int alpha = (int) (color.getAlpha() * painter.currentPercentage / 100);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Forwards pointer movement so the partial-hovering flag follows the pointer across the
     * drop-down boundary.
     */
    private MouseMotionListener buildMotionRepainterHandler() {
        return new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                handleMouseMoved(e);
            }
        };
    }

    /**
     * Starts a fade on enter and on exit. Both handlers ignore the event while the button is
     * pressed or selected.
     */
    private MouseListener buildMouseRepainterHandler() {
        return new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                handleMouseEntered(e);
            }
            @Override
            public void mouseExited(MouseEvent e) {
                handleMouseExited(e);
            }
        };
    }

    /**
     * If the pointer is still over the component (getMousePosition is non-null), no fade-out
     * starts, so the hover look stays after the selection is dropped.
     */
    void deselect() {
        if (breadcrumb.getMousePosition() == null) {
            painter.updatePainting(false);
        }
        breadcrumb.getModel().setPressed(false);
        breadcrumb.setSelected(false);
    }

    /**
     * Sets the selected state first so the fade-in paints the selected look rather than hovering.
     */
    void select() {
        breadcrumb.setSelected(true);
        painter.updatePainting(true);
    }

    /**
     * Accessibility children come from the delegate, which also provides sizing and text painting.
     */
    @Override
    public Accessible getAccessibleChild(JComponent c, int i) {
        return delegateButtonUI.getAccessibleChild(c, i);
    }

    @Override
    public int getDefaultTextIconGap(AbstractButton b) {
        return SwingTools.buttonTextIconGap();
    }

    /**
     * Maximum and minimum equal the preferred size, so a layout cannot stretch or squeeze a
     * breadcrumb.
     */
    @Override
    public Dimension getMaximumSize(JComponent component) {
        return getPreferredSize(component);
    }

    @Override
    public Dimension getMinimumSize(JComponent component) {
        return getPreferredSize(component);
    }

    /**
     * A delegate preferred size of 60x20 becomes 65x20, or 65x22 when the bar paints no border;
     * that leaves room for the top and bottom lines drawn by the painters.
     */
    @Override
    public Dimension getPreferredSize(JComponent component) {

        Dimension size = delegateButtonUI.getPreferredSize(component);
        size.width += 5;

        if (!isBorderPainted()) {
            size.height += 2;
        }

        return size;
    }

    /**
     * Pressed or selected buttons keep their selected look, so hover changes are ignored for them.
     * The partial state is chosen from where the pointer enters.
     */
    private void handleMouseEntered(MouseEvent e) {

        if (!breadcrumb.getModel().isPressed() && !breadcrumb.getModel().isSelected()) {

            logTracing("handleMouseEntered() -> Adding hovering");

            paintPartialHovering    = isHoverDropDown(e.getX());
            paintSelectedBackground = true;

            // Start showing the hovering
            painter.updatePainting(true);
        }
    }

    /**
     * The flags stay set during the fade-out and are cleared by removeHoveringInternal once the
     * animation ends.
     */
    private void handleMouseExited(MouseEvent e) {

        if (!breadcrumb.getModel().isPressed() && !breadcrumb.getModel().isSelected()) {

            logTracing("handleMouseExited() -> Removing hovering");

            // Stop showing the hovering
            removeHovering();
        }
    }

    /**
     * Repaints only when the partial state actually flips, so moves inside the same region cost
     * nothing. Armed buttons (mouse held down) keep their current look.
     */
    private void handleMouseMoved(MouseEvent e) {

        if (breadcrumb.getModel().isArmed()) {
            return;
        }
        else if (isHoverDropDown(e.getX())) {

            if (!paintPartialHovering) {
                paintPartialHovering = true;
                breadcrumb.repaint();
            }
        }
        else if (paintPartialHovering) {
            paintPartialHovering = false;
            breadcrumb.repaint();
        }
    }

    /**
     * Runs after the delegate installs its defaults, so these settings replace the delegate's
     * border, margin, opacity and focus behavior. Non-opaque with no content-area fill lets the
     * translucent backgrounds show through.
     */
    private void installDefaults() {
        breadcrumb.setOpaque(false);
        breadcrumb.setBorder(new BreadcrumbBorder());
        breadcrumb.setContentAreaFilled(false);
        breadcrumb.setFocusPainted(false);
        breadcrumb.setMargin(new Insets(2, 5, 2, 5));
        breadcrumb.setRolloverEnabled(true);
        breadcrumb.setHorizontalAlignment(AbstractButton.LEADING);
        breadcrumb.setFocusable(false);
        breadcrumb.setRequestFocusEnabled(false);
        // Replaces the button's model with a fresh one. The handlers and paint code read its
        // pressed, armed and selected state.
        breadcrumb.setModel(new DefaultButtonModel());
    }

    private void installListeners() {
        breadcrumb.addMouseListener(buildMouseRepainterHandler());
        breadcrumb.addMouseMotionListener(buildMotionRepainterHandler());
    }

    /**
     * The Painter and icons are created before the listeners are added, because the handlers and
     * paint methods dereference them without null checks.
     */
    @Override
    public void installUI(JComponent c) {

        painter        = new Painter();
        arrowIcon      = new ArrowIcon();
        doubleArrowsIcon = new DoubleArrowsIcon(9, 8, 7);

        delegateButtonUI.installUI(c);
        installDefaults();
        installListeners();
    }

    private boolean isBorderPainted() {
        return breadcrumb.getBreadcrumbBar().isBorderPainted();
    }

    /**
     * The drop-down strip is shown exactly when the breadcrumb has children.
     */
    boolean isDropDownVisible() {
        return breadcrumb.hasChildren();
    }

    /**
     * True only inside the strip. With width 80, x values 68 and above count as the drop-down and
     * 67 does not; without children it is always false.
     */
    boolean isHoverDropDown(int x) {

        if (!breadcrumb.hasChildren()) {
            return false;
        }

        return (x >= (breadcrumb.getWidth() - DROP_DOWN_WIDTH));
    }

    /**
     * Writes only when the breadcrumb debug option is enabled.
     */
    private void logTracing(String message) {
        if (Tracing.booleanDebugOption("/debug/ui/breadcrumb")) {
            Tracing.log("BreadcrumbUI       " + message);
        }
    }

    // All painting is done in the update() method
    @Override
    public void paint(Graphics g, JComponent c) {
    }

    /**
     * Draws one icon in the strip. The first breadcrumb of a bar that hides some crumbs shows
     * double arrows. Otherwise a selected crumb shows a downward arrow and an unselected one a
     * rightward arrow. The y argument is not used; vertical position comes from height.
     */
    private void paintArrow(Graphics g,
                            int x,
                            int y,
                            int width,
                            int height) {

        // The double arrows are vertically centered: the top is half the height minus half the
        // icon height.
        if ((breadcrumb.getIndex() == 0) &&
            !breadcrumb.getBreadcrumbBar().isAllBreadcrumbsVisible()) {

            doubleArrowsIcon.paintIcon(breadcrumb,
                                       g,
                                       x + 2,
                                       (height / 2) - (doubleArrowsIcon.getIconHeight() / 2));
        }
        else if (breadcrumb.getModel().isSelected()) {

            // A 7x4 arrow pointing south. With height 22 it is drawn at y 10, which centers its
            // four rows on the middle.
            arrowIcon.setIconWidth(7);
            arrowIcon.setIconHeight(4);
            arrowIcon.setOrientation(SwingConstants.SOUTH);
            arrowIcon.paintIcon(breadcrumb, g, x + 3, height / 2 - 1);
        }
        else {
            // A 4x7 arrow pointing east. With height 22 it is drawn at y 8, covering rows 8 to 14
            // around the middle row 11.
            arrowIcon.setIconWidth(4);
            arrowIcon.setIconHeight(7);
            arrowIcon.setOrientation(SwingConstants.EAST);
            arrowIcon.paintIcon(breadcrumb, g, x + 5, height / 2 - 3);
        }
    }

    /**
     * Priority is selected or pressed, then partial hovering, then hovering. With none of them
     * active nothing is drawn, and the parent shows through the non-opaque button.
     */
    private void paintBackground(Graphics g, boolean dropDownVisible) {

        // This Breadcrumb is selected or the button is pressed
        if (breadcrumb.getModel().isSelected() ||
            breadcrumb.getModel().isPressed()) {

            paintSelectedBackbround(g, dropDownVisible);
        }
        else if (paintPartialHovering) {
            paintPartialHoveringBackground(g, dropDownVisible);
        }
        else if (paintSelectedBackground) {
            paintHoveringBackground(g, dropDownVisible);
        }
    }

    /**
     * Draws the strip's background and then its arrow. The arrow is drawn in every state, even
     * when neither branch paints a background.
     */
    private void paintDrownDownArea(Graphics g) {

        // The strip is the last DROP_DOWN_WIDTH pixels: for width 80 it spans x 68 to 79.
        int x      = breadcrumb.getWidth() - DROP_DOWN_WIDTH;
        int y      = 0;
        int width  = DROP_DOWN_WIDTH;
        int height = breadcrumb.getHeight();

        // This Breadcrumb is selected
        if (breadcrumb.getModel().isSelected() ||
            breadcrumb.getModel().isPressed()) {

            Color oldColor = g.getColor();

            g.setColor(buildColor(SEPARATOR_SELECTED_COLOR));
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

            // Without the bar's border, the strip draws its own top and bottom lines and its fill
            // is inset one pixel vertically so it sits between them.
            if (!isBorderPainted()) {

                g.drawLine(x, y, x + width - 1, y);
                g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

                g.setColor(oldColor);
                paintSelected(g, x, y + 1, width - 1, height - 2);
            }
            else {

                g.setColor(oldColor);
                paintSelected(g, x, y, width - 1, height);
            }
        }
        else if (paintSelectedBackground) {

            Color oldColor = g.getColor();

            g.setColor(buildColor(SEPARATOR_HOVERING_COLOR));
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

            if (!isBorderPainted()) {

                g.drawLine(x, y, x + width - 1, y);
                g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

                g.setColor(oldColor);
                paintHovering(g, x, y + 1, width - 1, height - 2);
            }
            else {

                g.setColor(oldColor);
                paintHovering(g, x, y, width - 1, height);
            }
        }

        // The arrow is drawn last so it sits on top of the strip's background.
        paintArrow(g, x, y, width, height);
    }

    /**
     * Draws a gradient inner border, then fills the two halves inside it with separate vertical
     * gradients. The gradients are vertical because each pair of points shares its x.
     */
    private void paintHovering(Graphics g, int x, int y, int width, int height) {

        Graphics2D graphics = (Graphics2D) g;
        Color      oldColor = graphics.getColor();
        Paint      oldPaint = graphics.getPaint();

        // The graphics objects used by the three rectangles
        GradientPaint gradientPaint;
        Color color1;
        Color color2;

        // Draw the top inside border
        color1          = buildColor(HOVERING_INSIDE_BORDER_TOP_COLOR);
        color2          = buildColor(HOVERING_INSIDE_BORDER_BOTTOM_COLOR);
        gradientPaint    = new GradientPaint(x, y, color1, x, y + height - 1, color2);

        graphics.setPaint(gradientPaint);
        // The inner border uses the full rectangle; the fills below stay one pixel inside it.
        graphics.drawRect(x, y, width - 1, height - 1);

        // Draw the top background
        color1 = buildColor(TOP_TOP_BACKGROUND_COLOR);
        color2 = buildColor(TOP_BOTTOM_BACKGROUND_COLOR);
        gradientPaint = new GradientPaint(
            x + 1,
            y + 1,
            color1,
            x + 1,
            (y + height - 3) / 2,
            color2
        );

        graphics.setPaint(gradientPaint);
        // The inner height is height minus 2, split in two. For height 22 the top fill covers rows
        // y+1 to y+10.
        graphics.fillRect(x + 1, y + 1, width - 2, (height - 2) / 2);

        // Draw the bottom background
        color1 = buildColor(BOTTOM_TOP_BACKGROUND_COLOR);
        color2 = buildColor(BOTTOM_BOTTOM_BACKGROUND_COLOR);
        gradientPaint = new GradientPaint(
            1,
            ((y + height - 3) / 2) + 1,
            color1,
            1,
            y + height - 1,
            color2
        );

        graphics.setPaint(gradientPaint);
        // The bottom fill starts just below the top fill and adds height % 2, so odd heights lose
        // no row. For height 21 the top takes rows y+1 to y+9 and the bottom takes rows y+10 to
        // y+19.
        graphics.fillRect(x + 1, y + ((height - 2) / 2) + 1, width - 2, ((height - 2) / 2) + (height % 2));

        graphics.setPaint(oldPaint);
        graphics.setColor(oldColor);
    }

    /**
     * Paints the hovering look for the main area; when a drop-down is visible its strip is
     * excluded from the width.
     */
    private void paintHoveringBackground(Graphics g, boolean dropDownVisible) {

        Color oldColor = g.getColor();
        int   x        = 0;
        int   y        = 0;
        int   width    = breadcrumb.getWidth();
        int   height   = breadcrumb.getHeight();

        // Adjust width if a drop down area is on the right
        if (dropDownVisible) {
            width -= DROP_DOWN_WIDTH;
        }

        // Paint the left and right lines
        g.setColor(buildColor(SEPARATOR_HOVERING_COLOR));

        // The left separator is drawn for every crumb after the first, or for the first one when
        // the bar paints no border.
        if ((breadcrumb.getIndex() > 0) || !isBorderPainted()) {
            g.drawLine(x, y, x, y + height - 1);
        }

        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

        // Without the bar's border, this look draws its own top and bottom lines and insets the
        // fill by one pixel on every side.
        if (!isBorderPainted()) {

            g.drawLine(x, y, x + width - 1, y);
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

            g.setColor(oldColor);

            if (breadcrumb.getIndex() > 0) {
                paintHovering(g, x + 1, y + 1, width - 2, height - 2);
            }
            else {
                paintHovering(g, x + 1, y + 1, width - 2, height - 2);
            }
        }
        else {

            g.setColor(oldColor);

            // Crumbs after the first keep their left separator column. The first crumb fills from
            // x 0 and leaves only the right column.
            if (breadcrumb.getIndex() > 0) {
                paintHovering(g, x + 1, y, width - 2, height);
            }
            else {
                paintHovering(g, x, y, width - 1, height);
            }
        }
    }

    /**
     * A gray counterpart of paintHovering. It changes the paint and does not restore it; its only
     * caller restores the paint and color afterwards.
     */
    private void paintPartialHovering(Graphics2D graphics, int x, int y, int width, int height) {

        // The graphics objects used by the three rectangles
        GradientPaint gradientPaint;
        Color color1;
        Color color2;

        // Draw the top inside border
        color1          = buildColor(PARTIAL_HOVERING_TOP_BORDER_COLOR);
        color2          = buildColor(PARTIAL_HOVERING_BOTTOM_BORDER_COLOR);
        gradientPaint    = new GradientPaint(x, y, color1, x, y + height - 1, color2);

        graphics.setPaint(gradientPaint);
        graphics.drawRect(x, y, width - 1, height - 1);

        // Draw the top background
        color1 = buildColor(PARTIAL_HOVERING_TOP_TOP_BACKGROUND_COLOR);
        color2 = buildColor(PARTIAL_HOVERING_TOP_BOTTOM_BACKGROUND_COLOR);
        gradientPaint = new GradientPaint(
            x + 1,
            y + 1,
            color1,
            x + 1,
            (y + height - 3) / 2,
            color2
        );

        graphics.setPaint(gradientPaint);
        graphics.fillRect(x + 1, y + 1, width - 2, (height - 2) / 2);

        // Draw the bottom background
        color1 = buildColor(PARTIAL_HOVERING_BOTTOM_TOP_BACKGROUND_COLOR);
        color2 = buildColor(PARTIAL_HOVERING_BOTTOM_BOTTOM_BACKGROUND_COLOR);
        gradientPaint = new GradientPaint(
            x + 1,
            ((y + height - 3) / 2) + 1,
            color1,
            x + 1,
            y + height - 3,
            color2
        );

        graphics.setPaint(gradientPaint);
        // Uses the same split as paintHovering, so odd heights give the extra row to the bottom
        // half.
        graphics.fillRect(x + 1, y + ((height - 2) / 2) + 1, width - 2, ((height - 2) / 2) + (height % 2));
    }

    /**
     * The main area's look while the pointer is over the drop-down strip. The right separator uses
     * the darker selected color, where the main area meets the strip.
     */
    private void paintPartialHoveringBackground(Graphics g, boolean dropDownVisible) {

        Graphics2D graphics = (Graphics2D) g;
        Color      oldColor = graphics.getColor();
        Paint      oldPaint = graphics.getPaint();

        int x      = 0;
        int y      = 0;
        int width  = breadcrumb.getWidth();
        int height = breadcrumb.getHeight();

        // Adjust width if a drop down area is on the right
        if (dropDownVisible) {
            width -= DROP_DOWN_WIDTH;
        }

        // Paint the left and right lines
        if ((breadcrumb.getIndex() > 0) || !isBorderPainted()) {

            // The left separator, and the top and bottom lines when they are drawn, use the gray
            // partial color.
            graphics.setColor(buildColor(SEPARATOR_PARTIAL_HOVERING_COLOR));
            graphics.drawLine(x, y, x, y + height - 1);

            graphics.setColor(buildColor(SEPARATOR_SELECTED_COLOR));
            graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

            if (!isBorderPainted()) {

                graphics.setColor(buildColor(SEPARATOR_PARTIAL_HOVERING_COLOR));

                graphics.drawLine(x, y, x + width - 1, y);
                graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

                paintPartialHovering(graphics, x + 1, y + 1, width - 2, height - 2);
            }
            else {
                paintPartialHovering(graphics, x + 1, y, width - 2, height);
            }
        }
        else {

            // First crumb with the bar's border: only the right separator is drawn, and the fill
            // starts at x 0.
            graphics.setColor(buildColor(SEPARATOR_SELECTED_COLOR));
            graphics.drawLine(width - 1, y, width - 1, y + height - 1);

            paintPartialHovering(graphics, x, y, width - 1, height);
        }

        // Restore previous graphics objects
        graphics.setPaint(oldPaint);
        graphics.setColor(oldColor);
    }

    /**
     * Fills a solid top half and a gradient bottom half, then draws two lines along the top and
     * two along the left, each pair darker on the outside.
     */
    private void paintSelected(Graphics g, int x, int y, int width, int height) {

        Graphics2D graphics = (Graphics2D) g;
        Color      oldColor = graphics.getColor();
        Paint      oldPaint = graphics.getPaint();

        // Draw the top background
        graphics.setColor(buildColor(SELECTED_TOP_BACKGROUND_COLOR));
        // The top half takes the extra row of an odd height. For height 21 it covers 11 rows and
        // the bottom half the remaining 10.
        graphics.fillRect(x, y, width, (height / 2) + (height % 2));

        // Draw the bottom background
        Color color1 = buildColor(SELECTED_BOTTOM_TOP_BACKGROUND_COLOR);
        Color color2 = buildColor(SELECTED_BOTTOM_BOTTOM_BACKGROUND_COLOR);
        GradientPaint gradientPaint = new GradientPaint(
            x + 1,
            (y + (height / 2)) + 1,
            color1,
            x + 2,
            y + height - 2,
            color2
        );

        graphics.setPaint(gradientPaint);
        // Starts right after the top half. height / 2 + height % 2 rows plus height / 2 rows
        // always add up to the full height.
        graphics.fillRect(x, y + (height / 2) + (height % 2), width, height / 2);

        // The paint is restored before the lines because they are drawn with plain colors.
        graphics.setPaint(oldPaint);

        // Draw the top and bottom lines
        graphics.setColor(buildColor(SELECTED_TOP_TOP_LINE_COLOR));
        graphics.drawLine(x, y, x + width - 1, y);

        graphics.setColor(buildColor(SELECTED_TOP_BOTTOM_LINE_COLOR));
        graphics.drawLine(x, y + 1, x + width - 1, y + 1);

        // Draw the two left lines
        graphics.setColor(buildColor(SELECTED_LEFT_LEFT_LINE_COLOR));
        // The left lines run the full height and overlap the top lines at the corner.
        graphics.drawLine(x, y, x, y + height - 1);

        graphics.setColor(buildColor(SELECTED_LEFT_RIGHT_LINE_COLOR));
        graphics.drawLine(x + 1, y, x + 1, y + height - 1);

        // Restore previous graphics objects
        graphics.setColor(oldColor);
    }

    /**
     * Uses the same edge rules as the hovering look, with every separator drawn in the selected
     * color.
     */
    private void paintSelectedBackbround(Graphics g, boolean dropDownVisible) {

        int x      = 0;
        int y      = 0;
        int width  = breadcrumb.getWidth();
        int height = breadcrumb.getHeight();

        // Adjust width if a drop down area is on the right
        if (dropDownVisible) {
            width -= DROP_DOWN_WIDTH;
        }

        // There is another drop down to the left, need to change the border
        if ((breadcrumb.getIndex() > 0) || !isBorderPainted()) {

            // Both vertical separators are drawn here because the left neighbour or the missing
            // bar border needs a visible edge.
            Color oldColor = g.getColor();

            g.setColor(buildColor(SEPARATOR_SELECTED_COLOR));
            g.drawLine(x, y, x, y + height - 1);
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

            if (!isBorderPainted()) {

                g.drawLine(x, y, x + width - 1, y);
                g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

                g.setColor(oldColor);
                paintSelected(g, x + 1, y + 1, width - 2, height - 2);
            }
            else {

                g.setColor(oldColor);
                paintSelected(g, x + 1, y, width - 2, height);
            }
        }
        else {

            // First crumb with the bar's border: only the right separator is drawn.
            Color oldColor = g.getColor();

            g.setColor(buildColor(SEPARATOR_SELECTED_COLOR));
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

            g.setColor(oldColor);
            paintSelected(g, x, y, width - 1, height);
        }
    }

    /**
     * Starts a fade to 0%. The flags are cleared when that fade completes, not here.
     */
    void removeHovering() {

        logTracing("removeHovering(), Breadcrumb=" + breadcrumb.getText());

        // Start removing the hovering
        painter.updatePainting(false);
    }

    /**
     * Called when a fade-out finishes, so later paints draw no hover background until a new
     * fade-in sets the flags again.
     */
    void removeHoveringInternal() {
        paintSelectedBackground = false;
        paintPartialHovering    = false;
    }

    /**
     * Does nothing, so the listeners and defaults set by installUI stay on the component.
     */
    @Override
    public void uninstallUI(JComponent c) {
    }

    /**
     * Does all painting here instead of in paint. The drop-down strip is drawn after the
     * background so it overlays the right edge.
     */
    @Override
    public void update(Graphics g, JComponent c) {

        boolean dropDownVisible = isDropDownVisible();

        // Paint the background
        paintBackground(g, dropDownVisible);

        // Paint the drop down area
        if (dropDownVisible) {
            paintDrownDownArea(g);
        }

        // An hack for moving the button to the right when it is pressed
        if (breadcrumb.getModel().isPressed() || breadcrumb.getModel().isSelected()) {
            // Shifts the delegate's text and icon one pixel right and down for pressed or selected
            // buttons. The translation stays on g after this method returns.
            g.translate(1, 1);
        }

        // Paint the button's text and/or icon
        delegateButtonUI.paint(g, c);
    }

    /**
     * Animates currentPercentage between 0 and 100 and repaints the breadcrumb on each step. At
     * most one controller runs at a time.
     */
    private class Painter {

        /**
         * Null when no animation is active; it is set to null when an animation finishes or is
         * replaced.
         */
        private TimingController animationTimer;
        /**
         * Starts at 0, so any look is fully transparent until the first animation step.
         */
        private float            currentPercentage;
        private float            finalPercentage;
        private float            initialPercentage;
        /**
         * Direction of the latest request. False means the finished animation was a fade-out.
         */
        private boolean          fullyPainted;

        private TimingTarget buildTimingTarget() {

            return new TimingTarget() {

                public void begin() {
                    // Do nothing
                }

                public void end() {
                    // Do nothing
                }

                // Timing events arrive with fraction going from 0 toward 1 over the cycle.
                public void timingEvent(long cycleElapsedTime, long totalElapsedTime, float fraction) {
                    repaint(fraction);
                }
            };
        }

        /**
         * Both branches compute the same linear interpolation from initial to final. A fade-out
         * from 100 to 0 at fraction 0.25 gives 0 + 100 * 0.75 = 75.
         */
        private void repaint(float fraction) {

            if (fraction < 1.0f) {
                if (initialPercentage > finalPercentage) {
                    currentPercentage = finalPercentage + (initialPercentage - finalPercentage) * (1 - fraction);
                }
                else {
                    currentPercentage = initialPercentage + (finalPercentage - initialPercentage) * fraction;
                }
                breadcrumb.repaint();
            }
            else {
                // At the end the level snaps exactly to the target, so rounding in the steps
                // leaves no partial alpha.
                currentPercentage = finalPercentage;
                breadcrumb.repaint();
                logTracing("Painting animation completed at " + finalPercentage + "%, Breadcrumb=" + breadcrumb.getText());
                animationTimer = null;

                // Only a completed fade-out clears the hover flags; a completed fade-in leaves
                // them set.
                if (!fullyPainted) {
                    removeHoveringInternal();
                }
            }
        }

        /**
         * When a running animation is interrupted, the new fade continues from the current level
         * if it is strictly between 0 and 100. Otherwise, including when no animation is running,
         * it starts from the opposite endpoint: 0 for a fade-in and 100 for a fade-out.
         */
        void updatePainting(boolean fullyPainted) {

            if (animationTimer != null && animationTimer.isRunning()) {
                logTracing("Stopping animation, current percentage is " + currentPercentage + "%, Breadcrumb=" + breadcrumb.getText());
                animationTimer.stop();
                animationTimer = null;

                if ((currentPercentage > 0) && (currentPercentage < 100)) {
                    initialPercentage = currentPercentage;
                }
                else {
                    initialPercentage = (fullyPainted) ? 0 : 100;
                }
            }
            else {
                initialPercentage = (fullyPainted) ? 0 : 100;
            }

            this.fullyPainted  = fullyPainted;
            // The target is 100 for a fade-in and 0 for a fade-out.
            finalPercentage    = (fullyPainted) ? 100 : 0;

            logTracing("Painting from " + initialPercentage + "% to " + finalPercentage + "%, Breadcrumb=" + breadcrumb.getText());

            // The duration scales with the distance, divided by the larger endpoint, which is
            // never zero. A full fade gives 250 * 101 / 100 = 252 ms. A fade-in resumed from 40
            // gives 250 * 61 / 100 = 152 ms. A fade-out from 40 gives 250 * 41 / 40 = 256 ms.
            int duration = (int) (250 * ((1.0 + Math.max(initialPercentage, finalPercentage) - Math.min(initialPercentage, finalPercentage)) / (Math.max(initialPercentage, finalPercentage))));
            // One cycle of the computed duration with a resolution of 5 ms, run once with no start
            // delay and holding its final value.
            animationTimer = new TimingController(
                new Cycle(duration, 5),
                new Envelope(1.0, 0, Envelope.RepeatBehavior.FORWARD, Envelope.EndBehavior.HOLD),
                buildTimingTarget()
            );

            // The whole cycle is spent accelerating, so the fade starts slowly and speeds up
            // toward the end.
            animationTimer.setAcceleration(1);
            animationTimer.start();
        }
    }
}
