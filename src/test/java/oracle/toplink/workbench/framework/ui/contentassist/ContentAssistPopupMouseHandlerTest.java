/*
 * Feeds synthetic button-1 mouse events straight to the popup's mouse handler on its content pane,
 * without showing a window. It checks that a drag begun near the bottom-right corner grows the
 * popup by the pointer's total movement, then disposes the popup.
 */
package oracle.toplink.workbench.framework.ui.contentassist;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Resizing the content assist popup by dragging its edges.
 */
public class ContentAssistPopupMouseHandlerTest {

	private static MouseEvent event(Component source, int id, int x, int y) {
		return new MouseEvent(source, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	public void draggedCornerFollowsThePointer() {
		ContentAssistPopup popup = new ContentAssistPopup(new JFrame());
		ContentAssistPopupMouseHandler handler = new ContentAssistPopupMouseHandler(popup);
		Component pane = popup.getContentPane();
		// The point 245,145 lies 5 pixels inside the bottom-right corner of the 250 x 150 popup.
		handler.mousePressed(event(pane, MouseEvent.MOUSE_PRESSED, 245, 145)); // 250 x 150 popup
		handler.mouseDragged(event(pane, MouseEvent.MOUSE_DRAGGED, 255, 155));
		handler.mouseDragged(event(pane, MouseEvent.MOUSE_DRAGGED, 265, 165));
		// Two drags of 10 each, both measured from the press: 250 + 20 = 270 and 150 + 20 = 170.
		assertEquals(new Dimension(270, 170), popup.getSize());
		popup.dispose();
	}
}
