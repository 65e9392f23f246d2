package oracle.toplink.workbench.uitools.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A buffered model writes its value to the wrapped model only when its
 * trigger accepts, and drops it when the trigger resets.
 */
public class BufferedPropertyValueModelTest {

	@Test
	public void valueIsWrittenOnlyOnAcceptAndDroppedOnReset() {
		SimplePropertyValueModel<String> valueHolder = new SimplePropertyValueModel<String>("saved");
		// Only accept() moves the buffered value into valueHolder; until then the wrapped model
		// keeps "saved".
		BufferedPropertyValueModel.Trigger trigger = new BufferedPropertyValueModel.Trigger();
		BufferedPropertyValueModel<String> buffer = new BufferedPropertyValueModel<String>(valueHolder, trigger);

		buffer.setValue("typed");
		assertEquals("typed", buffer.getValue());
		assertEquals("saved", valueHolder.getValue());

		trigger.accept();
		assertEquals("typed", valueHolder.getValue());

		buffer.setValue("discarded");
		// Reset drops the buffered value, and the buffer shows the wrapped value again.
		trigger.reset();
		assertEquals("typed", valueHolder.getValue());
		assertEquals("typed", buffer.getValue());

		// a second accept still writes: the trigger returned to null in between
		buffer.setValue("again");
		trigger.accept();
		assertEquals("again", valueHolder.getValue());
	}
}
