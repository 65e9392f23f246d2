package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of every parsed portion of a JPQL query. An expression knows its parent, the text it
 * owns, the IDs of the {@link ExpressionFactory ExpressionFactories} that may build its
 * sub-expressions, and how to parse its portion of the query with the help of a
 * {@link ParsingHandler}. It is also the {@link StringExpression} that stands for its whole text
 * among its parent's ordered children, which is what the completion walks through.
 *
 * @see JPQLExpression
 */
public abstract class AbstractExpression extends StringExpression implements Expression {

	/**
	 * The JPQL identifiers, in upper case, known by every registered {@link ExpressionFactory}
	 * and the clauses of a statement.
	 */
	static final Set<String> IDENTIFIERS;

	/**
	 * The registered {@link ExpressionFactory ExpressionFactories} keyed by their unique ID.
	 */
	private static final Map<String, ExpressionFactory> EXPRESSION_FACTORIES;

	/**
	 * The IDs of the {@link ExpressionFactory ExpressionFactories} that can build the
	 * sub-expressions of this expression.
	 */
	private List<String> expressionFactories;

	/**
	 * The owner of this expression, <code>null</code> for the root.
	 */
	private AbstractExpression parent;

	/**
	 * The text owned by this expression, which is often its identifier.
	 */
	private String text;

	static {
		// The factories must be registered before IDENTIFIERS is built from them. Both static
		// fields are assigned here, in this order.
		EXPRESSION_FACTORIES = new HashMap<String, ExpressionFactory>();
		registerExpressionFactories();

		IDENTIFIERS = new HashSet<String>();
		for (ExpressionFactory factory : EXPRESSION_FACTORIES.values()) {
			for (Iterator<String> iter = factory.identifiers(); iter.hasNext(); ) {
				String identifier = iter.next();
				// Only words are identifiers: "(", "'", "+" and the like are not
				if (Character.isLetter(identifier.charAt(0))) {
					// Identifiers are stored in upper case, so lookups must use upper case too.
					IDENTIFIERS.add(identifier.toUpperCase());
				}
			}
		}
		// These statement words are added whether or not a factory lists them. The set ignores
		// duplicates.
		Collections.addAll(IDENTIFIERS, "SELECT", "FROM", "WHERE", "GROUP BY", "HAVING", "ORDER BY",
		                   "UPDATE", "SET", "DELETE FROM", "OF", "ESCAPE", "JOIN", "FETCH", "DISTINCT");
	}

	/**
	 * Creates a new <code>AbstractExpression</code>.
	 *
	 * @param parent The owner of this expression
	 */
	AbstractExpression(AbstractExpression parent) {
		this(parent, null);
	}

	/**
	 * Creates a new <code>AbstractExpression</code>.
	 *
	 * @param parent The owner of this expression
	 * @param text The text owned by this expression, usually its identifier
	 */
	AbstractExpression(AbstractExpression parent, String text) {
		super();
		// checkParent can be overridden. As written here, it rejects a null parent.
		checkParent(parent);
		this.parent = parent;
		this.text   = text;
		// initialize() runs from this constructor. In a subclass it therefore runs before that
		// subclass's field initializers and constructor body. Parent and text are already set at
		// that point.
		initialize();
	}

	/**
	 * Returns the registered {@link ExpressionFactory} with the given ID.
	 *
	 * @param expressionFactoryId The unique ID of the factory
	 * @return The factory registered with that ID, or the factory building nothing if the ID is
	 * unknown
	 */
	static ExpressionFactory expressionFactory(String expressionFactoryId) {
		ExpressionFactory factory = EXPRESSION_FACTORIES.get(expressionFactoryId);
		// An unknown ID falls back to the null factory, which relies on NullExpressionFactory
		// being registered below.
		return (factory != null) ? factory : EXPRESSION_FACTORIES.get(NullExpressionFactory.ID);
	}

