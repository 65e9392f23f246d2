package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The external interface to the ORM repository in the external ORM model
 */
public interface ExternalORMRepository extends ExternalForm
{
	/**
	 * Only this lookup declares IOException, so callers that build a configuration must handle
	 * read failures.
	 */
	ExternalORMConfiguration buildORMConfiguration(URL location) throws IOException;
	ExternalORMConfiguration getORMConfiguration(URL location);
	Iterator<URL> ormConfigurationLocations();
}
