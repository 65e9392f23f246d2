package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.controls.completionfield.FieldInsightProvider;
import oracle.javatools.editor.highlight.ZigZagLinePainter;
import oracle.toplink.workbench.framework.internal.OracleHelpAction;
import oracle.toplink.workbench.framework.ui.contentassist.ContentAssistHelper;
import oracle.toplink.workbench.framework.ui.contentassist.ContentAssistItem;
import oracle.toplink.workbench.framework.ui.contentassist.ContentAssistManager;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.DefaultExpressionFactoryHelper;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.ExpressionFactoryHelper;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.ExpressionTools;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.JPQLExpression;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.PatternHelper;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.DocumentAdapter;
import oracle.toplink.workbench.uitools.cell.SimpleListCellRenderer;
import oracle.toplink.workbench.uitools.swing.CompletionTextArea;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.exceptions.JPQLException;
import org.eclipse.persistence.internal.jpa.parsing.ParseTree;
import org.eclipse.persistence.internal.jpa.parsing.jpql.JPQLParser;
import org.eclipse.persistence.internal.libraries.antlr.runtime.RecognitionException;
import org.eclipse.persistence.internal.libraries.antlr.runtime.Token;

/**
 * This pane is used to edit the JPQL expression of a named query.
 */
@SuppressWarnings("nls")
final class QueryPane extends AbstractSubjectPane<MWNamedQuery>
{
	/**
	 * The text field where the query is entered.
	 */
	private JTextArea textArea;

	/**
	 * This highlight painter is used to display a zig zag underline
	 */
	private static final ZigZagHighlightPainter zigZagHighlightPainter = new ZigZagHighlightPainter();

	/**
	 * A common <code>HighlightPainter</code>.
	 */
	private static class ZigZagHighlightPainter implements Highlighter.HighlightPainter
	{
		/**
		 * This is the model shared used by all the instances of this class to paint a zig zag line.
		 */
		private static final ZigZagLinePainter zigZagLinePainter = new ZigZagLinePainter(3, 1);

		public void paint(Graphics g, int startOffset, int endOffset, Shape bounds, JTextComponent textComponent)
		{
			final Rectangle alloc = bounds.getBounds();

			try
			{
				// Get the first rectangle
				TextUI mapper = textComponent.getUI();
				Rectangle startRect = mapper.modelToView(textComponent, startOffset);

				// Get the last rectangle
				Rectangle endRect = mapper.modelToView(textComponent, endOffset);

				// Fill the first rectangle
				g.setColor(textComponent.getSelectionColor());

				// Same line, render a rectangle
				if (startRect.y == endRect.y)
				{
					// The union covers from the start of the first character to the end offset on
					// the shared line, which is the width underlined.
					Rectangle r = startRect.union(endRect);

					// Paint a zigzag line below the text
					FontMetrics fontMetrics = g.getFontMetrics();

					// The ascent is added to the top of the rectangle so the zigzag sits on the
					// text's baseline, with the descent as its available depth.
					zigZagLinePainter.paintUnderline(g,
					                                 Color.red,
					                                 r.x,
					                                 r.width,
					                                 r.y,
					                                 r.y + fontMetrics.getAscent(),
					                                 fontMetrics.getDescent());
				}
				// Different lines
				else
				{
					// Fill the the first line
					int p0ToMarginWidth = alloc.x + alloc.width - startRect.x;
					g.fillRect(startRect.x, startRect.y, p0ToMarginWidth, startRect.height);

					// Lines between the start and the end
					if (startRect.y + startRect.height != endRect.y)
					{
						int p0ToMarginHeight = endRect.y - (startRect.y + startRect.height);
						// Middle lines span the full allocation width.
						g.fillRect(alloc.x, startRect.y + startRect.height, alloc.width, p0ToMarginHeight);
					}

					// Fill the last line
					g.fillRect(alloc.x, endRect.y, endRect.x - alloc.x, endRect.height);
				}
			}
			catch (BadLocationException e)
			{
				// A bad offset is reported and nothing is painted for that highlight.
				FeedbackManager.reportException(e);
			}
		}
	}

