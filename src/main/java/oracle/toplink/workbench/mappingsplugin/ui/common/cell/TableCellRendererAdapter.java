package oracle.toplink.workbench.mappingsplugin.ui.common.cell;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

/**
 * This cell renderer adapter formats a database <code>MWRelation</code>
 * (table, view or synonym) with its qualified name and the icon of its kind.
 */
public final class TableCellRendererAdapter
	extends NoneSelectedCellRendererAdapter<MWRelation>
{
	/**
	 * Creates a new <code>TableCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icons and the text
	 * of the <code>null</code> value
	 */
	public TableCellRendererAdapter(ResourceRepository repository) {
		super(repository);
	}

	/**
	 * Creates a new <code>TableCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icons and the text
	 * of the <code>null</code> value
	 * @param nullValue The value that stands for "no selection"
	 */
	public TableCellRendererAdapter(ResourceRepository repository, Object nullValue) {
		super(repository, nullValue);
	}

	@Override
	protected Icon buildNonNullValueIcon(MWRelation value) {
		// View is tested before synonym, so a relation reporting both gets the view icon; anything
		// that is neither is shown as a table.
		if (value.isView()) {
			return resourceRepository().getIcon("view");
		}

		if (value.isSynonym()) {
			return resourceRepository().getIcon("synonym");
		}

		return resourceRepository().getIcon("table");
	}

	@Override
	protected String buildNonNullValueText(MWRelation value) {
		return value.qualifiedName();
	}
}