	private static void registerExpressionFactories() {
		registerExpressionFactory(new AbsExpressionFactory());
		registerExpressionFactory(new AbstractSchemaNameFactory());
		registerExpressionFactory(new AdditionExpressionFactory());
		registerExpressionFactory(new AggregateExpressionFactory(AggregateExpressionFactory.ID_WITH_COUNT));
		registerExpressionFactory(new AggregateExpressionFactory(AggregateExpressionFactory.ID_WITHOUT_COUNT));
		registerExpressionFactory(new AllOrAnyExpressionFactory());
		registerExpressionFactory(new AndExpressionFactory());
		registerExpressionFactory(new AsFactory());
		registerExpressionFactory(new AvgFunctionFactory());
		registerExpressionFactory(new BetweenExpressionFactory(BetweenExpressionFactory.ID_WITH_NOT));
		registerExpressionFactory(new CollectionMemberDeclarationFactory());
		registerExpressionFactory(new CollectionMemberExpressionFactory());
		registerExpressionFactory(new ComparisonExpressionFactory());
		registerExpressionFactory(new ConcatExpressionFactory());
		registerExpressionFactory(new ConstructorClassNameExpressionFactory());
		registerExpressionFactory(new ConstructorExpressionFactory());
		registerExpressionFactory(new CountFunctionFactory());
		registerExpressionFactory(new DateTimeExpressionFactory());
		registerExpressionFactory(new DeclarationExpressionFactory());
		registerExpressionFactory(new DeleteClauseFactory());
		registerExpressionFactory(new DeleteStatementFactory());
		registerExpressionFactory(new DistinctExpressionFactory());
		registerExpressionFactory(new DivisionExpressionFactory());
		registerExpressionFactory(new EmptyCollectionComparisonExpressionFactory());
		registerExpressionFactory(new ExistsExpressionFactory());
		registerExpressionFactory(new FetchJoinFactory());
		registerExpressionFactory(new FromClauseFactory());
		registerExpressionFactory(new FunctionsReturningNumericFactory());
		registerExpressionFactory(new FunctionsReturningStringFactory());
		registerExpressionFactory(new GroupByClauseFactory());
		registerExpressionFactory(new HavingClauseFactory());
		registerExpressionFactory(new IdentificationVariableDeclarationFactory());
		registerExpressionFactory(new IdentificationVariableFactory());
		registerExpressionFactory(new InExpressionFactory(InExpressionFactory.ID_WITH_NOT));
		registerExpressionFactory(new KeywordExpressionFactory());
		registerExpressionFactory(new LikeExpressionFactory());
		registerExpressionFactory(new LiteralExpressionFactory());
		registerExpressionFactory(new LocateExpressionFactory());
		registerExpressionFactory(new LowerExpressionFactory());
		registerExpressionFactory(new MaxFunctionFactory());
		registerExpressionFactory(new MinFunctionFactory());
		registerExpressionFactory(new ModExpressionFactory());
		registerExpressionFactory(new MultiplicationExpressionFactory());
		registerExpressionFactory(new NotExpressionFactory());
		registerExpressionFactory(new NullComparisonExpressionFactory());
		registerExpressionFactory(new NullExpressionFactory());
		registerExpressionFactory(new ObjectExpressionFactory());
		registerExpressionFactory(new OfExpressionFactory());
		registerExpressionFactory(new OrExpressionFactory());
		registerExpressionFactory(new OrderByClauseFactory());
		registerExpressionFactory(new OrderByItemFactory());
		registerExpressionFactory(new OrderingFactory());
		registerExpressionFactory(new SelectClauseFactory());
		registerExpressionFactory(new SelectStatementFactory());
		registerExpressionFactory(new SetExpressionFactory());
		registerExpressionFactory(new SimpleSelectStatementFactory());
		registerExpressionFactory(new SizeExpressionFactory());
		registerExpressionFactory(new SqrtExpressionFactory());
		registerExpressionFactory(new StateFieldPathExpressionFactory());
		registerExpressionFactory(new StringLiteralFactory());
		registerExpressionFactory(new SubExpressionFactory());
		registerExpressionFactory(new SubstractionExpressionFactory());
		registerExpressionFactory(new SubstringExpressionFactory());
		registerExpressionFactory(new SumFunctionFactory());
		registerExpressionFactory(new TrimExpressionFactory());
		registerExpressionFactory(new TrimFromExpressionFactory());
		registerExpressionFactory(new TrimSpecificationExpressionFactory());
		registerExpressionFactory(new UpdateClauseFactory());
		registerExpressionFactory(new UpdateStatementFactory());
		registerExpressionFactory(new UpperExpressionFactory());
		registerExpressionFactory(new WhereClauseFactory());
	}

	private static void registerExpressionFactory(ExpressionFactory factory) {
		// Factories are keyed by ID, so a later factory with the same ID replaces an earlier one.
		// The two aggregate, BETWEEN and IN registrations rely on distinct IDs.
		EXPRESSION_FACTORIES.put(factory.getId(), factory);
	}

	/**
	 * Adds the children of this expression to the given collection; by default there are none.
	 *
	 * @param children The collection receiving the children
	 */
	void addChildrenTo(Collection<Expression> children) {
	}

