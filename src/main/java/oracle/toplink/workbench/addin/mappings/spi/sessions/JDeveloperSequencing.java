/*
 * Manages the sequencing element of a login and hands out sequence wrappers for its
 * default-sequence child and its indexed sequence children. The add methods create the sequencing
 * element when needed, and the remove methods delete it once it has no children left, so these
 * methods leave no empty sequencing element behind. When reading, the wrapper class comes from
 * each element's type attribute; when adding, it comes from a SequenceType.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSequence;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSequencing;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

import org.w3c.dom.Element;

/**
 * <sequencing>
 * </sequencing>
 */
final class JDeveloperSequencing extends AbstractExternalForm
                                 implements ExternalSequencing {

	// XML elements
	static final String SEQUENCING = "sequencing";

	JDeveloperSequencing(JDeveloperLogin parent) {
	  super(parent);
	}

	public void addDefaultSequence(String name, SequenceType sequenceType) {
		// The parent sequencing element must exist before a child can be added beneath it.
		if ( ! this.hasElement()) {
			this.addSelf();
		}
		JDeveloperSequence sequence = this.buildSequence(-1, sequenceType);
		sequence.addSelf();
		// The name is set after addSelf because setName writes a child of the element that addSelf
		// creates.
		sequence.setName(name);
	}

	public void addSequence(int index, String name, SequenceType sequenceType) {
		if ( ! this.hasElement()) {
			this.addSelf();
		}
		JDeveloperSequence sequence = this.buildSequence(index, sequenceType);
		sequence.addSelf();
		sequence.setName(name);
	}

	private JDeveloperSequence buildSequence(Element element, int index) {
		// Unrecognized type strings, including an absent attribute, fall through to the
		// unknown-sequence wrapper instead of failing.
		String type = this.getAttributeNS(element, JDeveloperSequence.TYPE);
		if (JDeveloperSequence.DEFAULT_SEQUENCE.equals(type)) {
			return new JDeveloperDefaultSequence(this, index);
		}
		if ("native-sequence".equals(type)) {
			return new JDeveloperNativeSequence(this, index);
		}
		if ("table-sequence".equals(type)) {
			return new JDeveloperTableSequence(this, index);
		}
		if ("unary-table-sequence".equals(type)) {
			return new JDeveloperUnaryTableSequence(this, index);
		}
		if ("xmlfile-sequence".equals(type)) {
			return new JDeveloperXMLFileSequence(this, index);
		}
		return new JDeveloperUnknownSequence(this, index);
	}

	private JDeveloperSequence buildSequence(int index, SequenceType type) {
		switch (type) {
			case DEFAULT		:	return new JDeveloperDefaultSequence(this, index);
			case NATIVE			:	return new JDeveloperNativeSequence(this, index);
			case TABLE			:	return new JDeveloperTableSequence(this, index);
			case UNARY_TABLE	:	return new JDeveloperUnaryTableSequence(this, index);
			case XML_FILE		:	return new JDeveloperXMLFileSequence(this, index);
			default	:	return null;
		}
	}

	public ExternalSequence getDefaultSequence() {
		if ( ! this.hasElement()) {
			return null;
		}
		Element element = this.getChild(JDeveloperSequence.DEFAULT_SEQUENCE);
		if (element == null) {
			return null;
		}
		return this.buildSequence(element, -1);
	}

	protected String getElementName() {
		return SEQUENCING;
	}

	public ExternalSequence getSequence(int index) {
		Element element = this.getChild(JDeveloperSequence.SEQUENCE, index);
		if (element == null) {
			return null;
		}
		return this.buildSequence(element, index);
	}

	public void removeDefaultSequence() {
		this.removeChild(JDeveloperSequence.DEFAULT_SEQUENCE);
		// Once the last child is gone, the sequencing element itself is removed, matching the
		// on-demand creation in the add methods.
		if ( ! this.hasAnyChildren()) {
			this.removeSelf();
		}
	}

	public void removeSequence(int index) {
		this.removeChild(JDeveloperSequence.SEQUENCE, index);
		if ( ! this.hasAnyChildren()) {
			this.removeSelf();
		}
	}

	public ListIterator<ExternalSequence> sequences() {
		if ( ! this.hasElement()) {
			// When sequencing is absent, an empty iterator is returned rather than null.
			return NullListIterator.instance();
		}

		List<ExternalSequence> sequences = new ArrayList<ExternalSequence>();
		int index = 0;
		// Indexes follow the document order of the sequence children, starting at 0, so each
		// wrapper's index matches the index getSequence expects.
		for (Element element : this.getChildren(JDeveloperSequence.SEQUENCE)) {
			ExternalSequence externalSequence = this.buildSequence(element, index++);
			sequences.add(externalSequence);
		}
		return sequences.listIterator();
	}

	public int sequencesSize() {
		return this.getChildrenSize(JDeveloperSequence.SEQUENCE);
	}
}
