/*
 * Stand-in for oracle.xml.parser.v2.XMLError (the maker's XML parser, not available here): the sink
 * of a parse's problems; as a SAX error handler of the JDK's parsers it passes over the warnings and
 * fails the parse on the first error.
 */
package oracle.xml.parser.v2;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLError implements ErrorHandler {

	public XMLError() {
		super();
	}

	public void warning(SAXParseException exception) {
		// a warning does not fail the parse
	}

	public void error(SAXParseException exception) throws SAXException {
		throw exception;
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