	/**
	 * Adds the ID of an {@link ExpressionFactory} that can build a sub-expression of this one.
	 *
	 * @param expressionFactoryId The unique ID of the factory
	 */
	final void addExpressionFactory(String expressionFactoryId) {
		// Duplicates are ignored and first-insertion order is kept. That order decides ties in
		// findExpressionFactory.
		if (!this.expressionFactories.contains(expressionFactoryId)) {
			this.expressionFactories.add(expressionFactoryId);
		}
	}

	/**
	 * Adds the IDs of {@link ExpressionFactory ExpressionFactories} that can build
	 * sub-expressions of this one.
	 *
	 * @param expressionFactoryIds The unique IDs of the factories
	 */
	final void addExpressionFactories(Iterator<String> expressionFactoryIds) {
		while (expressionFactoryIds.hasNext()) {
			addExpressionFactory(expressionFactoryIds.next());
		}
	}

	/**
	 * Adds the portions of text and the child expressions, in the order they appear in the query.
	 * By default the text of this expression is the only portion.
	 *
	 * @param children The list receiving the ordered children
	 */
	void addOrderedChildrenTo(List<StringExpression> children) {
		if ((this.text != null) && (this.text.length() > 0)) {
			// Null or empty text adds no portion. Otherwise the text is portion 0.
			children.add(buildStringExpression(0, this.text, requiredExpressionFactories()));
		}
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} that the parent allows
	 * where this expression starts.
	 *
	 * @return The factory IDs
	 */
	final Iterator<String> buildParentPossibleExpressionFactories() {
		// This needs a parent. The root's parent is null.
		return this.parent.possibleExpressionFactories(this, Location.LEADING);
	}

	final AbstractExpression buildNullExpression() {
		return new NullExpression(this);
	}

	final StringExpression buildStringExpression(int index, char character) {
		return buildStringExpression(index, String.valueOf(character));
	}

	final StringExpression buildStringExpression(int index, char character, Iterator<String> expressionFactoryIds) {
		return buildStringExpression(index, String.valueOf(character), expressionFactoryIds);
	}

	final StringExpression buildStringExpression(int index, char character, String expressionFactoryId) {
		return buildStringExpression(index, String.valueOf(character), CollectionTools.singletonIterator(expressionFactoryId));
	}

	final StringExpression buildStringExpression(int index, char character, String expressionFactoryId, Iterator<String> expressionFactoryIds) {
		// The given ID comes first, then the others.
		return buildStringExpression(index, String.valueOf(character), new CompositeIterator<String>(expressionFactoryId, expressionFactoryIds));
	}

	final StringExpression buildStringExpression(int index, char character, String[] expressionFactoryIds) {
		return buildStringExpression(index, String.valueOf(character), CollectionTools.iterator(expressionFactoryIds));
	}

	final StringExpression buildStringExpression(int index, String value) {
		return buildStringExpression(index, value, NullIterator.<String>instance());
	}

	final StringExpression buildStringExpression(int index, String value, Iterator<String> expressionFactoryIds) {
		return new DefaultStringExpression(this, index, value, expressionFactoryIds);
	}

	final StringExpression buildStringExpression(int index, String value, String expressionFactoryId, boolean allowExpressionFactoryOnCompleteQuery) {
		return new DefaultStringExpression(this, index, value, CollectionTools.singletonIterator(expressionFactoryId), allowExpressionFactoryOnCompleteQuery);
	}

	final StringExpression buildStringExpression(int index, String value, String[] expressionFactoryIds) {
		return buildStringExpression(index, value, CollectionTools.iterator(expressionFactoryIds));
	}

	final AbstractExpression buildUnknownExpression(String text) {
		return new UnknownExpression(this, text);
	}

	/**
	 * Makes sure the parent of a new expression is given; only the root has none.
	 *
	 * @param parent The parent given to the constructor
	 */
	void checkParent(AbstractExpression parent) {
		Assert.isNotNull(parent, "The parent cannot be null");
	}

	/**
	 * {@inheritDoc}
	 */
	public final Iterator<Expression> children() {
		// The list is rebuilt on each call from the subclass's current state.
		List<Expression> children = new ArrayList<Expression>();
		addChildrenTo(children);
		return children.iterator();
	}

