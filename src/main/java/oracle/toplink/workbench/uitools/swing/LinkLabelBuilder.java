package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * <code>LinkLabelBuilder</code> is used to create a {@link LabelArea} that
 * has active links instead of static text denoting keywords or verbs that
 * indicate the user can click on the text to cause something to happen. Each
 * "link" can either navigate (the meaning of navigation is left to the
 * implementation of the {@link Link}) or do nothing.
 *
 * <p>
 *	The text is a {@link MessageFormat} pattern whose arguments {0}, {1}, etc.
 *	are replaced by the display strings of the links, for instance:<br>
 *
 *	<code><pre>
 *	"&lt;HTML&gt;No Application has been selected. Please {0} one or {1} a new application.&lt;/HTML&gt;"
 *	</pre></code>
 * </p>
 *
 * @see NoLink
 * @see NavigatableLink
 */
public final class LinkLabelBuilder {

	/**
	 * The userspecific {@link Icon} that is displayed by the "link" of the
	 * created {@link LabelArea}, can be <code>null</code>.
	 */
	private Icon icon;

	/**
	 * The array of {@link oracle.toplink.workbench.uitools.swing.LinkLabelBuilder.Link}s
	 * defining the behavior associated with portions of text shown by the label
	 * that look like hyperlinks.
	 */
	private Link[] links;

	/**
	 * The message that provides links within the text that have formatting
	 * tags that have been replaced by the objects within the Link array.
	 */
	private String text;

	/**
	 * A Link that can be used to indicate that a part of the text should look
	 * like it's a link but the text part cannot be navigated. Indeed, it results
	 * to a no operation.
	 */
	public final static Link NULL_LINK = new NoLink();

	/**
	 * Creates a new <code>LinkLabelBuilder</code>.
	 *
	 * @param text The text to display by the {@link LinkLabel}
	 * @param icon The icon specific to the created {@link LinkLabel}, can be
	 * <code>null</code>
	 * @param links The {@link oracle.toplink.workbench.uitools.swing.LinkLabelBuilder.Link Link}s
	 * defining the behaviors of the links within the text, those links should
	 * be embedded in the text message using the curly-brace notation: {0}, {1},
	 * {2}, etc. Those indexes represent the indexes of the links.
	 */
	public LinkLabelBuilder(String text, Icon icon, Link... links) {
		this.icon = icon;
		this.text = text;
		// The array is kept by reference. Every label built by this builder, and every link, works
		// on this same array.
		this.links = links;
	}

	/**
	 * Creates a new <code>LinkLabelBuilder</code>.
	 *
	 * @param text The text to display by the {@link LinkLabel}
	 * @param links The {@link oracle.toplink.workbench.uitools.swing.LinkLabelBuilder.Link Link}s
	 * defining the behaviors of the links within the text, those links should
	 * be embedded in the text message using the curly-brace notation: {0}, {1},
	 * {2}, etc. Those indexes represent the indexes of the links.
	 */
	public LinkLabelBuilder(String text, Link... links) {
		this(text, null, links);
	}

	/**
	 * Creates a new {@link LabelArea} containing the actions that get executed
	 * when specific text portions get clicked on.
	 *
	 * @return The newly built {@link LabelArea}
	 */
	public LabelArea buildLink() {

		// Each call builds a new label from the same links. Since a link keeps only the last label
		// given to setLabel, later text changes refresh only the most recently built label.
		LinkLabel labelArea = new LinkLabel(
			this.text,
			this.icon,
			this.links
		);

		labelArea.addMouseListener(buildMouseListener());
		labelArea.addMouseMotionListener(buildMouseMotionListener());

		// Lets a change to a link's text or href rebuild this label's text.
		for (Link link : this.links) {
			link.setLabel(labelArea);
		}

		return labelArea;
	}

