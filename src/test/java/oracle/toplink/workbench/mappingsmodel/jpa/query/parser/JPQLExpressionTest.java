/*
 * Parses JPQL strings with JPQLExpression and walks the resulting tree to check its shape. Each
 * test builds an expression from one string, then reaches nodes through getQueryStatement and the
 * clause getters, casting each node to its concrete type. toParsedText is the round-trip check:
 * keywords come back upper-cased, and a space before a closing parenthesis of an IN list is
 * dropped. The best-match lookups are compared with assertSame against nodes of the same tree.
 * choices returns completion proposals as strings prefixed with their kind.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

import org.junit.Test;

/**
 * The parser's rules, through its entry point {@link JPQLExpression}: the statements and clauses
 * are recognized, the operators take the expression parsed before them as their left side, the
 * items of collections are kept in order, and the parsed text gives the query back; a query that
 * is not a statement becomes an unknown expression; the completion offers what can come at the
 * cursor.
 */
public class JPQLExpressionTest {

	@Test
	public void parsesSelectWithJoinsConstructorAndCollectionMembers() {
		// One query has each of the six clauses of a select statement: SELECT with a constructor
		// and an aggregate, FROM with an outer join and an IN member declaration, WHERE with LIKE,
		// IN and MEMBER OF, then GROUP BY, HAVING and ORDER BY.
		String query = "SELECT NEW com.acme.Info(e.name, COUNT(p)) " +
		               "FROM Employee e LEFT OUTER JOIN e.projects p, IN(e.phones) AS ph " +
		               "WHERE e.name LIKE 'J%' AND e.id IN (1, 2) OR :proj MEMBER OF e.projects " +
		               "GROUP BY e.name HAVING COUNT(p) > 1 ORDER BY e.name DESC";

		JPQLExpression jpql = new JPQLExpression(query);
		assertTrue(jpql.isSelectStatement());
		assertTrue(jpql.isComplete());
		// The input is already in canonical form, so the parsed text must equal it exactly.
		assertEquals(query, jpql.toParsedText());

		SelectStatement select = (SelectStatement) jpql.getQueryStatement();
		ConstructorExpression constructor = (ConstructorExpression) ((SelectClause) select.getSelectClause()).getSelectExpression();
		assertEquals("com.acme.Info", constructor.getClassName());
		assertTrue(constructor.hasCloseParenthesis());
		// The two constructor arguments sit in one CollectionExpression, and getChild(1) is the
		// second, COUNT(p).
		CollectionExpression arguments = (CollectionExpression) constructor.getExpression();
		assertEquals(2, arguments.childrenSize());
		assertEquals("COUNT", ((AggregateExpression) arguments.getChild(1)).getFunction().getText());

		// FROM: a declaration with its join, then a collection member declaration
		CollectionExpression declarations = (CollectionExpression) ((FromClause) select.getFromClause()).getDeclaration();
		// getChild(0) is the first FROM item. With a single join, getJoins yields the Join itself,
		// as the lone ORDER BY item further down is an OrderByItem; two or more items come back in
		// a CollectionExpression.
		IdentificationVariableDeclaration declaration = (IdentificationVariableDeclaration) declarations.getChild(0);
		Join join = (Join) declaration.getJoins();
		assertEquals("LEFT OUTER JOIN", join.getJoinType());
		assertEquals("e.projects", join.getJoinAssociationPath().getText());
		assertEquals("p", join.getIdentificationVariable().getText());
		CollectionMemberDeclaration member = (CollectionMemberDeclaration) declarations.getChild(1);
		assertEquals("e.phones", member.getCollectionValuedPath().getText());
		assertEquals("ph", member.getIdentificationVariable().getText());

		// AND binds before OR, and each operator holds the expression before it
		ConditionalExpression where = (ConditionalExpression) ((WhereClause) select.getWhereClause()).getConditionalExpression();
		// 'A AND B OR C' becomes Or(And(A, B), C): OR is the root, and its left side is the AND
		// parsed before it.
		OrExpression or = (OrExpression) where.getConditionalTerm();
		AndExpression and = (AndExpression) or.getLeftExpression();
		LikeExpression like = (LikeExpression) and.getLeftExpression();
		assertEquals("e.name", like.getStringExpression().getText());
		// The pattern's text is J% without the quotes of the literal.
		assertEquals("J%", like.getPatternValue().getText());
		InExpression in = (InExpression) and.getRightExpression();
		assertEquals("e.id", in.getStateFieldPathExpression().getText());
		assertEquals(2, ((CollectionExpression) in.getInItems()).childrenSize());
		CollectionMemberExpression memberOf = (CollectionMemberExpression) or.getRightExpression();
		assertTrue(memberOf.hasOf());
		assertEquals("e.projects", memberOf.getCollectionValuedPathExpression().getText());

		assertEquals("e.name", ((GroupByClause) select.getGroupByClause()).getGroupByItems().getText());
		// HAVING COUNT(p) > 1 gives a ComparisonExpression as its conditional term.
		assertTrue(((ConditionalExpression) ((HavingClause) select.getHavingClause()).getConditionalExpression()).getConditionalTerm() instanceof ComparisonExpression);
		OrderByItem item = (OrderByItem) ((OrderByClause) select.getOrderByClause()).getOrderByItems();
		assertEquals(OrderByItem.Ordering.DESC, item.getOrdering());

		// The parameter takes the type of the collection, the query returns the constructed object
		assertSame(memberOf.getCollectionValuedPathExpression(), jpql.findBestMatchForParameterType("proj"));
		assertSame(constructor, jpql.findBestMatchForReturnType());
	}