	/**
	 * Returns the choices that can complete the query at the given position: the choices of the
	 * {@link ExpressionFactory ExpressionFactories} attached to the portion of text that holds
	 * the position.
	 *
	 * @param actualQuery The query as written by the user
	 * @param position The position of the cursor in the query
	 * @return The possible choices, prefixed with their type, e.g. "identifier:FROM"
	 */
	public final Iterator<String> choices(CharSequence actualQuery, int position) {
		List<String> choices = new ArrayList<String>();
		String word = ExpressionTools.retrieveWord(actualQuery, position);
		ExpressionFactoryHelper helper = getRoot().expressionFactoryHelper();
		// One-element arrays act as out parameters: the portion found and the offset where it
		// starts.
		StringExpression[] holder = new StringExpression[1];
		int[] start = new int[1];
		findStringExpression(this, position, 0, holder, start);

		// A position that falls in no portion gives no choices.
		if (holder[0] == null) {
			return choices.iterator();
		}

		Expression owner = holder[0].getOwningExpression();

		// The position passed is relative to the portion's start. For example, position 9 in a
		// portion starting at 6 gives 3.
		for (Iterator<String> iter = holder[0].expressionFactoryIds(actualQuery, position - start[0]); iter.hasNext(); ) {
			ExpressionFactory factory = expressionFactory(iter.next());

			for (Iterator<String> choiceIter = factory.possibleChoices(owner, word, position, helper); choiceIter.hasNext(); ) {
				String choice = choiceIter.next();
				// A choice looks like "identifier:FROM", and the value is "FROM". Without a colon,
				// indexOf gives -1 and the whole string is the value.
				String value = choice.substring(choice.indexOf(':') + 1);

				// Only the choices that start with the word being typed are kept
				if (value.regionMatches(true, 0, word, 0, word.length()) && !choices.contains(choice)) {
					// The prefix test ignores case, and an empty word matches every choice.
					// Duplicate choices are dropped.
					choices.add(choice);
				}
			}
		}

		return choices.iterator();
	}

	/**
	 * Finds the leaf portion of text that holds the given position, walking the ordered children.
	 *
	 * @return The length of the text of the given portion
	 */
	private static int findStringExpression(StringExpression expression, int position, int offset, StringExpression[] holder, int[] start) {
		// A composite contributes the sum of its children's lengths. Each child's offset is the
		// parent offset plus the lengths before it.
		if (expression instanceof AbstractExpression) {
			int length = 0;
			for (Iterator<StringExpression> iter = ((AbstractExpression) expression).orderedChildren(); iter.hasNext(); ) {
				length += findStringExpression(iter.next(), position, offset + length, holder, start);
			}
			return length;
		}

		int length = expression.toParsedText().length();

		// The first portion that reaches the position wins, so the end of a word is completed
		// before the portion that follows it
		if ((holder[0] == null) && (position >= offset) && (position <= offset + length)) {
			// For example, "SELECT" at offset 0 has length 6. Position 6 matches it (the end is
			// inclusive) before it can match the space that follows.
			holder[0] = expression;
			start[0]  = offset;
		}

		return length;
	}

	/**
	 * Copies the IDs of the {@link ExpressionFactory ExpressionFactories} of this expression
	 * into the given one.
	 *
	 * @param expression The expression receiving the IDs
	 */
	final void copyExpressionFactoriesTo(AbstractExpression expression) {
		expression.addExpressionFactories(expressionFactories());
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} that can build the
	 * sub-expressions of this one.
	 *
	 * @return The factory IDs
	 */
	final Iterator<String> expressionFactories() {
		return new CloneIterator<String>(this.expressionFactories);
	}

	/**
	 * {@inheritDoc}
	 */
	public final Iterator<ExpressionFactory> expressionFactories(CharSequence actualQuery, int position) {
		StringExpression[] holder = new StringExpression[1];
		int[] start = new int[1];
		findStringExpression(this, position, 0, holder, start);

		if (holder[0] == null) {
			return NullIterator.instance();
		}

		return new TransformationIterator<ExpressionFactory, String>(holder[0].expressionFactoryIds(actualQuery, position - start[0])) {
			@Override
			protected ExpressionFactory transform(String expressionFactoryId) {
				return expressionFactory(expressionFactoryId);
			}
		};
	}

	/**
	 * {@inheritDoc} The IDs are those of the portion of text that this expression represents
	 * among its parent's children.
	 */
	@Override
	Iterator<String> expressionFactoryIds(CharSequence actualQuery, int position) {
		// As a portion among its parent's children, an expression offers what may follow its end.
		return lastExpressionFactories(false);
	}

	/**
	 * {@inheritDoc}
	 */
	public final Expression findBestMatchForParameterType(String parameterName) {
		List<InputParameter> parameters = new ArrayList<InputParameter>();
		findParameter(parameterName, parameters);

		// The first parameter, in tree order, whose parent gives a match decides the result.
		for (InputParameter parameter : parameters) {
			Expression expression = parameter.getParent().findBestMatchForParameterType(parameter);

			if (expression != null) {
				return expression;
			}
		}

		return null;
	}

