/*
 * Tests the property and list aspect adapters against TestSubject. An adapter is built on a holder
 * of a subject. It starts listening to the subject only when it gains a listener of its own. When
 * the holder switches subjects it re-reads its value and moves its listening, and it stops
 * listening once its last listener is removed. The property test traces the events one listener
 * sees through a subject edit, a write back, a subject switch and a null subject. The list test
 * checks that adds and removes on the subject reach the listener with their index and item.
 */
package oracle.toplink.workbench.uitools.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

import org.junit.Test;

/**
 * The aspect adapters follow their subject (and the holder of the subject)
 * while they have listeners, write back to it, and let go of it afterwards.
 */
public class AspectAdapterTest {

	/**
	 * The two overrides are the only places the adapter touches the subject, reading and writing
	 * its name through the protected subject field. The holder's switches to another subject or to
	 * null show up through that field.
	 */
	private static PropertyAspectAdapter<String, TestSubject> nameAdapter(ValueModel<TestSubject> subjectHolder) {
		return new PropertyAspectAdapter<String, TestSubject>(subjectHolder, TestSubject.NAME_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getName();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setName(value);
			}
		};
	}

	private static final class Recorder implements PropertyChangeListener {
		final List<Object> newValues = new ArrayList<Object>();
		public void propertyChange(PropertyChangeEvent event) {
			this.newValues.add(event.getNewValue());
		}
	}

	@Test
	public void propertyAdapterFollowsSubjectAndSubjectHolderAndWritesBack() {
		TestSubject subject1 = new TestSubject("a");
		TestSubject subject2 = new TestSubject("x");
		SimplePropertyValueModel<TestSubject> subjectHolder = new SimplePropertyValueModel<TestSubject>(subject1);
		PropertyAspectAdapter<String, TestSubject> adapter = nameAdapter(subjectHolder);
		Recorder recorder = new Recorder();

		assertFalse(subject1.isListenedTo());
		// Adding the first listener is what makes the adapter register on subject1, as the asserts
		// on either side show.
		adapter.addPropertyChangeListener(ValueModel.VALUE, recorder);
		assertTrue(subject1.isListenedTo());

		subject1.setName("b");
		assertEquals("b", adapter.getValue());

		adapter.setValue("c");
		assertEquals("c", subject1.getName());

		subjectHolder.setValue(subject2);
		assertEquals("x", adapter.getValue());
		// Once the holder has moved on, subject1 has no listener left, so the name change below
		// must not add an event.
		assertFalse(subject1.isListenedTo());
		subject1.setName("ignored");

		subjectHolder.setValue(null);
		assertNull(adapter.getValue());
		// With no subject, the write goes nowhere and fires no event.
		adapter.setValue("nowhere");

		// There are four events: b from the subject's own change, c from the write back, x from
		// the switch to subject2, and null from the holder going empty. Neither the change to the
		// dropped subject1 nor the write with no subject adds one.
		assertEquals(java.util.Arrays.<Object>asList("b", "c", "x", null), recorder.newValues);

		subjectHolder.setValue(subject2);
		// subject2 is set again while it is listened to, so the check below shows that removing
		// the last listener detaches the adapter from it.
		adapter.removePropertyChangeListener(ValueModel.VALUE, recorder);
		assertFalse(subject2.isListenedTo());
		// without listeners the value is read from the current subject
		subject2.setName("y");
		assertEquals("y", adapter.getValue());
	}

	@Test
	public void listAdapterPassesOnTheSubjectsListChanges() {
		TestSubject subject = new TestSubject("s");
		subject.addName(0, "one");
		ListAspectAdapter<String, TestSubject> adapter = new ListAspectAdapter<String, TestSubject>(new SimplePropertyValueModel<TestSubject>(subject), TestSubject.NAMES_LIST) {
			@Override
			protected ListIterator<String> getValueFromSubject() {
				return this.subject.names();
			}
			@Override
			protected int sizeFromSubject() {
				return this.subject.namesSize();
			}
		};
		// Each event is logged as its sign, index and first item, so "+0zero" means zero was added
		// at index 0. Replace and whole-list events log a bare mark, which would make the
		// comparison fail.
		final List<String> log = new ArrayList<String>();
		adapter.addListChangeListener(ValueModel.VALUE, new ListChangeListener<String>() {
			public void itemsAdded(ListChangeEvent<String> e) {
				log.add("+" + e.getIndex() + e.items().next());
			}
			public void itemsRemoved(ListChangeEvent<String> e) {
				log.add("-" + e.getIndex() + e.items().next());
			}
			public void itemsReplaced(ListChangeEvent<String> e) {
				log.add("~");
			}
			public void listChanged(ListChangeEvent<String> e) {
				log.add("*");
			}
		});

		subject.addName(0, "zero");
		subject.removeName(1);

		// Inserting zero at 0 pushes one to index 1, and its removal arrives with that shifted
		// index. The adapter then reads size and items from the subject: one item, zero.
		assertEquals(java.util.Arrays.asList("+0zero", "-1one"), log);
		assertEquals(1, adapter.size());
		assertEquals("zero", adapter.getItem(0));
	}
}
