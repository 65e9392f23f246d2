/*
 * Type helper that reports java.lang.Object as the type of any expression, looked up through the
 * query; the expression argument is ignored.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

final class DefaultTypeHelper extends TypeHelper {
    
    DefaultTypeHelper(MWNamedQuery query) {
        super(query);
    }
    
    
    @Override
    MWClass type(Expression expression) {
        return query().typeFor(Object.class);
    }
}
