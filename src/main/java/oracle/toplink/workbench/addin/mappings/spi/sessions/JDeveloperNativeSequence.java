package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalNativeSequence;

/**
 * The <em>ExternalForm</em> implementation responsible for wrapping a
 * <em>NativeSequence</em> node.
 */
final class JDeveloperNativeSequence
	extends JDeveloperSequence
	implements ExternalNativeSequence {

	/**
	 * The type identifier of the native sequence.
	 */
	static final String NATIVE_SEQUENCE = "native-sequence";

	/**
	 * Creates a new <code>JDeveloperNativeSequence</code>.
	 *
	 * @param parent The parent external form, which is the external form of
	 * <code>Sequencing</code>
	 * @param index The position of this child element within its parent
	 */
	JDeveloperNativeSequence(JDeveloperSequencing parent, int index) {
		// The index is the position of this sequence among its siblings in the sequencing element.
		super(parent, SequenceType.NATIVE, index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	String type() {
		// Written as the type identifier of this sequence.
		return NATIVE_SEQUENCE;
	}
}
