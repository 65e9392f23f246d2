package oracle.jdeveloper.java.insight;

/**
 * Stand-in for the IDE host's code insight list item for an annotation element value: the text
 * shown, the value's type name and the text inserted.
 */
public class AnnotationElementValueInsightDataItem
{
	private final String displayText;
	private final String typeName;
	private final String insertText;

	public AnnotationElementValueInsightDataItem(String displayText, String typeName, String insertText)
	{
		this.displayText = displayText;
		this.typeName = typeName;
		this.insertText = insertText;
	}

	public String getDisplayText()
	{
		return this.displayText;
	}

	public String getTypeName()
	{
		return this.typeName;
	}

	public String getInsertText()
	{
		return this.insertText;
	}

	public String toString()
	{
		return this.displayText;
	}
}
