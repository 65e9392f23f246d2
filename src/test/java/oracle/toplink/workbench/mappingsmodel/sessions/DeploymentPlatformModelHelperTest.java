package oracle.toplink.workbench.mappingsmodel.sessions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The default counts of a new connection pool form a valid pool.
 */
public class DeploymentPlatformModelHelperTest {

	@Test
	public void theSequencePoolDefaultMinimumDoesNotExceedItsMaximum() {
		DeploymentPlatformModelHelper helper = new EclipseLinkDeploymentPlatformModelHelper();
		assertTrue(helper.sequenceConnectionPoolMinimumCount() <= helper.sequenceConnectionPoolMaximumCount());
	}

}
