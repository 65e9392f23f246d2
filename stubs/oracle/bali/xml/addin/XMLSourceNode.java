package oracle.bali.xml.addin;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;

/**
 * Stand-in for the XML editor's node of an XML file; each node has one XML context (and so one
 * XML model), looked up from an IDE context.
 */
public class XMLSourceNode extends TextNode
{
	private static final Map<XMLSourceNode, JDevXmlContext> CONTEXTS = new WeakHashMap<XMLSourceNode, JDevXmlContext>();

	/**
	 * The XML context of the context's node (an XMLSourceNode).
	 */
	public static JDevXmlContext getXmlContext(Context context)
	{
		Node node = context.getNode();

		if (!(node instanceof XMLSourceNode))
		{
			return null;
		}

		synchronized (CONTEXTS)
		{
			JDevXmlContext xmlContext = CONTEXTS.get(node);

			if (xmlContext == null)
			{
				xmlContext = new JDevXmlContext((XMLSourceNode) node, context);
				CONTEXTS.put((XMLSourceNode) node, xmlContext);
			}

			return xmlContext;
		}
	}

	/**
	 * The grammar of this kind of file; none by default.
	 */
	public GrammarProvider createGrammarProvider(JDevXmlContext context)
	{
		return null;
	}
}
