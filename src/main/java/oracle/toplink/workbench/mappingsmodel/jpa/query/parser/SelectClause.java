/*
 * Top-level SELECT clause that extends the shared select clause with NEW and OBJECT. It registers
 * both factories in initialize and offers them both before and after DISTINCT, alongside whatever
 * the base class adds.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;

@SuppressWarnings("nls")
public final class SelectClause
	extends AbstractSelectClause
{

    SelectClause(AbstractExpression parent) {
        super(parent);
    }

    @Override
    void addExpressionFactoriesAfterDistinct(Collection<String> factoryIds) {
        super.addExpressionFactoriesAfterDistinct(factoryIds);
		factoryIds.add("NEW");
		factoryIds.add("OBJECT");
    }

    @Override
    void addExpressionFactoriesBeforeDistinct(Collection<String> factoryIds) {
        super.addExpressionFactoriesBeforeDistinct(factoryIds);
		factoryIds.add("NEW");
		factoryIds.add("OBJECT");
    }
	
	@Override
	void initialize() {
		super.initialize();
		addExpressionFactory("NEW");
		addExpressionFactory("OBJECT");
	}

	@Override
	boolean parsingComplete(CharSequence sb) {
		// Besides the base class's stop words, ORDER BY in any case also ends the clause.
		return super.parsingComplete(sb) ||
			ExpressionTools.startsWithIgnoreCase(sb, "ORDER BY");
	}

	@Override
	Iterator<String> requiredExpressionFactories() {
		// Reports SELECT as the factory id this clause requires.
		return CollectionTools.singletonIterator("SELECT");
	}
}
