// Stand-in for the IDE host's HeaderPanel (see the type's comment).
package oracle.javatools.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

// Stand-in for the IDE host's HeaderPanel: a section made of a header (child 0) over its content
// (child 1); collapsing the header hides the content.
public class HeaderPanel<T extends JComponent> extends JPanel {
	private final Header header = new Header();
	private final T content;

	public HeaderPanel() {
		this(null, true);
	}

	@SuppressWarnings("unchecked")
	public HeaderPanel(T content, boolean expanded) {
		super(new BorderLayout());
		this.content = content == null ? (T) new JPanel(new BorderLayout()) : content;
		add(this.header, BorderLayout.NORTH);
		add(this.content, BorderLayout.CENTER);
		this.header.setExpanded(expanded);
		this.content.setVisible(expanded);
		this.header.addPropertyChangeListener("expanded", e -> {
			this.content.setVisible(Boolean.TRUE.equals(e.getNewValue()));
			revalidate();
			repaint();
		});
		setComponentIndented(true);
	}

	public Header getHeader() {
		return this.header;
	}


	public void setAnimationEnabled(boolean enabled) {
		// opening and closing are immediate: there is no animation to switch
	}


	public void setComponentBorderPainted(boolean painted) {
		this.content.setBorder(painted ? BorderFactory.createEtchedBorder() : null);
	}

	public void setComponentIndented(boolean indented) {
		setBorder(indented ? BorderFactory.createEmptyBorder(0, 0, 0, 0) : null);
		this.content.setBorder(BorderFactory.createCompoundBorder(this.content.getBorder(), BorderFactory.createEmptyBorder(0, indented ? 12 : 0, 0, 0)));
	}

}
