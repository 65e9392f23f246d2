/*
 * Supplies the default English text for the problem message keys; the single entry maps the
 * invalid-class-name key to its message.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for internationalized messages.
 */
public final class AnnotationPropertyInspectorProblemsResourceBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		
		final Object[][] contents = new Object[][] { 
			{AnnotationPropertyInspectorProblemsMessages.ClassPropertyEditorStateObject_ClassNameInvalid, 
				"The class name specified is not valid."},
		};
			
		return contents;
	}
}
