/*
 * Lets the user pick a database platform for the source login. fix fills a list chooser with the
 * repository's platforms, sorted and rendered by the platform renderer adapter, and preselects the
 * repository's default platform. The chooser's callback stores the chosen platform on the login
 * only when the dialog was confirmed.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Collections;
import java.util.List;

import oracle.toplink.workbench.addin.ui.database.PlatformCellRendererAdapter;
import oracle.toplink.workbench.addin.ui.database.PlatformComparator;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.chooser.DefaultListChooserDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringConverter;

final class SelectDatabasePlatformQuickFix
	extends AbstractApplicationQuickFix<MWDatabaseLogin> {

	SelectDatabasePlatformQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	/**
	 * The converter turns a platform into text through a renderer adapter. It lets the chooser
	 * handle platforms as strings with the same wording the list shows.
	 */
	private StringConverter<DatabasePlatform> buildDatabasePlatformConverter() {
		return new StringConverter<DatabasePlatform>() {
			// One renderer is created per converter and reused for every call, separate from the
			// one given to the list.
			final PlatformCellRendererAdapter renderer = buildPlatformCellRendererAdapter();

			public String convertToString(DatabasePlatform databasePlatform) {
				return this.renderer.buildText(databasePlatform);
			}
		};
	}

	/**
	 * The repository's platforms are copied into a list so they can be sorted with
	 * PlatformComparator without touching the repository itself. The sorted list is returned as
	 * the array the chooser builder takes.
	 */
	private Object[] buildDatabasePlatforms() {
		List<DatabasePlatform> platforms = CollectionTools.list(source().getDatabasePlatformRepository().platforms());
		Collections.sort(platforms, new PlatformComparator());
		return platforms.toArray();
	}

	private PlatformCellRendererAdapter buildPlatformCellRendererAdapter() {
		return new PlatformCellRendererAdapter(resourceRepository());
	}

	private PostExecution<DefaultListChooserDialog> buildPostExecution() {
		return new PostExecution<DefaultListChooserDialog>() {
			public void execute(DefaultListChooserDialog dialog) {
				if (dialog.wasConfirmed()) {
					// The selection comes back untyped and is cast here. The chooser is only
					// filled with DatabasePlatform objects from buildDatabasePlatforms.
					source().setDatabasePlatform((DatabasePlatform) dialog.selection());
				}
			}
		};
	}

	@Override
	protected String descriptionKey() {
		return "SELECT_DATABASE_PLATFORM_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "SELECT_DATABASE_PLATFORM_QUICK_FIX_TEXT";
	}

	public void fix() {
		DefaultListChooserDialog.Builder builder = new DefaultListChooserDialog.Builder();
		builder.setCellRendererAdapter(buildPlatformCellRendererAdapter());
		builder.setCompleteList(buildDatabasePlatforms());
		builder.setListBoxLabelKey("SELECT_DATABASE_PLATFORM_QUICK_FIX_DIALOG_LABEL");
		builder.setStringConverter(buildDatabasePlatformConverter());
		builder.setTitleKey("SELECT_DATABASE_PLATFORM_QUICK_FIX_DIALOG_TITLE");
		// Preselecting the repository's default platform means that confirming without a change
		// stores that default on the login.
		builder.setInitialSelection(source().getDatabasePlatformRepository().getDefaultPlatform());

		DefaultListChooserDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildPostExecution());
	}
}
