package oracle.ide.explorer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.ide.controls.Toolbar;
import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's structure pane: a window with a tool bar showing one explorer.
 */
public class ExplorerWindow extends View {

	private final JPanel panel = new JPanel(new BorderLayout());
	private final Toolbar toolbar = new Toolbar();
	private Explorer explorer;

	public ExplorerWindow() {
		super();
		this.panel.add(this.toolbar, BorderLayout.NORTH);
		this.panel.add(new JLabel("Structure"), BorderLayout.CENTER);
	}

	@Override
	public Component getGUI() {
		return this.panel;
	}

	@Override
	public Toolbar getToolbar() {
		return this.toolbar;
	}

	public Explorer getExplorer() {
		return this.explorer;
	}

	/**
	 * Shows the explorer (null for none) in place of the current one.
	 */
	public void setExplorer(Explorer explorer) {
		if (this.explorer == explorer) {
			return;
		}
		if (this.explorer != null) {
			this.explorer.deactivate();
			this.explorer.close();
		}
		this.explorer = explorer;
		this.toolbar.removeAll();
		BorderLayout layout = (BorderLayout) this.panel.getLayout();
		Component center = layout.getLayoutComponent(BorderLayout.CENTER);
		if (center != null) {
			this.panel.remove(center);
		}
		if (explorer != null) {
			explorer.setOwner(this);
			this.panel.add(explorer.getGUI(), BorderLayout.CENTER);
			explorer.activate();
		}
		this.panel.revalidate();
		this.panel.repaint();
	}
}
