/*
 * Lets the user pick a server platform type from a list chooser dialog and assigns it to the
 * parent of the source platform. The list is built from the types offered by the source's server
 * platform manager and sorted by their localized display text. The renderer, the sorting
 * comparator and the string converter all get their text from buildDisplayString, so the sort
 * order, the rendered rows and the converted strings always agree. The dialog's PostExecution
 * callback writes the selection to the model, and only when the dialog was confirmed.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.chooser.DefaultListChooserDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringConverter;

final class SelectServerPlatformQuickFix extends AbstractApplicationQuickFix<MWServerPlatform>
{
	SelectServerPlatformQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}
	
	private CellRendererAdapter<ServerPlatformType> buildCellRendererAdapter() {
		return new AbstractCellRendererAdapter<ServerPlatformType>() {
			
			@Override
			public String buildText(ServerPlatformType value) {
				return buildDisplayString(value);
			}
		};
	}
	
	/**
	 * Looks up the localized label for a platform type. A constant named FOO is looked up under
	 * the key SERVER_PLATFORM_TEXT_FOO, so renaming an enum constant also needs its resource key
	 * renamed. A null value throws NullPointerException at value.name().
	 */
	private String buildDisplayString(ServerPlatformType value) {
		StringBuilder sb = new StringBuilder();
		sb.append("SERVER_PLATFORM_TEXT_").append(value.name());
		return this.resourceRepository().getString(sb.toString());
	}
	
	private PostExecution<DefaultListChooserDialog> buildPostExecution() {
		return new PostExecution<DefaultListChooserDialog>() {
			
			@Override
			public void execute(DefaultListChooserDialog dialog) {
				if (dialog.wasConfirmed()) {
					// The cast holds because every item offered by the dialog came from
					// buildServerPlatformTypes. A cancelled dialog leaves the platform unchanged.
					source().getParent().setServerPlatform((ServerPlatformType) dialog.selection());
				}
			}
		};
	}
	
	private Comparator<ServerPlatformType> buildServerPlatformTypeComparator() {
		return new Comparator<ServerPlatformType>() {
			
			// One renderer is created per comparator and reused for every comparison, rather than
			// building a new adapter on each compare call.
			final CellRendererAdapter<ServerPlatformType> renderer = buildCellRendererAdapter();
			
			@Override
			public int compare(ServerPlatformType stype1, ServerPlatformType stype2) {
				String displayString1 = this.renderer.buildText(stype1);
				String displayString2 = this.renderer.buildText(stype2);
				// The collator compares the localized strings in a locale-aware way, so the list
				// order follows what the user reads, not the enum declaration order.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}
	
	private Object[] buildServerPlatformTypes() {
		List<ServerPlatformType> types = CollectionTools.list(this.source().getServerPlatformManager().types());
		Collections.sort(types, this.buildServerPlatformTypeComparator());
		// The builder's setCompleteList receives an Object array, so the sorted typed list is
		// flattened here.
		return types.toArray();
	}
	
	/**
	 * Supplies the same text as the cell renderer, so any string the dialog derives from an item
	 * matches its displayed row.
	 */
	private StringConverter<ServerPlatformType> buildStringConverter() {
		return new StringConverter<ServerPlatformType>() {
			
			@Override
			public String convertToString(ServerPlatformType object) {
				return buildDisplayString(object);
			}
		};
	}
	
	@Override
	protected String descriptionKey() {
		return "SELECT_SERVER_PLATFORM_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "SELECT_SERVER_PLATFORM_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		DefaultListChooserDialog.Builder builder = new DefaultListChooserDialog.Builder();
		builder.setCellRendererAdapter(this.buildCellRendererAdapter());
		builder.setCompleteList(this.buildServerPlatformTypes());
		builder.setHelpTopicId("dialog.serverPlatform");
		builder.setListBoxLabelKey("SELECT_SERVER_PLATFORM_QUICK_FIX_DIALOG_LABEL");
		builder.setStringConverter(this.buildStringConverter());
		builder.setTitleKey("SELECT_SERVER_PLATFORM_QUICK_FIX_DIALOG_TITLE");
		// Every builder setting must be applied before buildDialog, since the dialog is built from
		// the builder's state at this point.
		DefaultListChooserDialog dialog = builder.buildDialog(this.workbenchContext());
		dialog.showDialog(this.buildPostExecution());
	}
}
