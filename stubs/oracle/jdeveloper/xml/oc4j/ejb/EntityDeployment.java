package oracle.jdeveloper.xml.oc4j.ejb;

/**
 * Stand-in for the IDE host's model of an OC4J entity-deployment element.
 */
public class EntityDeployment
{
	private String name;

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
