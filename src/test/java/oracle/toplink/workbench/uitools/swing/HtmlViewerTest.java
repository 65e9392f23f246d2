/*
 * Checks, on the Swing event thread, that an HtmlViewer given its text holder before being added
 * to a frame passes each holder change to synchronizeText while shown, and passes none once
 * removed.
 */
package oracle.toplink.workbench.uitools.swing;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;

import org.junit.Test;

/**
 * An HTML viewer bound to a text holder: it follows the holder while displayed, and lets go of it
 * once removed.
 */
public class HtmlViewerTest {

	@Test
	public void aViewerGivenItsHolderBeforeItIsShownFollowsItOnceAndLetsGoWhenRemoved() throws Exception {
		// invokeAndWait blocks until the body ends, so a failed assertion comes back from this
		// call and fails the test.
		SwingUtilities.invokeAndWait(() -> {
			List<String> texts = new ArrayList<String>();
			HtmlViewer viewer = new HtmlViewer() {
				@Override
				protected void synchronizeText(String text) {
					texts.add(text);
					super.synchronizeText(text);
				}
			};
			SimplePropertyValueModel<String> holder = new SimplePropertyValueModel<String>("one");
			viewer.setTextHolder(holder);
			JFrame frame = new JFrame();
			try {
				frame.getContentPane().add(viewer);
				frame.pack();
				// Clearing after pack drops text synchronized while the viewer was added, so only
				// later changes are counted.
				texts.clear();

				holder.setValue("two");
				assertEquals(List.of("two"), texts);

				frame.getContentPane().remove(viewer);
				holder.setValue("three");
				assertEquals(List.of("two"), texts);
			}
			finally {
				frame.dispose();
			}
		});
	}
}
