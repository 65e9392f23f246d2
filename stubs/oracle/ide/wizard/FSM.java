package oracle.ide.wizard;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the IDE host's wizard state machine: states (each a step), the start state, and
 * the transitions out of each state, by the exit transition of its page or by default.
 */
public final class FSM {

	/**
	 * A state: its step, whether the wizard may finish there, and its transitions.
	 */
	public static final class State {
		private final String id;
		private final Step step;
		private final boolean finalState;
		String defaultTarget;
		final Map<Object, String> transitions = new LinkedHashMap<Object, String>();

		State(String id, Step step, boolean finalState) {
			this.id = id;
			this.step = step;
			this.finalState = finalState;
		}

		public String getId() {
			return this.id;
		}

		public Step getStep() {
			return this.step;
		}

		public boolean isFinal() {
			return this.finalState;
		}
	}

	private final Map<String, State> states;
	private final State start;

	FSM(Map<String, State> states, State start) {
		super();
		this.states = Collections.unmodifiableMap(new LinkedHashMap<String, State>(states));
		this.start = start;
	}

	public State getStartState() {
		return this.start;
	}

	/**
	 * The state the wizard moves to from the state when its page exits with the transition (the
	 * default target when the transition is null or not mapped), or null when there is none.
	 */
	public State getNextState(State state, Object transition) {
		String target = (transition == null) ? null : state.transitions.get(transition);
		if (target == null) {
			target = state.defaultTarget;
		}
		return (target == null) ? null : this.states.get(target);
	}
}
