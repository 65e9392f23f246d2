/*
 * Stand-in for org.jdesktop.animation.timing.TimingTarget, the early API of the timing framework
 * (Maven Central serves only a later release that lacks it): what a TimingController drives.
 */
package org.jdesktop.animation.timing;

public interface TimingTarget {

	/** Called once when the timing starts, after the begin delay. */
	void begin();

	/** Called once when the timing ends or is stopped. */
	void end();

	/**
	 * Called on each tick with the time elapsed in the current cycle and in all, and the fraction
	 * (0 to 1) of the current cycle.
	 */
	void timingEvent(long cycleElapsedTime, long totalElapsedTime, float fraction);
}
