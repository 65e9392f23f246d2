// Stand-in for the IDE host's Header (see the type's comment).
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

// Stand-in for the IDE host's Header: the title bar of a section (text, icon, level of nesting);
// an expandable header opens and closes its section when clicked ("expanded" property).
public class Header extends JComponent {
	/** How deep the section is nested; deeper headers use a smaller font. */
	public enum Level { TOP, SUB, SUBSUB }

	private final JLabel label = new JLabel();
	private boolean expandable;
	private boolean expanded = true;

	public Header() {
		setLayout(new BorderLayout());
		add(this.label, BorderLayout.CENTER);
		setLevel(Level.TOP);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (Header.this.expandable) setExpanded(!Header.this.expanded);
			}
		});
	}

	public void setText(String text) {
		this.label.setText(text);
	}


	public void setIcon(Icon icon) {
		this.label.setIcon(icon);
	}

	public void setLevel(Level level) {
		Font base = UIManager.getFont("Label.font");
		if (base != null) {
			float size = base.getSize2D() + (level == Level.TOP ? 2 : level == Level.SUB ? 1 : 0);
			this.label.setFont(base.deriveFont(Font.BOLD, size));
		}
	}


	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
		setCursor(expandable ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
	}


	public void setExpanded(boolean expanded) {
		boolean old = this.expanded;
		this.expanded = expanded;
		firePropertyChange("expanded", old, expanded);
	}

}
