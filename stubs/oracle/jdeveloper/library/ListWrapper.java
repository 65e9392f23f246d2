package oracle.jdeveloper.library;

/**
 * Stand-in for the IDE host's wrapper that presents one library list in a library chooser.
 */
public class ListWrapper
{
	private final LibraryList list;

	public ListWrapper(LibraryList list)
	{
		this.list = list;
	}

	public LibraryList getList()
	{
		return this.list;
	}

	public String toString()
	{
		return this.list.getName();
	}
}
