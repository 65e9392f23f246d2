package oracle.ide.wizard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the IDE host's wizard state machine builder: states are added one after the
 * other; transitions are added to the state added last.
 */
public class FSMBuilder {

	/** The id given to the start state. */
	public static final String START_STATE_ID = "start";

	private final Map<String, FSM.State> states = new LinkedHashMap<String, FSM.State>();
	private FSM.State start;
	private FSM.State current;

	public FSMBuilder() {
		super();
	}

	public void newStartState(Step step, Object data) {
		this.start = new FSM.State(START_STATE_ID, step, false);
		this.states.put(START_STATE_ID, this.start);
		this.current = this.start;
	}

	public void newState(String id, Step step, Object data, boolean finalState) {
		this.current = new FSM.State(id, step, finalState);
		this.states.put(id, this.current);
	}

	public void setDefaultTrans(String targetId) {
		checkCurrent();
		this.current.defaultTarget = targetId;
	}

	public void addStateTrans(Object transition, String targetId) {
		checkCurrent();
		this.current.transitions.put(transition, targetId);
	}

	private void checkCurrent() {
		if (this.current == null) {
			throw new IllegalStateException("No state was added yet");
		}
	}

	/**
	 * The state machine built; invalid without a start state or with a transition to an unknown
	 * state.
	 */
	public FSM getFSM() throws FSMInvalidException {
		if (this.start == null) {
			throw new FSMInvalidException("The wizard has no start state");
		}
		for (FSM.State state : this.states.values()) {
			if ((state.defaultTarget != null) && !this.states.containsKey(state.defaultTarget)) {
				throw new FSMInvalidException("Unknown state " + state.defaultTarget + " after " + state.getId());
			}
			for (String target : state.transitions.values()) {
				if (!this.states.containsKey(target)) {
					throw new FSMInvalidException("Unknown state " + target + " after " + state.getId());
				}
			}
		}
		return new FSM(this.states, this.start);
	}
}
