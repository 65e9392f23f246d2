package oracle.toplink.workbench.mappingsplugin.ui.common.cell;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This cell renderer adapter formats an <code>MWClass</code>: the icon tells an
 * interface, an enum or an annotation type from a class and the text is the
 * class name with its package.
 */
public final class ClassCellRendererAdapter
	extends NoneSelectedCellRendererAdapter<MWClass>
{
	/**
	 * Creates a new <code>ClassCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icons and the text
	 * of the <code>null</code> value
	 */
	public ClassCellRendererAdapter(ResourceRepository repository) {
		super(repository);
	}

	/**
	 * Creates a new <code>ClassCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icons and the text
	 * of the <code>null</code> value
	 * @param nullValue The value that stands for "no selection"
	 */
	public ClassCellRendererAdapter(ResourceRepository repository, Object nullValue) {
		super(repository, nullValue);
	}

	@Override
	protected Icon buildNonNullValueIcon(MWClass value) {
		// An annotation type is also an interface, so it is tested first.
		if (value.isAnnotationType()) {
			return resourceRepository().getIcon("annotation");
		}

		// This test comes after the annotation check and before the enum check.
		if (value.isInterface()) {
			return resourceRepository().getIcon("interface");
		}

		if (value.isEnum()) {
			return resourceRepository().getIcon("enum");
		}

		// Every type that is not an annotation type, an interface or an enum gets this icon,
		// whatever its visibility.
		return resourceRepository().getIcon("class.public");
	}

	@Override
	protected String buildNonNullValueText(MWClass value) {
		// The text always includes the package, so classes with the same short name can be told
		// apart.
		return value.displayStringWithPackage();
	}
}
