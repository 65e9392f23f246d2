package oracle.ide.gallery;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.Context;
import oracle.ide.ExtensionManifest;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.wizard.Wizard;

/**
 * Stand-in for the IDE host's New Gallery, as the File &gt; New menu: one item per wizard the
 * add-in's manifest lists (after the host's own EJB wizards), labelled with the wizard's short
 * label, icon and description,
 * enabled where the wizard is available for the current context, and invoking the wizard on
 * that context. The wizards are created (by reflection, with their no-argument constructor)
 * when the menu is first shown, after the add-in has started; each invocation runs a new one.
 */
public final class NewGallery {

	private static final NewGallery instance = new NewGallery();

	/** The host's own wizards that call what add-ins register (listed before the manifest's). */
	private static final String[] HOST_WIZARDS = {
		"oracle.jdeveloper.ejb.wizard.CmpFromTablesWizard",
		"oracle.jdeveloper.ejb.wizard.SessionBeanWizard",
	};

	/** The wizard shown for each class name, or null when it could not be created. */
	private Map<String, Wizard> wizards;

	private NewGallery() {
		super();
	}

	public static NewGallery getGallery() {
		return instance;
	}

	/**
	 * The File &gt; New menu: its items are rebuilt for the current context each time it opens.
	 */
	public JMenu buildNewMenu() {
		final JMenu menu = new JMenu("New");
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				fill(menu, Ide.getMainWindow().getContext());
			}

			public void menuDeselected(MenuEvent e) {
				// the items stay until the menu opens again
			}

			public void menuCanceled(MenuEvent e) {
				// the items stay until the menu opens again
			}
		});
		return menu;
	}

	private void fill(JMenu menu, final Context context) {
		menu.removeAll();
		for (Map.Entry<String, Wizard> entry : wizards().entrySet()) {
			final String className = entry.getKey();
			Wizard wizard = entry.getValue();
			JMenuItem item;
			if (wizard == null) {
				item = new JMenuItem(className);
				item.setEnabled(false);
			}
			else {
				item = new JMenuItem(wizard.getShortLabel(), wizard.getIcon());
				item.setToolTipText(wizard.getLongLabel());
				item.setEnabled(wizard.isAvailable(context));
				item.addActionListener(e -> invoke(className, context));
			}
			menu.add(item);
		}
		if (menu.getItemCount() == 0) {
			JMenuItem none = new JMenuItem("(no wizards)");
			none.setEnabled(false);
			menu.add(none);
		}
	}

	/**
	 * The manifest's wizards, created on the first request.
	 */
	private synchronized Map<String, Wizard> wizards() {
		if (this.wizards == null) {
			this.wizards = new LinkedHashMap<String, Wizard>();
			for (String className : HOST_WIZARDS) {
				this.wizards.put(className, create(className));
			}
			for (String className : ExtensionManifest.getManifest().getWizardClassNames()) {
				this.wizards.put(className, create(className));
			}
		}
		return this.wizards;
	}

	private static Wizard create(String className) {
		try {
			return ExtensionManifest.newInstance(className, Wizard.class);
		}
		catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
			FeedbackManager.reportException("Cannot create the gallery wizard " + className,
				(e.getCause() != null) ? e.getCause() : e);
			return null;
		}
	}

	/**
	 * Runs a new wizard of the class on the context.
	 */
	private static boolean invoke(String className, Context context) {
		Wizard wizard = create(className);
		return (wizard != null) && wizard.invoke(new Context(context));
	}
}