	/**
	 * Creates a new <code>QueryPane</code>.
	 *
	 * @param parent The parent container, which is never <code>null</code>
	 */
	QueryPane(NamedQueryPropertyPane parent)
	{
		super(parent);
	}

	/**
	 * Applies the selected {@link ContentAssistItem} to the document.
	 *
	 * @param document The {@link Document} that will be modified by the new text
	 * @param position The position within the document where the help is activated
	 * @param contentAssistItem The item that should be applied to the document at the given position
	 * @param controlPressed Determines if the CTRL was pressed or not when the item was selected
	 */
	private void applyContentAssist(Document document,
	                                int position,
	                                ContentAssistItem contentAssistItem,
	                                boolean controlPressed)
	{
		try
		{
			String text = document.getText(0, document.getLength());

			// Retrieve the word and its information
			String partialWord = ExpressionTools.retrieveWord(text, position);
			// Offset where the typed prefix begins. With the caret at 16 and the prefix "Em", the
			// replacement starts at 14.
			int start = position - partialWord.length();
			int end;

			// When exactly one of the preference and CTRL is set, only the prefix typed before the
			// caret is replaced. Otherwise the whole word around the caret is replaced. CTRL
			// therefore flips whatever the preference chooses.
			if (isCompletionInserts() ^ controlPressed)
			{
				// `end` holds a length, not an offset, because it is passed as the length argument
				// of `Document.remove`.
				end = partialWord.length();
			}
			else
			{
				String entireWord = ExpressionTools.retrieveEntireWord(text, position);
				end = entireWord.length();
			}

			// Replace the existing text with the new one and
			// reset the text as the new text (which might have been
			// re-styled)
			document.remove(start, end);
			// Inserting at the same offset the removal started from puts the proposal exactly
			// where the old word was.
			document.insertString(position - partialWord.length(), contentAssistItem.text(), null);
			// Re-read the text after the edit, because the new cursor position is computed against
			// the updated content, not the text before it.
			text = document.getText(0, document.getLength());

			// Reset the cursor position
			int cursorPosition = contentAssistItem.newCursorPosition(text, position);

			// A result of zero or less leaves the caret where the insertion put it.
			if (cursorPosition > 0)
			{
				textArea.setCaretPosition(cursorPosition);
			}
		}
		catch (Exception e)
		{
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Creates the {@link ValueModel} that holds on a <code><b>boolean</b></code> that will tell if the
	 * query fields are enabled depending on if there is a subject or not.
	 *
	 * @return A new {@link ValueModel} that will determine if the query fields are enabled
	 */
	private ValueModel<Boolean> buildComponentEnablerBooleanHolder()
	{
		return new TransformationValueModel<Boolean, MWNamedQuery>(subjectHolder())
		{
			@Override
			protected Boolean transform(MWNamedQuery value)
			{
				// A null subject means there is nothing to edit, so the widgets are disabled.
				return (value != null);
			}
		};
	}

	/**
	 * Creates the {@link ContentAssistItem} depending on its type.
	 *
	 * @param choice The content assist string from which is contained the type and display string
	 * @return The new {@link ContentAssistItem}
	 */
	private ContentAssistItem buildContentAssistItem(String choice)
	{
		// The prefix of the choice string selects the item class. Any unrecognized prefix falls
		// back to a default item.
		if (choice.startsWith("identifier:"))
		{
			return new IdentifierContentAssistItem(choice, resourceRepository());
		}
		else if (choice.startsWith("function:"))
		{
			return new FunctionContentAssistItem(choice, resourceRepository());
		}
		else if (choice.startsWith("function-identifier:"))
		{
			return new IdentifierFunctionContentAssistItem(choice, resourceRepository());
		}
		else if (choice.startsWith("property:"))
		{
			return new PropertyContentAssistItem(choice, resourceRepository());
		}
		else if (choice.startsWith("schema-name:"))
		{
			return new AbstractSchemaNameContentAssistItem(choice, resourceRepository());
		}
		else if (choice.startsWith("package:"))
		{
			return new PackageContentAssistItem(choice, resourceRepository());
		}
		else if (choice.startsWith("class:"))
		{
			return new ClassNameContentAssistItem(choice, resourceRepository());
		}
		else
		{
			return new DefaultContentAssistItem(choice, resourceRepository());
		}
	}

	/**
	 * Creates a {@link Comparator} which is responsible to sort the {@link ContentAssistItem items}, their order is the following:
	 * <ul>
	 *  <li>Attributes</li>
	 *  <li>Object type</li>
	 *  <li>Remaining items sorted using their name</li>
	 * </ul>
	 *
	 * @return A new {@link Comparator} to sort the {@link ContentAssistItem items}
	 */
	private Comparator<ContentAssistItem> buildContentAssistItemComparator()
	{
		return new Comparator<ContentAssistItem>()
		{
			public int compare(ContentAssistItem item1, ContentAssistItem item2)
			{
				return compare(item1, item2, false);
			}

			public int compare(ContentAssistItem item1, ContentAssistItem item2, boolean traversed)
			{
				String type1 = item1.type();
				String type2 = item2.type();

				// Properties sort ahead of every other type, then schema names, before the
				// display-string fallback.
				if ("property:".equals(type1) &&
				    !"property:".equals(type2))
				{
					return -1;
				}

				if ("schema-name:".equals(type1) &&
				    !"schema-name:".equals(type2) &&
				    !"property:".equals(type2))
				{
					return -1;
				}

				if ("class:".equals(type1) &&
				    !"class:".equals(type1))
				{
					return -1;
				}

				if ("package:".equals(type1) &&
				    !"package:".equals(type1))
				{
					return -1;
				}

				// Reached only on the swapped pass, when neither item has priority, so ordering
				// falls back to alphabetical display strings.
				if (traversed)
				{
					String displayString1 = item1.displayString();
					String displayString2 = item2.displayString();
					return displayString1.compareTo(displayString2);
				}

				// First pass: if item1's type has priority it wins straight away. If not, the
				// items are swapped and the result negated, so item2's priority is checked the
				// same way. Only on that second, traversed pass do the display strings decide. For
				// example, comparing an identifier with a property: the first pass finds no
				// priority for the identifier, the swapped pass returns -1 for the property, and
				// the negation yields 1, so the property sorts first.
				return -compare(item2, item1, true);
			}
		};
	}

	/**
	 * Creates the list of {@link ContentAssistItem} by parsing the JPQL query.
	 *
	 * @param document The {@link Document} containing the JPQL query
	 * @param position The position within the document where the help is activated
	 * @return The list of {@link ContentAssistItem ContentAssistItems} that are possible choices
	 */
	private List<ContentAssistItem> buildContentAssistItems(Document document, int position)
	{
		try
		{
			String text = document.getText(0, document.getLength());
			// The expression and its helper are rebuilt on every request, so proposals always
			// reflect the current text and the current subject.
			JPQLExpression jpqlExpression = new JPQLExpression(text, buildExpressionFactoryHelper());
			Iterator<String> choices = jpqlExpression.choices(text, position);

			if (!choices.hasNext())
			{
				// An empty set of choices still yields a single message item, so the popup
				// explains that nothing applies instead of showing an empty list.
				return Collections.singletonList(buildEmptyProposal());
			}

			return buildContentAssistItems(choices);
		}
		catch (Exception e)
		{
			FeedbackManager.reportException(e);
		}

		// Any failure is reported and results in no proposals rather than propagating into the
		// completion machinery.
		return Collections.emptyList();
	}

	private List<ContentAssistItem> buildContentAssistItems(Iterator<String> choices)
	{
		List<ContentAssistItem> items = new ArrayList<ContentAssistItem>();

		while (choices.hasNext())
		{
			String choice = choices.next();
			ContentAssistItem contentAssistItem = buildContentAssistItem(choice);

			if (contentAssistItem != null)
			{
				items.add(contentAssistItem);
			}
		}

		Collections.sort(items, buildContentAssistItemComparator());
		return items;
	}

	/**
	 * Creates the {@link DocumentListener} used to check the syntax of the query after each change.
	 *
	 * @return A new {@link DocumentListener}
	 */
	private DocumentListener buildDocumentListener()
	{
		return new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				// Ignored
			}

			public void insertUpdate(DocumentEvent e)
			{
				checkSyntax();
			}

			public void removeUpdate(DocumentEvent e)
			{
				checkSyntax();
			}
		};
	}

