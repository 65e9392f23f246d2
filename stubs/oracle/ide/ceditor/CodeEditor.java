package oracle.ide.ceditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.inspector.PropertyInspector;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.jdeveloper.java.insight.InsightProviders;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the IDE host's code editor: an editable source view of a text node's text
 * (read-only when the node is), written back to the node when the view loses the focus or is
 * left. The text of an XML node is checked against the node's grammar and its errors are listed
 * below it. In a Java node, Ctrl+Space within an annotation's element value lists the values the
 * registered insight providers give, and inserts the one chosen. The editors of text nodes show
 * it on a "Source" tab below them ({@link #addSourceTab}).
 */
public class CodeEditor extends Editor {

	private static final Pattern ELEMENT_VALUE = Pattern.compile("(?s)^\\s*(\\w+)\\s*=\\s*(.*)$");

	private JPanel panel;
	private JTextArea textArea;
	private final DefaultListModel<String> problems = new DefaultListModel<String>();
	private boolean modified;
	private boolean loading;
	private Timer checkTimer;

	public CodeEditor() {
		super();
	}

	/**
	 * The editor's component with a "Source" tab beside it, below: the source view of the
	 * context's node, made when the tab is first chosen; leaving the tab writes the view's text
	 * back to the node.
	 */
	public static Component addSourceTab(Component design, Context context) {
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		tabs.putClientProperty(SOURCE_TABS, Boolean.TRUE);
		tabs.addTab("Design", design);
		tabs.addTab("Source", new JPanel(new BorderLayout()));
		CodeEditor source = new CodeEditor();
		source.setContext(context);
		tabs.addChangeListener(e -> {
			JPanel holder = (JPanel) tabs.getComponentAt(1);
			if (tabs.getSelectedIndex() == 1) {
				if (holder.getComponentCount() == 0) {
					holder.add(source.getGUI(), BorderLayout.CENTER);
				}
				source.reload();
			}
			else if (holder.getComponentCount() > 0) {
				source.commit();
			}
		});
		return tabs;
	}

	private TextNode node() {
		Node node = (getContext() == null) ? null : getContext().getNode();
		return (node instanceof TextNode) ? (TextNode) node : null;
	}

	@Override
	public Component getGUI() {
		if (this.panel == null) {
			this.textArea = new JTextArea();
			this.textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			this.textArea.setEditable((node() != null) && !node().isReadOnly());
			this.checkTimer = new Timer(500, e -> check());
			this.checkTimer.setRepeats(false);
			this.textArea.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					changed();
				}

				public void removeUpdate(DocumentEvent e) {
					changed();
				}

				public void changedUpdate(DocumentEvent e) {
					// attributes only
				}
			});
			this.textArea.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					commit();
				}
			});
			this.textArea.getInputMap().put(KeyStroke.getKeyStroke("ctrl SPACE"), "complete-annotation-value");
			this.textArea.getActionMap().put("complete-annotation-value", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					showAnnotationValues();
				}
			});
			this.panel = new JPanel(new BorderLayout());
			if (node() instanceof XMLSourceNode) {
				JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(this.textArea), new JScrollPane(new JList<String>(this.problems)));
				split.setResizeWeight(0.85);
				this.panel.add(split, BorderLayout.CENTER);
			}
			else {
				this.panel.add(new JScrollPane(this.textArea), BorderLayout.CENTER);
			}
			reload();
		}
		return this.panel;
	}

	private void changed() {
		if (!this.loading) {
			this.modified = true;
			this.checkTimer.restart();
		}
	}

	public JTextArea getTextArea() {
		getGUI();
		return this.textArea;
	}

	/**
	 * The problems found in the text (XML nodes), as listed.
	 */
	public List<String> getProblems() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < this.problems.size(); i++) {
			list.add(this.problems.get(i));
		}
		return list;
	}

	/**
	 * Shows the node's text, unless the view holds changes not written back.
	 */
	public void reload() {
		if ((this.textArea == null) || this.modified || (node() == null)) {
			return;
		}
		this.loading = true;
		try {
			this.textArea.setText(node().getText());
			this.textArea.setCaretPosition(0);
		}
		finally {
			this.loading = false;
		}
		check();
	}

	/**
	 * Writes the view's text back to the node when it was changed.
	 */
	public void commit() {
		if (this.modified && (node() != null)) {
			this.modified = false;
			node().setText(this.textArea.getText());
		}
	}

	/**
	 * Lists the errors of the text against the XML node's grammar (its well-formedness alone when
	 * the node has none).
	 */
	public void check() {
		if (!(node() instanceof XMLSourceNode)) {
			return;
		}
		List<String> found = new ArrayList<String>();
		DefaultHandler handler = new DefaultHandler() {
			@Override
			public void warning(SAXParseException e) {
				// not an error
			}

			@Override
			public void error(SAXParseException e) {
				found.add("Line " + e.getLineNumber() + ": " + e.getMessage());
			}

			@Override
			public void fatalError(SAXParseException e) throws SAXException {
				error(e);
				throw e;
			}
		};
		Schema schema = null;
		try {
			GrammarProvider grammar = XMLSourceNode.getXmlContext(new Context(getContext())).getGrammarProvider();
			schema = (grammar == null) ? null : grammar.getSchema();
		}
		catch (Exception e) {
			found.add("No grammar: " + e.getMessage());
		}
		try {
			if (schema != null) {
				javax.xml.validation.Validator validator = schema.newValidator();
				validator.setErrorHandler(handler);
				validator.validate(new StreamSource(new StringReader(this.textArea.getText())));
			}
			else {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.newSAXParser().parse(new org.xml.sax.InputSource(new StringReader(this.textArea.getText())), handler);
			}
		}
		catch (SAXParseException e) {
			// listed by the handler
		}
		catch (Exception e) {
			found.add(String.valueOf(e.getMessage()));
		}
		this.problems.clear();
		for (String problem : found) {
			this.problems.addElement(problem);
		}
	}

	/**
	 * The values the insight providers give for the annotation element value at the caret,
	 * with the offset the value typed so far starts at (empty when the caret is not in an
	 * annotation's element value of a Java node).
	 */
	public List<AnnotationElementValueInsightDataItem> getAnnotationValues(int[] valueStart) {
		List<AnnotationElementValueInsightDataItem> values = new ArrayList<AnnotationElementValueInsightDataItem>();
		Node node = node();
		if ((node == null) || (node.getURL() == null) || !node.getURL().getPath().endsWith(".java")) {
			return values;
		}
		String text = this.textArea.getText();
		int caret = this.textArea.getCaretPosition();
		// the unclosed "(" before the caret, which must follow an annotation's name
		int depth = 0;
		int open = caret - 1;
		boolean inString = false;
		for (; open >= 0; open--) {
			char c = text.charAt(open);
			if ((c == '"') && ((open == 0) || (text.charAt(open - 1) != '\\'))) {
				inString = !inString;
			}
			else if (inString) {
				continue;
			}
			else if (c == ')') {
				depth++;
			}
			else if (c == '(') {
				if (depth == 0) {
					break;
				}
				depth--;
			}
			else if (c == ';') {
				return values;
			}
		}
		int nameEnd = open;
		while ((nameEnd > 0) && Character.isWhitespace(text.charAt(nameEnd - 1))) {
			nameEnd--;
		}
		int at = nameEnd;
		while ((at > 0) && (Character.isJavaIdentifierPart(text.charAt(at - 1)) || (text.charAt(at - 1) == '.'))) {
			at--;
		}
		if ((open < 0) || (at == 0) || (at == nameEnd) || (text.charAt(at - 1) != '@')) {
			return values;
		}
		at--;
		String name = text.substring(at + 1, nameEnd);
		// the element being given a value, and the value typed so far (in an array, its last one)
		String segment = lastSegment(text.substring(open + 1, caret), false);
		Matcher matcher = ELEMENT_VALUE.matcher(segment);
		String element = matcher.matches() ? matcher.group(1) : "value";
		String value = lastSegment(matcher.matches() ? matcher.group(2) : segment, true).stripLeading();
		SourceAnnotation annotation = findAnnotation(text, at, name);
		if (annotation == null) {
			return values;
		}
		valueStart[0] = caret - value.length();
		String prefix = value.startsWith("\"") ? value.substring(1) : value;
		Project project = (getContext().getProject() != null) ? getContext().getProject() : Ide.getActiveProject();
		values.addAll(InsightProviders.getAnnotationElementValues(new AnnotationElementValueContext(annotation, element, prefix, project)));
		return values;
	}

	/**
	 * The text after the last "," outside strings, parentheses and braces; in an array's value,
	 * also after its "{".
	 */
	private static String lastSegment(String text, boolean intoArray) {
		int depth = 0;
		boolean inString = false;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c == '"') && ((i == 0) || (text.charAt(i - 1) != '\\'))) {
				inString = !inString;
			}
			else if (inString) {
				continue;
			}
			else if ((c == '{') && intoArray && (depth == 0)) {
				start = i + 1;
			}
			else if ((c == '(') || (c == '{')) {
				depth++;
			}
			else if (((c == ')') || (c == '}')) && (depth > 0)) {
				depth--;
			}
			else if ((c == ',') && (depth == 0)) {
				start = i + 1;
			}
		}
		return text.substring(start);
	}

	/**
	 * The annotation of the Java model (the node's file as parsed) starting at the offset, else
	 * the one of that name at the same place among the annotations of that name.
	 */
	private SourceAnnotation findAnnotation(String text, int offset, String name) {
		SourceFile file = PropertyInspector.getSourceFile(getContext());
		if (file == null) {
			return null;
		}
		List<SourceAnnotation> named = new ArrayList<SourceAnnotation>();
		for (SourceHasModifiers element : PropertyInspector.getElements(file)) {
			for (SourceAnnotation annotation : element.getSourceAnnotations()) {
				if (annotation.getText().matches("(?s)@\\s*" + Pattern.quote(name) + "\\b.*")) {
					if (annotation.getStartOffset() == offset) {
						return annotation;
					}
					named.add(annotation);
				}
			}
		}
		named.sort((a, b) -> Integer.compare(a.getStartOffset(), b.getStartOffset()));
		Matcher matcher = Pattern.compile("@\\s*" + Pattern.quote(name) + "\\b").matcher(text.substring(0, offset));
		int index = 0;
		while (matcher.find()) {
			index++;
		}
		return (index < named.size()) ? named.get(index) : null;
	}

	/**
	 * Ctrl+Space: a popup of the values for the annotation element value at the caret; the one
	 * chosen replaces the value typed so far.
	 */
	void showAnnotationValues() {
		int[] valueStart = new int[1];
		List<AnnotationElementValueInsightDataItem> values = getAnnotationValues(valueStart);
		if (values.isEmpty()) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		for (AnnotationElementValueInsightDataItem value : values) {
			JMenuItem item = new JMenuItem(value.getDisplayText());
			item.addActionListener(e -> insert(valueStart[0], value));
			popup.add(item);
		}
		try {
			Rectangle2D at = this.textArea.modelToView2D(this.textArea.getCaretPosition());
			popup.show(this.textArea, (int) at.getX(), (int) at.getMaxY());
		}
		catch (BadLocationException e) {
			popup.show(this.textArea, 0, 0);
		}
	}

	/**
	 * Replaces the value typed from the offset to the caret with the value's text.
	 */
	public void insert(int valueStart, AnnotationElementValueInsightDataItem value) {
		this.textArea.replaceRange(value.getInsertText(), valueStart, this.textArea.getCaretPosition());
	}
}
