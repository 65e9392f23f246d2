package oracle.toplink.workbench.addin.node;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.instance.XmlInstanceGrammarProvider;
import oracle.bali.xml.grammar.schema.SchemaGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Attributes;
import oracle.javatools.buffer.TextBuffer;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * The abstract class related to all the XML files TopLink requires maintaining or
 * grouping information.  Subclass of this class are also responsible for providing
 * the necessary XML grammar to parse the XML file represented each subclass.
 */
abstract class TopLinkNode extends XMLSourceNode {


	/**
	 * The set of attributes responsible for deciding what major operations can be
	 * invoked on this node.
	 */
	private TopLinkElementAttributes attributes;

	/**
	 * The text buffer acquired when this node is opened, held until it is closed.
	 */
	@SuppressWarnings("unused")
	private TextBuffer nodeBuffer;


	/**
	 * Creates a new <code>TopLinkNode</code> with the appropriate attributes configured.
	 *
	 * @return The set of attributes used to decorate this node
	 */
	abstract TopLinkElementAttributes buildAttributes();

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void closeImpl() throws IOException {
		super.closeImpl();
		nodeBuffer = null;
	}

	/**
	 * Creates the <code>GrammarProvider</code> responsible for associating the XML
	 * source file with the appropriate XSD.  The resulting grammar from all the
	 * necessary XSD files needs to be generated before it can be acquired.
	 * 
	 * @return The grammar used to parse an XML document
	 * @param context A wrapper around various useful items
	 * @throws RuntimeException if one of the schemas cannot be added to the grammar
	 */
	public GrammarProvider createGrammarProvider(JDevXmlContext context) {

		SchemaGrammarProvider provider = new SchemaGrammarProvider();

		try {
			// The context class loader must see the xsd resources; a null URL is passed on to
			// addSchema unchecked.
			for (String schemaPath : getSchemaPaths()) {
				URL schemaURL = Thread.currentThread().getContextClassLoader().getResource(schemaPath);
				provider.addSchema(schemaURL);
			}
		}
		catch (GrammarException e) {
			// Wrapped because the overridden method cannot throw a checked exception.
			throw new RuntimeException(e);
		}

		// The schema grammar is wrapped so the XML instance can be read with it.
		return new XmlInstanceGrammarProvider(provider);
	}

	/**
	 * {@inheritDoc}
	 */
	public final Attributes getAttributes() {
		if (attributes == null) {
			// Built once, on first request, by the subclass.
			attributes = buildAttributes();
		}

		return attributes;
	}

	/**
	 * There are no children nodes whether the XML file has or doesn't have child
	 * elements.
	 *
	 * @return An empty iterator
	 */
	public final Iterator getChildren() {
		return NullIterator.instance();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Icon getIcon() {
		return TopLinkAddin.getAddin().getResourceRepository().getIcon(iconKey());
	}

	/**
	 * Returns the XSD file used to find the schemas for the <code>XMLInstanceGrammarProvider</code>.
	 *
	 * @return The paths where the schemas reside which are needed to parse the
	 * specific XML file
	 * @see #createGrammarProvider(JDevXmlContext)
	 */
	abstract String[] getSchemaPaths();

	/**
	 * Returns the key used to retrieve the icon from the image repository.
	 *
	 * @return The name of the key used to retrieve the icon from the overall
	 * repository of icons used by this add-in
	 */
	abstract String iconKey();

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void openImpl() throws IOException {
		super.openImpl();
		// Keeps a reference to the buffer while the node is open; closeImpl drops it.
		nodeBuffer = acquireTextBuffer();
	}
}
