/*
 * Supplies the Japanese text for the same problem message key, picked by ResourceBundle lookup for
 * a Japanese locale.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for internationalized messages.
 */
public final class AnnotationPropertyInspectorProblemsResourceBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		final Object[][] contents = new Object[][] {
			{AnnotationPropertyInspectorProblemsMessages.ClassPropertyEditorStateObject_ClassNameInvalid, "指定されたクラス名は有効ではありません。"},
		};

		return contents;
	}
}
