/*
 * Checks that a worker which has run one command and then takes a newly scheduled one runs it with
 * a real progress monitor, not a NullProgressMonitor. Latches set the order: the first command
 * blocks until the second reaches WAITING, and that state change then holds until the second has
 * run.
 */
package oracle.toplink.workbench.utility.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Test;

/**
 * How the manager hands scheduled commands to its workers.
 */
public class CommandManagerTest {

	@Test
	public void aCommandTakenByALoopingWorkerRunsWithItsProgressMonitor() throws Exception {
		// A manager is created only when getManager reports none, so the test works whether or not
		// one already exists.
		if (CommandManager.getManager() == null) {
			new CommandManager();
		}
		CountDownLatch firstRunning = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch secondRan = new CountDownLatch(1);
		AtomicReference<ProgressMonitor> received = new AtomicReference<ProgressMonitor>();

		Command first = new Command("first") {
			@Override
			protected Status run(ProgressMonitor monitor) {
				firstRunning.countDown();
				try {
					release.await(10, TimeUnit.SECONDS);
				}
				catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return BasicStatus.OK_STATUS;
			}
		};
		Command second = new Command("second") {
			@Override
			void setState(CommandState state) {
				if (state == CommandState.WAITING) {
					// the worker of the first command goes on to the stack while this one is scheduled
					release.countDown();
					try {
						// Bounded so that setState still goes on after two seconds even if the
						// command has not run by then.
						secondRan.await(2, TimeUnit.SECONDS);
					}
					catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				super.setState(state);
			}
			@Override
			protected Status run(ProgressMonitor monitor) {
				received.set(monitor);
				secondRan.countDown();
				return BasicStatus.OK_STATUS;
			}
		};

		first.schedule();
		// The second command is scheduled only once the first is running, so a worker is busy with
		// it.
		assertTrue(firstRunning.await(10, TimeUnit.SECONDS));
		second.schedule();

		assertTrue(secondRan.await(10, TimeUnit.SECONDS));
		// The monitor's string form is the failure message, so a failing run shows which monitor
		// was passed.
		assertFalse(String.valueOf(received.get()), received.get() instanceof NullProgressMonitor);
	}
}