	/**
	 * Returns the {@link Expression} that gives the type of the given parameter, which is a
	 * descendant of this expression. By default nothing gives it; the expressions that relate
	 * their children, such as a comparison, tell.
	 *
	 * @param parameter The parameter for which the type is looked for
	 * @return The expression whose type is the parameter's type or <code>null</code>
	 */
	Expression findBestMatchForParameterType(InputParameter parameter) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public final Expression findBestMatchForReturnType() {
		List<Expression> expressions = new ArrayList<Expression>();
		findReturnExpression(expressions);
		// The first expression found wins. The result is null when there is none.
		return expressions.isEmpty() ? null : expressions.get(0);
	}

	/**
	 * {@inheritDoc} The ordered children of the parent are asked for the portion of text that
	 * starts the given path of indices.
	 */
	@Override
	final StringExpression findChildExpression(CharSequence actualQuery, int... origins) {
		// An empty path means this expression. For origins {2, 0}, the third ordered child is
		// taken, then its first child. An index past the last child gives this expression.
		if (origins.length == 0) {
			return this;
		}

		int index = origins[0];
		int[] remaining = new int[origins.length - 1];
		System.arraycopy(origins, 1, remaining, 0, remaining.length);

		int childIndex = 0;
		for (Iterator<StringExpression> iter = orderedChildren(); iter.hasNext(); childIndex++) {
			StringExpression child = iter.next();
			if (childIndex == index) {
				return child.findChildExpression(actualQuery, remaining);
			}
		}

		return this;
	}

	/**
	 * Adds the parameters of this expression and its descendants that have the given name.
	 *
	 * @param parameterName The name of the parameter, without ':' or '?'
	 * @param parameters The list receiving the matching parameters
	 */
	void findParameter(String parameterName, List<InputParameter> parameters) {
		for (Iterator<Expression> iter = children(); iter.hasNext(); ) {
			((AbstractExpression) iter.next()).findParameter(parameterName, parameters);
		}
	}

	/**
	 * Adds the expressions that give the type returned by the query. By default the children
	 * are asked.
	 *
	 * @param expressions The list receiving the expressions
	 */
	void findReturnExpression(List<Expression> expressions) {
		for (Iterator<Expression> iter = children(); iter.hasNext(); ) {
			((AbstractExpression) iter.next()).findReturnExpression(expressions);
		}
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} that can follow this
	 * expression. By default the parent decides.
	 *
	 * @return The factory IDs
	 */
	Iterator<String> followUpExpressionFactories() {
		return (this.parent != null) ? this.parent.followUpExpressionFactories() : NullIterator.<String>instance();
	}

