package oracle.bali.xml.dom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Stand-in for the XML editor's DOM model of one file: reads the file (the text of its node
 * while the node is open) into a JDK DOM, writes the DOM back (with its XML declaration, to the
 * file and the open node) and re-indents subtrees.
 */
public class DomModel
{
	private final URL url;
	private XmlDeclarationInfo declaration = new XmlDeclarationInfo(XmlDeclarationInfo.VERSION_1_0, "UTF-8", null);
	private XmlModel owner;

	public DomModel(URL url)
	{
		this.url = url;
	}

	/**
	 * The model this DOM model belongs to (its edits are made in the model's transactions).
	 */
	public void setOwner(XmlModel owner)
	{
		this.owner = owner;
	}

	public URL getURL()
	{
		return this.url;
	}

	public XmlDeclarationInfo getXmlDeclarationInfo()
	{
		return this.declaration;
	}

	public void setXmlDeclarationInfo(XmlDeclarationInfo declaration)
	{
		this.declaration = declaration;
	}

	File file()
	{
		try
		{
			return "file".equals(this.url.getProtocol()) ? new File(this.url.toURI()) : null;
		}
		catch (URISyntaxException e)
		{
			return new File(this.url.getPath());
		}
	}

	/**
	 * The file's modification time, 0 where there is no file.
	 */
	public long lastModified()
	{
		File file = file();
		return (file == null) ? 0 : file.lastModified();
	}

	/**
	 * The file's node while it is open in the IDE, else null: as in the host, the XML of an open
	 * file is its node's text (edits not saved yet included).
	 */
	private TextNode openNode()
	{
		oracle.ide.model.Node node = NodeFactory.find(this.url);
		return ((node instanceof TextNode) && node.isOpen()) ? (TextNode) node : null;
	}

	/**
	 * The text of the file's open node, null where the file is not open.
	 */
	public String openText()
	{
		TextNode node = openNode();
		return (node == null) ? null : node.getText();
	}

	/**
	 * The text the document is read from: the open node's, else the file's (null where there is
	 * no file).
	 */
	public String text() throws IOException
	{
		String text = openText();
		File file = file();

		if ((text != null) || (file == null) || !file.isFile())
		{
			return text;
		}

		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The file (or its open node's text) parsed (namespace aware), or an empty document where
	 * there is no file yet.
	 */
	public Document read() throws IOException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			File file = file();
			String text = openText();

			if (text != null)
			{
				if (text.trim().isEmpty())
				{
					return factory.newDocumentBuilder().newDocument();
				}

				InputSource source = new InputSource(new StringReader(text));
				source.setSystemId(this.url.toString());
				return factory.newDocumentBuilder().parse(source);
			}

			if (file != null && (!file.exists() || file.length() == 0))
			{
				return factory.newDocumentBuilder().newDocument();
			}

			try (InputStream in = this.url.openStream())
			{
				return factory.newDocumentBuilder().parse(in, this.url.toString());
			}
		}
		catch (ParserConfigurationException | SAXException e)
		{
			throw new IOException("Cannot read " + this.url, e);
		}
	}

	/**
	 * Writes the document to the file (a document without root element is not written).
	 */
	public void write(Document document) throws IOException
	{
		if (document.getDocumentElement() == null)
		{
			return;
		}

		File file = file();

		if (file == null)
		{
			throw new IOException("Cannot write " + this.url);
		}

		if (file.getParentFile() != null)
		{
			Files.createDirectories(file.getParentFile().toPath());
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.VERSION, this.declaration.getVersion());

			if (this.declaration.getEncoding() != null)
			{
				transformer.setOutputProperty(OutputKeys.ENCODING, this.declaration.getEncoding());
			}

			if (this.declaration.getStandalone() != null)
			{
				transformer.setOutputProperty(OutputKeys.STANDALONE, this.declaration.getStandalone() ? "yes" : "no");
			}

			document.setXmlStandalone(this.declaration.getStandalone() == null || this.declaration.getStandalone());
			transformer.transform(new DOMSource(document), new StreamResult(out));
		}
		catch (TransformerException e)
		{
			throw new IOException("Cannot write " + this.url, e);
		}

		Files.write(file.toPath(), out.toByteArray());
		// the file's open node shows the text written
		TextNode node = openNode();

		if ((node != null) && !node.acquireTextBuffer().isReadOnly())
		{
			String encoding = (this.declaration.getEncoding() != null) ? this.declaration.getEncoding() : "UTF-8";
			node.acquireTextBuffer().setText(new String(out.toByteArray(), encoding));
		}
	}

	/**
	 * Re-indents the node's subtree: whitespace-only text between elements is replaced by a
	 * line break and one tab per level (in a transaction of the owning model, when there is one).
	 */
	public void reformatSubtree(String title, Node node)
	{
		if (this.owner == null)
		{
			indent(node);
			return;
		}

		this.owner.startTransaction(title);

		try
		{
			indent(node);
			this.owner.commitTransaction(false);
		}
		catch (XmlCommitException | RuntimeException e)
		{
			this.owner.rollbackTransaction();
		}
	}

	private void indent(Node node)
	{
		int depth = 0;

		for (Node parent = node.getParentNode(); parent != null && parent.getNodeType() == Node.ELEMENT_NODE; parent = parent.getParentNode())
		{
			depth++;
		}

		indent(node, depth);
	}

	private void indent(Node node, int depth)
	{
		boolean hasElements = false;

		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			hasElements |= child.getNodeType() == Node.ELEMENT_NODE;
		}

		if (!hasElements)
		{
			return;
		}

		for (Node child = node.getFirstChild(); child != null; )
		{
			Node next = child.getNextSibling();

			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0)
			{
				node.removeChild(child);
			}

			child = next;
		}

		Document document = node.getOwnerDocument();

		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			node.insertBefore(document.createTextNode(lineBreak(depth + 1)), child);

			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				indent(child, depth + 1);
			}
		}

		node.appendChild(document.createTextNode(lineBreak(depth)));
	}

	private static String lineBreak(int depth)
	{
		StringBuilder text = new StringBuilder("\n");

		for (int i = 0; i < depth; i++)
		{
			text.append('\t');
		}

		return text.toString();
	}
}
