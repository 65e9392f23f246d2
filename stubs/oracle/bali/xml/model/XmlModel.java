package oracle.bali.xml.model;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the XML editor's model of an XML file: a JDK DOM of the node's file. Changes
 * are made in transactions; a commit writes the file and tells the listeners what kind of change
 * it was, a rollback restores the document's content. A file changed on disk, or in the text of
 * its open node, is read anew (a "document changed" event) the next time the document is asked
 * for outside a transaction; a change of the node's text asks for it at once (see
 * JDevXmlContext). One reentrant lock serves readers and transactions.
 */
public class XmlModel
{
	private final JDevXmlContext context;
	private final DomModel domModel;
	private final ReentrantLock lock = new ReentrantLock();
	private final List<XmlModelListener> listeners = new CopyOnWriteArrayList<XmlModelListener>();

	private Document document;
	private long loadedStamp;
	private String loadedText;	// the text the document was read from (or written as)
	private Document snapshot;
	private String transactionTitle;
	private int depth;

	public XmlModel(JDevXmlContext context, DomModel domModel)
	{
		this.context = context;
		this.domModel = domModel;
		domModel.setOwner(this);
	}

	public JDevXmlContext getContext()
	{
		return this.context;
	}

	public DomModel getDomModel()
	{
		return this.domModel;
	}

	public String getTransactionTitle()
	{
		return this.transactionTitle;
	}

	public Document getDocument()
	{
		boolean reloaded = false;
		this.lock.lock();

		try
		{
			if (this.document == null)
			{
				load();
			}
			else if (this.snapshot == null && (this.domModel.lastModified() != this.loadedStamp || textChanged()))
			{
				load();
				reloaded = true;
			}

			return this.document;
		}
		finally
		{
			this.lock.unlock();

			if (reloaded)
			{
				fire(new XmlModelEvent(this, true, true, true, true));
			}
		}
	}

	/**
	 * Whether the text of the file's open node is not the text the document was read from.
	 */
	private boolean textChanged()
	{
		String text = this.domModel.openText();
		return (text != null) && !text.equals(this.loadedText);
	}

	private void load()
	{
		try
		{
			this.loadedStamp = this.domModel.lastModified();
			this.loadedText = this.domModel.text();
			this.document = this.domModel.read();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void acquireReadLock()
	{
		this.lock.lock();
	}

	public void releaseReadLock()
	{
		this.lock.unlock();
	}

	public void addModelListener(XmlModelListener listener)
	{
		this.listeners.add(listener);
		listener.listenerAttached(new XmlModelEvent(this, false, false, false, false));
	}

	public void removeModelListener(XmlModelListener listener)
	{
		if (this.listeners.remove(listener))
		{
			listener.listenerDetached(new XmlModelEvent(this, false, false, false, false));
		}
	}

	public void startTransaction(String title)
	{
		Document current = getDocument();
		this.lock.lock();

		if (this.depth++ == 0)
		{
			this.snapshot = (Document) current.cloneNode(true);
			this.transactionTitle = title;
		}
	}

	public void commitTransaction() throws XmlCommitException
	{
		commitTransaction(true);
	}

	/**
	 * Ends the transaction: writes the file and tells the listeners.
	 */
	public void commitTransaction(boolean validate) throws XmlCommitException
	{
		XmlModelEvent event;

		if (--this.depth > 0)
		{
			this.lock.unlock();
			return;
		}

		try
		{
			Document before = this.snapshot;
			this.snapshot = null;
			this.transactionTitle = null;
			String treeBefore = signature(before, true, true);
			String treeAfter = signature(this.document, true, true);

			if (treeBefore.equals(treeAfter))
			{
				event = new XmlModelEvent(this, false, false, false, false);
			}
			else
			{
				this.domModel.write(this.document);
				this.loadedStamp = this.domModel.lastModified();
				this.loadedText = this.domModel.text();
				event = new XmlModelEvent(
					this,
					false,
					!signature(before, false, false).equals(signature(this.document, false, false)),
					!attributes(before).equals(attributes(this.document)),
					true);
			}
		}
		catch (IOException e)
		{
			throw new XmlCommitException(e.getMessage(), e);
		}
		finally
		{
			this.lock.unlock();
		}

		fire(event);
	}

	/**
	 * Ends the transaction, putting back the document's content as it was at its start.
	 */
	public void rollbackTransaction()
	{
		try
		{
			if (this.snapshot != null)
			{
				while (this.document.getFirstChild() != null)
				{
					this.document.removeChild(this.document.getFirstChild());
				}

				for (Node child = this.snapshot.getFirstChild(); child != null; child = child.getNextSibling())
				{
					this.document.appendChild(this.document.importNode(child, true));
				}
			}

			if (--this.depth == 0)
			{
				this.snapshot = null;
				this.transactionTitle = null;
			}
		}
		finally
		{
			this.lock.unlock();
		}
	}

	private void fire(XmlModelEvent event)
	{
		boolean changed = event.isDomTreeChanged() || event.isDomDocumentChanged();

		for (XmlModelListener listener : this.listeners)
		{
			if (changed)
			{
				listener.modelChanged(event);
			}
			else
			{
				listener.noChange(event);
			}
		}
	}

	/**
	 * The attributes of the tree's elements, in document order.
	 */
	private static String attributes(Node node)
	{
		StringBuilder attributes = new StringBuilder();

		if (node.getNodeType() == Node.ELEMENT_NODE)
		{
			NamedNodeMap map = node.getAttributes();

			for (int i = 0; i < map.getLength(); i++)
			{
				Attr attr = (Attr) map.item(i);
				attributes.append(attr.getName()).append("=\"").append(attr.getValue()).append("\";");
			}
		}

		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			attributes.append(attributes(child));
		}

		return attributes.toString();
	}

	/**
	 * A text form of the tree: elements always, attributes and text when asked.
	 */
	private static String signature(Node node, boolean attributes, boolean text)
	{
		StringBuilder signature = new StringBuilder();
		append(signature, node, attributes, text);
		return signature.toString();
	}

	private static void append(StringBuilder signature, Node node, boolean attributes, boolean text)
	{
		switch (node.getNodeType())
		{
			case Node.ELEMENT_NODE:
				signature.append('<').append(node.getNodeName());

				if (attributes)
				{
					NamedNodeMap map = node.getAttributes();

					for (int i = 0; i < map.getLength(); i++)
					{
						Attr attr = (Attr) map.item(i);
						signature.append(' ').append(attr.getName()).append("=\"").append(attr.getValue()).append('"');
					}
				}

				signature.append('>');
				break;
			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE:
			case Node.COMMENT_NODE:
				if (text)
				{
					signature.append(node.getNodeValue());
				}
				break;
			default:
				break;
		}

		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			append(signature, child, attributes, text);
		}

		if (node.getNodeType() == Node.ELEMENT_NODE)
		{
			signature.append("</>");
		}
	}
}