	@Test
	public void parsesUpdateAndDeleteStatements() {
		// The lower-case keywords are accepted, and the expected text differs from the input only
		// in keyword case.
		String update = "update Employee e set e.salary = e.salary + 10, e.name = 'x' where e.manager is not null";
		JPQLExpression jpql = new JPQLExpression(update);
		assertTrue(jpql.isUpdateStatement());
		assertEquals("UPDATE Employee e SET e.salary = e.salary + 10, e.name = 'x' WHERE e.manager IS NOT NULL", jpql.toParsedText());

		UpdateStatement updateStatement = (UpdateStatement) jpql.getQueryStatement();
		UpdateClause updateClause = updateStatement.getUpdateClause();
		// The schema name of an UPDATE is a RangeVariableDeclaration, which holds both Employee
		// and its variable.
		assertEquals("Employee", ((RangeVariableDeclaration) updateClause.getAbstractSchemaName()).getSchemaName().getText());
		CollectionExpression items = (CollectionExpression) updateClause.getUpdateItems();
		assertEquals(2, items.childrenSize());
		UpdateItem first = (UpdateItem) items.getChild(0);
		assertEquals("e.salary", first.getStateFieldExpression().getText());
		// The right side of the first SET item, e.salary + 10, is wrapped in a NewValue whose
		// expression is the addition.
		assertTrue(((NewValue) first.getNewValue()).getExpression() instanceof AdditionExpression);
		NullComparisonExpression isNull = (NullComparisonExpression) ((ConditionalExpression) ((WhereClause) updateStatement.getWhereClause()).getConditionalExpression()).getConditionalTerm();
		assertTrue(isNull.hasNot());
		// An UPDATE returns nothing, so there is no return-type match.
		assertNull(jpql.findBestMatchForReturnType());

		String delete = "DELETE FROM Employee e WHERE e.projects IS EMPTY OR e.id NOT IN (:a, :b)";
		jpql = new JPQLExpression(delete);
		assertTrue(jpql.isDeleteStatement());
		// The delete query is already canonical, so it round-trips unchanged.
		assertEquals(delete, jpql.toParsedText());
		DeleteStatement deleteStatement = (DeleteStatement) jpql.getQueryStatement();
		RangeVariableDeclaration range = (RangeVariableDeclaration) deleteStatement.getDeleteClause().getAbstractSchemaName();
		assertEquals("e", range.getIdentificationVariable().getText());
		OrExpression or = (OrExpression) ((ConditionalExpression) ((WhereClause) deleteStatement.getWhereClause()).getConditionalExpression()).getConditionalTerm();
		// e.projects IS EMPTY parses to an EmptyCollectionComparisonExpression on the left of the
		// OR.
		assertTrue(or.getLeftExpression() instanceof EmptyCollectionComparisonExpression);
		InExpression notIn = (InExpression) or.getRightExpression();
		assertTrue(notIn.hasNot());
		// A parameter of an IN list takes the type of the tested path
		assertSame(notIn.getStateFieldPathExpression(), jpql.findBestMatchForParameterType("b"));
	}

