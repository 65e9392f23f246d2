package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * A field of a class of the user's class path.
 */
public interface ExternalField extends ExternalMember {

	ExternalClassDescription getType();

	/**
	 * Enum constants are fields too, so this tells them apart from ordinary fields.
	 */
	boolean isEnumConstant();

}
