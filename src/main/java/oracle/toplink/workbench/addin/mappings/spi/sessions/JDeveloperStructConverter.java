/*
 * Reads and writes the list of struct converter class names kept as "struct-converter" text
 * children under a session's "struct-converters" element. Setting replaces all children with the
 * given names in iterator order and removes the element when it ends up empty; reading returns the
 * texts in document order, or an empty iterator when the element does not exist.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalStructConverter;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

import org.w3c.dom.Element;

/**
 * JDeveloper implementation of some struct converter settings.
 * <pre>
 * &lt;xsd:complexType name="session-type"&gt;
 *
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:element name="struct-converters" minOccurs="0" maxOccurs="unbounded" type="oc:named-refs" /&gt;
 *
 * &lt;xsd:complexType name="named-refs"&gt;
 * 	&lt;xsd:sequence&gt;
 * 		...
 *
 * 		&lt;xsd:element name="struct-converter" type="xsd:string" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 	&lt;/xsd:sequence&gt;
 * &lt;/xsd:complexType&gt;
 * </pre>
 */
final class JDeveloperStructConverter
	extends AbstractExternalForm
	implements ExternalStructConverter
{
	static final String STRUCT_CONVERTERS = "struct-converters";
	static final String STRUCT_CONVERTER = "struct-converter";

	/**
	 * Creates a new <code>JDeveloperStructConverter</code>.
	 */
	JDeveloperStructConverter(AbstractExternalForm parent) {
		super(parent);
	}

	/**
	 * @see AbstractExternalForm#getElementName()
	 */
	@Override
	protected String getElementName() {
		return STRUCT_CONVERTERS;
	}

	/**
	 * @see ExternalStructConverter#setStructConverterClasses(ListIterator)
	 */
	@Override
	public void setStructConverterClasses(ListIterator<String> converterClasses) {
		// Existing entries are cleared first so the call replaces the list rather than appending
		// to it.
		if (this.hasAnyChildren()) {
			this.removeChildren(STRUCT_CONVERTER);
		}
		while (converterClasses.hasNext()) {
			this.addChildTextNode(STRUCT_CONVERTER, converterClasses.next());
		}
		// An empty iterator leaves no children, so the element is removed instead of kept empty.
		// Example: setting ["A", "B"] gives two children; setting an empty iterator afterwards
		// removes "struct-converters".
		if (! this.hasAnyChildren()) {
			this.removeSelf();
		}
	}

	/**
	 * @see ExternalStructConverter#structConverterClasses()
	 */
	@Override
	public ListIterator<String> structConverterClasses() {
		// With no element there are no converters, and the shared empty iterator is returned
		// without creating the element.
		if (! this.hasElement()) {
			return NullListIterator.instance();
		}
		List<String> classes = new ArrayList<String>();
		for (Element element : this.getChildren(STRUCT_CONVERTER)) {
			this.acquireReadLock();
			try {
				classes.add(element.getTextContent());
			} finally {
				this.releaseReadLock();
			}
		}
		// The iterator runs over a new list, so later edits to the document do not change what it
		// returns.
		return classes.listIterator();
	}

}
