package oracle.toplink.workbench.mappingsmodel.descriptor;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The value of the class indicator field that tells a row is of a descriptor's
 * class; an excluded value is not written (the class is abstract, say).
 */
public final class MWClassIndicatorValue extends MWModel {

	/**
	 * Set only by the constructor; a value cannot be moved to another descriptor, only removed and
	 * added again.
	 */
	private volatile MWMappingDescriptor descriptorValue;

	private volatile Object indicatorValue;
		public static final String INDICATOR_VALUE_PROPERTY = "indicatorValue";

	private volatile boolean include;
		public static final String INCLUDE_PROPERTY = "include";


	MWClassIndicatorValue(MWClassIndicatorFieldPolicy parent, MWMappingDescriptor descriptorValue, Object indicatorValue) {
		super(parent);
		this.descriptorValue = descriptorValue;
		this.indicatorValue = indicatorValue;
		// New values start included.
		this.include = true;
	}

	public MWMappingDescriptor getDescriptorValue() {
		return this.descriptorValue;
	}

	public Object getIndicatorValue() {
		return this.indicatorValue;
	}

	public void setIndicatorValue(Object indicatorValue) {
		Object old = this.indicatorValue;
		this.indicatorValue = indicatorValue;
		this.firePropertyChanged(INDICATOR_VALUE_PROPERTY, old, indicatorValue);
	}

	public boolean isInclude() {
		return this.include;
	}

	public void setInclude(boolean include) {
		boolean old = this.include;
		this.include = include;
		this.firePropertyChanged(INCLUDE_PROPERTY, old, include);
	}

	/**
	 * A removed descriptor takes its value with it.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Compared by identity. The value removes itself from its parent, which the constructor
		// requires to be a MWClassIndicatorFieldPolicy.
		if (node == this.descriptorValue) {
			((MWClassIndicatorFieldPolicy) this.getParent()).removeIndicator(this);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		// A null indicator value prints as "null".
		writer.append(this.indicatorValue);
		writer.append("=>");
		writer.append(this.descriptorValue);
	}

}
