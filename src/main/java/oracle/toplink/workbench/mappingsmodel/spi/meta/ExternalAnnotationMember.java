package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * A member (element) of an annotation; the sub-interfaces give its value by kind.
 */
public interface ExternalAnnotationMember {

	/**
	 * The name that ExternalAnnotation.getMember looks this member up by.
	 */
	String getName();

}