	/**
	 * {@inheritDoc}
	 */
	public final Expression getExpression(String expressionFactoryId, int startIndex) {
		int index = 0;
		for (Iterator<Expression> iter = children(); iter.hasNext(); ) {
			AbstractExpression child = (AbstractExpression) iter.next();
			// startIndex only skips direct children at this level. A skipped child's descendants
			// are still searched, from 0.
			if ((index++ >= startIndex) && child.expressionFactories.contains(expressionFactoryId)) {
				return child;
			}
			Expression expression = child.getExpression(expressionFactoryId, 0);
			if (expression != null) {
				return expression;
			}
		}
		return null;
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} that can build the
	 * sub-expressions of this one.
	 *
	 * @return A copy of the factory IDs
	 */
	final List<String> getExpressionFactories() {
		return new ArrayList<String>(this.expressionFactories);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final int getIndex() {
		// The root is at 0. The result is -1 when this expression is not among its parent's
		// ordered children.
		if (this.parent == null) {
			return 0;
		}
		int index = 0;
		for (Iterator<StringExpression> iter = this.parent.orderedChildren(); iter.hasNext(); index++) {
			if (iter.next() == this) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final Expression getOwningExpression() {
		return this.parent;
	}

	/**
	 * {@inheritDoc}
	 */
	public final AbstractExpression getParent() {
		return this.parent;
	}

	/**
	 * {@inheritDoc}
	 */
	public final JPQLExpression getRoot() {
		AbstractExpression expression = this;
		while (expression.parent != null) {
			expression = expression.parent;
		}
		// This assumes the top of the tree is a JPQLExpression. Any other class fails the cast.
		return (JPQLExpression) expression;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getText() {
		// This never returns null. Missing text reads as "".
		return (this.text != null) ? this.text : "";
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasReturnType() {
		return false;
	}

	/**
	 * Initializes this expression; subclasses create their default children here.
	 */
	void initialize() {
		// The list is created here, so a subclass overriding initialize must call super before
		// adding factories.
		this.expressionFactories = new ArrayList<String>();
	}

	/**
	 * Determines whether another expression can be combined with this one, e.g. with AND or +.
	 */
	boolean isAggregatable() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isAncestor(Expression expression) {
		for (Expression parent = this.parent; parent != null; parent = parent.getParent()) {
			if (parent == expression) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Determines whether this expression was fully parsed.
	 */
	boolean isComplete() {
		// This can be overridden, unlike isValid, which always uses this default test.
		return !isNull() && !isUnknown();
	}

	/**
	 * Determines whether this expression is a conditional expression.
	 */
	boolean isConditional() {
		return false;
	}

	/**
	 * Determines whether this expression stands for nothing.
	 */
	boolean isNull() {
		return false;
	}

	/**
	 * Determines whether this expression could not be parsed.
	 */
	boolean isUnknown() {
		return false;
	}

	/**
	 * Determines whether this expression holds something that was parsed.
	 */
	final boolean isValid() {
		return !isNull() && !isUnknown();
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} that can follow the
	 * end of this expression.
	 *
	 * @param trailingSpaceExpressionFactories Whether the query ends with a space after this
	 * expression
	 * @return The factory IDs
	 */
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		// The root has nothing after it. Otherwise the parent decides what may trail this
		// expression.
		return (this.parent != null) ?
		       this.parent.possibleExpressionFactories(this, Location.TRAILING) :
		       NullIterator.<String>instance();
	}

	/**
	 * Returns the ordered portions of text and child expressions of this expression.
	 *
	 * @return The ordered children
	 */
	final Iterator<StringExpression> orderedChildren() {
		List<StringExpression> children = new ArrayList<StringExpression>();
		addOrderedChildrenTo(children);
		return children.iterator();
	}

	/**
	 * Parses the given text, which starts with the portion of the query owned by this expression,
	 * and removes what was parsed.
	 *
	 * @param text The text to parse
	 */
	abstract void parse(StringBuilder text);

	/**
	 * Parses one expression, or several when the handler allows it, from the beginning of the
	 * given text.
	 *
	 * @param text The text to parse, what is parsed is removed from it
	 * @param handler The handler telling what to build and when to stop
	 * @return The parsed expression, a {@link CollectionExpression} when more than one was parsed,
	 * or a {@link NullExpression} when nothing could be parsed
	 */
	final AbstractExpression parse(StringBuilder text, ParsingHandler handler) {
		return parse(text, handler, false);
	}

	/**
	 * Builds the expression with the given factory. Subclasses can take over the building of some
	 * expressions.
	 *
	 * @param text The text to parse
	 * @param factory The factory to use
	 * @param expression The expression parsed so far, which is never <code>null</code>
	 * @return The new expression or <code>null</code> if nothing was built
	 */
	AbstractExpression parse(StringBuilder text, ExpressionFactory factory, AbstractExpression expression) {
		return factory.buildExpression(this, text, expression);
	}

	private AbstractExpression parse(StringBuilder text, ParsingHandler handler, boolean untilComplete) {

		// These three lists run in parallel. For each item, they record whether a comma followed
		// it and whether whitespace followed that.
		List<AbstractExpression> expressions = new ArrayList<AbstractExpression>();
		List<Boolean> commas = new ArrayList<Boolean>();
		List<Boolean> spaces = new ArrayList<Boolean>();

		AbstractExpression expression = buildNullExpression();
		boolean comma = false;
		// whitespace always counts what was trimmed just before the current position, so it can be
		// recorded or given back.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		while (text.length() > 0) {

			if (handler.parsingComplete(text)) {
				break;
			}

			// Comparing against this length shows whether a step consumed anything.
			int length = text.length();
			AbstractExpression newExpression = null;
			ExpressionFactory factory = findExpressionFactory(text);

			// A comma separates the items of a collection
			if ((factory == null) && !expression.isNull() && handler.handleCollection() && (text.charAt(0) == ',')) {
				// The comma needs a preceding item. For "a, b", item a is stored with comma true
				// and space true.
				text.deleteCharAt(0);
				expressions.add(expression);
				spaces.add(ExpressionTools.trimLeadingWhitespace(text) > 0);
				commas.add(Boolean.TRUE);
				expression = buildNullExpression();
				comma = true;
				// The spaces after the comma are already recorded, so none are pending.
				whitespace = 0;
				continue;
			}

			if ((factory == null) && handler.handleSubExpression() && (text.charAt(0) == '(')) {
				// A '(' that no factory claims is parsed as a sub-expression.
				factory = expressionFactory(SubExpressionFactory.ID);
			}

			if (factory != null) {
				newExpression = parse(text, factory, expression);
			}

			// What starts with a delimiter other than '(' can't be built by the default factory
			if ((newExpression == null) && (text.length() == length) && startsWithWordOrLiteral(text) &&
			    (expression.isNull() || handler.handleAggregate() || handler.handleCollection())) {

				// The handler's default building runs only when nothing was consumed, and only for
				// the first item or when the handler combines items.
				newExpression = handler.buildExpression(this, text, expression);
			}

			// Nothing was parsed: either stop or keep the word as an unknown expression
			if ((newExpression == null) || (newExpression == this) || (text.length() == length)) {

				// If text was consumed, or this is not an until-complete parse, parsing stops
				// here.
				if ((text.length() != length) || !untilComplete) {
					break;
				}

				String word = ExpressionTools.parseWord(text);
				if (word.length() == 0) {
					// When no word can be read, a single character is taken, so the loop always
					// progresses. For example, "," alone becomes an unknown ",".
					word = text.substring(0, 1);
				}
				text.delete(0, word.length());
				newExpression = buildUnknownExpression(word);
			}

			// The new expression either encapsulates the previous one or follows it
			if (!expression.isNull() && (newExpression != expression) && !expression.isAncestor(newExpression)) {
				// The previous item is stored with the whitespace that followed it.
				expressions.add(expression);
				commas.add(Boolean.FALSE);
				spaces.add(whitespace > 0);
			}

			expression = newExpression;
			comma = false;

			if (!handler.handleAggregate() && !handler.handleCollection() && !untilComplete) {
				// One expression only. The text after it was not trimmed, so nothing is pending to
				// give back.
				whitespace = 0;
				break;
			}

			whitespace = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Give back the whitespace that belongs to what follows
		readdLeadingSpaces(text, whitespace);

		// A single result is returned as is. When nothing was parsed, that is the null expression.
		if (expressions.isEmpty()) {
			return expression;
		}

		if (!expression.isNull() || comma) {
			// A trailing comma keeps the null expression as the last item, so "a," gives the items
			// a and null.
			expressions.add(expression);
		}

		return handler.buildCollectionExpression(this, expressions, commas, spaces);
	}

	/**
	 * Determines whether the text starts with a word, a literal, a parameter or '('.
	 */
	private static boolean startsWithWordOrLiteral(CharSequence text) {
		char character = text.charAt(0);
		return (character == '(') ||
		       ExpressionTools.isLiteralOrParameter(character) ||
		       (ExpressionTools.parseWord(text).length() > 0);
	}

	/**
	 * Finds among the {@link ExpressionFactory ExpressionFactories} of this expression the one
	 * whose identifier starts the given text; the longest identifier wins.
	 *
	 * @param text The text to parse
	 * @return The matching factory or <code>null</code> if none matches
	 */
	private ExpressionFactory findExpressionFactory(StringBuilder text) {

		ExpressionFactory bestFactory = null;
		int bestLength = 0;

		for (String expressionFactoryId : this.expressionFactories) {
			ExpressionFactory factory = expressionFactory(expressionFactoryId);

			for (Iterator<String> iter = factory.identifiers(); iter.hasNext(); ) {
				String identifier = iter.next();

				// A factory must have a strictly longer identifier to win, so on equal lengths the
				// first factory in list order wins.
				if (identifier.length() <= bestLength || !factory.startsWithIdentifier(text, identifier)) {
					continue;
				}

				int endIndex = identifierEndIndex(text, identifier);

				// An identifier that ends the text is accepted without a follow-up check, so a
				// query still being typed matches.
				if ((endIndex == text.length()) || factory.isValidFollowUp(text, endIndex)) {
					bestFactory = factory;
					bestLength  = identifier.length();
				}
			}
		}

		return bestFactory;
	}

	/**
	 * Returns the index in the text right after the given identifier, which may be made of words
	 * separated by any whitespace.
	 */
	private static int identifierEndIndex(CharSequence text, String identifier) {

		// Identifiers that are not words, such as "(" or "+", are matched by their characters
		if (!Character.isLetter(identifier.charAt(0))) {
			// An identifier that is not a word is matched by its own length, capped at the text's
			// length.
			return Math.min(identifier.length(), text.length());
		}

		int index = 0;
		int length = text.length();

		// Whitespace before each word is skipped. For "NOT   IN x" and "NOT IN": 3 for NOT, 3
		// spaces to reach 6, then 2 for IN gives 8. The characters themselves are not compared
		// here.
		for (String token : identifier.split(" ")) {
			while ((index < length) && Character.isWhitespace(text.charAt(index))) {
				index++;
			}
			index += Math.min(token.length(), length - index);
		}

		return index;
	}

	/**
	 * Removes from the beginning of the text the given identifier, whose words may be separated
	 * by any whitespace in the text.
	 *
	 * @param text The text to parse
	 * @param identifier The identifier starting the text, e.g. "NOT IN"
	 * @return The identifier as it is written in the standard form
	 */
	static String removeIdentifier(StringBuilder text, String identifier) {
		text.delete(0, identifierEndIndex(text, identifier));
		// The identifier argument is returned unchanged, whatever whitespace or case the text had.
		return identifier;
	}

	/**
	 * Parses the given text until the handler says the parsing is complete, keeping what can't be
	 * parsed as unknown expressions.
	 *
	 * @param text The text to parse, what is parsed is removed from it
	 * @param handler The handler telling what to build and when to stop
	 * @return The parsed expression
	 */
	final AbstractExpression parseUntilComplete(StringBuilder text, ParsingHandler handler) {
		return parse(text, handler, true);
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} that can build the
	 * sub-expressions of this one.
	 *
	 * @return The factory IDs
	 */
	Iterator<String> possibleExpressionFactories() {
		return expressionFactories();
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} that are possible at
	 * the given location of the given descendant.
	 *
	 * @param expression The descendant asking
	 * @param location Where the descendant is located in its owner
	 * @return The factory IDs
	 */
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location) {
		if (this.parent == null) {
			// The root offers only its own factories.
			return expressionFactories();
		}
		// Own factories come first, then those of the ancestors, so inner choices are listed
		// before outer ones.
		return new CompositeIterator<String>(
			expressionFactories(),
			this.parent.possibleExpressionFactories(this, location)
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final int positionWithinOwningExpression() {
		if (this.parent == null) {
			return 0;
		}
		// The position is the sum of the parsed lengths of earlier siblings. For example, after
		// "WHERE" (5) and " " (1), the expression starts at 6. A child that is never found gets
		// the total.
		int position = 0;
		for (Iterator<StringExpression> iter = this.parent.orderedChildren(); iter.hasNext(); ) {
			StringExpression child = iter.next();
			if (child == this) {
				break;
			}
			position += child.toParsedText().length();
		}
		return position;
	}

	/**
	 * Puts back whitespace that was trimmed from the text but belongs to what follows.
	 *
	 * @param text The text to parse
	 * @param count The number of spaces to put back
	 */
	final void readdLeadingSpaces(StringBuilder text, int count) {
		// Exactly count spaces are inserted at the front, and none when count is 0 or less. Tabs
		// or newlines that were trimmed come back as spaces.
		for (int index = count; --index >= 0; ) {
			text.insert(0, ' ');
		}
	}

	/**
	 * Returns the IDs of the {@link ExpressionFactory ExpressionFactories} needed to write this
	 * expression; none by default.
	 *
	 * @return The factory IDs
	 */
	Iterator<String> requiredExpressionFactories() {
		return NullIterator.instance();
	}

	/**
	 * Returns the type of what this expression evaluates to.
	 *
	 * @return The type, <code>Object</code> by default
	 */
	public Class<?> returnType() {
		return Object.class;
	}

	final void setParent(AbstractExpression parent) {
		// Unlike the constructor, this does not run checkParent.
		this.parent = parent;
	}

	final void setText(String text) {
		this.text = text;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toParsedText() {
		StringBuilder writer = new StringBuilder();
		toParsedText(writer);
		return writer.toString();
	}

	/**
	 * Writes this expression as it was parsed. By default the same as {@link #toText(StringBuilder)}.
	 *
	 * @param writer The buffer receiving the text
	 */
	void toParsedText(StringBuilder writer) {
		// By default the parsed form is the standard form. Subclasses that remember spacing, such
		// as the conditional clauses, write it differently.
		toText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString() {
		return toParsedText();
	}

	/**
	 * {@inheritDoc}
	 */
	public final String toText() {
		StringBuilder writer = new StringBuilder();
		toText(writer);
		return writer.toString();
	}

	/**
	 * Writes this expression in its standard form. By default its text.
	 *
	 * @param writer The buffer receiving the text
	 */
	void toText(StringBuilder writer) {
		writer.append(getText());
	}
}
