package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTree;

import oracle.ide.Context;
import oracle.ide.docking.DockStation;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.addin.ui.view.problem.ProblemsViewDockableHolder;
import oracle.toplink.workbench.utility.preferences.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The TopLink Problems view opens by itself with a TopLink editor when the user's preference
 * says so, a preference the TopLink page of Tools &gt; Preferences shows and stores.
 */
public class ProblemsViewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theProblemsViewOpensWithATopLinkEditorOnlyWhenThePreferenceSaysSo() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File map = AddinFixture.addMap(context, "Employee", MapEditorTest.sampleMap());
		Preferences preferences = AddinFixture.addin().getGlobalPreferences();
		// the view closed, as other tests may have left it open
		Screen.edt(() -> {
			// The holder is built only for its view id, so null arguments do.
			DockStation.getDockStation().setDockableVisible(new ProblemsViewDockableHolder(null, null, null).getViewId(), false);
			return null;
		});
		try {
			preferences.setValue("show-problems-view", "false");
			// The editor is closed at once; the check is whether opening it showed the view.
			Screen.close(Screen.open(map));
			assertFalse(Screen.edt(() -> problemsViewShown()));

			preferences.setValue("show-problems-view", "true");
			Screen.close(Screen.open(map));
			Screen.waitFor("the TopLink Problems view", () -> problemsViewShown());
		}
		finally {
			// Preferences are global and shared by later tests, so the setting is left at true
			// even when the test fails.
			preferences.setValue("show-problems-view", "true");
		}
	}

	/** Whether the main window's dock area shows the view; on the event thread. */
	private static boolean problemsViewShown() {
		// indexOfTab gives -1 when no tab has that title.
		return DockStation.getDockStation().getGUI().indexOfTab("TopLink Problems") >= 0;
	}

	@Test
	public void theTopLinkPreferencePageShowsStoresAndDropsTheSetting() throws Exception {
		Preferences preferences = AddinFixture.addin().getGlobalPreferences();
		// The starting value is whatever earlier tests left.
		boolean stored = preferences.getBoolean("show-problems-view");
		// changed and OK, changed again and Cancel, changed again and OK
		String[] buttons = {"OK", "Cancel", "OK"};
		for (String button : buttons) {
			Screen.clickMenu("Tools", "Preferences...");
			JDialog dialog = Screen.dialog("Preferences");
			JCheckBox show = Screen.waitFor("the TopLink page", () -> {
				JTree pages = Screen.find(dialog, JTree.class, tree -> true);
				// The TopLink row is selected again on each poll, since the page tree may still be
				// filling.
				for (int row = 0; row < pages.getRowCount(); row++) {
					if ("TopLink".equals(Screen.row(pages, row))) {
						pages.setSelectionRow(row);
					}
				}
				// Only the shown box counts, which is the one on the selected TopLink page.
				return Screen.find(dialog, JCheckBox.class, box -> box.isShowing() && "Show TopLink Problems View Automatically".equals(box.getText()));
			});
			assertEquals(stored, Screen.edt(() -> show.isSelected()));
			Screen.edt(() -> {
				show.doClick(0);
				return null;
			});
			Screen.click(dialog, button);
			Screen.waitFor("the dialog closed", () -> !dialog.isShowing());
			// Only OK stores the toggle; Cancel leaves the stored value as it was.
			stored = button.equals("OK") ? !stored : stored;
			assertEquals(button, stored, preferences.getBoolean("show-problems-view"));
		}
	}
}
