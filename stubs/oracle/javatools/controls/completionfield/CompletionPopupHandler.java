// Stand-in for the IDE host's CompletionPopupHandler (see the type's comment).
package oracle.javatools.controls.completionfield;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;
import javax.swing.KeyStroke;

// Stand-in for the IDE host's CompletionPopupHandler: on Ctrl+Space (or a character a provider
// names) in a text field or area, asks the registered insight providers for completions at the
// caret, shows them in a popup list, and lets the provider complete the field with the chosen one
// (Enter or double click).
public class CompletionPopupHandler {
	private final JTextComponent field;
	private final List<FieldInsightProvider> providers = new ArrayList<FieldInsightProvider>();
	private boolean alignWithField;
	private Color completionBackground;

	public CompletionPopupHandler(JTextComponent field) {
		this.field = field;
		field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK), "completion");
		field.getActionMap().put("completion", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showCompletions();
			}
		});
		field.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				for (FieldInsightProvider provider : CompletionPopupHandler.this.providers) {
					if (provider.isAutoPopupChar(e.getKeyChar())) {
						// after the typed character is in the document
						javax.swing.SwingUtilities.invokeLater(() -> showCompletions());
						return;
					}
				}
			}
		});
	}

	public void registerInsightProvider(FieldInsightProvider provider) {
		this.providers.add(provider);
	}

	public void setAlignWithField(boolean alignWithField) {
		this.alignWithField = alignWithField;
	}

	public void setCompletionBackground(Color color) {
		this.completionBackground = color;
	}

	private void showCompletions() {
		final int position = this.field.getCaretPosition();
		for (final FieldInsightProvider provider : this.providers) {
			if (!provider.handlesInsight(this.field.getDocument(), position)) continue;
			Object[] data = provider.getInsightData(this.field.getDocument(), position);
			if (data == null || data.length == 0) continue;
			final JList<Object> list = new JList<Object>(data);
			@SuppressWarnings("unchecked")
			javax.swing.ListCellRenderer<Object> renderer = provider.getCellRenderer();
			if (renderer != null) list.setCellRenderer(renderer);
			if (this.completionBackground != null) list.setBackground(this.completionBackground);
			list.setSelectedIndex(0);
			final JPopupMenu popup = new JPopupMenu();
			popup.add(new JScrollPane(list));
			final Runnable complete = () -> {
				Object chosen = list.getSelectedValue();
				popup.setVisible(false);
				if (chosen != null) provider.completeInsight(this.field.getDocument(), position, chosen);
			};
			list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "complete");
			list.getActionMap().put("complete", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					complete.run();
				}
			});
			list.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) complete.run();
				}
			});
			int x = 0;
			if (!this.alignWithField) {
				try {
					java.awt.geom.Rectangle2D caret = this.field.modelToView2D(position);
					if (caret != null) x = (int) caret.getX();
				} catch (javax.swing.text.BadLocationException e) {
					x = 0;
				}
			}
			popup.show(this.field, x, this.field.getHeight());
			list.requestFocusInWindow();
			return;
		}
	}
}
