package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;

/**
 * This cell render adapter will format an <code>MWMappedClass</code>:
 * it will provide the correct icon, based on the type of the <code>MWMappedClass</code>,
 * and will format the class name including its package.
 */
public final class MappedClassCellRendererAdapter
	extends NoneSelectedCellRendererAdapter<MWMappedClass> {

	/**
	 * Creates a new <code>MappedClassCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icons
	 */
	public MappedClassCellRendererAdapter(ResourceRepository repository) {
		super(repository, NoneSelectedCellRendererAdapter.NULL_VALUE);
	}


	@Override
	protected Icon buildNonNullValueIcon(MWMappedClass value) {
		// Embeddable is checked first; a class that is neither embeddable nor entity gets the
		// mapped-superclass icon.
		if (value instanceof MWEmbeddable) {
			return resourceRepository().getIcon("embeddable");
		}

		if (value instanceof MWEntity) {
			return resourceRepository().getIcon("entity");
		}

		return resourceRepository().getIcon("mappedSuperclass");
	}

	@Override
	protected String buildNonNullValueText(MWMappedClass value) {
		// Shows the class name with its package, so same-named classes in different packages can
		// be told apart.
		return value.getMappedClass().displayStringWithPackage();
	}
}
