// Stand-in for the IDE host's ExpansionTreeTip (see the type's comment).
package oracle.javatools.ui;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.ToolTipManager;

// Stand-in for the IDE host's ExpansionTreeTip: shows the whole text of a tree row that the
// tree's width cuts off, as the row's tool tip.
public class ExpansionTreeTip {
	public ExpansionTreeTip(final JTree tree) {
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int row = tree.getRowForLocation(e.getX(), e.getY());
				Rectangle bounds = row < 0 ? null : tree.getRowBounds(row);
				boolean cut = bounds != null && bounds.x + bounds.width > tree.getVisibleRect().x + tree.getVisibleRect().width;
				tree.setToolTipText(cut ? String.valueOf(tree.getPathForRow(row).getLastPathComponent()) : null);
			}
		});
	}
}
