package oracle.ideri.importexport;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;

/**
 * Stand-in for the IDE host's import/export manager: keeps the import wizards registered (the
 * class, made when first needed, and its arguments) and lists those available for the current
 * context in an Import menu.
 */
public final class ImportExportManager {

	private static final ImportExportManager instance = new ImportExportManager();

	private final Map<Class<? extends ImportWizard>, String[]> importWizards = new LinkedHashMap<Class<? extends ImportWizard>, String[]>();
	private final Map<Class<? extends ImportWizard>, ImportWizard> instances = new LinkedHashMap<Class<? extends ImportWizard>, ImportWizard>();

	private ImportExportManager() {
		super();
	}

	public static ImportExportManager getManager() {
		return instance;
	}

	public synchronized void registerImportWizard(Class<? extends ImportWizard> wizardClass, String[] parameters) {
		this.importWizards.put(wizardClass, parameters);
	}

	public synchronized Map<Class<? extends ImportWizard>, String[]> getImportWizards() {
		return new LinkedHashMap<Class<? extends ImportWizard>, String[]>(this.importWizards);
	}

	/**
	 * The import wizard of the class, made once.
	 */
	public synchronized ImportWizard getImportWizard(Class<? extends ImportWizard> wizardClass) {
		ImportWizard wizard = this.instances.get(wizardClass);
		if (wizard == null) {
			try {
				Constructor<? extends ImportWizard> constructor = wizardClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				wizard = constructor.newInstance();
				this.instances.put(wizardClass, wizard);
			}
			catch (ReflectiveOperationException e) {
				FeedbackManager.reportException(e);
			}
		}
		return wizard;
	}

	/**
	 * An Import menu listing, each time it opens, the import wizards available for the main
	 * window's context.
	 */
	public JMenu buildImportMenu() {
		JMenu menu = new JMenu("Import");
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				menu.removeAll();
				Context context = Ide.getMainWindow().getContext();
				for (Map.Entry<Class<? extends ImportWizard>, String[]> entry : getImportWizards().entrySet()) {
					ImportWizard wizard = getImportWizard(entry.getKey());
					if ((wizard != null) && wizard.isAvailableAsImportWizard(context)) {
						JMenuItem item = new JMenuItem(wizard.getImportWizardName(context), wizard.getImportWizardIcon(context));
						item.setToolTipText(wizard.getImportWizardTooltipText(context));
						String[] arguments = entry.getValue();
						item.addActionListener(a -> wizard.invokeImportWizard(Ide.getMainWindow().getContext(), arguments));
						menu.add(item);
					}
				}
			}

			public void menuDeselected(MenuEvent e) {
				// nothing to do
			}

			public void menuCanceled(MenuEvent e) {
				// nothing to do
			}
		});
		return menu;
	}
}
