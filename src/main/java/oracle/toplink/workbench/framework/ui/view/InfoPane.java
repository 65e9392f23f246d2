package oracle.toplink.workbench.framework.ui.view;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingConstants;

import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The pane that simply displays a message and an optional icon to the user.
 *
 */
public final class InfoPane extends AbstractPane {

	/**
	 * The simple label showing the description and optionally an icon.
	 */
	private LabelArea infoLabel;

	/**
	 * Constructs the pane responsible for displaying the information.
	 *
	 * @param parent The parent container of this pane
	 * @param descriptionKey The key used to retrieve the description of the pane
	 */
	public InfoPane(AbstractPane parent, String descriptionKey) {
		// The icon holder wraps null, so the pane shows text only.
		this(
			parent,
			new SimplePropertyValueModel(descriptionKey),
			new SimplePropertyValueModel(null)
		);
	}

	/**
	 * Constructs the pane responsible for displaying the information.
	 *
	 * @param parent The parent container of this pane
	 * @param descriptionKey The key used to retrieve the description of the
	 * pane
	 * @param iconKey The key used to retrieve the icon that will shown
	 * alongside the description of the pane
	 */
	public InfoPane(AbstractPane parent, String descriptionKey, String iconKey) {
		this(
			parent,
			new SimplePropertyValueModel(descriptionKey),
			new SimplePropertyValueModel(iconKey)
		);
	}

	/**
	 * Constructs the pane responsible for displaying the information.
	 *
	 * @param parent The parent container of this pane
	 * @param descriptionKeyHolder The key used to retrieve the description of the
	 * pane
	 */
	public InfoPane(AbstractPane parent, ValueModel<String> descriptionKeyHolder) {
		this(parent, descriptionKeyHolder, new SimplePropertyValueModel(null));
	}

	/**
	 * Constructs the pane responsible for displaying the information.
	 *
	 * @param parent The parent container of this pane
	 * @param descriptionKeyHolder The key used to retrieve the description of the
	 * pane
	 * @param iconKeyHolder The key used to retrieve the icon that will shown
	 * alongside the description of the pane
	 */
	public InfoPane(AbstractPane parent, ValueModel<String> descriptionKeyHolder,
	                      ValueModel<String>                iconKeyHolder) {

		super(parent);
		initializeLayout(descriptionKeyHolder, iconKeyHolder);
	}

	/**
	 * Creates the <code>PropertyChangeListener</code> that will update the
	 * description when the description key changes.
	 *
	 * @return A new <code>PropertyChangeListener</code>
	 */
	private PropertyChangeListener buildDescriptionKeyChangeListener() {
		return new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String key = (String) e.getNewValue();
				// A null key clears the text instead of looking one up.
				infoLabel.setText(key == null ? null : resourceRepository().getString(key));
			}
		};
	}

	/**
	 * Creates the <code>PropertyChangeListener</code> that will update the
	 * icon when the icon key changes.
	 *
	 * @return A new <code>PropertyChangeListener</code>
	 */
	private PropertyChangeListener buildIconKeyChangeListener() {
		return new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String key = (String) e.getNewValue();
				// A null key removes the icon. The text position set during layout is not changed
				// here.
				infoLabel.setIcon(key == null ? null : resourceRepository().getIcon(key));
			}
		};
	}

	/**
	 * Initializes the layout of this pane, which is composed of a simple label.
	 */
	private void initializeLayout(ValueModel<String>     descriptionKeyHolder,
	                              ValueModel<String>     iconKeyHolder) {

		// Overall
		setLayout(new BorderLayout());
		setBorder(UITools.PANE_BORDER);
		// The pane itself does not take focus on request. The label below is made focusable
		// instead, so focus lands on the description text.
		setRequestFocusEnabled(false);

		// Info Label
		infoLabel = buildLabelArea(descriptionKeyHolder.getValue());
		infoLabel.setRequestFocusEnabled(true);
		infoLabel.setFocusable(true);

		// The text is placed at the top only when an icon is present at construction. An icon
		// added later through the listener keeps the default position.
		if ((iconKeyHolder != null) && (iconKeyHolder.getValue() != null)) {
			infoLabel.setVerticalTextPosition(SwingConstants.TOP);
			infoLabel.setIcon(resourceRepository().getIcon(iconKeyHolder.getValue()));
		}

		add(infoLabel, BorderLayout.PAGE_START);

		// Add the listeners
		descriptionKeyHolder.addPropertyChangeListener(
			"value",
			buildDescriptionKeyChangeListener()
		);

		if (iconKeyHolder != null) {
			iconKeyHolder.addPropertyChangeListener(
				"value",
				buildIconKeyChangeListener()
			);
		}
	}
}
