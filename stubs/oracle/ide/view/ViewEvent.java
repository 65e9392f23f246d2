package oracle.ide.view;

import java.util.EventObject;

/**
 * Stand-in for the IDE host's view event: a view was activated, deactivated or closed.
 */
public class ViewEvent extends EventObject {

	private final int id;

	public ViewEvent(View view, int id) {
		super(view);
		this.id = id;
	}

	public int getID() {
		return this.id;
	}

	public View getView() {
		return (View) getSource();
	}
}
