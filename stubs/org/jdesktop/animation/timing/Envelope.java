/*
 * Stand-in for org.jdesktop.animation.timing.Envelope, the early API of the timing framework (Maven
 * Central serves only a later release that lacks it): how many cycles run, after which delay, in
 * which direction they repeat and where the timing rests at its end.
 */
package org.jdesktop.animation.timing;

public class Envelope {

	public enum RepeatBehavior {
		/** every cycle runs from 0 to 1 */
		FORWARD,
		/** cycles run from 0 to 1 and back in turn */
		REVERSE
	}

	public enum EndBehavior {
		/** the timing rests at the fraction it reached */
		HOLD,
		/** the timing goes back to fraction 0 */
		RESET
	}

	private final double repeatCount;

	private final int begin;

	private final RepeatBehavior repeatBehavior;

	private final EndBehavior endBehavior;

	public Envelope(double repeatCount, int begin, RepeatBehavior repeatBehavior, EndBehavior endBehavior) {
		super();
		this.repeatCount = repeatCount;
		this.begin = begin;
		this.repeatBehavior = repeatBehavior;
		this.endBehavior = endBehavior;
	}

	public double getRepeatCount() {
		return this.repeatCount;
	}

	public int getBegin() {
		return this.begin;
	}

	public RepeatBehavior getRepeatBehavior() {
		return this.repeatBehavior;
	}

	public EndBehavior getEndBehavior() {
		return this.endBehavior;
	}
}
