package oracle.ide.webbrowser;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Logger;

import oracle.ide.feedback.FeedbackManager;

/**
 * Stand-in for the IDE host's browser runner: opens a URL in the desktop's browser, or logs it
 * where there is none.
 */
public final class BrowserRunner {

	private static final BrowserRunner instance = new BrowserRunner();

	private BrowserRunner() {
		super();
	}

	public static BrowserRunner getBrowserRunner() {
		return instance;
	}

	public void runBrowserOnURL(URL url, String target, String browserName) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(url.toURI());
				return;
			}
			catch (IOException | URISyntaxException e) {
				FeedbackManager.reportException(e);
			}
		}
		Logger.getLogger("oracle.ide.webbrowser").info("Open in a browser: " + url);
	}
}
