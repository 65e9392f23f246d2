package oracle.toplink.workbench.utility;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;

/**
 * A last-in first-out stack whose operations are synchronized.
 */
public class SynchronizedStack<E> {

	private final List<E> elements;

	/**
	 * Creates an empty stack.
	 */
	public SynchronizedStack() {
		super();
		this.elements = new ArrayList<E>();
	}

	public synchronized boolean isEmpty() {
		return this.elements.isEmpty();
	}

	/**
	 * Removes and returns the element on top of the stack.
	 *
	 * @exception EmptyStackException if the stack is empty
	 */
	public synchronized E pop() {
		// isEmpty() and pop() lock separately, so another thread can empty the stack between them;
		// pop() then throws.
		if (this.elements.isEmpty()) {
			throw new EmptyStackException();
		}
		// The top is the end of the list, so pushing and popping never shift elements.
		return this.elements.remove(this.elements.size() - 1);
	}

	/**
	 * Puts the given element on top of the stack.
	 */
	public synchronized void push(E element) {
		this.elements.add(element);
	}

	@Override
	public synchronized String toString() {
		return "SynchronizedStack" + this.elements;
	}
}
