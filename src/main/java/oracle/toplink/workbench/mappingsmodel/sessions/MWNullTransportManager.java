/*
 * Models a remote command manager's transport when no real transport is set. It reports the
 * DEFAULT transport type, adds no persistent children and no problems, and has no external form.
 * Its persistence policy ignores refresh and update, so nothing flows between this model and an
 * external definition.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalTransportManager;
import oracle.toplink.workbench.utility.node.Problem;

final class MWNullTransportManager extends MWTransportManager 
{

    // **************** Constructor *******************************************
    
    public MWNullTransportManager(MWRemoteCommandManager parent) {
        super(parent);
    }
    
    
    // **************** Validation ********************************************

    @Override
    protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
        // do nothing
    }

    /**
     * Leaves the list unchanged, so this transport never adds validation problems to its command
     * manager.
     */
    @Override
    protected void addProblemsTo(List<Problem> currentProblems) {
        // do nothing
    }

    // **************** Persistence *******************************************
    
    @Override
    public TransportType getType() {
        // Reports DEFAULT rather than a type of its own, so callers that switch on the transport
        // type see the default transport.
        return TransportType.DEFAULT;
    }
    
    @Override
    protected TransportManagerPersistencePolicy buildPersistencePolicy() {
        return new NullTransportManagerPersistencePolicy();
    }

    @Override
    protected ExternalTransportManager externalForm() {
        // Returns null because no external transport backs this manager; the policy below never
        // reads it.
        return null;
    }


    // **************** Persistence policy ************************************
    
    private class NullTransportManagerPersistencePolicy extends MWTransportManager.TransportManagerPersistencePolicy
    {
        private NullTransportManagerPersistencePolicy() {
            super();
        }

        public void refresh() {
            // no-op for the null transport manager
        }

        public void update() {
            // no-op for the null transport manager
        }

        public void update(String aspectName) {
            // no-op for the null transport manager
        }

    }

}
