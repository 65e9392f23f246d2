package oracle.jdeveloper.audit.analyzer;

/**
 * Stand-in for the IDE host's audit rule category: an id within an extension.
 */
public class Category
{
	private final String id;
	private final String extensionId;
	private final Category parent;

	public Category(String id, String extensionId, Category parent)
	{
		this.id = id;
		this.extensionId = extensionId;
		this.parent = parent;
	}

	public String id()
	{
		return this.id;
	}

	public String getExtensionId()
	{
		return this.extensionId;
	}

	public Category getParent()
	{
		return this.parent;
	}
}
