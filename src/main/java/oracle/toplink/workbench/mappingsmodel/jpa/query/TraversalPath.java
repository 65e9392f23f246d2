package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * A <code>TraversalPath</code> is a representation of a path expression traversed through an object model.
 * Its target is either one or zero (null target) classes.
 * <p>
 * A <code>TraversalPath</code> holds the state of the traversal, and subclasses provide the specialized logic
 * for each situation.
 * </p>
 */
abstract class TraversalPath {

	/**
	 * The unqualified name of the path as it appears in the query.
	 */
	String name;

	/**
	 * The target of the path, the null target by default.
	 */
	Target target;

	/**
	 * A new path starts with an empty name and the null target, so every method that delegates to
	 * the target works before a real target is assigned.
	 */
	TraversalPath() {
		super();
		this.name = "";
		this.target = Target.NULL_TARGET;
	}

	/**
	 * Resolution is left entirely to the current target; with the null target the result is
	 * whatever that target returns.
	 */
	MWClassAttribute attribute(String pathPart) {
		return target.attribute(pathPart);
	}

	/**
	 * Returns all the collection property names that are valid in this context.
	 *
	 * @return An iterator over all the names of all the valid collection property names
	 */
	Iterator<String> collectionNames() {
		return target.collectionNames();
	}

	/**
	 * Returns the <code>Mapping</code> for the given property name from the target.
	 *
	 * @param propertyName The property name defined by a mapping
	 * @return The target's <code>MWMapping</code> mapping that has said <em>property</em>, as returned by the target
	 */
	MWMapping mapping(String propertyName) {
		return target.mapping(propertyName);
	}

	/**
	 * Returns all the property names that are suitable in this context.
	 *
	 * @return An iterator over all the names of all the type system's property names
	 */
	Iterator<String> propertyNames() {
		return target.propertyNames();
	}

	/**
	 * Returns all the property names that are suitable for where it's used within a query.
	 *
	 * @param location This enumerated type indicates where it's used. Each location can provide different
	 * filtering logic due to JPQL usage restriction
	 * @return An iterator over all the names of the suitable property names
	 */
	Iterator<String> propertyNames(TraversabilityLocation location) {

		// Collection expressions may only name collection-valued properties. The select and
		// conditional clauses accept every property. Any other location gets an empty iterator
		// rather than null.
		if (location == TraversabilityLocation.WITHIN_COLLECTION_EXPRESSION) {
			return collectionNames();
		}
		else if ((location == TraversabilityLocation.WITHIN_SELECT_CLAUSE) ||
		         (location == TraversabilityLocation.WITHIN_CONDITIONAL_CLAUSE)) {

			return propertyNames();
		}
		else {
			return NullIterator.instance();
		}
	}

	@Override
	public final String toString() {
		StringBuilder writer = new StringBuilder();
		toString(writer);
		return writer.toString();
	}

	/**
	 * Appends this object's information to the given <code>StringBuilder</code>.
	 *
	 * @param writer The builder to append to
	 */
	void toString(StringBuilder writer) {
		// Produces "name=<name>, target=<target>"; subclasses can override this method to append
		// more.
		writer.append("name=");
		writer.append(name);
		writer.append(", target=");
		writer.append(target.toString());
	}

	/**
	 * Returns the <code>MWClass</code> that correlates to this node in the path.
	 *
	 * @return This node's <code>MWClass</code>
	 */
	MWClass type() {
		return target.type();
	}
}
