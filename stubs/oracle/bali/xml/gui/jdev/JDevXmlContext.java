package oracle.bali.xml.gui.jdev;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.UpdateMessage;

/**
 * Stand-in for the XML editor's context of one XML node in the IDE: the node (the "IDE
 * document"), the IDE context it was opened in, and its XML model and grammar.
 */
public class JDevXmlContext
{
	private final XMLSourceNode node;
	private final Context ideContext;
	private XmlModel model;
	private GrammarProvider grammarProvider;

	public JDevXmlContext(XMLSourceNode node, Context ideContext)
	{
		this.node = node;
		this.ideContext = ideContext;
	}

	public XMLSourceNode getIdeDocument()
	{
		return this.node;
	}

	public URL getURL()
	{
		return this.node.getURL();
	}

	public Context getIdeContext()
	{
		return this.ideContext;
	}

	public synchronized XmlModel getModel()
	{
		if (this.model == null)
		{
			XmlModel xmlModel = new XmlModel(this, new DomModel(this.node.getURL()));
			this.model = xmlModel;
			// as the host's model works on the node's text, an edit of that text changes it
			this.node.attach((observed, change) -> {
				if (change.getMessageID() == UpdateMessage.CONTENT_MODIFIED)
				{
					xmlModel.getDocument();
				}
			});
		}

		return this.model;
	}

	/**
	 * The node's grammar (schemas), made by the node on first request.
	 */
	public synchronized GrammarProvider getGrammarProvider()
	{
		if (this.grammarProvider == null)
		{
			this.grammarProvider = this.node.createGrammarProvider(this);
		}

		return this.grammarProvider;
	}
}
