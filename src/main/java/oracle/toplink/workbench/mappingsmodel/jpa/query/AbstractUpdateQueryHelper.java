/*
 * Offers property-name completions for statements that act on one entity, such as the delete
 * statement handled by DeleteQueryHelper. traverse asks the subclass for the expression that names
 * the entity, resolves that name to an entity, and returns the formatted names of its
 * non-collection mappings. A failure at any of these steps yields an empty iterator.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractSchemaName;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.RangeVariableDeclaration;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.string.StringTools;

abstract class AbstractUpdateQueryHelper extends QueryHelper {
    
    AbstractUpdateQueryHelper(MWNamedQuery query) {
        super(query);
    }
    
    
    /**
     * Subclasses return the expression that names the affected entity, taken from their own
     * statement's clause.
     */
    abstract Expression abstractSchemaName(Expression expression);
    
    /**
     * A range variable declaration is unwrapped to its schema name and tried again. A schema name
     * whose text is empty or matches no entity, or any other kind of expression, gives no names.
     */
    private Iterator<String> findPropertyNames(Expression expression) {
        if (expression instanceof RangeVariableDeclaration) {
            RangeVariableDeclaration rangeVariableDeclaration = (RangeVariableDeclaration) expression;
            return findPropertyNames(rangeVariableDeclaration.getSchemaName());
        }
        if (expression instanceof AbstractSchemaName) {
            AbstractSchemaName abstractSchemaName = (AbstractSchemaName) expression;
            String schemaName = abstractSchemaName.getText();
            if (!StringTools.stringIsEmpty(schemaName)) {
                MWEntity entity = findEntity(schemaName);
                if (entity != null) {
                    return mappingNames(nonCollectionMappings(entity));
                }
            }
        }
        
        return NullIterator.instance();
    }
    
    final Iterator<String> retrievePropertyNames(Expression abstractSchemaName) {
        Iterator<String> propertyNames = findPropertyNames(abstractSchemaName);
        return formatPropertyNames(propertyNames);
    }
    
    @Override
    final Iterator<String> traverse(Expression expression, String text, int position) {
        // Text containing a dot, such as "e.na", gets no suggestions. Any other text, including
        // empty text, gets the full list, since the text is not passed on to filter it.
        if ((text.length() != 0) &&
            (text.indexOf(".") != -1)) {

            return NullIterator.instance();
        }

        expression = abstractSchemaName(expression);
        return retrievePropertyNames(expression);
    }
}
