package oracle.jdeveloper.xml.oc4j.ejb;

/**
 * Stand-in for the IDE host's model of an OC4J deployment descriptor (orion-ejb-jar.xml).
 */
public class OrionEjbJar
{
	private EnterpriseBeans enterpriseBeans;

	public EnterpriseBeans getEnterpriseBeans()
	{
		return this.enterpriseBeans;
	}

	public EnterpriseBeans getOrCreateEnterpriseBeans()
	{
		if (this.enterpriseBeans == null)
		{
			this.enterpriseBeans = new EnterpriseBeans();
		}

		return this.enterpriseBeans;
	}
}
