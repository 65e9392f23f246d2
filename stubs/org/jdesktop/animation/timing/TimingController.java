/*
 * Stand-in for org.jdesktop.animation.timing.TimingController, the early API of the timing framework
 * (Maven Central serves only a later release that lacks it): a Swing timer that drives its target
 * through the cycles of its envelope, on the event dispatch thread.
 */
package org.jdesktop.animation.timing;

import javax.swing.Timer;

public class TimingController {

	private final Cycle cycle;

	private final Envelope envelope;

	private final TimingTarget target;

	/** share (0 to 1) of each cycle spent speeding up */
	private float acceleration;

	private Timer timer;

	private long startTime;

	private boolean begun;

	public TimingController(Cycle cycle, Envelope envelope, TimingTarget target) {
		super();
		this.cycle = cycle;
		this.envelope = envelope;
		this.target = target;
	}

	public void setAcceleration(float acceleration) {
		if (acceleration < 0 || acceleration > 1) {
			throw new IllegalArgumentException("acceleration: " + acceleration);
		}
		this.acceleration = acceleration;
	}

	public boolean isRunning() {
		return this.timer != null;
	}

	public void start() {
		if (isRunning()) {
			return;
		}
		this.begun = false;
		this.startTime = System.currentTimeMillis() + this.envelope.getBegin();
		this.timer = new Timer(Math.max(1, this.cycle.getResolution()), e -> tick());
		this.timer.setInitialDelay(this.envelope.getBegin());
		this.timer.start();
	}

	/** Stops the timing where it is; the target's end is called if it had begun. */
	public void stop() {
		if (!isRunning()) {
			return;
		}
		this.timer.stop();
		this.timer = null;
		if (this.begun) {
			this.target.end();
		}
	}

	private void tick() {
		if (!this.begun) {
			this.begun = true;
			this.target.begin();
		}
		long totalElapsed = Math.max(0, System.currentTimeMillis() - this.startTime);
		int duration = Math.max(1, this.cycle.getDuration());
		double repeatCount = this.envelope.getRepeatCount();
		long totalDuration = (repeatCount < 0) ? -1 : (long) (repeatCount * duration);
		if (totalDuration >= 0 && totalElapsed >= totalDuration) {
			// the last event rests where the envelope says, then the timing ends
			float fraction = 0;
			if (this.envelope.getEndBehavior() == Envelope.EndBehavior.HOLD) {
				fraction = cycleFraction(totalDuration, duration);
			}
			this.target.timingEvent(totalDuration % duration, totalDuration, fraction);
			stop();
			return;
		}
		this.target.timingEvent(totalElapsed % duration, totalElapsed, cycleFraction(totalElapsed, duration));
	}

	/** The fraction of the cycle at the elapsed time, after direction and speed changes. */
	private float cycleFraction(long totalElapsed, int duration) {
		long cycleIndex = totalElapsed / duration;
		float fraction = (float) (totalElapsed % duration) / duration;
		if (fraction == 0 && totalElapsed > 0) {
			// the end of a cycle, not the start of the next
			cycleIndex--;
			fraction = 1;
		}
		if (this.envelope.getRepeatBehavior() == Envelope.RepeatBehavior.REVERSE && cycleIndex % 2 == 1) {
			fraction = 1 - fraction;
		}
		return speedAdjusted(fraction);
	}

	/**
	 * Speeds up evenly over the acceleration share of the cycle, then runs at the speed reached,
	 * so that the fraction still goes from 0 to 1 over the cycle.
	 */
	private float speedAdjusted(float fraction) {
		float a = this.acceleration;
		if (a == 0) {
			return fraction;
		}
		float runRate = 1 / (1 - a / 2);
		if (fraction < a) {
			return runRate * (fraction * fraction / a / 2);
		}
		return runRate * (fraction - a / 2);
	}
}
