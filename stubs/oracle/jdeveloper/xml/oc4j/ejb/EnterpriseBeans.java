package oracle.jdeveloper.xml.oc4j.ejb;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IDE host's model of the OC4J enterprise-beans element: its deployments.
 */
public class EnterpriseBeans
{
	private final List<EntityDeployment> ejbDeployments = new ArrayList<EntityDeployment>();

	public EntityDeployment createEntityDeployment()
	{
		return new EntityDeployment();
	}

	public List<EntityDeployment> getEjbDeployments()
	{
		return this.ejbDeployments;
	}
}
