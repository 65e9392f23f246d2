package oracle.toplink.workbench.mappingsplugin.ui.common.cell;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;

/**
 * This cell renderer adapter formats an <code>MWMethod</code> with its
 * signature; the tool tip adds the class declaring the method.
 */
public final class MethodCellRendererAdapter
	extends NoneSelectedCellRendererAdapter<MWMethod>
{
	/**
	 * Creates a new <code>MethodCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icon and the text
	 * of the <code>null</code> value
	 */
	public MethodCellRendererAdapter(ResourceRepository repository) {
		super(repository);
	}

	@Override
	protected Icon buildNonNullValueIcon(MWMethod value) {
		return resourceRepository().getIcon("method");
	}

	@Override
	protected String buildNonNullValueText(MWMethod value) {
		// The cell shows only the signature; the tool tip below adds the declaring type.
		return value.signature();
	}

	@Override
	protected String buildNonNullValueToolTipText(MWMethod value) {
		// A method that is not attached to a class shows no tool tip.
		if (value.getDeclaringType() == null) {
			return null;
		}

		// For example, signature foo(int) in a type named p.Bar gives "p.Bar.foo(int)".
		return value.getDeclaringType().getName() + "." + value.signature();
	}
}