	/**
	 * Creates the {@link ContentAssistItem} that displays the message when the position cannot be resolved.
	 *
	 * @return The {@link ContentAssistItem} that is simply displaying an error message
	 */
	private ContentAssistItem buildEmptyProposal()
	{
		return new DefaultContentAssistItem(resourceRepository().getString("QUERY_PANE_NO_DEFAULT_PROPOSALS_TEXT"),
		                                    resourceRepository());
	}

	/**
	 * Creates the {@link Document} that wraps the JPQL expression.
	 *
	 * @return A new {@link Document}
	 */
	private Document buildExpressionDocument()
	{
		return new DocumentAdapter(buildExpressionHolder(), PatternHelper.pattern(17));
	}

	/**
	 * Creates the {@link ExpressionFactoryHelper} that is responsible to build JPQL
	 * expressions.
	 *
	 * @return The JPQL {@link ExpressionFactoryHelper}
	 */
	private ExpressionFactoryHelper buildExpressionFactoryHelper()
	{
		// A new helper bound to the current subject is created on each call, so a change of
		// subject is picked up on the next request.
		return new DefaultExpressionFactoryHelper(subject());
	}

	/**
	 * Creates a {@link PropertyValueModel} that wraps the {@link MWNamedQuery#getExpression() JPQL expression}.
	 *
	 * @return A new {@link PropertyValueModel} model that holds on the JPQL expression.
	 */
	private PropertyValueModel<String> buildExpressionHolder()
	{
		return new PropertyAspectAdapter<String, MWNamedQuery>(subjectHolder(), "queryExpression")
		{
			@Override
			protected String getValueFromSubject()
			{
				return subject.getExpression();
			}

			@Override
			protected void setValueOnSubject(String value)
			{
				if (value != null) {
					// Newlines are turned into spaces before storing, so the model always receives
					// a single-line expression even when the area shows several lines.
					value = value.replace("\n", " ");
				}
				subject.setExpression(value);
			}
		};
	}

