package oracle.jdevimpl.ejb.panels;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;

/**
 * Stand-in for the IDE host's session facade page: lists the methods the facade adds to the
 * bean's interfaces, read from the wizard's Namespace (kept in the traversal context under
 * NAMESPACE_KEY).
 */
public class SessionFacadePanel extends DefaultTraversablePanel
{
	public static final String NAMESPACE_KEY = "namespace";

	private final DefaultListModel<String> methods = new DefaultListModel<String>();

	public SessionFacadePanel()
	{
		super();
		setLayout(new BorderLayout(0, 5));
		add(new JLabel("Session Facade Methods:"), BorderLayout.NORTH);
		add(new JScrollPane(new JList<String>(this.methods)), BorderLayout.CENTER);
	}

	public void onEntry(TraversableContext context)
	{
		update(context);
	}

	@SuppressWarnings("unchecked")
	public void update(TraversableContext context)
	{
		this.methods.clear();
		Namespace namespace = (Namespace) context.find(NAMESPACE_KEY);

		if (namespace == null)
		{
			return;
		}

		for (String key : new String[] { SessionFacadeHelper.INTERFACE_METHODS + ".local", SessionFacadeHelper.INTERFACE_METHODS + ".remote" })
		{
			List<EjbMethodInfo> infos = (List<EjbMethodInfo>) namespace.get(key);

			if (infos != null)
			{
				for (EjbMethodInfo info : infos)
				{
					this.methods.addElement(info.type + ' ' + info.name);
				}
			}
		}
	}
}
