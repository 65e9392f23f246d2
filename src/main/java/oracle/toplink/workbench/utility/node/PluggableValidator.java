package oracle.toplink.workbench.utility.node;

/**
 * A validator that hands validation to a delegate (for instance one that
 * validates a node's branch at once, or one that validates on another
 * thread). While paused, requests are remembered and one validation is done
 * when validation resumes.
 */
public class PluggableValidator implements Node.Validator {

	private final Delegate delegate;

	/**
	 * The number of calls to {@link #pause()} not yet matched by a call to
	 * {@link #resume()}.
	 */
	private int pauseCount;

	/**
	 * Whether validation was asked for while paused.
	 */
	private boolean validateOnResume;

	/**
	 * Creates a validator that hands validation to the given delegate.
	 */
	public PluggableValidator(Delegate delegate) {
		// A null delegate is rejected here, so validate() and resume() never have to check for
		// one.
		super();
		if (delegate == null) {
			throw new NullPointerException("The delegate cannot be null");
		}
		this.delegate = delegate;
	}

	/**
	 * The delegate runs while this validator's lock is held, so pause() and resume() from other
	 * threads wait until it returns.
	 */
	public synchronized void validate() {
		if (this.pauseCount > 0) {
			// Only the fact of a request is kept: any number of requests while paused lead to a
			// single validation on resume.
			this.validateOnResume = true;
		}
		else {
			this.delegate.validate();
		}
	}

	public synchronized void pause() {
		this.pauseCount++;
	}

	public synchronized void resume() {
		// A resume without a matching pause throws, so the count never drops below zero.
		if (this.pauseCount == 0) {
			throw new IllegalStateException("The validator is not paused");
		}
		this.pauseCount--;
		if ((this.pauseCount == 0) && this.validateOnResume) {
			// The flag is cleared before the delegate runs, so the remembered request is used up
			// even if the delegate throws.
			this.validateOnResume = false;
			this.delegate.validate();
		}
	}

	@Override
	public String toString() {
		return "PluggableValidator(" + this.delegate + ")";
	}

	/**
	 * Does the validation for a {@link PluggableValidator}.
	 */
	public interface Delegate {

		/**
		 * Validates now.
		 */
		void validate();
	}
}
