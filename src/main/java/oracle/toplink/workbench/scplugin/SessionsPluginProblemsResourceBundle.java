/*
 * Supplies the default English text for the sessions plugin's problem messages as a Java resource
 * bundle keyed by four-digit problem ids. The class extends ListResourceBundle, which calls
 * getContents on the first lookup and builds its key-to-message map from the returned pairs. Later
 * lookups go through ResourceBundle methods such as getString rather than the array. Messages
 * carry placeholders such as {0} and {1} that are filled in when a caller formats them with
 * arguments.
 */
package oracle.toplink.workbench.scplugin;

import java.util.ListResourceBundle;

/**
 * Message texts follow java.text.MessageFormat syntax when formatted with arguments, where a
 * doubled apostrophe stands for one. For example, "The session ''{0}'' is declared more than
 * once." with the argument s1 reads The session 's1' is declared more than once.
 */
public final class SessionsPluginProblemsResourceBundle extends ListResourceBundle {

	/**
	 * Bundle the problem message ids and their default message.
	 */
	@Override
	protected Object[][] getContents() {
		// Limits the Eclipse non-externalized string warning suppression to this one declaration,
		// which holds every literal of the method. Each row is a key followed by its message.
		// ListResourceBundle rejects a null key or message with a NullPointerException, and if a
		// key appeared twice the later row would replace the earlier one. Keys are strings with a
		// leading zero, so a lookup must use "0850", not "850". The rows are not in numeric order,
		// which does not matter because lookup is by key.
		@SuppressWarnings("nls")
		Object[][] contents =
		{
			{ "0850", "A sequence must have a name and must be unique." },
			{ "0800", "{0} is not an instance of {1}." },
			{ "0801", "{0} is not an instantiable class." },
			{ "0802", "{0} is an instance of the TopLink type but must be an instance of EclipseLink type." },
			{ "0803", "{0} is an instance of the EclipseLink type but must be an instance of TopLink type." },
			{ "0844", "The encryption class {0} cannot be resolved to a type." },
			{ "0845", "The encryption class should not be an empty string." },
			{ "0854", "The multicast group address value is not a valid IP address."  },
			{ "0855", "The multicast port value cannot be negative or greater than 65535."  },
			{ "0856", "The packet time to live value cannot be negative."  },
			{ "0857", "The maximum connections value cannot be negative."  },
			{ "0858", "The minimum connections value cannot be negative."  },
			{ "0864", "A connection pool must have a name and must be unique." },
			{ "0804", "The connection pool named {0} is declared more than once." },
			{ "0805", "The external transaction controller class {0} cannot be resolved to a type." },
			{ "0806", "The server platform class {0} cannot be resolved to a type." },
			{ "0807", "The connection pools defined on the session will be ignored since external transaction pooling is used." },
			{ "0808", "The database platform class {0} cannot be resolved to a type." },
			{ "0809", "The login information (connection URL) must be specified." },
			{ "0810", "The database source name must be specified." },
			{ "0811", "The database platform must be specified." },
			{ "0812", "The database platform is an EclipseLink database platform but must be a TopLink database platform." },
			{ "0813", "The database platform is a TopLink database platform but must be an EclipseLink database platform." },
			{ "0814", "The additional project (at index {0}) should not be an empty string." },
			{ "0847", "The additional project is already defined as the primary project." },
			{ "0848", "The additional project ''{0}'' is used more than once." }, 
			{ "0815", "The project class {0} cannot be resolved to a type." },
			{ "0816", "The primary Object Persistence Mapping must be specified." },
			{ "0817", "The Object Persistence Mapping {0} could not be found." },
			{ "0818", "{0} is not a valid Object Persistence Mapping (no root element named 'object-persistence' was found)." },
			{ "0819", "The Object Persistence Mapping cannot be a directory." },
			{ "0820", "The deployment platform of {0} must be the same as the deployment platform of the Sessions Configuration." },
			{ "0863", "The design-time project ''{0}'' is used by more than one session managed by the same session broker." },
			{ "0851", "The annoucement delay value cannot be negative." },
			{ "0821", "The multicast group address value is not a valid IP address." },
			{ "0852", "The multicast port value cannot be negative or greater than 65535." },
			{ "0853", "The packet time to live value cannot be negative." },
			{ "0860", "The EIS platform class {0} cannot be resolved to a type." },
			{ "0861", "The EIS platform must be specified." },
			{ "0862", "The connection specification class {0} cannot be resolved to a type." },
			{ "0822", "A naming service (Registry or JNDI) must be specified." },
			{ "0859", "The preallocation size value cannot be negative." },
			{ "0823", "More than one sequence have the same name ''{0}''." },
			{ "0824", "{0} is no longer supported by EclipseLink." },
			{ "0825", "{0} is no longer supported by TopLink." },
			{ "0826", "{0} is an unknown server platform type." },
			{ "0827", "The session ''{0}'' is declared more than once." },
			{ "0828", "The session at position {0} cannot be an emtpy value." },
			{ "0829", "The session broker ''{0}'' must manage at least one session." },
			{ "0830", "No session named ''{0}'' could be found." },
			{ "0831", "The name ''{0}'' is used more than once." },
			{ "0832", "The Sessions Configuration must have at least one session." },
			{ "0833", "Cache Synchronization have been deprecated, see Cache Coordination tab and release notes for more details." },
			{ "0834", "No server platform should be specified when the data source is EIS or XML." },
			{ "0835", "The session event listener class (at index {0}) should not be an empty string." },
			{ "0836", "The session event listener class {0} cannot be resolved to a type." },
			{ "0837", "The exception handler class {0} cannot be resolved to a type." },
			{ "0838", "A session must have a name and must be unique." },
			{ "0839", "The session customizer class {0} cannot be resolved to a type." },
			{ "0840", "A login must have a type." },
			{ "0849", "A sequence must have a type." },
			{ "0841", "A session must have a type." },
			{ "0842", "The user defined transport class must be specified." },
			{ "0843", "The user defined transport class {0} cannot be resolved to a type." },
		};

		// Returns the array itself. Entries with identical text under different ids, such as 0821
		// and 0854, remain separate entries, so editing one message leaves the other unchanged.
		return contents;
	}
}
