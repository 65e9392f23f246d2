/*
 * Wraps a default-sequence element, fixing its sequence type to DEFAULT and passing on the
 * instance number it was created with.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDefaultSequence;

final class JDeveloperDefaultSequence
	extends JDeveloperSequence
	implements ExternalDefaultSequence
{
	JDeveloperDefaultSequence(JDeveloperSequencing parent, int instanceNumber) {
		super(parent, SequenceType.DEFAULT, instanceNumber);
	}
	
	@Override
	String type() {
		return "default-sequence";
	}
}
