/*
 * Stand-in for oracle.xml.jaxb.JaxbUtil (the maker's XML parser and JAXB tools, not available here):
 * the preface of generated JAXB files.
 */
package oracle.xml.jaxb;

public class JaxbUtil {

	private JaxbUtil() {
		super();
	}

	/** The comment line that opens a generated properties file. */
	public static String getPrefaceString() {
		return "# This file is generated: changes are lost when it is generated again." + System.getProperty("line.separator");
	}
}
