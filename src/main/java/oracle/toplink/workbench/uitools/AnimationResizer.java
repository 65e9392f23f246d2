package oracle.toplink.workbench.uitools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Shows or hides a pane by growing or shrinking its height over a few steps
 * instead of at once. The pane is wrapped ({@link #wrappedWidget()}) and the
 * wrapper's preferred height follows the animation; the listener is told of
 * each new height (e.g. to resize the dialog).
 */
public class AnimationResizer {

	/** The number of steps of an animation. */
	private static final int STEPS = 8;

	/** The time between two steps, in milliseconds. */
	private static final int DELAY = 15;

	private final JComponent pane;
	private final ResizerListener listener;
	private final Wrapper wrapper;

	/** The running animation, if any. */
	private Timer timer;

	public AnimationResizer(JComponent pane, ResizerListener listener) {
		super();
		this.pane = pane;
		// The null listener is swapped in so setHeight can call the listener without checking.
		this.listener = (listener == null) ? ResizerListener.NULL_LISTENER : listener;
		this.wrapper = new Wrapper(pane);
	}

	/**
	 * Returns the component to put in place of the pane.
	 */
	public JComponent wrappedWidget() {
		return this.wrapper;
	}

	/**
	 * Shows (<code>true</code>) or hides the pane, step by step.
	 */
	public void update(boolean expanded) {
		// A running animation is stopped first so two timers never set the height at once. The new
		// animation starts from the height shown now.
		if (this.timer != null) {
			this.timer.stop();
		}
		final int fullHeight = this.pane.getPreferredSize().height;
		// A hidden wrapper starts from 0 rather than from the height it had when it was last
		// shown.
		final int startHeight = this.wrapper.isVisible() ? this.wrapper.getHeight() : 0;
		final int endHeight = expanded ? fullHeight : 0;
		// The start height is set before the wrapper is made visible. Once shown, it asks for that
		// height, not for the full height of the pane.
		this.wrapper.animatedHeight = startHeight;
		this.wrapper.setVisible(true);
		// A Swing timer fires on the event dispatch thread, so the steps can touch the components
		// directly.
		this.timer = new Timer(DELAY, null);
		this.timer.addActionListener(new ActionListener() {
			private int step = 0;
			public void actionPerformed(ActionEvent e) {
				this.step++;
				// Multiplying before dividing keeps the steps even, and the last step lands
				// exactly on endHeight. For example, from 0 to 120 step 3 gives 120 * 3 / 8 = 45,
				// and step 8 gives 120.
				int height = startHeight + (endHeight - startHeight) * this.step / STEPS;
				AnimationResizer.this.setHeight(height);
				if (this.step >= STEPS) {
					// The wrapper stays visible only if the animation ends expanded. Collapsing to
					// 0 hides it.
					AnimationResizer.this.finish(endHeight > 0);
				}
			}
		});
		this.timer.start();
	}

	void setHeight(int height) {
		this.wrapper.animatedHeight = height;
		this.wrapper.revalidate();
		this.wrapper.repaint();
		this.listener.updated(height);
	}

	void finish(boolean visible) {
		this.timer.stop();
		this.timer = null;
		// With -1 the preferred height comes from the pane again, so later changes to its content
		// size take effect.
		this.wrapper.animatedHeight = -1;
		this.wrapper.setVisible(visible);
		this.wrapper.revalidate();
	}


	/**
	 * Told of each new height of the pane during an animation.
	 */
	public interface ResizerListener {

		/** A listener that does nothing. */
		ResizerListener NULL_LISTENER = new ResizerListener() {
			public void updated(int newHeight) {
				// nothing to do
			}
		};

		/**
		 * The pane now has the given height.
		 */
		void updated(int newHeight);
	}


	/**
	 * Holds the pane; its preferred height is the animated one while an
	 * animation runs.
	 */
	private static class Wrapper extends JPanel {

		/** The height during an animation, -1 otherwise. */
		int animatedHeight = -1;

		Wrapper(JComponent pane) {
			super(new BorderLayout());
			this.setOpaque(false);
			this.add(pane, BorderLayout.CENTER);
		}

		@Override
		public Dimension getPreferredSize() {
			Dimension size = super.getPreferredSize();
			if (this.animatedHeight >= 0) {
				size = new Dimension(size.width, this.animatedHeight);
			}
			return size;
		}
	}
}
