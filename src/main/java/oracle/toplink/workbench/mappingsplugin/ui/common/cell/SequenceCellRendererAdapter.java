package oracle.toplink.workbench.mappingsplugin.ui.common.cell;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWSequence;

/**
 * This cell renderer adapter formats a database <code>MWSequence</code> with
 * its qualified name.
 */
public final class SequenceCellRendererAdapter
	extends NoneSelectedCellRendererAdapter<MWSequence>
{
	/**
	 * Creates a new <code>SequenceCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icon and the text
	 * of the <code>null</code> value
	 * @param nullValue The value that stands for "no selection"
	 */
	public SequenceCellRendererAdapter(ResourceRepository repository, Object nullValue) {
		// This is the only constructor, so callers always supply the no-selection value.
		super(repository, nullValue);
	}

	@Override
	protected Icon buildNonNullValueIcon(MWSequence value) {
		// Every sequence gets the same icon; only the text tells them apart.
		return resourceRepository().getIcon("sequence");
	}

	@Override
	protected String buildNonNullValueText(MWSequence value) {
		return value.qualifiedName();
	}
}
