package oracle.toplink.workbench.utility.node;

import java.util.Arrays;
import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Base of the problems: a problem of a node, described by a message key and
 * its arguments, with the quick fixes that may solve it. Two problems are
 * equal when they have the same source node (the same object), the same
 * message key and arguments, and the same kind (error or warning), so a
 * validation that finds the same problems again changes nothing.
 */
public abstract class AbstractProblem implements Problem {

	private final Node source;
	private final String messageKey;
	private final Object[] messageArguments;
	private final QuickFix[] quickFixes;

	/**
	 * Creates a problem of the given node.
	 *
	 * @param source the node reporting the problem
	 * @param messageKey the message describing the problem
	 * @param messageArguments the message arguments
	 * @param quickFixes the possible solutions for the problem
	 */
	protected AbstractProblem(Node source, String messageKey, Object[] messageArguments, QuickFix... quickFixes) {
		super();
		// Both are used by equals, hashCode and toString, so a null is rejected here.
		if ((source == null) || (messageKey == null)) {
			throw new NullPointerException();
		}
		this.source = source;
		this.messageKey = messageKey;
		// A null array becomes empty, so the getters never return null. A given array is kept as
		// it is, not copied.
		this.messageArguments = (messageArguments == null) ? new Object[0] : messageArguments;
		this.quickFixes = (quickFixes == null) ? new QuickFix[0] : quickFixes;
	}

	public Object[] getMessageArguments() {
		return this.messageArguments;
	}

	public String getMessageKey() {
		return this.messageKey;
	}

	public Node getSource() {
		return this.source;
	}

	public boolean hasQuickFixes() {
		return this.quickFixes.length > 0;
	}

	public Iterator<QuickFix> quickFixes() {
		return new ArrayIterator<QuickFix>(this.quickFixes);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ( ! (o instanceof AbstractProblem)) {
			return false;
		}
		AbstractProblem other = (AbstractProblem) o;
		// The source is compared by identity and the arguments element by element. Quick fixes are
		// not compared.
		return (this.source == other.source) &&
		       this.messageKey.equals(other.messageKey) &&
		       Arrays.equals(this.messageArguments, other.messageArguments) &&
		       (this.isError() == other.isError());
	}

	@Override
	public int hashCode() {
		// Built only from the source and the key, which equal problems always share.
		return System.identityHashCode(this.source) ^ this.messageKey.hashCode();
	}

	@Override
	public String toString() {
		return StringTools.buildToStringFor(this, this.messageKey + " " + this.source.displayString());
	}
}
