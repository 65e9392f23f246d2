/*
 * Base form for sequence elements under sequencing. An index of -1 means the single
 * default-sequence element, and any other index means the sequence element at that position. The
 * subclass's type() is written into the type attribute when the element is added, while updateType
 * rewrites it from a SequenceType. Name and preallocation size are child text nodes kept in that
 * order, and getters and removal locate the element from the parent by name and index each time.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSequence;

import org.w3c.dom.Element;

/**
 * <default-sequence type="...">
 *    <name/>
 *    <preallocation-size/>
 * </default-sequence>
 *
 * <sequence type="...">
 *    <name/>
 *    <preallocation-size/>
 * </sequence>
 */
abstract class JDeveloperSequence extends AbstractExternalForm
                                  implements ExternalSequence {

	/**
	 * -1 selects default-sequence; any other value is a zero-based position among the sequence
	 * siblings.
	 */
	private int index;
	private SequenceType type;
	private List<String> elementNamesOrder;

	// XML elements
	static final String DEFAULT_SEQUENCE = "default-sequence";
	static final String NAME = "name";
	static final String PREALLOCATION_SIZE = "preallocation-size";
	static final String SEQUENCE = "sequence";
	static final String TYPE = "type";

	JDeveloperSequence(JDeveloperSequencing parent, SequenceType type, int index) {
	  super(parent);
		this.index = index;
		this.type = type;
		this.elementNamesOrder = this.buildElementNamesOrder();
	}

	protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
		// The type attribute is set right after the element is created, because the attribute
		// needs an element to live on. Every sequence added through this final method carries its
		// subclass's type string.
		Element element = this.addSelfInternal(elementName, elementNamesOrder);
		this.setAttributeNS(element, TYPE, this.type());
		return element;
	}

	private Element addSelfInternal(String elementName, List<String> elementNamesOrder) {
		// The default sequence is added the ordinary way by element name, while indexed sequences
		// are inserted at their position under the parent.
		if (this.index == -1) {
			return super.addSelf(elementName, elementNamesOrder);
		}
		return this.addChild(this.getParent(), elementName, this.index, elementNamesOrder);
	}

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(PREALLOCATION_SIZE);
		return names;
	}

	public SequenceType findBestSequenceType() {
		return this.getType();
	}

	public Element getElement() {
		// With index -1 this fetches the single default-sequence child; otherwise it fetches the
		// index-th sequence child, so index 2 is the third sequence element.
		if (this.index == -1) {
			return this.getChild(this.getParent(), DEFAULT_SEQUENCE);
		}
		return this.getChild(this.getParent(), SEQUENCE, this.index);
	}

	protected final String getElementName() {
		return (this.index == -1) ? DEFAULT_SEQUENCE : SEQUENCE;
	}

	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	public int getIndex() {
		return this.index;
	}

	// child text node - <name>text</name>
	public final String getName() {
		return this.getChildTextNode(NAME);
	}

	// child text node - <preallocation-size>integer</preallocation-size>
	public final Integer getPreallocationSize() {
		return this.getChildIntegerNode(PREALLOCATION_SIZE);
	}

	public final SequenceType getType() {
		return this.type;
	}

	public final void removeSelf() {
		if (this.index == -1) {
			super.removeSelf();
		}
		else {
			this.removeChild(this.getParent(), this.getElementName(), this.index);
		}
	}

	// child text node - <name>text</name>
	public final void setName(String name) {
		this.updateChildTextNode(NAME, name);
	}

	// child text node - <preallocation-size>integer</preallocation-size>
	public final void setPreallocationSize(Integer preallocationSize) {
		this.updateChildTextNode(PREALLOCATION_SIZE, preallocationSize);
	}

	abstract String type();

	private String type(SequenceType type) {
		// Maps a SequenceType to its type-attribute string; for example, TABLE gives
		// "table-sequence". Unlisted values give null.
		switch (type) {
			case DEFAULT:  return DEFAULT_SEQUENCE;
			case NATIVE:  return "native-sequence";
			case TABLE:  return "table-sequence";
			case UNARY_TABLE:  return "unary-table-sequence";
			case XML_FILE:  return "xmlfile-sequence";
			default	:	return null;
		}
	}

	public final void updateType(SequenceType type) {
		this.setAttributeNS(TYPE, this.type(type));
	}
}
