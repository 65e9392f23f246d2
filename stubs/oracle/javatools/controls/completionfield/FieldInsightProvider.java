// Stand-in for the IDE host's FieldInsightProvider (see the type's comment).
package oracle.javatools.controls.completionfield;

import javax.swing.ListCellRenderer;
import javax.swing.text.Document;

// Stand-in for the IDE host's FieldInsightProvider: the completions a text field offers at a
// position, how to show them, and how to put the chosen one into the field; whether it offers any
// at a position, and which typed characters open the completions by themselves (by default: every
// position, no character).
public interface FieldInsightProvider {
	default boolean handlesInsight(Document document, int position) {
		return true;
	}

	default boolean isAutoPopupChar(char character) {
		return false;
	}

	Object[] getInsightData(Document document, int position);
	ListCellRenderer getCellRenderer();
	void completeInsight(Document document, int position, Object insightObject);
}
