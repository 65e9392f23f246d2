package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.Collections;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.MWModel;

/**
 * The inheritance policy of a descriptor without inheritance: the descriptor
 * is its own root and has no class indicator.
 */
public final class MWNullInheritancePolicy extends MWModel implements MWInheritancePolicy {

	private MWNullClassIndicatorPolicy classIndicatorPolicy;

	/**
	 * Return the null policy of the specified descriptor.
	 */
	public static MWNullInheritancePolicy buildFor(MWDescriptor descriptor) {
		// Builds a new policy on each call; no instance is shared between descriptors.
		return new MWNullInheritancePolicy(descriptor);
	}

	MWNullInheritancePolicy(MWDescriptor descriptor) {
		super(descriptor);
		// Holding a NULL_TYPE indicator lets getClassIndicatorPolicy() never return null.
		this.classIndicatorPolicy = new MWNullClassIndicatorPolicy(this);
	}

	public boolean isActive() {
		return false;
	}

	public boolean isRoot() {
		return true;
	}

	public MWDescriptor getParentDescriptor() {
		return null;
	}

	public MWClassIndicatorPolicy getClassIndicatorPolicy() {
		return this.classIndicatorPolicy;
	}

	/**
	 * A descriptor without inheritance has no descendants.
	 */
	public Iterator<MWDescriptor> descendentDescriptors() {
		// Always an empty iterator, never null.
		return Collections.<MWDescriptor>emptyList().iterator();
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append("no inheritance");
	}

	/**
	 * No class indicator.
	 */
	static final class MWNullClassIndicatorPolicy extends MWModel implements MWClassIndicatorPolicy {

		MWNullClassIndicatorPolicy(MWModel parent) {
			super(parent);
		}

		public String getType() {
			return NULL_TYPE;
		}

		@Override
		public void toString(StringBuilder writer) {
			writer.append(NULL_TYPE);
		}

	}

}
