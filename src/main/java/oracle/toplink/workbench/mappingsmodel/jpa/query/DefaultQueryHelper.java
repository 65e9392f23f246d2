/*
 * Fallback completion helper that suggests nothing: it is built without a query, and traverse
 * ignores its arguments and returns an empty iterator.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.utility.iterators.NullIterator;

final class DefaultQueryHelper extends QueryHelper {
    
    DefaultQueryHelper() {
        super(null);
    }
    
    
    Iterator<String> traverse(Expression expression, String text, int position) {
        return NullIterator.instance();
    }
}
