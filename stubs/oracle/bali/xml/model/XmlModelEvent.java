package oracle.bali.xml.model;

import java.util.EventObject;

/**
 * Stand-in for the XML editor's model event: which kinds of DOM change a commit (or reload)
 * made.
 */
public class XmlModelEvent extends EventObject
{
	private final boolean documentChanged;
	private final boolean structureChanged;
	private final boolean attributeChanged;
	private final boolean treeChanged;

	public XmlModelEvent(XmlModel model, boolean documentChanged, boolean structureChanged, boolean attributeChanged, boolean treeChanged)
	{
		super(model);
		this.documentChanged = documentChanged;
		this.structureChanged = structureChanged;
		this.attributeChanged = attributeChanged;
		this.treeChanged = treeChanged;
	}

	public XmlModel getModel()
	{
		return (XmlModel) getSource();
	}

	/** The whole document was replaced (loaded anew). */
	public boolean isDomDocumentChanged()
	{
		return this.documentChanged;
	}

	/** Elements were added, removed or moved. */
	public boolean isDomStructureChanged()
	{
		return this.structureChanged;
	}

	/** Attribute values changed. */
	public boolean isDomAttributeChanged()
	{
		return this.attributeChanged;
	}

	/** Anything in the tree changed (text included). */
	public boolean isDomTreeChanged()
	{
		return this.treeChanged;
	}
}
