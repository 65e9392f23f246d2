/*
 * Lets the user pick items from a fixed array by typing a wildcard pattern that narrows the list
 * as they type. Callers fill a Builder and call buildDialog; the constructor reads the builder's
 * title and label keys through the resource repository and hands the list, converter, renderer and
 * initial selection to a FilteringListPanel, which the main pane lays out. Each edit of the
 * pattern field re-runs filter, which rebuilds the visible list from the complete array with the
 * regex from buildPattern and carries the selection over. After the dialog closes, selection and
 * selections read the chosen items straight from the panel's list.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.cell.AdaptableListCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * A dialog choosing one (or several) items of a list: the items whose text
 * matches the pattern typed by the user (? is any character, * any string)
 * are shown.
 */
public final class DefaultListChooserDialog
	extends AbstractDialog<Object>
{
	private final Builder builder;
	private final FilteringListPanel filteringListPanel;

	private static final long serialVersionUID = 1L;

	public DefaultListChooserDialog(WorkbenchContext context, Builder builder) {
		super(context);
		this.builder = builder;
		ResourceRepository repository = this.resourceRepository();
		// Without a key the default title key is used; a key with no string makes getString throw
		// MissingStringException.
		this.setTitle(repository.getString((builder.titleKey == null) ? "DEFAULT_LIST_CHOOSER_DIALOG_TITLE" : builder.titleKey));
		this.filteringListPanel = new FilteringListPanel(
			repository.getString("DEFAULT_LIST_CHOOSER_DIALOG_TEXT_LABEL"),
			repository.getString((builder.listBoxLabelKey == null) ? "DEFAULT_LIST_CHOOSER_DIALOG_LIST_LABEL" : builder.listBoxLabelKey),
			builder
		);
	}

	public FilteringListPanel getFilteringListPanel() {
		return this.filteringListPanel;
	}

	@Override
	protected AbstractSubjectPane<Object> buildMainPane() {
		return new MainPane();
	}

	@Override
	protected String helpTopicId() {
		return (this.builder.helpTopicId == null) ? "default" : this.builder.helpTopicId;
	}

	@Override
	protected Component initialFocusComponent() {
		// Focus starts in the pattern field so typing filters at once.
		return this.filteringListPanel.textField;
	}

	/**
	 * Return the selected item, or null.
	 */
	public Object selection() {
		// In multiple-selection mode this is the selected item with the smallest index.
		return this.filteringListPanel.list.getSelectedValue();
	}

	/**
	 * Return the selected items.
	 */
	public Object[] selections() {
		return this.filteringListPanel.list.getSelectedValuesList().toArray();
	}

	private class MainPane extends AbstractSubjectPane<Object> {
		private static final long serialVersionUID = 1L;

		MainPane() {
			super(DefaultListChooserDialog.this);
		}

		@Override
		protected void initializeLayout() {
			this.setLayout(new BorderLayout());
			this.add(DefaultListChooserDialog.this.filteringListPanel, BorderLayout.CENTER);
		}
	}


	/**
	 * The pattern field above the list of the matching items. A double click
	 * on an item confirms the dialog.
	 */
	public final class FilteringListPanel extends JPanel {
		/**
		 * Package-private so the dialog can focus the field and read the list's selection.
		 */
		final JTextField textField;
		final JList list;
		private final DefaultListModel listModel;
		private final Object[] completeList;
		private final StringConverter<Object> stringConverter;

		private static final long serialVersionUID = 1L;

		FilteringListPanel(String textLabel, String listLabel, Builder builder) {
			super(new BorderLayout(0, 5));
			this.completeList = builder.completeList;
			this.stringConverter = builder.stringConverter;
			this.textField = new JTextField();
			this.listModel = new DefaultListModel();
			this.list = new JList(this.listModel);
			this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if (builder.cellRendererAdapter != null) {
				this.list.setCellRenderer(new AdaptableListCellRenderer<Object>(builder.cellRendererAdapter));
			}
			JPanel top = new JPanel(new BorderLayout());
			JLabel label = new JLabel(textLabel);
			label.setLabelFor(this.textField);
			top.add(label, BorderLayout.NORTH);
			top.add(this.textField, BorderLayout.CENTER);
			JLabel listLabelComponent = new JLabel(listLabel);
			listLabelComponent.setLabelFor(this.list);
			listLabelComponent.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
			top.add(listLabelComponent, BorderLayout.SOUTH);
			this.add(top, BorderLayout.NORTH);
			this.add(new JScrollPane(this.list), BorderLayout.CENTER);
			// Every kind of document change re-filters, so typing, deleting and pasting all update
			// the list.
			this.textField.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					FilteringListPanel.this.filter();
				}
				public void insertUpdate(DocumentEvent e) {
					FilteringListPanel.this.filter();
				}
				public void removeUpdate(DocumentEvent e) {
					FilteringListPanel.this.filter();
				}
			});
			this.list.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double click confirms only over a selected item; the OK action is run with
					// a null event.
					if ((e.getClickCount() == 2) && (FilteringListPanel.this.list.getSelectedValue() != null)) {
						DefaultListChooserDialog.this.getOKAction().actionPerformed(null);
					}
				}
			});
			// With the field empty the pattern is ".*", so all items show and the first is
			// selected; the initial selection, if given, then replaces that and is scrolled into
			// view.
			this.filter();
			if (builder.initialSelection != null) {
				this.list.setSelectedValue(builder.initialSelection, true);
			}
		}

		public void setMultipleSelectionAllowed(boolean multipleSelectionAllowed) {
			this.list.setSelectionMode(multipleSelectionAllowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		}

		/**
		 * Show the items whose text starts with the pattern typed.
		 */
		void filter() {
			Pattern pattern = buildPattern(this.textField.getText());
			// Read before clearing, since clearing the model drops the selection.
			List<Object> selection = this.list.getSelectedValuesList();
			this.listModel.clear();
			for (Object item : this.completeList) {
				if (pattern.matcher(this.convertToString(item)).matches()) {
					this.listModel.addElement(item);
				}
			}
			// Items are found again by equals; those filtered out lose their selection.
			for (Object item : selection) {
				int index = this.listModel.indexOf(item);
				if (index != -1) {
					this.list.addSelectionInterval(index, index);
				}
			}
			// When nothing survived, the first match is selected, so a non-empty list always
			// offers a choice; e.g. items Alpha, beta, Gamma with Alpha selected: typing "b"
			// leaves only beta, which becomes selected.
			if ((this.list.getSelectedIndex() == -1) && ! this.listModel.isEmpty()) {
				this.list.setSelectedIndex(0);
			}
		}

		private String convertToString(Object item) {
			String string = (this.stringConverter == null) ? String.valueOf(item) : this.stringConverter.convertToString(item);
			// A null text counts as empty, which only patterns such as "" or "*" match.
			return (string == null) ? "" : string;
		}
	}

	/**
	 * Return the case-insensitive pattern matching the strings that start
	 * with the specified text, where ? is any character and * any string.
	 */
	static Pattern buildPattern(String text) {
		StringBuilder regex = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '*') {
				regex.append(".*");
			}
			else if (c == '?') {
				regex.append('.');
			}
			else {
				// Quoting each other character keeps regex signs such as '.' or '(' literal.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		// matches() needs the whole string, so this tail turns the pattern into a prefix test:
		// "m?p*r" becomes m, any char, p, any string, r, any string, and matches "Map Reader".
		// CASE_INSENSITIVE without UNICODE_CASE folds ASCII letters only, and DOTALL lets ? and *
		// cross line breaks.
		regex.append(".*");
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	}


	/**
	 * Collects the settings of the dialog, then builds it.
	 */
	public static final class Builder {
		String titleKey;
		String listBoxLabelKey;
		String helpTopicId;
		StringConverter<Object> stringConverter;
		CellRendererAdapter<Object> cellRendererAdapter;
		Object[] completeList;
		Object initialSelection;

		public Builder() {
			super();
			// The default empty array lets filter run when no list is set; the array is iterated
			// directly, so it must not be null.
			this.completeList = new Object[0];
		}

		public void setTitleKey(String titleKey) {
			this.titleKey = titleKey;
		}

		public void setListBoxLabelKey(String listBoxLabelKey) {
			this.listBoxLabelKey = listBoxLabelKey;
		}

		public void setHelpTopicId(String helpTopicId) {
			this.helpTopicId = helpTopicId;
		}

		@SuppressWarnings("unchecked")
		public void setStringConverter(StringConverter<?> stringConverter) {
			// Unchecked: the converter will be handed every item of the complete list, whatever
			// its type.
			this.stringConverter = (StringConverter<Object>) stringConverter;
		}

		@SuppressWarnings("unchecked")
		public void setCellRendererAdapter(CellRendererAdapter<?> cellRendererAdapter) {
			this.cellRendererAdapter = (CellRendererAdapter<Object>) cellRendererAdapter;
		}

		public void setCompleteList(Object[] completeList) {
			this.completeList = completeList;
		}

		public void setInitialSelection(Object initialSelection) {
			this.initialSelection = initialSelection;
		}

		public DefaultListChooserDialog buildDialog(WorkbenchContext context) {
			// The dialog reads most settings once while it is built; only helpTopicId is read
			// later, from the kept builder, whenever helpTopicId() runs.
			return new DefaultListChooserDialog(context, this);
		}
	}

}
