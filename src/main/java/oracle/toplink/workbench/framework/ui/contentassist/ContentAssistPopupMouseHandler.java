/*
 * Resizes the content-assist popup by dragging its right edge, its bottom edge or its bottom-right
 * corner, and sets the matching resize cursor as the mouse moves over these areas. The edge areas
 * come from the popup's border and shadow margins measured in from its current size. A press
 * decides the dragging mode, each drag grows or shrinks the popup by how far the mouse moved since
 * the last event, and a release ends the drag. While a drag is in progress, enter, exit and move
 * events do not change the cursor.
 */
package oracle.toplink.workbench.framework.ui.contentassist;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

final class ContentAssistPopupMouseHandler implements MouseListener, MouseMotionListener {

	/**
	 * NONE means no resize is in progress; the other values mean a press started on that edge.
	 */
	private DraggingMode draggingMode;
	/**
	 * The point where the mouse was at the last press or drag event, used as the base for the next
	 * size change.
	 */
	private Point draggingPosition;
	private ContentAssistPopup popup;

	ContentAssistPopupMouseHandler(ContentAssistPopup popup) {
		super();
		this.popup = popup;
		this.draggingMode = DraggingMode.NONE;
	}

	/**
	 * With a 250 by 150 popup, a 4 pixel border and a 3 pixel shadow, this matches x below 246 and
	 * y from 143 to 145.
	 */
	private boolean isMouseOverBottomEdge(Dimension size, int x, int y) {
		Insets borderMargin = this.popup.borderMargin();
		Insets shadowMargin = this.popup.shadowMargin();
		int offsetX1 = borderMargin.right;
		int offsetY1 = borderMargin.bottom;
		int offsetY2 = borderMargin.bottom + shadowMargin.bottom;
		return (x < (size.width - offsetX1)) && (y >= (size.height - offsetY2)) && (y < (size.height - offsetY1));
	}

	/**
	 * With the same sizes, this matches x from 243 to 246 and y from 143 to 146.
	 */
	private boolean isMouseOverBottomRightEdge(Dimension size, int x, int y) {
		Insets borderMargin = this.popup.borderMargin();
		Insets shadowMargin = this.popup.shadowMargin();
		int offsetX1 = borderMargin.right;
		int offsetX2 = borderMargin.right + shadowMargin.right;
		int offsetY1 = borderMargin.bottom;
		int offsetY2 = borderMargin.bottom + shadowMargin.bottom;
		return (x >= (size.width - offsetX2)) && (x <= (size.width - offsetX1)) && (y >= (size.height - offsetY2)) && (y <= (size.height - offsetY1));
	}

	/**
	 * This matches the same x range as the corner for any y up to 143. It is tested first, so y
	 * equal to 143 counts as the right edge.
	 */
	private boolean isMouseOverRightEdge(Dimension size, int x, int y) {
		Insets borderMargin = this.popup.borderMargin();
		Insets shadowMargin = this.popup.shadowMargin();
		int offsetX1 = borderMargin.right;
		int offsetX2 = borderMargin.right + shadowMargin.right;
		int offsetY1 = borderMargin.bottom;
		int offsetY2 = borderMargin.bottom + shadowMargin.bottom;
		return (x >= (size.width - offsetX2)) && (x <= (size.width - offsetX1)) && (y <= (size.height - offsetY2)) && (y <= (size.height - offsetY1));
	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * The stored point is updated after each resize, so the next drag event only adds its own
	 * small movement.
	 */
	public void mouseDragged(MouseEvent e) {
		this.updateDialogSize(e);
		this.draggingPosition = e.getPoint();
		e.consume();
	}

	public void mouseEntered(MouseEvent e) {
		if (this.draggingMode == DraggingMode.NONE) {
			this.updateCursor(e);
			e.consume();
		}
	}

	public void mouseExited(MouseEvent e) {
		if (this.draggingMode == DraggingMode.NONE) {
			this.popup.setCursor(Cursor.getDefaultCursor());
			e.consume();
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (this.draggingMode == DraggingMode.NONE) {
			this.updateCursor(e);
			e.consume();
		}
	}

	public void mousePressed(MouseEvent e) {
		this.draggingPosition = e.getPoint();
		// The point is saved before the mode is chosen so that the first drag measures from the
		// press location.
		this.updateDraggingMode(e);
		e.consume();
	}

	public void mouseReleased(MouseEvent e) {
		this.draggingMode = DraggingMode.NONE;
		e.consume();
	}

	private void updateCursor(MouseEvent e) {
		Dimension size = this.popup.getSize();
		int x = e.getX();
		int y = e.getY();

		// The order of tests matters, because the right and corner areas share x values and the
		// right edge wins on the row where they meet.
		if (this.isMouseOverRightEdge(size, x, y)) {
			this.popup.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		}
		else if (this.isMouseOverBottomRightEdge(size, x, y)) {
			this.popup.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		}
		else if (this.isMouseOverBottomEdge(size, x, y)) {
			this.popup.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		}
		else {
			this.popup.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Example: in RIGHT mode with width 250, a drag from x 245 to x 260 gives a width of 265. In
	 * NONE mode both deltas are zero, so only the 150 by 75 minimum can change the size.
	 */
	private void updateDialogSize(MouseEvent e) {
		int width = this.popup.getWidth();
		int height = this.popup.getHeight();
		int deltaX = 0;
		int deltaY = 0;

		switch (this.draggingMode) {
			case BOTTOM:
				deltaY = e.getY() - this.draggingPosition.y;
				break;
			case CORNER:
				deltaX = e.getX() - this.draggingPosition.x;
				deltaY = e.getY() - this.draggingPosition.y;
				break;
			case RIGHT:
				deltaX = e.getX() - this.draggingPosition.x;
				break;
		}

		width += deltaX;
		height += deltaY;
		width = Math.max(width, 150);
		height = Math.max(height, 75);
		this.popup.setSize(width, height);
		this.updateCursor(e);
	}

	private void updateDraggingMode(MouseEvent e) {
		Dimension size = this.popup.getSize();
		int x = e.getX();
		int y = e.getY();

		if (this.isMouseOverRightEdge(size, x, y)) {
			this.draggingMode = DraggingMode.RIGHT;
		}
		else if (this.isMouseOverBottomRightEdge(size, x, y)) {
			this.draggingMode = DraggingMode.CORNER;
		}
		else if (this.isMouseOverBottomEdge(size, x, y)) {
			this.draggingMode = DraggingMode.BOTTOM;
		}
		else {
			this.draggingMode = DraggingMode.NONE;
		}
	}

	private enum DraggingMode {
		BOTTOM,
		CORNER,
		NONE,
		RIGHT,
	}
}
