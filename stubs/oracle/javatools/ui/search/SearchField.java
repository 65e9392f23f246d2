// Stand-in for the IDE host's SearchField (see the type's comment).
package oracle.javatools.ui.search;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Stand-in for the IDE host's SearchField: a text field that tells its search listeners the text
// each time it changes (and when Enter is pressed).
public class SearchField extends JTextField {
	public SearchField() {
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				fireSearch();
			}

			public void removeUpdate(DocumentEvent e) {
				fireSearch();
			}

			public void changedUpdate(DocumentEvent e) {
				fireSearch();
			}
		});
		addActionListener(e -> fireSearch());
	}

	public void addSearchListener(SearchListener listener) {
		this.listenerList.add(SearchListener.class, listener);
	}


	private void fireSearch() {
		SearchEvent event = new SearchEvent(this, getText());
		for (SearchListener listener : this.listenerList.getListeners(SearchListener.class)) listener.searchPerformed(event);
	}
}
