/*
 * Adapts one MWClass to the Target interface so a traversal path can resolve attributes and list
 * names on that class. Property names come from the class's instance variables, keeping only those
 * with dimensionality 0 and mapping each to its name. Collection names apply a second filter on
 * top of that, keeping only variables assignable to a collection. Each call builds fresh lazy
 * iterators over type.instanceVariables(), and this target never supplies a mapping.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * <code>TypeTarget</code> wraps an <code>MWClass</code>'s properties and relationships under one abstraction.
 */
final class TypeTarget implements Target {

	/**
	 * Once this object is constructed, a <code>MWClass</code> is assigned to this target.
	 */
	private final MWClass type;

	/**
	 * Creates a new <code>TypeTarget</code>.
	 *
	 * @param type A non-null <code>MWClass</code>
	 */
	TypeTarget(MWClass type) {
		super();
		// Must not be null, because every method dereferences this field.
		this.type = type;
	}

	@Override
	public MWClassAttribute attribute(String pathPart) {
		return this.type.attributeNamed(pathPart);
	}

	/**
	 * The collection filter wraps instanceVariables(), so a variable with nonzero dimensionality
	 * never appears here even if it is collection-like.
	 */
	private Iterator<MWClassAttribute> collectionInstanceVariables() {

		return new FilteringIterator<MWClassAttribute>(instanceVariables()) {

			@Override
			protected boolean accept(MWClassAttribute instanceVariable) {
				return instanceVariable.isAssignableToCollection();
			}
		};
	}

	@Override
	public Iterator<String> collectionNames() {
		return names(collectionInstanceVariables());
	}

	private Iterator<MWClassAttribute> instanceVariables() {

		return new FilteringIterator<MWClassAttribute>(this.type.instanceVariables()) {

			@Override
			protected boolean accept(MWClassAttribute attribute) {
				// A variable is kept only when its dimensionality is exactly 0; any other value
				// drops it from both name lists.
				return (attribute.getDimensionality() == 0);
			}
		};
	}

	@Override
	public MWMapping mapping(String propertyName) {
		// Returns null for every property name, and TraversalPath.mapping passes that null
		// straight on to its caller.
		return null;
	}

	private Iterator<String> names(Iterator<MWClassAttribute> instanceVariables) {

		return new TransformationIterator<String, MWClassAttribute>(instanceVariables) {

			@Override
			protected String transform(MWClassAttribute attribute) {
				return attribute.getName();
			}
		};
	}

	@Override
	public Iterator<String> propertyNames() {
		return names(instanceVariables());
	}

	@Override
	public String toString() {
		return this.type.toString();
	}

	@Override
	public MWClass type() {
		return this.type;
	}
}
