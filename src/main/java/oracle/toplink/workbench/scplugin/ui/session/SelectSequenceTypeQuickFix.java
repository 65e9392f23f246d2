/*
 * Lets the user choose a concrete type for an unknown sequence. fix asks the source for its
 * best-matching type and names that type in the dialog's description. It also preselects that type
 * in a chooser listing every SequenceType except UNKNOWN. A cell renderer maps each listed type to
 * a label and a tooltip. The callback sets the chosen type on the source only when the dialog was
 * confirmed.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.List;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnknownSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.scplugin.ui.ChooserDialog;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SelectSequenceTypeQuickFix
	extends AbstractApplicationQuickFix<MWUnknownSequence> {

	SelectSequenceTypeQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	/**
	 * getSelectedItem is typed, so no cast is needed before setType. A cancelled dialog leaves the
	 * source's type as it was.
	 */
	private PostExecution<ChooserDialog<SequenceType>> buildPostExecution() {
		return new PostExecution<ChooserDialog<SequenceType>>() {
			public void execute(ChooserDialog<SequenceType> dialog) {
				if (dialog.wasConfirmed()) {
					source().setType(dialog.getSelectedItem());
				}
			}
		};
	}

	/**
	 * Both methods resolve a resource key per type and look the text up in the resource
	 * repository. The label uses the plain key and the tooltip uses the key ending in
	 * _DESCRIPTION.
	 */
	private CellRendererAdapter<SequenceType> buildSequenceTypeCellRendererAdapter() {
		return new AbstractCellRendererAdapter<SequenceType>() {
			public String buildText(SequenceType value) {
				String key = null;
				// Switching on a null enum value throws a NullPointerException. The key starts as
				// null and is set only by the listed cases.
				switch (value) {
					case DEFAULT:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_DEFAULT";
						break;
					case NATIVE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_NATIVE";
						break;
					case TABLE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_TABLE";
						break;
					case UNARY_TABLE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_UNARY_TABLE";
						break;
					case XML_FILE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_XML_FILE";
						break;
				}
				return resourceRepository().getString(key);
			}

			public String buildToolTipText(SequenceType value) {
				String key = null;
				switch (value) {
					case DEFAULT:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_DEFAULT_DESCRIPTION";
						break;
					case NATIVE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_NATIVE_DESCRIPTION";
						break;
					case TABLE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_TABLE_DESCRIPTION";
						break;
					case UNARY_TABLE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_UNARY_TABLE_DESCRIPTION";
						break;
					case XML_FILE:
						key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_XML_FILE_DESCRIPTION";
						break;
				}
				return resourceRepository().getString(key);
			}
		};
	}

	@Override
	protected String descriptionKey() {
		return "SELECT_SEQUENCE_TYPE_QUICK_FIX_DESCRIPTION";
	}

	/**
	 * Returns the localized name of the suggested type, which fix passes as the argument of the
	 * dialog's description text.
	 */
	private String dialogDescriptionArguments(SequenceType sequenceType) {
		String key;
		// Unlike the renderer, this switch has a default. Any type outside the five named cases,
		// such as UNKNOWN, still yields text through the unknown-choice key.
		switch (sequenceType) {
			case DEFAULT:
				key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_DEFAULT";
				break;
			case NATIVE:
				key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_NATIVE";
				break;
			case TABLE:
				key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_TABLE";
				break;
			case UNARY_TABLE:
				key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_UNARY_TABLE";
				break;
			case XML_FILE:
				key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_XML_FILE";
				break;
			default:
				key = "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN";
		}
		return resourceRepository().getString(key);
	}

	@Override
	protected String displayStringKey() {
		return "SELECT_SEQUENCE_TYPE_QUICK_FIX_TEXT";
	}

	/**
	 * The choice of best type belongs entirely to the source. This method only forwards the call.
	 */
	private SequenceType findBestSequenceType() {
		return source().findBestSequenceType();
	}

	public void fix() {
		// The best type is computed once and used twice: as the argument of the description text
		// and as the initial selection. Both therefore always name the same type.
		SequenceType sequenceType = findBestSequenceType();

		ChooserDialog<SequenceType> dialog = new ChooserDialog<SequenceType>(workbenchContext());
		dialog.setDescription("SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_DESCRIPTION", dialogDescriptionArguments(sequenceType));
		dialog.setDescriptionIcon("session.large");
		dialog.setDescriptionTitle("SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
		// The title is resolved to a string here, while the description, title of the description
		// and label are passed as resource keys.
		dialog.setTitle(resourceRepository().getString("SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_TITLE"));
		dialog.setLabelKey("SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_LABEL");
		// The items must be set before setSelectedItem below. The suggested type is then one of
		// the listed items, unless it is UNKNOWN, which sequenceTypes removes.
		dialog.setItems(sequenceTypes());
		dialog.setSelectedItem(sequenceType);
		dialog.setCellRendererAdapter(buildSequenceTypeCellRendererAdapter());
		dialog.showDialog(buildPostExecution());
	}

	/**
	 * Builds a list of every SequenceType in declaration order and drops UNKNOWN. Because of this,
	 * confirming the dialog can never set the source back to UNKNOWN.
	 */
	private List<SequenceType> sequenceTypes() {
		List<SequenceType> types = CollectionTools.list(SequenceType.values());
		types.remove(SequenceType.UNKNOWN);
		return types;
	}
}
