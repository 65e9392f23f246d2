package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the IDE host's debugging aid that times named operations: a start marks the time
 * under the key, the end logs the message with the time elapsed since (to the "oracle.ide"
 * logger at FINE, and to the standard output when asked).
 */
public final class Assert {

	private static final Logger LOGGER = Logger.getLogger("oracle.ide");
	private static final Map<String, Long> starts = new HashMap<String, Long>();

	private Assert() {
		super();
	}

	public static synchronized void startTiming(String key, String message, boolean print) {
		starts.put(key, Long.valueOf(System.nanoTime()));
		log(message + " " + key, print);
	}

	public static synchronized void endTiming(String key, String message, String indent, boolean print) {
		Long start = starts.remove(key);
		if (start != null) {
			log(indent + message + " " + key + ": " + ((System.nanoTime() - start.longValue()) / 1000000L) + " ms", print);
		}
	}

	private static void log(String text, boolean print) {
		LOGGER.log(Level.FINE, text);
		if (print) {
			System.out.println(text);
		}
	}
}
