package oracle.toplink.workbench.jaxb.compiler;

import java.io.IOException;

import oracle.toplink.workbench.utility.io.JAbstractFile;
import oracle.toplink.workbench.utility.io.JAbstractFolder;
import oracle.toplink.workbench.utility.io.JHttpFile;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves referenced schemas by file name alone, looking in the folder of the main schema.
 * Returning null leaves resolution to the parser's default.
 */
public final class TopLinkJAXBEntityResolver implements EntityResolver {
	private final JAbstractFile schemaLocation;

	/**
	 * Creates a new TopLinkJAXBEntityResolver, with the given schema location
	 * being used as the starting point for resolving schema entity locations.
	 */
	public TopLinkJAXBEntityResolver(JAbstractFile schemaLocation) {
		super();

		this.schemaLocation = schemaLocation;
	}

	@Override
	public InputSource resolveEntity(String publicID, String systemID) throws SAXException, IOException {
		try {
			String entityFileName;
			try {
				// A system ID that JHttpFile cannot parse is used as it stands, as a name relative
				// to the schema folder.
				JHttpFile file = new JHttpFile(systemID);
				entityFileName = file.name();
			}
			catch (Exception ex) {//oops, must not be a http file
				entityFileName = systemID;
			}

			JAbstractFolder schemaDirectory = this.schemaLocation.parent();
			JAbstractFile entityLocation = schemaDirectory.buildFile(entityFileName);
			if (!entityLocation.exists()) {
				return null;
			}

			return new InputSource(entityLocation.openInputStream());
		}
		catch (Exception e) {
			return null;
		}
	}
}
