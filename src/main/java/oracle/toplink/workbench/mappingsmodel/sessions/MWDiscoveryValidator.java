/*
 * Checks the four optional discovery settings and adds a problem for each one that is set to an
 * invalid value. A null number or an empty address means "use default" and is never reported.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.IPAddress;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Discovery validator (the discovery is a child of the RMI transport manager)
 */
final class MWDiscoveryValidator
	extends MWAbstractValidator<MWDiscovery>
{
	private static final MWValidator<MWDiscovery> INSTANCE = new MWDiscoveryValidator();


	/**
	 * Prevent instantiation.
	 */
	private MWDiscoveryValidator() {
		super();
	}

	/**
	 * Return the singleton.
	 */
	static MWValidator<MWDiscovery> instance() {
		return INSTANCE;
	}


	// ********** behavior **********

	public void validate(MWDiscovery model, List<Problem> problems) {
		// Each check runs on its own, so one discovery can yield up to four problems, added in
		// delay, port, address, TTL order.
		this.validateAnnouncementDelay(model, problems);
		this.validateMulticastPort(model, problems);
		this.validateMulticastGroupAddress(model, problems);
		this.validatePacketTimeToLive(model, problems);
	}

	private void validateAnnouncementDelay(MWDiscovery model, List<Problem> problems) {
		Integer value = model.getAnnouncementDelay();
		// Zero is accepted and only a negative delay is reported, so -1 fails and 0 passes.
		if ((value != null) && (value.intValue() < 0)) {
			problems.add(this.buildProblem(
					model,
					"0851" //$NON-NLS-1$
			));
		}
	}
	
	private void validateMulticastGroupAddress(MWDiscovery model, List<Problem> problems) {
		String multicastGroupAddress = model.getMulticastGroupAddress();
		if ( ! StringTools.stringIsEmpty(multicastGroupAddress)) {
			// An address that is set is passed to IPAddress.isValid, and failing that yields 0821.
			if ( ! IPAddress.isValid(multicastGroupAddress)) {
				// the value is invalid
				problems.add(this.buildProblem(
					model,
					"0821" //$NON-NLS-1$
				));
			}
		}
	}
	
	private void validateMulticastPort(MWDiscovery model, List<Problem> problems) {
		Integer value = model.getMulticastPort();
		// Valid ports span 0 to 65535 inclusive, so 65536 or -1 is reported.
		if ((value != null) && ((value.intValue() < 0) || (value.intValue() > 65535))) {
			problems.add(this.buildProblem(
					model,
					"0852" //$NON-NLS-1$
			));
		}
	}
	
	private void validatePacketTimeToLive(MWDiscovery model, List<Problem> problems) {
		Integer value = model.getPacketTimeToLive();
		// As with the delay, zero passes and only a negative time-to-live is reported.
		if ((value != null) && (value.intValue() < 0)) {
			problems.add(this.buildProblem(
					model,
					"0853" //$NON-NLS-1$
			));
		}
	}

}
