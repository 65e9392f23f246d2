/*
 * Builds the new-name dialog's state object straight from a builder, without a dialog, with
 * employee as the original name and employee and address as the existing names. Each check sets a
 * name and takes the first branch problem's message key, or null when there is none. The expected
 * key therefore shows which rule fired first.
 */
package oracle.toplink.workbench.framework.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Iterator;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.Problem;

import org.junit.Test;

/**
 * The rules a new name must follow before the dialog can be confirmed: not
 * empty (unless allowed), not an existing name, and not the original name
 * unless that is allowed.
 */
public class NewNameStateObjectTest {

	/**
	 * buildDialog is never reached, because the tests create the state object directly from the
	 * builder.
	 */
	static class TestBuilder extends NewNameDialog.Builder {
		@Override
		protected NewNameDialog<?> buildDialog(WorkbenchContext context, NewNameDialog.Builder builder) {
			throw new UnsupportedOperationException();
		}
	}

	private static NewNameDialog.StateObject stateObject(boolean originalNameIsLegal, boolean emptyNameIsLegal) {
		TestBuilder builder = new TestBuilder();
		builder.setOriginalName("employee");
		builder.setExistingNames(Arrays.asList("employee", "address").iterator());
		builder.setOriginalNameIsLegal(originalNameIsLegal);
		builder.setEmptyNameIsLegal(emptyNameIsLegal);
		return new NewNameDialog.StateObject(builder);
	}

	/**
	 * Only the first problem is read, so when several rules fail the key shows the one reported
	 * first.
	 */
	private static String problemKey(NewNameDialog.StateObject stateObject, String name) {
		stateObject.setName(name);
		Iterator<Problem> problems = stateObject.branchProblems();
		return problems.hasNext() ? problems.next().getMessageKey() : null;
	}

	@Test
	public void theNameIsCheckedAgainstEachRule() {
		NewNameDialog.StateObject stateObject = stateObject(false, false);
		// A name of only whitespace counts as empty.
		assertEquals("NEW_NAME_DIALOG.EMPTY_VALUE", problemKey(stateObject, "  "));
		// employee is both the original and an existing name; the original-name key is the one
		// reported.
		assertEquals("NEW_NAME_DIALOG.ORIGINAL_VALUE", problemKey(stateObject, "employee"));
		// Surrounding spaces are ignored, so this name matches address.
		assertEquals("NEW_NAME_DIALOG.DUPLICATE_VALUE", problemKey(stateObject, " address "));
		assertEquals(null, problemKey(stateObject, "phone"));
	}

	@Test
	public void theBuilderCanAllowTheOriginalAndTheEmptyName() {
		NewNameDialog.StateObject stateObject = stateObject(true, true);
		// With both flags set, the original name passes even though it is also among the existing
		// names, and the empty name passes too.
		assertEquals(null, problemKey(stateObject, "employee"));
		assertEquals(null, problemKey(stateObject, ""));
		assertFalse(stateObject.hasBranchProblems());
	}

}
