package oracle.toplink.workbench.mappingsplugin.ui.schema;

import oracle.toplink.workbench.mappingsmodel.schema.MWParticle;

/**
 * Shows a particle (an element, a wildcard or a nested model group) with its
 * name and, unless it occurs exactly once, the number of times it may occur,
 * e.g. "item [0..*]".
 */
final class GeneralParticleNodeStructure extends SchemaComponentNodeStructure {

	/**
	 * Creates a new <code>GeneralParticleNodeStructure</code>.
	 *
	 * @param particle The particle shown by the node
	 */
	GeneralParticleNodeStructure(MWParticle particle) {
		super(particle);
	}

	@Override
	String displayString() {
		MWParticle particle = (MWParticle) this.getComponent();
		StringBuilder sb = new StringBuilder();

		// An anonymous particle (a wildcard or a model group) has no name.
		if (particle.getName() != null) {
			sb.append(particle.getName());
		}

		// The bracket is left out only when both bounds are 1. For example, min 0 and max 1 give
		// "name [0..1]", and min 1 with an unbounded max gives "name [1..*]".
		if ((particle.getMinOccurs() != 1) || (particle.getMaxOccurs() != 1)) {
			// The space goes in only after a name, so an anonymous particle with bounds 0 and -1
			// shows as "[0..*]". With bounds 1..1 it shows an empty string.
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append('[');
			sb.append(particle.getMinOccurs());
			sb.append(".."); //$NON-NLS-1$
			// -1 stands for "unbounded"
			if (particle.getMaxOccurs() == -1) {
				sb.append('*');
			}
			else {
				sb.append(particle.getMaxOccurs());
			}
			sb.append(']');
		}

		return sb.toString();
	}
}
