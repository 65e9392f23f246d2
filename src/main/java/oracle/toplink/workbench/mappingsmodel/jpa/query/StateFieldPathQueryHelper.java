/*
 * Builds completion choices for a state field path being typed in a JPQL query, and resolves the
 * identification variables that such paths start from. The entry traverse finds the enclosing
 * select statement and its FROM clause, then splits the typed text into segments. resolve turns
 * the FROM declarations into a map from variable name to TraversalPath, and the private traverse
 * methods walk that map one segment at a time, alternating between a path and the mapping named by
 * the next segment. Every choice is a string starting with property: and the path typed so far,
 * carried in one StringBuilder that is extended in place. StateFieldPathTypeHelper reuses resolve,
 * buildStateFieldPaths and isPersistentProperty from here.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractConditionalClause;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractFromClause;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractSchemaName;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractSelectStatement;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.CollectionExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.CollectionMemberDeclaration;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.CollectionMemberExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.DeleteClause;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.DeleteStatement;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.IdentificationVariable;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.IdentificationVariableDeclaration;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Join;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.RangeVariableDeclaration;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.UpdateClause;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.UpdateStatement;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.string.StringTools;

final class StateFieldPathQueryHelper
	extends QueryHelper
{
	StateFieldPathQueryHelper(MWNamedQuery query) {
		super(query);
	}
	
	/**
	 * Collects variable names from a FROM declaration tree by recursing through declarations,
	 * range declarations, joins, collection member declarations and every child of a collection
	 * expression. Empty names are skipped, and any other expression kind, null included, adds
	 * nothing because no branch matches.
	 */
	private void addVariables(Expression expression, Collection<String> variables) {
		
		if( expression instanceof IdentificationVariableDeclaration ) {
			IdentificationVariableDeclaration identificationVariableDeclaration =
				(IdentificationVariableDeclaration) expression;
			
			addVariables(identificationVariableDeclaration.getRangeVariableDeclaration(), variables);
			addVariables(identificationVariableDeclaration.getJoins(), variables);
		}
		else if( expression instanceof RangeVariableDeclaration ) {
			RangeVariableDeclaration rangeVariableDeclaration = (RangeVariableDeclaration) expression;
			addVariables(rangeVariableDeclaration.getIdentificationVariable(), variables);
		}
		else if( expression instanceof IdentificationVariable ) {
			IdentificationVariable identificationVariable = (IdentificationVariable) expression;
			String variable = identificationVariable.getText();
			
			if( !StringTools.stringIsEmpty(variable) ) {
				variables.add(variable);
			}
		}
		else if( expression instanceof Join ) {
			Join join = (Join) expression;
			addVariables(join.getIdentificationVariable(), variables);
		}
		else if( expression instanceof CollectionMemberDeclaration ) {
			CollectionMemberDeclaration collectionMemberDeclaration = (CollectionMemberDeclaration) expression;
			addVariables(collectionMemberDeclaration.getIdentificationVariable(), variables);
		}
		else if( expression instanceof CollectionExpression ) {
			CollectionExpression collectionExpression = (CollectionExpression) expression;
			Iterator<Expression> iter = collectionExpression.children();
			
			while (iter.hasNext()) {
				addVariables(iter.next(), variables);
			}
		}
	}
	
	/**
	 * Sets traversalPath's target from the attribute named traversalPath.name on targetPath's
	 * type, so a segment's target follows from its owner's. A null owner type gives a NullTarget,
	 * and an attribute that is not found leaves the target as it was.
	 */
	private void completeTraversePath(TraversalPath traversalPath, TraversalPath targetPath) {
		
		MWClass type = targetPath.type();
		
		if( type == null ) {
			traversalPath.target = new NullTarget();
		}
		else {
			MWClassAttribute attribute = type.attributeNamed(traversalPath.name);
			
			if( attribute != null ) {
				
				// For a container the element type is used, so a List of Phone resolves to Phone.
				// When the element type is Object, as for an untyped collection, the attribute's
				// own declared type is used instead.
				if( attribute.isContainer() ) {
					type = attribute.getItemType();
					
					if( type == type.typeFor(Object.class) ) {
						type = attribute.getType();
					}
				}
				else {
					type = attribute.getType();
				}
				
				// An entity mapped to the type gives an EntityTarget, which can offer that
				// entity's mappings; any other type gives a plain TypeTarget.
				MWEntity entity = findEntity(type);
				
				if( entity != null ) {
					traversalPath.target = new EntityTarget(entity);
				}
				else {
					traversalPath.target = new TypeTarget(type);
				}
			}
		}
	}
	
	/**
	 * Every attribute of the embeddable's mapped class becomes a choice with no location
	 * filtering, e.g. prefix e.address. and attribute city give property:e.address.city.
	 */
	private Iterator<String> embeddableFieldNames(MWEmbeddable embeddable, StringBuilder partialStateFieldPath) {
		
		List<String> names = new ArrayList<String>();
		Iterator<MWClassAttribute> iter = embeddable.getMappedClass().attributes();
		
		while( iter.hasNext() ) {
			MWClassAttribute attribute = iter.next();
			
			StringBuilder sb = new StringBuilder();
			sb.append("property:");
			sb.append(partialStateFieldPath);
			sb.append(attribute.getName());
			
			names.add(sb.toString());
		}
		
		return names.iterator();
	}
	
	/**
	 * Same choices as propertyNames except the one equal to exactly what has been typed, so typing
	 * e.name does not offer property:e.name back as its own completion.
	 */
	private Iterator<String> filteredPropertyNames(final TraversabilityLocation traversabilityLocation,
													final TraversalPath traversalPath,
													final String stateField,
													final StringBuilder partialStateFieldPath) {
		
		StringBuilder sb = new StringBuilder();
		sb.append("property:");
		sb.append(partialStateFieldPath);
		sb.append(stateField);
		
		final String fullName = sb.toString();
		Iterator<String> names = propertyNames(traversabilityLocation, traversalPath, partialStateFieldPath);
		
		return new FilteringIterator<String>(names) {
			protected boolean accept(String name) {
				return !fullName.equals(name);
			}
		};
	}
	
	/**
	 * Drops any choice equal to property: followed by the typed text, so a fully typed variable is
	 * not offered again.
	 */
	private Iterator<String> findAllFilteredVariables(AbstractFromClause fromClause, String text) {
		
		Iterator<String> variables = findAllVariables(fromClause);
		final String schemaName = "property:" + text;
		
		return new FilteringIterator<String>(variables) {
			protected boolean accept(String choice) {
				return !choice.equals(schemaName);
			}
		};
	}
	
	/**
	 * The HashSet removes duplicate names, so the order of the choices is not fixed; the names are
	 * then passed through formatPropertyNames.
	 */
	private Iterator<String> findAllVariables(AbstractFromClause fromClause) {
		Set<String> variables = new HashSet<String>();
		addVariables(fromClause.getDeclaration(), variables);
		
		return formatPropertyNames(variables.iterator());
	}
	
	/**
	 * Walks up the parent chain and returns the nearest enclosing delete statement, or null once
	 * the root is passed.
	 */
	private DeleteStatement findDeleteStatement(Expression expression) {
		
		if( expression == null ) {
			return null;
		}
		
		if( expression instanceof DeleteStatement ) {
			return (DeleteStatement) expression;
		}
		
		return findDeleteStatement(expression.getParent());
	}
	
	/**
	 * Matches by identity against each embeddable's mapped class and returns the first match, or
	 * null.
	 */
	private MWEmbeddable findEmbeddable(MWClass propertyType) {
		
		Iterator<MWEmbeddable> iter = entityProvider().embeddables();
		
		while( iter.hasNext() ) {
			MWEmbeddable embeddable = iter.next();
			
			if( embeddable.getMappedClass() == propertyType ) {
				return embeddable;
			}
		}
		
		return null;
	}
	
	/**
	 * Same parent walk, stopping at the nearest select statement; traverse and resolve both need
	 * it to reach the FROM clause.
	 */
	private AbstractSelectStatement findSelectStatement(Expression expression) {
		
		if( expression == null ) {
			return null;
		}
		
		if( expression instanceof AbstractSelectStatement ) {
			return (AbstractSelectStatement) expression;
		}
		
		return findSelectStatement(expression.getParent());
	}
	
	/**
	 * The nearest qualifying ancestor decides: the first Join, collection member expression or
	 * collection member declaration gives the collection location, otherwise the first select
	 * statement or conditional clause met. Because the nearest one wins, a path inside a
	 * conditional clause within a select statement counts as conditional; passing the root gives
	 * UNKNOWN.
	 */
	private TraversabilityLocation findTraversabilityLocation(Expression expression) {
		
		if( expression == null ) {
			return TraversabilityLocation.UNKNOWN;
		}
		
		if( (expression instanceof Join) ||
			(expression instanceof CollectionMemberExpression) ||
			(expression instanceof CollectionMemberDeclaration) ) {
			
			return TraversabilityLocation.WITHIN_COLLECTION_EXPRESSION;
		}
		
		if( expression instanceof AbstractSelectStatement ) {
			return TraversabilityLocation.WITHIN_SELECT_CLAUSE;
		}
		
		if( expression instanceof AbstractConditionalClause ) {
			return TraversabilityLocation.WITHIN_CONDITIONAL_CLAUSE;
		}
		
		return findTraversabilityLocation(expression.getParent());
	}
	
	/**
	 * Same parent walk for an update statement, used by resolve only when no select statement with
	 * a FROM clause encloses the expression.
	 */
	private UpdateStatement findUpdateStatement(Expression expression) {
		
		if( expression == null ) {
			return null;
		}
		
		if( expression instanceof UpdateStatement ) {
			return (UpdateStatement) expression;
		}
		
		return findUpdateStatement(expression.getParent());
	}
	
	/**
	 * A mapping is walked further only if its property type is a reference type that is not an
	 * enum, not a primitive and not a subclass of Number, so an Integer mapping stops the walk.
	 */
	boolean isPersistentProperty(MWMapping mapping) {
		MWClass type = mapping.getPropertyType();
		MWClass numberType = mapping.typeFor(Number.class);
		
		return !type.isEnum() &&
			!type.isPrimitive() &&
			!type.isSubclassOf(numberType) &&
			 type.isReferenceType();
	}
	
	/**
	 * The choices are built into a list at once, so later appends to partialStateFieldPath do not
	 * change them.
	 */
	private Iterator<String> propertyNames(TraversabilityLocation location,
											TraversalPath traversalPath,
											StringBuilder partialStateFieldPath) {
		
		List<String> names = new ArrayList<String>();
		Iterator<String> iter = traversalPath.propertyNames(location);
		
		while( iter.hasNext() ) {
			
			StringBuilder sb = new StringBuilder();
			sb.append("property:");
			sb.append(partialStateFieldPath);
			sb.append(iter.next());
			
			names.add(sb.toString());
		}
		
		return names.iterator();
	}
	
	/**
	 * Fills paths with entries for the statement enclosing expression. A select statement with a
	 * FROM clause comes first; otherwise the update or delete clause's schema name goes to
	 * resolveImp. An expression outside all three leaves the map unchanged.
	 */
	void resolve(Expression expression, Map<String, TraversalPath> paths) {
		
		AbstractSelectStatement selectStatement = findSelectStatement(expression);
		
		if( (selectStatement != null) && selectStatement.hasFromClause() ) {
			AbstractFromClause fromClause =
				(AbstractFromClause) selectStatement.getFromClause();
			
			resolveImp(fromClause.getDeclaration(), paths);
			
			return;
		}
		
		UpdateStatement updateStatement = findUpdateStatement(expression);
		
		if( updateStatement != null ) {
			
			UpdateClause updateClause = updateStatement.getUpdateClause();
			resolveImp(updateClause.getAbstractSchemaName(), paths);
			
			return;
		}
		
		DeleteStatement deleteStatement = findDeleteStatement(expression);
		
		if( deleteStatement != null ) {
			
			DeleteClause deleteClause = deleteStatement.getDeleteClause();
			resolveImp(deleteClause.getAbstractSchemaName(), paths);
			
			return;
		}
	}
	
	/**
	 * Records a TraversalPath under each declared variable name. Range declarations give a
	 * DefaultTraversalPath named after the schema name. Joins and collection member declarations
	 * give a CollectionTraversalPath whose targetName is resolved against entries already in the
	 * map, so a join can refer to a variable declared before it.
	 */
	private void resolveImp(Expression expression, Map<String, TraversalPath> paths) {
		
		if( expression instanceof RangeVariableDeclaration ) {
			RangeVariableDeclaration rangeVariableDeclaration = (RangeVariableDeclaration) expression;
			
			expression = rangeVariableDeclaration.getIdentificationVariable();
			
			if( !(expression instanceof IdentificationVariable) ) {
				return;
			}
			
			IdentificationVariable identificationVariable = (IdentificationVariable) expression;
			String variable = identificationVariable.getText();
			
			if( StringTools.stringIsEmpty(variable) ) {
				return;
			}
			
			expression = rangeVariableDeclaration.getSchemaName();
			
			if( !(expression instanceof AbstractSchemaName) ) {
				return;
			}
			
			AbstractSchemaName abstractSchemaName = (AbstractSchemaName) expression;
			String schemaName = abstractSchemaName.getText();
			
			DefaultTraversalPath traversalPath = new DefaultTraversalPath();
			traversalPath.name = schemaName;
			
			// Stored before the schema name is checked, so an empty or unknown schema still yields
			// an entry, only without an entity target.
			paths.put(variable, traversalPath);
			
			if( StringTools.stringIsEmpty(schemaName) ) {
				return;
			}
			
			MWEntity entity = findEntity(schemaName);
			
			if( entity != null ) {
				traversalPath.target = new EntityTarget(entity);
			}
		}
		else if( expression instanceof IdentificationVariableDeclaration ) {
			IdentificationVariableDeclaration identificationVariableDeclaration =
				(IdentificationVariableDeclaration) expression;
			
			// Only the range variable declaration of this node is passed on from this branch.
			expression = identificationVariableDeclaration.getRangeVariableDeclaration();
			
			if( expression instanceof RangeVariableDeclaration ) {
				resolveImp(expression, paths);
			}
		}
		else if( expression instanceof Join ) {
			Join join = (Join) expression;
			expression = join.getIdentificationVariable();
			
			if( !(expression instanceof IdentificationVariable) ) {
				return;
			}
			
			IdentificationVariable identificationVariable = (IdentificationVariable) expression;
			String variable = identificationVariable.getText();
			
			if( StringTools.stringIsEmpty(variable) ) {
				return;
			}
			
			// Registered before its target is resolved, so the variable is in the map even when
			// the association path is empty.
			CollectionTraversalPath traversalPath = new CollectionTraversalPath();
			paths.put(variable, traversalPath);
			
			expression = join.getJoinAssociationPath();
			String targetName = expression.getText();
			traversalPath.targetName = targetName;
			
			if( StringTools.stringIsEmpty(targetName) ) {
				return;
			}
			
			resolveTarget(traversalPath, paths);
		}
		else if( expression instanceof CollectionMemberDeclaration ) {
			CollectionMemberDeclaration declaration = (CollectionMemberDeclaration) expression;
			expression = declaration.getIdentificationVariable();
			
			if( !(expression instanceof IdentificationVariable) ) {
				return;
			}
			
			IdentificationVariable identificationVariable = (IdentificationVariable) expression;
			String variable = identificationVariable.getText();
			
			if( StringTools.stringIsEmpty(variable) ) {
				return;
			}
			
			CollectionTraversalPath traversalPath = new CollectionTraversalPath();
			// Unlike a join, the name starts as the variable itself; resolveTarget replaces it
			// with the collection path's last segment when that path resolves.
			traversalPath.name = variable;
			
			paths.put(variable, traversalPath);
			
			expression = declaration.getCollectionValuedPath();
			String targetName = expression.getText();
			traversalPath.targetName = targetName;
			
			if( StringTools.stringIsEmpty(targetName) ) {
				return;
			}
			
			resolveTarget(traversalPath, paths);
		}
		else if( expression instanceof CollectionExpression ) {
			CollectionExpression collectionExpression = (CollectionExpression) expression;
			Iterator<Expression> iter = collectionExpression.children();
			
			// Children are resolved in order, so later ones see the entries added by earlier ones.
			while( iter.hasNext() ) {
				resolveImp(iter.next(), paths);
			}
		}
	}
	
	/**
	 * Resolves a target name of the form "a.b" or "a.b.c". Nothing is done unless it has a dot
	 * with a non-empty prefix. The last
	 * segment becomes the path name, and everything before the last dot is looked up as a
	 * variable.
	 */
	private void resolveTarget(CollectionTraversalPath traversalPath, Map<String, TraversalPath> paths) {
		
		String targetName = traversalPath.targetName;
		int index = targetName.lastIndexOf(".");
		
		// For e.projects, index is 1 and index2 is -1, so the variable is e and the name is
		// projects. index2 of 0 means the text starts with a dot, as in .a.b, and nothing is
		// resolved.
		if( index > 0 ) {
			
			String collectionName = targetName.substring(index + 1, targetName.length());
			int index2 = targetName.lastIndexOf(".", index - 1);
			
			if( index2 != 0 ) {
				
				String variable = targetName.substring(0, index);
				traversalPath.name = collectionName;
				TraversalPath targetPath = paths.get(variable);
				
				if( targetPath != null ) {
					// A directly declared owner lends its own target, so this collection path
					// shares that variable's target.
					traversalPath.target = targetPath.target;
				}
				else if( variable.indexOf('.') != -1 ) {
					
					// For a nested path such as e.address.phones, known tokens become the current
					// owner, and each unknown token gets a new DefaultTraversalPath whose target
					// is derived from the previous one. These intermediate paths go into the same
					// map under the bare token, so later lookups by that name reuse them.
					TraversalPath previousTraversalPath = null;
					StringTokenizer tokenizer = new StringTokenizer(targetName, ".");
					
					while( tokenizer.hasMoreTokens() ) {
						
						String token = tokenizer.nextToken();
						targetPath = paths.get(token);
						
						if( targetPath == null ) {
							// A first token that is not a declared variable leaves the path
							// unresolved.
							if( previousTraversalPath == null ) {
								return;
							}
							DefaultTraversalPath newTraversalPath = new DefaultTraversalPath();
							newTraversalPath.name = token;
							paths.put(token, newTraversalPath);
							completeTraversePath(newTraversalPath, previousTraversalPath);
							previousTraversalPath = newTraversalPath;
						}
						else {
							previousTraversalPath = targetPath;
						}
					}
					
					// The last token's target becomes the element target, e.g. the type resolved
					// for phones.
					traversalPath.itemTypeTarget = previousTraversalPath.target;
				}
			}
		}
	}
	
	/**
	 * position is not consulted. Empty text offers every declared variable, and a lone segment
	 * without a trailing dot offers the other variables. Longer text is walked from the path of
	 * its first segment.
	 */
	@Override
	Iterator<String> traverse(Expression expression, String text, int position) {
		
		AbstractSelectStatement selectStatement = findSelectStatement(expression);
		
		if( selectStatement == null ||
			!selectStatement.hasFromClause() ) {
			
			return NullIterator.instance();
		}
		
		AbstractFromClause fromClause = (AbstractFromClause) selectStatement.getFromClause();
		
		if( text.length() == 0 ) {
			return findAllVariables(fromClause);
		}
		
		List<String> stateFieldPaths = buildStateFieldPaths(text);
		boolean endsWithDot = text.endsWith(".");
		
		if( (stateFieldPaths.size() == 1) && !endsWithDot ) { // only an identification variable is typed so far
			return findAllFilteredVariables(fromClause, text);
		}
		
		// The first segment is fixed, so the shared prefix starts as that variable plus a dot,
		// e.g. e. for text e.na.
		StringBuilder partialStateFieldPath = new StringBuilder();
		partialStateFieldPath.append(stateFieldPaths.get(0));
		partialStateFieldPath.append(".");
		
		Map<String, TraversalPath> paths = new HashMap<String, TraversalPath>();
		// A fresh map on each call keeps intermediate paths added during resolution out of other
		// completions.
		resolve(fromClause.getDeclaration(), paths);
		
		// If the first segment is not a declared variable, paths.get gives null and the walk
		// returns no choices.
		return traverse(
			findTraversabilityLocation(expression), paths, paths.get(stateFieldPaths.get(0)),
			partialStateFieldPath, stateFieldPaths.subList(1, stateFieldPaths.size()), endsWithDot
		);
	}
	
	/**
	 * Decides what the mapping named by the current segment leads to. An embedded mapping ends the
	 * walk with its embeddable's attribute names, whatever segments follow. A persistent property
	 * gets a new path and the walk continues with the remaining segments. Anything else, or an
	 * embedded mapping with no known embeddable, gives no choices.
	 */
	private Iterator<String> traverse(MWMapping mapping,
									TraversabilityLocation traversabilityLocation,
									Map<String, TraversalPath> paths,
									TraversalPath traversalPath,
									StringBuilder partialStateFieldPath,
									List<String> stateFieldPaths,
									boolean endsWithDot) {
		
		if( mapping instanceof MWEmbeddedMapping ) {
			MWEmbeddable embeddable = findEmbeddable(mapping.getPropertyType());
			
			if( embeddable != null ) {
				return embeddableFieldNames(embeddable, partialStateFieldPath);
			}
		}
		else if( isPersistentProperty(mapping) ) {
			DefaultTraversalPath path = new DefaultTraversalPath();
			path.name = stateFieldPaths.get(0);
			path.target = new TypeTarget(mapping.getPropertyType());
			// The TypeTarget from the mapping is kept only when the owner's type has no attribute
			// with this name; otherwise completeTraversePath replaces it, e.g. with an entity
			// target or a collection's element type.
			completeTraversePath(path, traversalPath);
			
			// stateFieldPaths still begins with the segment just matched, so it is dropped here.
			return traverse(
				traversabilityLocation, paths, path, partialStateFieldPath,
				stateFieldPaths.subList(1, stateFieldPaths.size()), endsWithDot
			);
		}
		
		return NullIterator.instance();
	}
	
	/**
	 * Walks the remaining segments. With nothing left to match it lists every name of the current
	 * path. An unknown segment, or a last segment still being typed, gives those names minus the
	 * exact typed one. A matched segment with more text after it extends the shared prefix and
	 * moves on to its mapping.
	 */
	private Iterator<String> traverse(TraversabilityLocation traversabilityLocation,
	                                  Map<String, TraversalPath> paths,
	                                  TraversalPath traversalPath,
	                                  StringBuilder partialStateFieldPath,
	                                  List<String> stateFieldPaths,
	                                  boolean endsWithDot) {
		
		if( traversalPath == null ) {
			
			return NullIterator.instance();
		}
		
		// Covers text ending at a dot, where no segment or an empty one follows the last dot.
		if( stateFieldPaths.isEmpty() || StringTools.stringIsEmpty(stateFieldPaths.get(0)) ) {
			
			return propertyNames(traversabilityLocation, traversalPath, partialStateFieldPath);
		}
		
		String stateFieldPath = stateFieldPaths.get(0);
		MWMapping mapping = traversalPath.mapping(stateFieldPath);
		
		if( mapping == null ) {
			
			return filteredPropertyNames(traversabilityLocation, traversalPath, stateFieldPath, partialStateFieldPath);
		}
		
		// For e.name with no trailing dot, name may still grow, so its siblings are offered
		// instead of descending into it; e.name. descends.
		if( !endsWithDot && (stateFieldPaths.size() < 2) ) {
			return filteredPropertyNames(traversabilityLocation, traversalPath, stateFieldPath, partialStateFieldPath);
		}
		
		// Appending changes the caller's builder, which every later choice then starts with.
		partialStateFieldPath.append(stateFieldPath);
		partialStateFieldPath.append(".");
		
		return traverse(
			mapping, traversabilityLocation, paths, traversalPath,
			partialStateFieldPath, stateFieldPaths, endsWithDot
		);
	}
}