	private MouseListener buildMouseListener() {
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				LinkLabelBuilder.this.mouseClicked(e);
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				// Sets the cursor on entry, so it is right even before the first move event.
				LinkLabelBuilder.this.mouseMoved(e);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				// Leaving the label always restores the default cursor.
				Component linkLabel = (Component) e.getComponent();
				linkLabel.setCursor(Cursor.getDefaultCursor());
			}
		};
	}

	private MouseMotionListener buildMouseMotionListener() {
		return new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				LinkLabelBuilder.this.mouseMoved(e);
			}
		};
	}

	/**
	 * Creates a new {@link LabelArea} that can be encapsulated into a {@link
	 * javax.swing.JScrollPane}.
	 *
	 * @return The newly built scrollable {@link LabelArea}
	 */
	public LabelArea buildScrollableLink() {
		LabelArea label = buildLink();
		label.setScrollable(true);
		return label;
	}

	private AttributeSet findAnchorAttribute(MouseEvent e) {

		JLabel linkLabel = (JLabel) e.getComponent();
		// getBounds returns a fresh copy, so findView can reset its origin without moving the
		// label.
		View view = findView(linkLabel, linkLabel.getBounds(), e.getX(), e.getY());
		AttributeSet attributeSet = view.getElement().getAttributes();
		// Null when the point is not inside an a tag. Callers treat null as plain text.
		return (AttributeSet) attributeSet.getAttribute(HTML.Tag.A);
	}

	private Link findLink(Link[] links, String href) {

		// The first link whose canNavigate accepts the href wins. Base links always refuse, so
		// only navigatable links can match.
		for (Link link : links) {
			if (link.canNavigate(href)) {
				return link;
			}
		}

		return null;
	}

	private View findView(JLabel linkLabel,
	                      Rectangle linkLabelBounds,
	                      int x,
	                      int y) {

		// Reset the bounds.
		linkLabelBounds.x = 0;
		// The mouse coordinates are already relative to the label, so the view layout starts from
		// a zero origin.
		linkLabelBounds.y = 0;

		// Convert the x location to be relative to the text.
		x -= textX(linkLabel);

		// Find the deepest view at the specified location.
		View view = (View) linkLabel.getClientProperty("html");
		// The html client property holds the root view Swing installs for HTML label text. Its
		// first child is the document's top view.
		view = view.getView(0);

		int index = 0;
		Rectangle viewBounds = linkLabelBounds;

		// Each step narrows the allocation to the child that holds the point. The loop stops when
		// no child does, leaving the deepest view under the pointer.
		while (index > -1) {

			index = view.getViewIndex(x, y, viewBounds);

			if (index > -1) {
				viewBounds = view.getChildAllocation(index, viewBounds).getBounds();
				view = view.getView(index);
			}
		}

		return view;
	}

	private void mouseClicked(MouseEvent e) {

		// Right clicks never trigger navigation.
		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		JComponent linkLabel = (JComponent) e.getComponent();
		AttributeSet attributeSet = findAnchorAttribute(e);

		if (attributeSet == null) {
			return;
		}

		// The links are read from the clicked label's own property. An href that no link accepts
		// is ignored.
		Link[] links = (Link[]) linkLabel.getClientProperty("links");
		String href = (String) attributeSet.getAttribute(HTML.Attribute.HREF);
		Link navigatableLink = findLink(links, href);

		// The link might not be navigatable anymore but still be displayed as
		// a link
		if (navigatableLink != null) {
			navigatableLink.navigate();
		}
	}

	private void mouseMoved(MouseEvent e) {

		JComponent linkLabel = (JComponent) e.getComponent();
		AttributeSet attributeSet = findAnchorAttribute(e);

		if (attributeSet != null) {
			// The hand cursor is shown only over an anchor, matching what mouseClicked would act
			// on.
			linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else {
			linkLabel.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Calculates the start x-position of the text. The location doesn't change
	 * based on if the "label" is enabled and disabled.
	 *
	 * @param invocationLabel The link label
	 * @return The start x-position of the text, taking into accounts the icon if
	 * one exists
	 */
	private int textX(JLabel invocationLabel) {

		Rectangle  viewRect = invocationLabel.getBounds();
		Rectangle  iconRect = new Rectangle();
		Rectangle  textRect = new Rectangle();

		SwingUtilities.layoutCompoundLabel(
			invocationLabel.getFontMetrics(invocationLabel.getFont()),
			invocationLabel.getText(),
			invocationLabel.getIcon(),
			invocationLabel.getVerticalAlignment(),
			invocationLabel.getHorizontalAlignment(),
			invocationLabel.getVerticalTextPosition(),
			invocationLabel.getHorizontalTextPosition(),
			viewRect,
			iconRect,
			textRect,
			invocationLabel.getIconTextGap()
		);

		// Gives the icon-to-text offset only when the icon is left of the text. For example, icon
		// at 5 and text at 25 give 20. Otherwise the result is 0.
		if (iconRect.x < textRect.x) {
			return textRect.x - iconRect.x;
		}

		return 0;
	}

	/**
	 * A partial implementation of {@link Link}, it implements <b>everything</b>
	 * but the {@link #navigate()} method. The reason for that is some of the
	 * methods do not apply on this link, for instance this link never navigate
	 * therefore lacks the concept of an "href".
	 *
	 * @see NavigatableLink
	 */
	public abstract static class AbstractLink implements Link {

		/**
		 * The {@link LinkLabel} containing this link so that all its text can be
		 * updated when this link gets updated.
		 */
		private LinkLabel linkLabel;

		/**
		 * The text displayed by this link.
		 */
		private String text;

		/**
		 * Creates a new <code>AbstractLink</code> with an empty text.
		 */
		AbstractLink() {
			// Empty rather than null, so getText and the plain-text format never see null from a
			// default link.
			this("");
		}

		/**
		 * Creates a new <code>AbstractLink</code>.
		 *
		 * @param text The text displayed by this link
		 */
		AbstractLink(String text) {
			this.text = text;
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean canNavigate(String key) {
			// Base links never match an href, so clicking them never calls navigate.
			// NavigatableLink overrides this.
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		public String displayString() {
			return getText();
		}

		/**
		 * Returns the text of this link. This text is not formated to look like
		 * links, it simply wraps the value provided at construction time.
		 *
		 * @return The non-<code>null</code> text displayed by this navigatable
		 * link
		 */
		public final String getText() {
			return text;
		}

		/**
		 * {@inheritDoc}
		 */
		public final void setLabel(LabelArea aLinkLabel) {
			// Only a LinkLabel can be stored here. Any other LabelArea fails this cast. A later
			// call replaces the previous label.
			this.linkLabel = (LinkLabel) aLinkLabel;
		}

		/**
		 * Changes the text identifying this link. The formatting tags are
		 * automatically added if this link is enabled.
		 *
		 * @param newText The non-<code>null</code> text displayed by this
		 * navigatable link
		 */
		public final void setText(String newText) {
			this.text = newText;
			// Refreshes the owning label so the new text shows at once.
			updateText();
		}

		/**
		 * Updates the text of the {@link LinkLabel} owning this {@link Link}.
		 */
		protected final void updateText() {

			// Null until buildLink has run. Earlier changes are picked up when the label first
			// formats its text.
			if (linkLabel != null) {
				linkLabel.updateText();
			}
		}
	}

	/**
	 * {@link LabelArea} that handles turning static text into text that acts
	 * like links when the highlighted text are a argument.
	 */
	private class LinkLabel extends LabelArea {

		/**
		 * Creates a new <code>LinkLabel</code>.
		 *
		 * @param text The text displayed by the label
		 * @param icon The icon displayed by the label, can be <code>null</code>
		 * @param links The list of {@link oracle.toplink.workbench.uitools.swing.LinkLabelBuilder.Link}s
		 * to be used within the text, <b>which can be empty</b>.
		 */
		LinkLabel(String text, Icon icon, Link[] links) {
			super();
			initialize(text, icon, links);
		}

		/**
		 * Creates the text that contains the formatting, like HTML "a" anchor
		 * tags, used to display the highlighted values as link-likes.
		 *
		 * @return The formatted text
		 */
		private String buildFormattedText() {
			// The text is always rebuilt from the saved pattern, never from the current HTML, so
			// updates can repeat.
			String text = (String) getClientProperty("text");
			Link[] links = (Link[]) getClientProperty("links");
			return buildText(text, links);
		}

		/**
		 * Creates the text that doesn't contain any formatting to display all
		 * the values as plain text.
		 *
		 * @return The plain text
		 */
		private String buildPlainText() {
			String text = (String) getClientProperty("text");
			Link[] links = (Link[]) getClientProperty("links");
			// Each placeholder gets the link's plain text, without anchor tags. This form is used
			// when the label is disabled and for the accessible name.
			return MessageFormat.format(text, buildTextLinks(links));
		}

		private String buildText(String text, Link[] links) {

			// For example, the pattern "Please {0} one" with text "select" and href "sel" yields
			// Please <a href="sel">select</a> one. A literal apostrophe must be doubled, and a
			// placeholder with no link is left as written.
			Object[] arguments = CollectionTools.array(
				transformLinks(links)
			);

			return MessageFormat.format(
				text,
				arguments
			);
		}

		private Object[] buildTextLinks(Link[] links) {
			return CollectionTools.array(
				new TransformationIterator<String, Link>(CollectionTools.iterator(links)) {
					@Override protected String transform(Link link) {
						return link.getText();
					}
				}
			);
		}

		@Override
		protected AccessibleLabelArea buildAccessibleContext() {
			return new AccessibleLinkLabel();
		}

		/**
		 * Populates the created {@link LinkLabel} with the given settings.
		 *
		 * @param text The text displayed by the label
		 * @param icon The icon displayed by the label, can be <code>null</code>
		 * @param links The list of {@link oracle.toplink.workbench.uitools.swing.LinkLabelBuilder.Link}s
		 * to be used within the text, <b>which can be empty</b>.
		 */
		private void initialize(String text,
								Icon icon,
								Link[] links) {

			// Save the settings
			putClientProperty("links", links);
			// These properties must be set before the setText below, since buildFormattedText
			// reads both back from them.
			putClientProperty("text", text);

			// Configure this JLabel
			setRequestFocusEnabled(false);
			// Puts the text at the top relative to the icon, so wrapped text starts level with it.
			setVerticalTextPosition(SwingConstants.TOP);

			setText(buildFormattedText());
			// The text is always built as HTML here, even if the label is later disabled.
			// setEnabled switches it to plain text.
			setIcon(icon);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			// The text's form depends on the enabled state, so it is rebuilt on every change.
			updateText();
		}

		private Iterator<String> transformLinks(Link[] links) {
			return new TransformationIterator<String, Link>(CollectionTools.iterator(links)) {
				@Override
				protected String transform(Link next) {
					return next.displayString();
				}
			};
		}

		/**
		 * Updates this label's text depending on its enabled property. When
		 * the widget is enabled the text has to be formatted (HTML) whereas
		 * when it is disabled the plain text is used.
		 */
		protected final void updateText() {

			if (isEnabled()) {
				setText(buildFormattedText());
			}
			else {
				setText(buildPlainText());
			}
		}

		private class AccessibleLinkLabel extends AccessibleLabelArea {

			private AccessibleLinkLabel() {
				super();
			}

			@Override
			public String getAccessibleName() {

				if (accessibleName != null) {
					return accessibleName;
				}

				// Falls back to plain text, so the accessible name carries no HTML markup.
				return buildPlainText();
			}
		}
	}

	/**
	 * A {@link Link} that can be navigated to (a link is associated to a string
	 * token or identifier, if the navigated evaluates to be <code>true</code>
	 * then the link can be navigated. The concept of navigation is left to the
	 * end-user of this API.
	 */
	public abstract static class NavigatableLink extends AbstractLink {

		/**
		 * The link-identifier allowing this link to navigate. It is matched
		 * against the "href" attribute of the clicked anchor.
		 */
		private String href;

		/**
		 * Creates a new <code>NavigatableLink</code> with an empty text and
		 * no "address", which means the link the user will create has to
		 * create its own logic to determine if this navigatable link can
		 * navigate or not.
		 */
		public NavigatableLink() {
			super();
		}

		/**
		 * Creates a new <code>NavigatableLink</code>.
		 *
		 * @param text The text displayed by this link
		 * @param href The identifier to use to determine if this link can navigate
		 */
		public NavigatableLink(String text, String href) {
			super(text);
			this.href = href;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean canNavigate(String key) {
			// Needs a non-null href. The no-argument constructor leaves it null, so such links
			// must call setHref first or override this method.
			return href.equals(key);
		}

		/**
		 * Returns the text to be displayed as an HTML link. This text contains
		 * HTML by not a full complete HTML.
		 * <p>
		 * "&lt;a href="id"&gt;text&lt;/a&gt;"
		 * </p>
		 */
		public final String displayString() {
			StringBuilder sb = new StringBuilder();
			sb.append("<a href=\"");
			// The href and text are inserted as they are, without escaping, so quotes or markup in
			// them become part of the HTML.
			sb.append(href);
			sb.append("\">");
			sb.append(getText());
			sb.append("</a>");
			return sb.toString();
		}

		/**
		 * Returns the identifier that will be used to determine if this link
		 * can navigate or not based on the given identifier.
		 *
		 * @return The identifier
		 */
		public final String getHref() {
			return href;
		}

		/**
		 * Changes the identifier that will be used to determine if this link
		 * can navigate or not based on the given identifier.
		 *
		 * @param newHref The non-<code>null</code> identifier
		 */
		public final void setHref(String newHref) {
			this.href = newHref;
			// Rebuilds the label's text, since the href appears in the generated anchor.
			updateText();
		}

	}

	/**
	 * A {@link Link} that was not navigatable and thus does not cause the
	 * {@link #navigate()} method to do anything. Use this type of link in case
	 * a link needs to be active except not navigatable AKA a no-op navigation.
	 */
	public static final class NoLink extends AbstractLink {

		/**
		 * Creates a new <code>NoLink</code>.
		 */
		public NoLink() {
			super();
		}

		/**
		 * Creates a new <code>NoLink</code> with the given text instead of an
		 * empty one.
		 *
		 * @param text The text that would be displayed as a link but that link
		 * cannot be used
		 */
		public NoLink(String text) {
			super(text);
		}

		/**
		 * {@inheritDoc}
		 */
		public void navigate() {
			// no-op
		}
	}

	/**
	 * A <code>Link</code> represents an entity that can perform a single
	 * operation that either navigates or simply perform a command.
	 */
	public static interface Link {

		/**
		 * Determines whether this link can navigate using the given name.
		 *
		 * @param name The name of the link's component to navigate to
		 * @return <code>true</code> if this link can navigate using the given
		 * name; <code>false</code> otherwise
		 */
		boolean canNavigate(String name);

		/**
		 * Returns the text formated using HTML-specific tags and attributes in
		 * order to look like a link to the user.
		 *
		 * @return The non-<code>null</code> HTML-specific text
		 */
		String displayString();

		/**
		 * Returns the plain-text displayed by this link. This text has nothing
		 * to do with how the link has to be formated to have link-like
		 * appearance to them.
		 *
		 * @return The non-<code>null</code> text displayed by this navigatable
		 * link
		 */
		String getText();

		/**
		 * Navigates to another page or completed the command associated with
		 * this link.
		 */
		void navigate();

		/**
		 * Sets the owning {@link LabelArea} of this {@link Link}. This is called
		 * by the {@link LinkLabelBuilder} when it creates the {@link LabelArea}
		 * which contains this link.
		 *
		 * @param linkLabel The {@link LabelArea} containing this link
		 */
		void setLabel(LabelArea linkLabel);

		/**
		 * Changes the text identifying this link. The formatting tags are
		 * automatically added if this link is enabled.
		 *
		 * @param newText The non-<code>null</code> text displayed by this
		 * navigatable link
		 */
		void setText(String newText);
	}
}
