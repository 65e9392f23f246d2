package oracle.bali.xml.dom;

/**
 * Stand-in for the XML editor's XML declaration (version, encoding, standalone) written at the
 * top of a file.
 */
public class XmlDeclarationInfo
{
	public static final String VERSION_1_0 = "1.0";

	private final String version;
	private final String encoding;
	private final Boolean standalone;

	public XmlDeclarationInfo(String version, String encoding, Boolean standalone)
	{
		this.version = version;
		this.encoding = encoding;
		this.standalone = standalone;
	}

	public String getVersion()
	{
		return this.version;
	}

	public String getEncoding()
	{
		return this.encoding;
	}

	public Boolean getStandalone()
	{
		return this.standalone;
	}
}
