/*
 * Lets the user turn an unknown session into a concrete session type by choosing from a
 * ChooserDialog. fix asks the model for its best-guess type. That guess fills the argument of the
 * dialog description and is also the initial selection. The list offers every SessionType constant
 * except UNKNOWN. The renderer maps each constant to a localized label and tooltip. When the
 * dialog is confirmed, the callback sets the chosen type on the source session.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.List;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnknownSession;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.scplugin.ui.ChooserDialog;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SelectSessionTypeQuickFix extends AbstractApplicationQuickFix<MWUnknownSession>
{
	SelectSessionTypeQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}
	
	/**
	 * The selected item is applied only on confirmation, and it is applied directly as a
	 * SessionType, with no cast needed.
	 */
	private PostExecution<ChooserDialog<SessionType>> buildPostExecution() {
		return new PostExecution<ChooserDialog<SessionType>>() {
			
			public void execute(ChooserDialog<SessionType> dialog) {
				if (dialog.wasConfirmed()) {
					source().setType(dialog.getSelectedItem());
				}
			}
		};
	}
	
	private CellRendererAdapter<SessionType> buildSessionTypeCellRendererAdapter() {
		return new AbstractCellRendererAdapter<SessionType>() {
			
			public String buildText(SessionType value) {
				// The key starts as null and only BROKER, DATABASE and SERVER assign one. The
				// items passed to the dialog come from sessionTypes, which drops UNKNOWN.
				String key = null;
				
				switch (value) {
					case BROKER:
						key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_BROKER";
						break;
					case DATABASE:
						key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_DATABASE";
						break;
					case SERVER:
						key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_SERVER";
						break;
				}
				
				return resourceRepository().getString(key);
			}
			
			@Override
			public String buildToolTipText(SessionType value) {
				// Builds the tooltip the same way as buildText, using the matching _DESCRIPTION
				// keys for the three handled constants.
				String key = null;
				
				switch (value) {
					case BROKER:
						key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_BROKER_DESCRIPTION";
						break;
					case DATABASE:
						key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_DATABASE_DESCRIPTION";
						break;
					case SERVER:
						key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_SERVER_DESCRIPTION";
						break;
				}
				
				return resourceRepository().getString(key);
			}
		};
	}
	
	protected String descriptionKey() {
		return "SELECT_SESSION_TYPE_QUICK_FIX_DESCRIPTION";
	}
	
	/**
	 * Unlike the renderer, this switch has a default. A best guess of UNKNOWN, or any other
	 * unlisted constant, still resolves to the CHOICE_UNKNOWN text. The localized result becomes
	 * the argument inserted into the dialog description.
	 */
	private String dialogDescriptionArguments(SessionType sessionType) { 
		String key;
		
		switch (sessionType) {
			case BROKER:
				key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_BROKER";
				break;
			case DATABASE:
				key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_DATABASE";
				break;
			case SERVER:
				key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_SERVER";
				break;
			default:
				key = "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN";
		}
		
		return resourceRepository().getString(key);
	}
	
	protected String displayStringKey() {
		return "SELECT_SESSION_TYPE_QUICK_FIX_TEXT";
	}
	
	private SessionType findBestSessionType() {
		return this.source().findBestSessionType();
	}
	
	public void fix() {
		// The guess is computed once and used twice: in the description text and as the
		// preselected item.
		SessionType sessionType = this.findBestSessionType();
		ChooserDialog<SessionType> dialog = new ChooserDialog<SessionType>(this.workbenchContext());
		// The description key is passed unresolved, with the already localized choice text as its
		// argument. The title on the line below, by contrast, is resolved here before it is set.
		dialog.setDescription("SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_DESCRIPTION", this.dialogDescriptionArguments(sessionType));
		dialog.setDescriptionIcon("session.large");
		dialog.setDescriptionTitle("SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
		dialog.setTitle(this.resourceRepository().getString("SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_TITLE"));
		dialog.setLabelKey("SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_LABEL");
		dialog.setItems(this.sessionTypes());
		dialog.setSelectedItem(sessionType);
		dialog.setCellRendererAdapter(this.buildSessionTypeCellRendererAdapter());
		dialog.showDialog(this.buildPostExecution());
	}
	
	/**
	 * The list holds every SessionType constant in declaration order, minus UNKNOWN, so the user
	 * cannot choose to leave the session unknown.
	 */
	private List<SessionType> sessionTypes() {
		List<SessionType> types = CollectionTools.list(SessionType.values());
		types.remove(SessionType.UNKNOWN);
		return types;
	}
}
