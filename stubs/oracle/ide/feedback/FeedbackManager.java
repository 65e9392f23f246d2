package oracle.ide.feedback;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the IDE host's feedback manager: reports exceptions on the log (and so stderr).
 */
public final class FeedbackManager {

	private static final Logger LOGGER = Logger.getLogger("oracle.ide.feedback");

	private FeedbackManager() {
		super();
	}

	public static void reportException(Throwable exception) {
		reportException(null, exception);
	}

	public static void reportException(String message, Throwable exception) {
		String text = (message != null) ? message : (exception == null ? "Unknown error" : String.valueOf(exception));
		LOGGER.log(Level.SEVERE, text, exception);
	}
}
