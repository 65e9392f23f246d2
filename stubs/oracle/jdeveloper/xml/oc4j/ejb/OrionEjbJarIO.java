package oracle.jdeveloper.xml.oc4j.ejb;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the IDE host's reader/writer of OC4J deployment descriptors: creates the model
 * and writes it as orion-ejb-jar.xml (JDK DOM and transformer).
 */
public class OrionEjbJarIO
{
	private OrionEjbJar ejbJar;

	public Object create()
	{
		this.ejbJar = new OrionEjbJar();
		return this.ejbJar;
	}

	public void save(OutputStream out) throws IOException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("orion-ejb-jar");
			document.appendChild(root);
			EnterpriseBeans beans = (this.ejbJar == null) ? null : this.ejbJar.getEnterpriseBeans();

			if (beans != null)
			{
				Element beansElement = document.createElement("enterprise-beans");
				root.appendChild(beansElement);

				for (EntityDeployment deployment : beans.getEjbDeployments())
				{
					Element deploymentElement = document.createElement("entity-deployment");

					if (deployment.getName() != null)
					{
						deploymentElement.setAttribute("name", deployment.getName());
					}

					beansElement.appendChild(deploymentElement);
				}
			}

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(out));
		}
		catch (ParserConfigurationException | TransformerException e)
		{
			throw new IOException(e);
		}
	}
}
