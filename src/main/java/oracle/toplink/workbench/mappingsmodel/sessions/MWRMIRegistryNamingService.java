/*
 * Holds the URL of an RMI registry naming service owned by an RMI transport manager, and keeps it
 * in step with the external session configuration through an inner persistence policy. refresh
 * pulls the URL from the external form, update pushes it back, and update(aspect) pushes it only
 * for the url aspect.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIRegistryNamingService;

public final class MWRMIRegistryNamingService
	extends MWAbstractPersistenceModel
{
	private String url;
		public static final String URL_PROPERTY = "url";
	
	
	// ********** constructors **********

	MWRMIRegistryNamingService(MWRMITransportManager parent) {
		super(parent);
	}


	// ********** initialization **********

	@Override
	protected RMIRegistryNamingServicePersistencePolicy buildPersistencePolicy() {
		return new RMIRegistryNamingServicePersistencePolicy();
	}


	// ********** behavior **********

	void copyTo(MWRMIRegistryNamingService registryNamingService) {
		// Copies only the URL; the transport manager calls this after it has made sure the target
		// manager has a registry naming service.
		registryNamingService.setURL(this.url);
	}


	// ********** queries **********

	@Override
	protected ExternalRMIRegistryNamingService externalForm() {
		// Has no external object of its own: each call goes through the parent manager's external
		// form, so it always follows what the parent currently holds.
		return this.getParent().externalForm().getRMIRegistryNamingService();
	}

	@Override
	public MWRMITransportManager getParent() {
		return (MWRMITransportManager) super.getParent();
	}

	public NamingServiceType getType() {
		return NamingServiceType.RMI_REGISTRY;
	}

	public String getURL() {
		return url;
	}
	

	// ********** modifications **********

	public void setURL(String url) {
		String oldURL = this.url;
		this.url = url;
		// Listeners, including whatever drives the aspect-based update, learn of the change
		// through this event.
		this.firePropertyChanged(URL_PROPERTY, oldURL, url);
	}

	
	// ********** persistence policy **********

	private class RMIRegistryNamingServicePersistencePolicy
		implements ExternalPersistencePolicy
	{
		public void refresh() {
			ExternalRMIRegistryNamingService externalRMIRegistryNamingService = MWRMIRegistryNamingService.this.externalForm();
			this.refreshURL(externalRMIRegistryNamingService);
		}
		
		private void refreshURL(ExternalRMIRegistryNamingService externalRMIRegistryNamingService) {
			// Going through setURL rather than the field makes a refresh fire a property change as
			// well.
			MWRMIRegistryNamingService.this.setURL(externalRMIRegistryNamingService.getURL());
		}

		public void update() {
			ExternalRMIRegistryNamingService externalRMIRegistryNamingService = MWRMIRegistryNamingService.this.externalForm();
			this.updateURL(externalRMIRegistryNamingService);
		}

		public void update(String aspectName) {
			// Strings are compared by identity, so this matches when the caller passes
			// URL_PROPERTY or an equal literal, which Java interns; any other aspect is ignored.
			if (aspectName == MWRMIRegistryNamingService.URL_PROPERTY) {
				this.updateURL(MWRMIRegistryNamingService.this.externalForm());
			}
		}
		
		private void updateURL(ExternalRMIRegistryNamingService externalRMIRegistryNamingService) {
			externalRMIRegistryNamingService.setURL(MWRMIRegistryNamingService.this.url);
		}
	}
}
