package oracle.ide.net;

import java.net.URL;

/**
 * Stand-in for the IDE host's URL filter.
 */
public interface URLFilter {

	boolean accept(URL url);
}
