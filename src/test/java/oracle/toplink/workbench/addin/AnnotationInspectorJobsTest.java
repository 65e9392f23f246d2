package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.inspector.PropertyInspector;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * View &gt; Property Inspector on a Java file: the add-in's inspectors show a class's JPA mapped
 * class type and its JAXB 2.0 bindings, a field's JAXB 2.0 bindings, and write what the user
 * edits into the source.
 */
public class AnnotationInspectorJobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aClassTurnsIntoAMappedSuperclassAndBackToAnEntity() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File source = AddinFixture.addFile(context, "src/demo/Employee.java", new String(Files.readAllBytes(
			Paths.get(getClass().getResource("/samples/demo/Employee.java").toURI())), "UTF-8"));

		JDialog inspector = inspect(source);
		try {
			JTable persistence = table(inspector, "Persistence");
			assertEquals("javax.persistence.Entity", Screen.edt(() -> persistence.getValueAt(row(persistence, "Mapped Class Type"), 1)));
			edit(persistence, "Mapped Class Type", "javax.persistence.MappedSuperclass");
			String text = AddinFixture.read(source);
			assertTrue(text, text.contains("@MappedSuperclass\npublic class Employee") && !text.contains("@Entity"));
			edit(persistence, "Mapped Class Type", "javax.persistence.Entity");
			text = AddinFixture.read(source);
			assertTrue(text, text.contains("@Entity\npublic class Employee") && !text.contains("@MappedSuperclass"));
		}
		finally {
			Screen.edt(() -> {
				inspector.dispose();
				return null;
			});
		}
	}

	@Test
	public void jaxbBindingsOfAClassAndItsFieldsAreWrittenToTheSource() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File source = AddinFixture.addFile(context, "src/demo/Order.java", "package demo;\n\n"
			+ "import javax.xml.bind.annotation.XmlRootElement;\n\n"
			+ "@XmlRootElement(name = \"order\")\npublic class Order {\n\tprivate String code;\n\tprivate int qty;\n}\n");

		JDialog inspector = inspect(source);
		try {
			JTable type = table(inspector, "Java XML Binding");
			assertEquals("order", Screen.edt(() -> type.getValueAt(row(type, "XML Element Name"), 1)));
			edit(type, "XML Element Name", "purchase");
			select(inspector, "field code");
			edit(table(inspector, "Java XML Binding"), "Attribute Name", "id");
			select(inspector, "field qty");
			edit(table(inspector, "Java XML Binding"), "Transient", "true");

			String text = AddinFixture.read(source);
			assertTrue(text, text.contains("@XmlRootElement(name = \"purchase\")\npublic class Order"));
			assertTrue(text, text.matches("(?s).*@XmlAttribute\\(name = \"id\"\\)\\s*private String code;.*"));
			assertTrue(text, text.matches("(?s).*@XmlTransient\\s*private int qty;.*"));
			assertFalse(text, text.contains("\"order\""));
		}
		finally {
			Screen.edt(() -> {
				inspector.dispose();
				return null;
			});
		}
	}

	/** The inspector View > Property Inspector shows on the Java file as the current document. */
	private static JDialog inspect(File source) throws Exception {
		Context context = Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(source)));
		Screen.edt(() -> {
			PropertyInspector.show(context);
			return null;
		});
		return Screen.dialog("Property Inspector");
	}

	/** Chooses the element (such as "field code") whose properties the inspector shows. */
	private static void select(JDialog inspector, String element) throws Exception {
		Screen.edt(() -> {
			JComboBox<?> chooser = Screen.find(inspector, JComboBox.class, combo -> true);
			for (int i = 0; i < chooser.getItemCount(); i++) {
				if (element.equals(String.valueOf(chooser.getItemAt(i)))) {
					chooser.setSelectedIndex(i);
				}
			}
			return null;
		});
	}

	/** The table of the inspector's tab. */
	private static JTable table(JDialog inspector, String tab) throws Exception {
		return Screen.edt(() -> {
			JTabbedPane tabs = Screen.find(inspector, JTabbedPane.class, pane -> true);
			tabs.setSelectedIndex(tabs.indexOfTab(tab));
			return (JTable) ((JScrollPane) tabs.getSelectedComponent()).getViewport().getView();
		});
	}

	/** The row of the property; on the event thread. */
	private static int row(JTable table, String property) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (property.equals(table.getValueAt(row, 0))) {
				return row;
			}
		}
		throw new AssertionError("no property " + property);
	}

	/** Types the value into the property's cell. */
	private static void edit(JTable table, String property, String value) throws Exception {
		Screen.edt(() -> {
			int row = row(table, property);
			table.editCellAt(row, 1);
			((JTextComponent) table.getEditorComponent()).setText(value);
			return table.getCellEditor().stopCellEditing();
		});
	}
}
