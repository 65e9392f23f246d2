// Stand-in for the IDE host's Executors (see the type's comment).
package oracle.javatools.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// Stand-in for the IDE host's Executors: thread factories whose daemon threads carry a name.
public class Executors {
	public static ThreadFactory namedThreadFactory(final String name) {
		final AtomicInteger count = new AtomicInteger();
		return runnable -> {
			Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		};
	}
}
