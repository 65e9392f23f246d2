/*
 * Stand-in for org.jdesktop.animation.timing.Cycle, the early API of the timing framework (Maven
 * Central serves only a later release that lacks it): the length of one cycle and the time between
 * two ticks, in milliseconds.
 */
package org.jdesktop.animation.timing;

public class Cycle {

	private final int duration;

	private final int resolution;

	public Cycle(int duration, int resolution) {
		super();
		this.duration = duration;
		this.resolution = resolution;
	}

	public int getDuration() {
		return this.duration;
	}

	public int getResolution() {
		return this.resolution;
	}
}
