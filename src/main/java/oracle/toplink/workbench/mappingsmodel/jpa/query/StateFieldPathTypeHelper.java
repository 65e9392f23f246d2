/*
 * Works out the Java type that a state field path expression evaluates to. It resolves the query's
 * variables with a StateFieldPathQueryHelper and walks the path's segments through their mappings.
 * The walk alternates between a traverseType on a path and a traverseType on a mapping, and any
 * step that cannot be resolved yields the query's Object type instead of null.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.StateFieldPathExpression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.string.StringTools;

final class StateFieldPathTypeHelper
	extends TypeHelper
{
	StateFieldPathTypeHelper(MWNamedQuery query) {
		super(query);
	}

	/**
	 * Wraps the property type in an EntityTarget when it maps to an entity, so later segments are
	 * looked up through that entity; otherwise in a TypeTarget.
	 */
	private Target findTarget(StateFieldPathQueryHelper queryHelper, MWMapping mapping) {

		MWClass type = mapping.getPropertyType();
		MWEntity entity = queryHelper.findEntity(type);

		if( entity != null ) {
			return new EntityTarget(entity);
		}

		return new TypeTarget(type);
	}
	
	@Override
	public MWClass type(Expression expression) {

		StateFieldPathQueryHelper queryHelper = new StateFieldPathQueryHelper(query());
		Map<String, TraversalPath> paths = new HashMap<String, TraversalPath>();
		queryHelper.resolve(expression, paths);

		// An empty map means no enclosing statement declared a resolvable variable.
		if( paths.isEmpty() ) {
			return query().typeFor(Object.class);
		}

		// Any other expression kind makes this cast throw ClassCastException.
		StateFieldPathExpression stateFieldPathExpression = (StateFieldPathExpression) expression;
		List<String> stateFieldPaths = queryHelper.buildStateFieldPaths(stateFieldPathExpression.getText());

		if( stateFieldPaths.isEmpty() ) {
			return query().typeFor(Object.class);
		}

		return traverseType(
			queryHelper, paths, paths.get(stateFieldPaths.get(0)),
			stateFieldPaths.subList(1, stateFieldPaths.size())
		);
	}

	/**
	 * On the last segment the type comes from the mapping if there is one, otherwise from the
	 * attribute. An unmapped middle segment gives the Object fallback.
	 */
	private MWClass traverseType(StateFieldPathQueryHelper queryHelper,
	                             Map<String, TraversalPath> paths,
	                             TraversalPath traversalPath,
	                             List<String> stateFieldPaths) {

		// A bare variable such as e leaves no segments after the first, so it also gives Object.
		if( (traversalPath == null) || stateFieldPaths.isEmpty() ) {
			return query().typeFor(Object.class);
		}

		String stateFieldPath = stateFieldPaths.get(0);

		if( StringTools.stringIsEmpty(stateFieldPath) ) {
			return query().typeFor(Object.class);
		}

		MWMapping mapping = traversalPath.mapping(stateFieldPath);

		if( stateFieldPaths.size() == 1 ) {

			if( mapping != null ) {
				return mapping.getPropertyType();
			}

			MWClassAttribute attribute = traversalPath.attribute(stateFieldPath);

			if( attribute != null ) {
				return attribute.getType();
			}

			return query().typeFor(Object.class);
		}

		if( mapping == null ) {

			return query().typeFor(Object.class);
		}

		return traverseType(queryHelper, mapping, paths, traversalPath, stateFieldPaths);
	}

	/**
	 * Only persistent properties are followed, as in the completion walk. For e.address.city,
	 * address gets a new path targeting its property type, and city is then resolved against that
	 * path as the last segment.
	 */
	private MWClass traverseType(StateFieldPathQueryHelper queryHelper,
						         MWMapping mapping,
						         Map<String, TraversalPath> paths,
						         TraversalPath traversalPath,
						         List<String> stateFieldPaths) {

		if( queryHelper.isPersistentProperty(mapping) ) {
			DefaultTraversalPath path = new DefaultTraversalPath();
			path.name = stateFieldPaths.get(0);
			path.target = findTarget(queryHelper, mapping);

			return traverseType(
				queryHelper, paths, path,
				stateFieldPaths.subList(1, stateFieldPaths.size())
			);
		}

		return query().typeFor(Object.class);
	}
}
