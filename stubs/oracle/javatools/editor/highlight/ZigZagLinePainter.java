// Stand-in for the IDE host's ZigZagLinePainter (see the type's comment).
package oracle.javatools.editor.highlight;

import java.awt.Color;
import java.awt.Graphics;

// Stand-in for the IDE host's ZigZagLinePainter: paints a zig-zag underline (of a wave width and
// height) under a stretch of text, as error markers are drawn.
public class ZigZagLinePainter {
	private final int width;
	private final int height;

	public ZigZagLinePainter(int width, int height) {
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
	}

	/** Paints under the text at x of a width, whose line starts at top, with its baseline and the depth below it. */
	public void paintUnderline(Graphics g, Color color, int x, int width, int top, int baseline, int descent) {
		Color old = g.getColor();
		g.setColor(color);
		int depth = Math.max(1, Math.min(this.height, descent));
		boolean up = true;
		for (int from = x; from < x + width; from += this.width) {
			int to = Math.min(from + this.width, x + width);
			g.drawLine(from, up ? baseline + depth : baseline, to, up ? baseline : baseline + depth);
			up = !up;
		}
		g.setColor(old);
	}
}
