package oracle.toplink.workbench.uitools;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import oracle.toplink.workbench.uitools.breadcrumb.BreadcrumbBar;
import oracle.toplink.workbench.utility.Tracing;

/**
 * This class is responsible for transferring the focus to a component when
 * the mouse is clicked on any child of a specific container.
 */
public final class FocusGrabber {

	private Collection<Container> containers = new ArrayList<Container>();

	/**
	 * A single listener is shared by every attached container; it is registered with the toolkit
	 * only while at least one container is attached.
	 */
	private AWTEventListener listener = buildEventListener();
	
	
	/**
	 * Attach the specified container to this listener.
	 * <b>Note:</b> Once the last container is removed, the listener will be
	 * removed until the next container is added again.
	 */
	public void attach(Container container) {
		this.containers.add(container);
		// Registers only on the first attach so the listener is never added twice.
		if (this.containers.size() == 1) {
			container.getToolkit().addAWTEventListener(this.listener, AWTEvent.MOUSE_EVENT_MASK);
		}
	}
	
	/**
	 * Build the listener that handles every mouse press dispatched by the toolkit.
	 */
	private AWTEventListener buildEventListener() {
		return new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				// Only presses are handled; releases, clicks and enter/exit events pass through.
				if (event.getID() == MouseEvent.MOUSE_PRESSED) {
					Component component = (Component) event.getSource();
					handleMousePressed(component);
				}
			}
		};
	}
		
	/**
	 * Detach the specified container to this listener.
	 * <b>Note:</b> Once the last container is removed, the listener will be
	 * removed until the next container is added again.
	 */
	public void detach(Container container) {
		this.containers.remove(container);
		// Once the last container is gone the global listener is removed; detaching a container
		// that was never attached may still remove it when the collection is empty.
		if (this.containers.isEmpty()) {
			container.getToolkit().removeAWTEventListener(this.listener);
		}
	}
	
	/**
	 * Transfer the focus to the breadcrumb bar.
	 */
	private void focusBreadcrumbBar(BreadcrumbBar<?> breadcrumbBar) {
		log("Transferring focus to the breadcrumb bar");
		breadcrumbBar.grabFocus();
	}
	

	/**
	 * Transfer the focus for a label the mouse was pressed on.
	 * 1) If the label has a component defined with "label for" and that
	 *    component is focusable, the focus is transferred to it.
	 * 2) Otherwise, the focus is transferred to the first focusable
	 *    component of the container hierarchy. 
	 */
	private void focusLabel(Container container, JLabel jLabel) {
		Component component = jLabel.getLabelFor();
		if ((component != null) && component.isFocusable()) {
			log("Transferring focus to the label's component: " + component);
			component.requestFocus();
		}
		else {
			log("Transferring focus to the first focusable component of the container hierarchy");
			transferFocus(container);
		}
	}
	
	/**
	 * Transfer the focus based on the deepest component located under the
	 * mouse pointer within the specified pane.
	 */
	private void focusPane(JComponent container) {
		Point point = MouseInfo.getPointerInfo().getLocation();
		// The screen position is converted to pane coordinates so the deepest child under the
		// pointer can be found.
		SwingUtilities.convertPointFromScreen(point, container);
		Component component = SwingUtilities.getDeepestComponentAt(container, point.x, point.y);
		FocusPolicy focusPolicy = focusPolicy(component);
		if (focusPolicy == FocusPolicy.LABEL) {
			focusLabel(container, (JLabel) component);
		}
		else if (component != null) {
			log("Transferring focus to the first focusable component of the container hierarchy");
			// A child found under the pointer passes focus to its next focusable component; with
			// no child the pane itself does so.
			component.transferFocus();
		}
		else {
			log("Transferring focus to the first focusable component of the container hierarchy");
			container.transferFocus();
		}
	}
	
	/**
	 * Find the policy to use when grabbing the focus for the specified component.
	 */
	private FocusPolicy focusPolicy(Component component) {
		if (component instanceof JLabel) {
			return FocusPolicy.LABEL;
		}
		
		if (component instanceof JToolBar) {
			return FocusPolicy.TOOL_BAR;
		}

		if (component instanceof BreadcrumbBar) {
			return FocusPolicy.BREADCRUMB_BAR;
		}
		
		if (component instanceof JTabbedPane) {
			return FocusPolicy.TABBED_PANE;
		}

		if (component instanceof JPanel || component instanceof JScrollPane) {
			return FocusPolicy.PANE;
		}
		
		return FocusPolicy.UNKNOWN;
	}
	
	/** 
	 * Transfer the focus to the tabbed pane, unless the mouse was pressed on a tab.
	 */
	private void focusTabbedPane(JTabbedPane tabbedPane) {
		Point point = MouseInfo.getPointerInfo().getLocation();
		SwingUtilities.convertPointFromScreen(point, tabbedPane);
		int index = tabbedPane.getUI().tabForCoordinate(tabbedPane, point.x, point.y);
		// -1 means the press was not on a tab; on a tab the tabbed pane takes focus itself, so
		// nothing is done.
		if (index == -1) {
			log("Transferring focus to the tabbed pane.");
			tabbedPane.grabFocus();
		}
		else {
			log("Tabbed pane will automatically receive the focus.");
		}
	}
	
	/** 
	 * Transfer the focus to the tool bar.
	 */
	private void focusToolBar(JToolBar toolbar) {
		toolbar.transferFocus();
	}

	/**
	 * Transfer the focus if the pressed component belongs to one of the attached
	 * containers and the focus owner is outside that container.
	 */
	private void handleMousePressed(Component component) {
		for (Container container : this.containers) {
			// Only presses inside an attached container count, and focus moves only when the
			// current owner is outside that container.
			if (container.isAncestorOf(component)) {
				Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				Window currentWindow = SwingUtilities.windowForComponent(component);
				if ((currentWindow != null) && ! container.isAncestorOf(owner)) {
					FocusPolicy focusPolicy = focusPolicy(component);
					switch (focusPolicy) {
						case BREADCRUMB_BAR :
							focusBreadcrumbBar((BreadcrumbBar<?>) component);
							// Returns after the first matching container, so a press is handled at
							// most once even if several attached containers contain it.
							return;
						case LABEL :
							focusLabel(container, (JLabel) component);
							return;
						case TABBED_PANE :
							focusTabbedPane((JTabbedPane) component);
							return;
						case TOOL_BAR :
							focusToolBar((JToolBar) component);
							return;
						case PANE :
							focusPane((JComponent) component);
							return;
						default :
							log("The focus does not need to be transferred.");
							return;
					}
				}
				else {
					log("The focus is already on a child of the container.");
				}
			}
		}
	}
	
	/** Log the message if the debug option is activated. */
	private void log(String message) {
		if (Tracing.booleanDebugOption("/debug/ui/focus-grabber"))
			Tracing.log(message);
	}
	
	/**
	 * Try to transfer the focus to the first focusable component of the
	 * specified container.  If none can be found, do nothing.
	 */
	private void transferFocus(Container container) {
		// The first component is chosen by the traversal policy of the enclosing focus cycle root;
		// when none is focusable nothing happens.
		FocusTraversalPolicy ftp = container.getFocusCycleRootAncestor().getFocusTraversalPolicy();
		Component component = ftp.getFirstComponent(container);
		if (component != null) {
			component.requestFocus();
		}
	}

	private enum FocusPolicy {
		BREADCRUMB_BAR,
		LABEL,
		PANE,
		TABBED_PANE,
		TOOL_BAR,
		UNKNOWN;
	}

}
