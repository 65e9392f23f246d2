package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.IPAddress;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This <code>MWValidator</code> is responsible for verifying the
 * <code>MWClusteringService</code> satisfies all constraints.
 *
 */
abstract class MWClusteringServiceValidator<T extends MWClusteringService>
    extends MWAbstractValidator<T>
{
    /**
     * Creates a new <code>MWClusteringServiceValidator</code>.
     */
    MWClusteringServiceValidator() {
        super();
    }

    /**
     * Adds the problems, if any, associated with the given object.
     *
     * @param model The <code>MWClusteringService</code> to verify
     * @param problems The list used to hold the found problems
     */
    public void validate(T model, List<Problem> problems) {

        // Validate the multicast group address and port and the packet time-to-live
        validateMulticastPort(model, problems);
        // Each check only appends to the list, so order affects only the order in which problems
        // are reported.
        validateMulticastGroupAddress(model, problems);
        validatePacketTimeToLive(model, problems);
    }

    /**
     * Verifies the multicast group address is a valid IP address.
     *
     * @param container The <code>MWClusteringService</code> to verify
     * @param problems The list used to hold the found problems
     */
    private void validateMulticastGroupAddress(T container, List<Problem> problems) {

        String multicastGroupAddress = container.getMulticastGroupAddress();

        // Multicast group address is allowed to be null
        if (!StringTools.stringIsEmpty(multicastGroupAddress) && !IPAddress.isValid(multicastGroupAddress)) {
            // An empty or null address is accepted; only a non-empty value that IPAddress rejects
            // is reported.
            problems.add( buildProblem(container, "0854") );
        }
    }

    /**
     * Verifies the multicast port is within a valid range.
     *
     * @param container The <code>MWClusteringService</code> to verify
     * @param problems The list used to hold the found problems
     */
    private void validateMulticastPort(T container, List<Problem> problems) {

        Integer multicastPort = container.getMulticastPort();

        // Multicast port is allowed to be null
        if (multicastPort != null) {

            // The inclusive range 0 to 65535 is the 16-bit port range, so 65535 passes and 65536
            // or -1 is reported.
            if ((multicastPort < 0) || (multicastPort > 65535)) {
                problems.add( buildProblem(container, "0855") );
            }
        }
    }

    /**
     * Verifies the packet time-to-live is a valid number.
     *
     * @param container The <code>MWClusteringService</code> to verify
     * @param problems The list used to hold the found problems
     */
    private void validatePacketTimeToLive(T container, List<Problem> problems) {

        Integer packetTimeToLive = container.getPacketTimeToLive();

        // Time-to-live is allowed to be null
        if (packetTimeToLive != null) {

            // Zero is accepted; only negative values are reported, and there is no upper bound.
            if (packetTimeToLive < 0) {
                problems.add( buildProblem(container, "0856") );
            }
        }
    }
}
