package oracle.toplink.workbench.mappingsplugin.ui.meta;

import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.BidiTransformer;

/**
 * Converts between an MWClass and its display name with package. A null on either side maps to
 * null.
 */
public final class ClassDescriptionTransformer
	implements BidiTransformer<String, MWClass>
{
	/**
	 * Holder of the class metadata repository.
	 */
	private ClassRepositoryHolder classRepositoryHolder;


	/**
	 * Creates a new <code>ClassDescriptionTransformer</code>.
	 *
	 * @param classRepositoryHolder The repository from which the
	 * <code>ClassDescription</code> will be extracted using the class name
	 */
	public ClassDescriptionTransformer(ClassRepositoryHolder classRepositoryHolder) {
		super();
		this.classRepositoryHolder = classRepositoryHolder;
	}

	/**
	 * {@inheritDoc}
	 */
	public MWClass reverseTransform(String value) {
		// The lookup by name goes through the current repository of the holder each time, not one
		// captured when the transformer was built.
		return (value == null) ? null : classRepositoryHolder.getClassRepository().typeNamed(value);
	}

	/**
	 * {@inheritDoc}
	 */
	public String transform(MWClass mwClass) {
		return (mwClass == null) ? null : mwClass.displayStringWithPackage();
	}
}
