package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import oracle.ide.Context;
import oracle.ide.model.Project;

/**
 * This interface defines the APIs necessary for a <code>PropertyEditor</code>
 * to interact with the <code>Annotation</code>'s properties, such as setting a
 * new value.
 */
interface PropertyInspectorContext {

	/**
	 * Applies the given subject's value onto the Java model.
	 *
	 * @param subject The object containing the new value to apply on the model
	 * @param sender An optional information about the action initiated the
	 * application of the property value on the model
	 */
	void applyValue(Object subject, Object sender);

	/**
	 * Returns the IDE's {@link Context}.
	 *
	 * @return The IDE's {@link Context}
	 */
	Context context();

	/**
	 * Returns the Java project the selected Java model belongs to.
	 *
	 * @return The Java project
	 */
	Project project();
}