	/**
	 * Creates the {@link FieldInsightProvider} for this text field which is responsible to help
	 * the user with the JPQL query.
	 *
	 * @return A new {@link FieldInsightProvider} to augment the JPQL input capabilities
	 */
	private FieldInsightProvider buildInsightProvider()
	{
		return new ContentAssist();
	}

	/**
	 * Creates a popup menu with the actions that can be done on the JPQL query.
	 *
	 * @return the popup that is displayed on the query
	 */
	private JPopupMenu buildPopupMenu()
	{
		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.add(Ide.getIdeActionMap().get(Integer.valueOf(17)));
		popupMenu.add(Ide.getIdeActionMap().get(Integer.valueOf(18)));
		popupMenu.add(Ide.getIdeActionMap().get(Integer.valueOf(19)));
		popupMenu.add(Ide.getIdeActionMap().get(Integer.valueOf(22)));
		popupMenu.addSeparator();
		popupMenu.add(new OracleHelpAction(workbenchContext()));
		return popupMenu;
	}

	private Action buildShowToolTipDescriptionAction()
	{
		return new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("TODO");
			}
		};
	}

	private void checkSyntax() {

		// Clean up previous highlights and repaint the text field
		Highlighter highlighter = textArea.getHighlighter();
		// Old underlines are cleared before every parse, so an error that has been corrected stops
		// being shown.
		highlighter.removeAllHighlights();
		textArea.repaint();

		String text = textArea.getText();
		Exception exception = null;

		// Nothing to parse
		if (StringTools.stringIsEmpty(text)) {
			textArea.setToolTipText(null);
			return;
		}

		// Parse the query
		try {
			parseQuery(text);
		}
		catch (Exception e) {
			exception = e;
		}

		// No exception was thrown, simply returns
		if (exception == null) {
			// A successful parse clears the tooltip that held the previous error.
			textArea.setToolTipText(null);
			return;
		}

		int column = 0;
		Token token = null;

		if (exception instanceof JPQLException) {

			// Retrieve the wrapped exception
			Throwable internalException = ((JPQLException) exception).getInternalException();

			if (internalException instanceof RecognitionException) {

				// Retrieve the information related to the position of the error
				RecognitionException recognitionException = (RecognitionException) internalException;
				token = recognitionException.token;
				column = recognitionException.charPositionInLine;

				// A position of -1 means the recognizer did not know the column, so the error is
				// anchored at the start.
				if (column == -1) {
					column = 0;
				}

				// Read the error message from the exception's private detailMessage field,
				// falling back on getMessage()
				String errorMessage;

				try {
					// The private field is read reflectively. If that fails for any reason,
					// `getMessage()` is used instead.
					errorMessage = (String) ClassTools.getFieldValue(exception, "detailMessage");
				}
				catch (Exception e) {
					errorMessage = exception.getMessage();
				}

				// The tooltip is used as a user feedback and contains the error message
				textArea.setToolTipText(errorMessage);
			}
		}

		int startColumn = column;
		int endColumn = column;

		// An empty String was tokenized, in which case we simply creates
		// an empty StringToken and its position doesn't cover anything
		// therefore we cover at least one character to make sure the user
		// sees it
		if ((startColumn > 0) && (endColumn - startColumn <= 1)) {
			startColumn--;
		}

		// Only cover the token itself, not its position since we already
		// did it, we simply need (length - 1) but we cover (length - 1 + 1)
		if ((token != null) && (token.getText() != null)) {
			// Extends the end to cover the offending token. At column 10 with the token "FROM",
			// the range becomes 9 to 13 after the step back above.
			endColumn += token.getText().length() - 1;
		}

		try {
			// Add the highlighter to the text field
			if (startColumn >= 0) {
				// Offsets past the end of the text throw `BadLocationException`, which is
				// swallowed, so such an error gets only the tooltip and no underline.
				highlighter.addHighlight(startColumn, endColumn, zigZagHighlightPainter);
			}
		}
		catch (BadLocationException e) {
			// Ignore
		}
	}

	@Override
	protected void initializeLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		Collection<JComponent> components = new ArrayList<JComponent>(2);

		WidgetPane<CompletionTextArea> queryWidgets = buildLabeledComponent(
			"QUERY_PANE_LABEL", // NON-NLS-1
			new CompletionTextArea(buildExpressionDocument(), buildInsightProvider())
		);

		GridBagLayout layout = queryWidgets.getLayout();
		constraints = layout.getConstraints(queryWidgets.getLeftWidget());
		// The label is anchored to the top and inset by the text area's top inset, so it lines up
		// with the first line of text rather than the vertical centre.
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(
			queryWidgets.getCenterWidget().getInsets().top,
			0,
			0,
			0
		);
		layout.setConstraints(queryWidgets.getLeftWidget(), constraints);

		textArea = (JTextArea) queryWidgets.getCenterWidget();
		// Every insert or removal re-runs the syntax check, so errors follow each keystroke.
		textArea.getDocument().addDocumentListener(buildDocumentListener());
		textArea.setComponentPopupMenu(buildPopupMenu());
		// F2 is bound through the input map only while the text area has focus.
		textArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("F2"), "showToolTipDescription");
		textArea.getActionMap().put("showToolTipDescription", buildShowToolTipDescriptionAction());

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(queryWidgets, constraints);
		components.add(queryWidgets);

		// The query widgets are enabled only while a named query is the subject.
		installComponentEnabler(components);
	}

	/**
	 * Applies the enablers onto the widgets.
	 *
	 * @param components All the components that are managed by this pane that should be enabled or disabled
	 */
	private void installComponentEnabler(Collection<JComponent> components)
	{
		new ComponentEnabler(
			buildComponentEnablerBooleanHolder(),
			components
		);
	}

	/**
	 * Installs the {@link ContentAssistManager} which is responsible to display and populate the popup menu.
	 *
	 * @param textArea The JPQL query input area where the autocompletion is installed
	 */
	private void installContentAssist(JTextArea textArea)
	{
		new ContentAssistManager(
			textArea,
			new JPQLQueryContentAssistProvider()
		);
	}

	/**
	 * Determines whether the completion should insert the entire word or simply append at the cursor position.
	 *
	 * @return <code><b>true</b></code> if the completion inserts the entire word; <code><b>false</b></code>
	 * if it only appends the new text up to the cursor position
	 */
	private boolean isCompletionInserts()
	{
		return preferences().getBoolean("jpql-completion-inserts");
	}

	private ParseTree parseQuery(String query) throws Exception {
		return JPQLParser.buildParseTree(query);
	}

	/**
	 * An instance of this listener is used to provide meaningful help to the end user
	 * that will help him define his query.
	 */
	private class ContentAssist implements FieldInsightProvider
	{
		/**
		 * {@inheritDoc}
		 */
		public void completeInsight(Document document, int offset, Object item)
		{
			// CTRL is never reported on this path, so only the preference decides between prefix
			// and whole-word replacement.
			applyContentAssist(document, offset, (ContentAssistItem) item, false);
		}

		/**
		 * {@inheritDoc}
		 */
		public ListCellRenderer getCellRenderer()
		{
			return new SimpleListCellRenderer<ContentAssistItem>(false) {

				@Override
				protected Icon buildIcon(ContentAssistItem contentAssistItem) {
					return contentAssistItem.icon();
				}

				@Override
				protected String buildText(ContentAssistItem contentAssistItem) {
					return contentAssistItem.displayString();
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		public Object[] getInsightData(Document document, int position)
		{
			return buildContentAssistItems(document, position).toArray();
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean handlesInsight(Document document, int position)
		{
			// Insight is offered at every position; the choice of proposals is left to the parser.
			return true;
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean isAutoPopupChar(char c)
		{
			// No character opens the popup by itself, so completion is always explicitly
			// requested.
			return false;
		}
	}

	/**
	 * An instance of this <code>ContentAssistHelper</code> is used by the completion manager to know
	 * which {@link ContentAssistItem completion proposals} should be displayed to the user.
	 */
	private class JPQLQueryContentAssistProvider implements ContentAssistHelper
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void apply(Document document,
		                  int position,
		                  ContentAssistItem contentAssistItem,
		                  boolean controlPressed)
		{
			applyContentAssist(document, position, contentAssistItem, controlPressed);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public List<ContentAssistItem> buildContentAssistItems(Document document,
		                                                       int position)
		{
			return QueryPane.this.buildContentAssistItems(document, position);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void persistPopupSize(Point size)
		{
			// The popup size is stored under the "jpql-editor" child node, so it is restored by
			// `popupSize` in later sessions.
			Preferences preferences = preferences().getChild("jpql-editor");
			preferences.setValue("x", size.x);
			preferences.setValue("y", size.y);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Point popupSize()
		{
			Preferences preferences = preferences().getChild("jpql-editor");
			// Reads the same keys that `persistPopupSize` writes.
			return new Point(preferences.getInt("x"),
			                 preferences.getInt("y"));
		}
	}
}
