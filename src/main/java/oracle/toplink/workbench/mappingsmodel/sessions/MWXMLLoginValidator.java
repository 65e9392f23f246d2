/*
 * Singleton validator for XML logins: one instance is built when the class loads and instance()
 * returns it.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class MWXMLLoginValidator
		extends MWLoginValidator<MWXMLLogin>
{
	private static final MWValidator<MWXMLLogin> INSTANCE = new MWXMLLoginValidator();
	static MWValidator<MWXMLLogin> instance() {
		return INSTANCE;
	}
	
	private MWXMLLoginValidator() {
		super();
	}
}
