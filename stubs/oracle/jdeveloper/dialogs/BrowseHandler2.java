package oracle.jdeveloper.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.jdeveloper.java.JavaManager;

/**
 * Stand-in for the IDE host's class completion popup of a text field: as the user types, a
 * popup lists the Java model's classes whose simple or qualified name starts with the text;
 * choosing one puts it in the field (qualified, or simple) and calls the action listener.
 */
public final class BrowseHandler2
{
	private final JavaManager javaManager;
	private final JTextField field;
	private final ActionListener action;
	private final JPopupMenu popup = new JPopupMenu();
	private final JList<String> list = new JList<String>();
	private final DocumentListener documentListener;
	private final FocusAdapter focusListener;
	private boolean copyQualifiedName;
	private boolean showPopupOnFocus = true;
	private boolean updating;
	private String selectedItem;

	private BrowseHandler2(JavaManager javaManager, JTextField field, ActionListener action)
	{
		this.javaManager = javaManager;
		this.field = field;
		this.action = action;
		this.popup.add(new JScrollPane(this.list));
		this.popup.setFocusable(false);

		this.list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				choose(BrowseHandler2.this.list.getSelectedValue());
			}
		});

		this.documentListener = new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				textChanged();
			}

			public void removeUpdate(DocumentEvent e)
			{
				textChanged();
			}

			public void changedUpdate(DocumentEvent e)
			{
				textChanged();
			}
		};

		this.focusListener = new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if (BrowseHandler2.this.showPopupOnFocus)
				{
					showMatches();
				}
			}

			public void focusLost(FocusEvent e)
			{
				BrowseHandler2.this.popup.setVisible(false);
			}
		};

		field.getDocument().addDocumentListener(this.documentListener);
		field.addFocusListener(this.focusListener);
	}

	public static BrowseHandler2 createClassBrowserPopup(JavaManager javaManager, JTextField field, ActionListener action)
	{
		return new BrowseHandler2(javaManager, field, action);
	}

	public void setCopyQualifiedClassNameToField(boolean copyQualifiedName)
	{
		this.copyQualifiedName = copyQualifiedName;
	}

	public void setShowPopupOnFocus(boolean showPopupOnFocus)
	{
		this.showPopupOnFocus = showPopupOnFocus;
	}

	/**
	 * The qualified name of the class last chosen, or null.
	 */
	public String getSelectedItem()
	{
		return this.selectedItem;
	}

	public void dispose()
	{
		this.popup.setVisible(false);
		this.field.getDocument().removeDocumentListener(this.documentListener);
		this.field.removeFocusListener(this.focusListener);
	}

	private void textChanged()
	{
		if (!this.updating && this.field.isShowing())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showMatches();
				}
			});
		}
	}

	private void showMatches()
	{
		String text = this.field.getText().trim();
		List<String> matches = new ArrayList<String>();

		if (text.length() > 0)
		{
			for (String className : this.javaManager.getJavaClassLocator().getAllClasses())
			{
				String shortName = className.substring(className.lastIndexOf('.') + 1);

				if (className.startsWith(text) || shortName.startsWith(text))
				{
					matches.add(className);
				}
			}
		}

		this.list.setListData(matches.toArray(new String[matches.size()]));

		if (matches.isEmpty() || !this.field.isShowing())
		{
			this.popup.setVisible(false);
		}
		else
		{
			this.popup.show(this.field, 0, this.field.getHeight());
		}
	}

	private void choose(String className)
	{
		if (className == null)
		{
			return;
		}

		this.selectedItem = className;
		this.popup.setVisible(false);
		this.updating = true;

		try
		{
			this.field.setText(this.copyQualifiedName ? className : className.substring(className.lastIndexOf('.') + 1));
		}
		finally
		{
			this.updating = false;
		}

		if (this.action != null)
		{
			this.action.actionPerformed(new ActionEvent(this.field, ActionEvent.ACTION_PERFORMED, className));
		}
	}
}
