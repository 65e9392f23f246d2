// Stand-in for the IDE host's FieldInsightProvider (see the type's comment).
package oracle.javatools.controls.completionfield;

import javax.swing.ListCellRenderer;
import javax.swing.text.Document;

// Stand-in for the IDE host's FieldInsightProvider: the completions a text field offers at a
// position, how to show them, and how to put the chosen one into the field.
public interface FieldInsightProvider {
	Object[] getInsightData(Document document, int position);
	ListCellRenderer getCellRenderer();
	void completeInsight(Document document, int position, Object insightObject);
}
