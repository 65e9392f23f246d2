package oracle.toplink.workbench.mappingsmodel;

import oracle.toplink.internal.helper.DatabaseField;
import oracle.toplink.workbench.utility.Model;

public interface MWDataField
	extends MetaNode, Model
{
	
	/**
	 * This property name must agree with the
	 * method name #fieldName().
	 */
	String FIELD_NAME_PROPERTY = "fieldName";

	/**
	 * Value published under FIELD_NAME_PROPERTY.
	 */
	String fieldName();

	/**
	 * Answer the TopLink runtime descriptor field for this field.
	 * This is used at run-time to communicate attribute-based data.
	 */
	DatabaseField topLinkRuntimeField();

	/**
	 * Answers the EclipseLink runtime descriptor field for this field.
	 * This is used at run-time to communicate attribute-based data.
	 */
	org.eclipse.persistence.internal.helper.DatabaseField eclipseLinkRuntimeField();
}