	@Test
	public void malformedQueriesAreKeptAsUnknownExpressions() {
		// Not a statement: the whole text is one unknown expression, written back as it was
		JPQLExpression jpql = new JPQLExpression("SELEC e FROM Employee e");
		assertTrue(jpql.getQueryStatement() instanceof UnknownExpression);
		assertFalse(jpql.isSelectStatement());
		// The unknown expression is not complete and has no return type.
		assertFalse(jpql.isComplete());
		assertEquals("SELEC e FROM Employee e", jpql.toParsedText());
		assertNull(jpql.findBestMatchForReturnType());

		// A statement followed by text that belongs to no clause, and an unclosed IN list
		jpql = new JPQLExpression("SELECT e FROM Employee e WHERE e.id IN (1, 2 ) )");
		assertTrue(jpql.isSelectStatement());
		assertFalse(jpql.isComplete());
		// The space before the first closing parenthesis is dropped, while the stray one after it
		// is written back as it stood.
		assertEquals("SELECT e FROM Employee e WHERE e.id IN (1, 2) )", jpql.toParsedText());
		// An IN list that lacks its closing parenthesis also leaves the query incomplete.
		assertFalse(new JPQLExpression("SELECT e FROM Employee e WHERE e.id IN (1, 2").isComplete());
	}

	@Test
	public void aVariableStartingWithTheLettersAsIsNotTakenForAs() {
		// The variable ask begins with the letters of AS, so it must be read as one whole
		// identifier.
		String query = "SELECT ask FROM Employee ask WHERE ask.id = 1";
		JPQLExpression jpql = new JPQLExpression(query);
		assertEquals(query, jpql.toParsedText());
		RangeVariableDeclaration range = (RangeVariableDeclaration) ((IdentificationVariableDeclaration) ((FromClause) ((SelectStatement) jpql.getQueryStatement()).getFromClause()).getDeclaration()).getRangeVariableDeclaration();
		// hasAS is false because the text is 'Employee ask' with no AS keyword.
		assertFalse(range.hasAS());
		assertEquals("ask", range.getIdentificationVariable().getText());
	}

	@Test
	public void anOrderByItemStartingWithTheLettersDescIsNotTakenForDesc() {
		// descr begins with DESC, so only the final word may be taken as the ordering.
		JPQLExpression jpql = new JPQLExpression("SELECT descr FROM Document descr ORDER BY descr.title DESC");
		assertTrue(jpql.isComplete());
		AbstractExpression items = ((OrderByClause) ((SelectStatement) jpql.getQueryStatement()).getOrderByClause()).getOrderByItems();
		// A single ORDER BY item comes back as the OrderByItem itself.
		assertEquals("descr.title DESC", items.toParsedText());
		assertEquals(OrderByItem.Ordering.DESC, ((OrderByItem) items).getOrdering());
	}

	@Test
	public void aPathInExtraParenthesesIsParsed() {
		// The doubled parentheses around e.projects survive the round trip.
		String query = "SELECT e FROM Employee e WHERE SIZE((e.projects)) > 1";
		assertEquals(query, new JPQLExpression(query).toParsedText());
	}

	@Test
	public void aTrimCharacterStillBeingTypedIsWrittenOnce() {
		// The query ends inside an unclosed string literal, and the round trip must write 'x once,
		// not twice.
		String query = "SELECT e FROM Employee e WHERE TRIM(LEADING 'x";
		assertEquals(query, new JPQLExpression(query).toParsedText());
	}

	@Test
	public void offersTheChoicesThatCanFollowAtTheCursor() {
		// The choices start with the word being typed
		String query = "SEL";
		// choices takes the text and the cursor position. Here the position is 3, the end of SEL,
		// and each choice reads kind:text.
		assertEquals(Collections.singletonList("identifier:SELECT"),
		             CollectionTools.list(new JPQLExpression(query).choices(query, 3)));

		// After a declaration come the clauses that can follow the FROM clause
		query = "SELECT e FROM Employee e ";
		// The cursor is query.length(), after the trailing space. FROM must not be offered again
		// since the query already has one.
		List<String> choices = CollectionTools.list(new JPQLExpression(query).choices(query, query.length()));
		assertTrue(choices.containsAll(Arrays.asList("identifier:AS", "identifier:WHERE", "identifier:ORDER BY")));
		assertFalse(choices.contains("identifier:FROM"));
	}
}
