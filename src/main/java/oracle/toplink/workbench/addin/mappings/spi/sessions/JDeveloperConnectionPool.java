/*
 * Abstract base for the pool elements under connection-pools. It stores name, max-connections and
 * min-connections as child text nodes, plus an optional login child, ordered name, max, min,
 * login. getLogin rebuilds the login wrapper from the login element's type attribute on each call.
 * A JDeveloperNullLogin stands in when there is no login. setLoginType removes the login for NULL,
 * adds one when absent, or retypes the existing one. getIndex gives -1 here, and
 * JDeveloperCustomConnectionPool overrides it with its position.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPool;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLogin;

import org.w3c.dom.Element;

abstract class JDeveloperConnectionPool
	extends AbstractExternalForm
	implements ExternalConnectionPool
{
	
	// ********** constants **********
	
	static final String MAX_CONNECTIONS = "max-connections";
	static final String MIN_CONNECTIONS = "min-connections";
	static final String NAME = "name";

	
	// ********** constructor **********
	
	JDeveloperConnectionPool(JDeveloperConnectionPools parent)
	{
		super(parent);
	}


	// ********** element names order **********
	
	private List<String> elementNamesOrder = this.buildElementNamesOrder();

	List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(MAX_CONNECTIONS);
		names.add(MIN_CONNECTIONS);
		// The literal "login" must match the child name used by getLogin and setLoginType.
		names.add("login");
		return names;
	}
	
	
	// ********** login management **********

	private JDeveloperLogin buildLogin(LoginType type)
	{
		// EIS, RELATIONAL and XML get their own wrappers, and every other LoginType gets a null
		// login. setLoginType never reaches here with NULL.
		return switch (type) {
			case EIS -> new JDeveloperEisLogin(this);
			case RELATIONAL -> new JDeveloperDatabaseLogin(this);
			case XML -> new JDeveloperXmlLogin(this);
			default -> new JDeveloperNullLogin(this);
		};
	}
	
	private ExternalLogin buildExternalLogin(Element element)
	{
		// Maps the stored attribute back to a wrapper. For example, "eis-login" gives
		// JDeveloperEisLogin, and any unrecognized value falls back to a null login.
		String type = this.getAttributeNS(element, "type");
		if ("database-login".equals(type)) {
			return new JDeveloperDatabaseLogin(this);
		}
		else if ("eis-login".equals(type)) {
			return new JDeveloperEisLogin(this);
		}
		else if ("xml-login".equals(type)) {
			return new JDeveloperXmlLogin(this);
		}
		else {
			return new JDeveloperNullLogin(this);
		}
	}
	
	
	// ********** connection pool management **********

	@Override
	protected List<String> getElementNamesOrder()
	{
		return this.elementNamesOrder;
	}

	@Override
	public int getIndex()
	{
		// -1 marks a pool that is found by its element name, not by position.
		return -1;
	}

	@Override
	public final ExternalLogin getLogin()
	{
	Element element;
		
		// getLogin never returns null. A missing login child yields a null-login wrapper instead.
		if ((element = this.getChild("login")) == null) {
			return new JDeveloperNullLogin(this);
		}
		return this.buildExternalLogin(element);
	}

	@Override
	public final Integer getMaxConnections()
	{
		return this.getChildIntegerNode(MAX_CONNECTIONS);
	}

	@Override
	public final Integer getMinConnections()
	{
		return this.getChildIntegerNode(MIN_CONNECTIONS);
	}

	@Override
	public final String getName()
	{
		return this.getChildTextNode(NAME);
	}
	
	@Override
	public final void setLoginType(LoginType type)
	{
		if (type == LoginType.NULL) {
			this.removeChild("login");
		}
		else {
		JDeveloperLogin login = this.buildLogin(type);
		
			// With no login child, the new wrapper adds its own element. Otherwise the existing
			// login element is retyped through setType instead of being replaced.
			if ( ! this.hasChild("login")) {
				login.addSelf();
			}
			else {
				login.setType(type);
			}
		}
	}
	
	@Override
	public final void setMaxConnections(Integer maxConnections)
	{
		this.updateChildTextNode(MAX_CONNECTIONS, maxConnections);
	}

	@Override
	public final void setMinConnections(Integer minConnections)
	{
		this.updateChildTextNode(MIN_CONNECTIONS, minConnections);
	}

	@Override
	public final void setName(String name)
	{
		this.updateChildTextNode(NAME, name);
	}


}
