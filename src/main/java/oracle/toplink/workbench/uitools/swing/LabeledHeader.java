package oracle.toplink.workbench.uitools.swing;

import javax.swing.Icon;

import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderPanel;

/**
 * This implementation of {@link LabeledComponent} wraps a {@link Header}
 * so that the {@link LabeledComponentUpdater} can update the Header without
 * having to create an entirely new Header.
 */
public final class LabeledHeader implements LabeledComponent {

	/**
	 * The wrapped {@link Header}.
	 */
	private Header header;

	/**
	 * Creates a new <code>LabeledHeader</code>.
	 *
	 * @param header The {@link Header} to wrap
	 */
	public LabeledHeader(Header header) {
		this.header = header;
	}

	/**
	 * Creates a new <code>LabeledHeader</code>.
	 *
	 * @param headerPane The {@link HeaderPanel} containing the {@link Header}
	 * to wrap
	 */
	public LabeledHeader(HeaderPanel<?> headerPane) {
		// The Header is fetched from the panel once, here, and this wrapper keeps updating that
		// same instance.
		this(headerPane.getHeader());
	}

	/**
	 * {@inheritDoc}
	 */
	public void setIcon(Icon newIcon) {
		header.setIcon(newIcon);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setText(String newText) {
		// Null is replaced by an empty string before reaching the Header, so clearing the text
		// holder blanks the header instead of passing null on.
		if (newText == null)
			newText = "";

		header.setText(newText);
	}
}
