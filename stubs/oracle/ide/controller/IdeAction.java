package oracle.ide.controller;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * Stand-in for the IDE host's action: one per command id, run through the controllers added to
 * it (the latest first) until one handles it; controllers added for a command id before the
 * action exists are kept and given to it.
 */
public class IdeAction extends AbstractAction {

	private static final Map<Integer, IdeAction> actions = new HashMap<Integer, IdeAction>();
	private static final Map<Integer, List<Controller>> pendingControllers = new HashMap<Integer, List<Controller>>();

	private final int commandId;
	private final List<Controller> controllers = new CopyOnWriteArrayList<Controller>();

	protected IdeAction(int commandId, String name) {
		super(name);
		this.commandId = commandId;
	}

	/**
	 * The action of the command id, created when there is none yet.
	 */
	public static synchronized IdeAction get(int commandId) {
		IdeAction action = actions.get(commandId);
		if (action == null) {
			action = new IdeAction(commandId, IdeActions.defaultName(commandId));
			List<Controller> pending = pendingControllers.remove(commandId);
			if (pending != null) {
				action.controllers.addAll(pending);
			}
			actions.put(commandId, action);
			Ide.getIdeActionMap().put(Integer.valueOf(commandId), action);
		}
		return action;
	}

	/**
	 * The action of the command id, or null when none was created.
	 */
	public static synchronized IdeAction find(int commandId) {
		return actions.get(commandId);
	}

	/**
	 * Adds a controller to the action of the command id, now or when the action is created.
	 */
	public static synchronized void addController(int commandId, Controller controller) {
		IdeAction action = actions.get(commandId);
		if (action != null) {
			action.addController(controller);
		}
		else {
			List<Controller> pending = pendingControllers.get(commandId);
			if (pending == null) {
				pending = new CopyOnWriteArrayList<Controller>();
				pendingControllers.put(commandId, pending);
			}
			pending.add(0, controller);
		}
	}

	public void addController(Controller controller) {
		this.controllers.add(0, controller);
	}


	public int getCommandId() {
		return this.commandId;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		performAction(Ide.getMainWindow() != null ? Ide.getMainWindow().getContext() : Context.newIdeContext());
	}

	/**
	 * Runs the action on the context: the controllers are asked in turn until one handles it; an
	 * unhandled refresh shows the navigator's content again, an unhandled cut, copy, paste or
	 * select-all goes to the focused text component.
	 */
	public void performAction(Context context) {
		for (Controller controller : this.controllers) {
			if (controller.handleEvent(this, context)) {
				return;
			}
		}
		if (this.commandId == IdeActions.REFRESH_CMD_ID) {
			oracle.ide.navigator.NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().refresh();
			return;
		}
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (focused instanceof JTextComponent) {
			JTextComponent text = (JTextComponent) focused;
			switch (this.commandId) {
				case IdeActions.CUT_CMD_ID: text.cut(); break;
				case IdeActions.COPY_CMD_ID: text.copy(); break;
				case IdeActions.PASTE_CMD_ID: text.paste(); break;
				case IdeActions.SELECT_ALL_CMD_ID: text.selectAll(); break;
				default: break;
			}
		}
	}

	/**
	 * Asks the controllers in turn whether the action is enabled on the context; the first that
	 * takes the question sets the action's enabled state through {@link #setEnabled(boolean)}.
	 */
	public void updateAction(Context context) {
		for (Controller controller : this.controllers) {
			if (controller.update(this, context)) {
				return;
			}
		}
	}
}
