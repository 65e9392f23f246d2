package oracle.jdeveloper.dialogs;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaClassLocator;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.filter.PatternMatchNameFilter;

/**
 * Stand-in for the IDE host's class and package browser: a modal Swing dialog listing the
 * packages (mode PACKAGES) or classes (mode CLASSES) of the project's Java model that the
 * filter accepts, narrowed by the text typed; answers the chosen name, or null when cancelled.
 */
public final class ClassPackageBrowserV2
{
	public static final int PACKAGES = 1;
	public static final int CLASSES = 2;

	private ClassPackageBrowserV2()
	{
	}

	public static String browseClassOrPackage(Window owner, Project project, int mode)
	{
		return browseClassOrPackage(owner, project, mode, null);
	}

	public static String browseClassOrPackage(Window owner, Project project, int mode, ClassPackageBrowserFilterV2 filter)
	{
		List<String> names = names(JavaManager.getJavaManager(project), mode, filter);
		final JList<String> list = new JList<String>(names.toArray(new String[names.size()]));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		final JTextField field = new JTextField();

		field.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				narrow();
			}

			public void removeUpdate(DocumentEvent e)
			{
				narrow();
			}

			public void changedUpdate(DocumentEvent e)
			{
				narrow();
			}

			private void narrow()
			{
				PatternMatchNameFilter pattern = new PatternMatchNameFilter(false);
				pattern.setMatchName(field.getText());
				List<String> shown = new ArrayList<String>();

				for (String name : names)
				{
					String shortName = name.substring(name.lastIndexOf('.') + 1);

					if (pattern.acceptPackageName(name) || pattern.acceptClassName(shortName, ""))
					{
						shown.add(name);
					}
				}

				list.setListData(shown.toArray(new String[shown.size()]));
			}
		});

		final JOptionPane pane = new JOptionPane(null, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.add(field, BorderLayout.NORTH);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		pane.setMessage(panel);

		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && list.getSelectedValue() != null)
				{
					pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
				}
			}
		});

		pane.createDialog(owner, (mode == PACKAGES) ? "Browse Packages" : "Browse Classes").setVisible(true);
		Object value = pane.getValue();

		if (value instanceof Integer && ((Integer) value).intValue() == JOptionPane.OK_OPTION)
		{
			return list.getSelectedValue();
		}

		return null;
	}

	private static List<String> names(JavaManager javaManager, int mode, ClassPackageBrowserFilterV2 filter)
	{
		JavaClassLocator locator = javaManager.getJavaClassLocator();
		Collection<String> names = new TreeSet<String>();

		for (String className : locator.getAllClasses())
		{
			int dot = className.lastIndexOf('.');

			if (mode == PACKAGES)
			{
				String packageName = (dot < 0) ? "" : className.substring(0, dot);

				if (packageName.length() > 0 && (filter == null || filter.acceptPackage(packageName)))
				{
					names.add(packageName);
				}
			}
			else if (filter == null)
			{
				names.add(className);
			}
			else
			{
				JavaClass javaClass = javaManager.getClass(className);

				if (javaClass != null && filter.acceptClass(javaClass))
				{
					names.add(className);
				}
			}
		}

		return new ArrayList<String>(names);
	}
}
