package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The class indicator policy that tells the class of a row by the value of a
 * field: it holds the value of each descriptor of the hierarchy. The field
 * itself is given by the subclass (a column for a relational descriptor).
 */
public abstract class MWClassIndicatorFieldPolicy extends MWModel implements MWClassIndicatorPolicy {

	/**
	 * A Vector, whose methods lock on the list itself; the synchronized blocks below take the same
	 * lock.
	 */
	private List<MWClassIndicatorValue> classIndicatorValues;
		public static final String CLASS_INDICATOR_VALUES_COLLECTION = "classIndicatorValues";


	protected MWClassIndicatorFieldPolicy(MWNode parent) {
		super(parent);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.classIndicatorValues = new Vector<MWClassIndicatorValue>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.classIndicatorValues) {
			children.addAll(this.classIndicatorValues);
		}
	}

	public String getType() {
		return CLASS_INDICATOR_FIELD_TYPE;
	}

	public Iterator<MWClassIndicatorValue> classIndicatorValues() {
		return new CloneIterator<MWClassIndicatorValue>(this.classIndicatorValues);
	}

	/**
	 * Matches the descriptor by identity; returns null when the descriptor has no value yet.
	 */
	public MWClassIndicatorValue classIndicatorValueFor(MWMappingDescriptor descriptor) {
		synchronized (this.classIndicatorValues) {
			for (MWClassIndicatorValue value : this.classIndicatorValues) {
				if (value.getDescriptorValue() == descriptor) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * Give the descriptor its indicator value; a descriptor has one value, so an
	 * existing one is changed.
	 */
	public MWClassIndicatorValue addIndicator(Object indicatorValue, MWMappingDescriptor descriptor) {
		// Looked up first so a descriptor never holds two values; a repeat call keeps the existing
		// value object and only fires INDICATOR_VALUE_PROPERTY on it.
		MWClassIndicatorValue value = this.classIndicatorValueFor(descriptor);
		if (value == null) {
			value = new MWClassIndicatorValue(this, descriptor, indicatorValue);
			this.addItemToCollection(value, this.classIndicatorValues, CLASS_INDICATOR_VALUES_COLLECTION);
		} else {
			value.setIndicatorValue(indicatorValue);
		}
		return value;
	}

	public void removeIndicator(MWClassIndicatorValue value) {
		this.removeNodeFromCollection(value, this.classIndicatorValues, CLASS_INDICATOR_VALUES_COLLECTION);
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(CLASS_INDICATOR_FIELD_TYPE);
	}

}
