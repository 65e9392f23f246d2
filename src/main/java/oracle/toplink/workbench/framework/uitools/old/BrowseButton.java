package oracle.toplink.workbench.framework.uitools.old;

import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JButton;

import oracle.javatools.ui.plaf.IconicButtonUI;
import oracle.javatools.ui.themes.Themes;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This button uses an {@link Accessible} labeler (e.g. a label) to provide
 * additional information to tools for the visually impaired, such as screen
 * readers. This labeler is optional, provided by setting it with a non-null
 * value.
 */
@Deprecated
final class BrowseButton extends JButton {

   /**
    * The optional {@link Accessible} labeler (e.g. a label).
    */
   private final Accessible labeler;

   /**
    * Creates a new <code>BrowseButton</code> that uses an {@link Accessible}
    * labeler and has a specific text.
    *
    * @param key The key used to retrieve the text using the resource file.
    * @param labeler The optional {@link Accessible} labeler.
    */
   BrowseButton(String key, Accessible labeler, ResourceRepository resourceRepository) {
      // The first constructor never passes an icon to the superclass, so it gets a text-only
      // button and updateUI() falls through to the default UI.
      SwingComponentFactory.setTextFor(this, key, resourceRepository);

      // Set the labeler
      this.labeler = labeler;
   }

   /**
    * Creates a new <code>BrowseButton</code>.
    *
    * @param labeler The optional {@link Accessible} labeler.
    */
   BrowseButton(Accessible labeler, ResourceRepository resourceRepository) {
      // The icon is passed to super so that it is already set when the superclass constructor
      // calls updateUI(); only then is the iconic look chosen.
      super(resourceRepository.getIcon("find"));
      setDisabledIcon(resourceRepository.getIcon("find.disabled"));
      this.labeler = labeler;
   }

   @Override
   public AccessibleContext getAccessibleContext() {

      // Only create the AccessibleContext if a labeler was provided
      if ((accessibleContext == null) && (labeler != null)) {
         // Assigning the inherited field lets super.getAccessibleContext() return this context
         // instead of building the default one. Without a labeler the default JButton context is
         // used.
         accessibleContext = new AccessibleBrowseButton();
      }

      return super.getAccessibleContext();
   }

   @Override
   public void updateUI() {
      // Text-only buttons keep the plain look; icon buttons use the iconic UI when a theme is
      // active, otherwise the default UI with a tighter margin.
      if (getIcon() == null)
         super.updateUI();
      else if (Themes.isThemed())
         IconicButtonUI.install(this);
      else {
         super.updateUI();
         setMargin(new Insets(2, 4, 2, 4));
      }
      // Applied after every UI install, because installing a UI can reset opacity.
      setOpaque(false);
   }

   /**
    * The {@link AccessibleContext} for this button.
    */
   protected class AccessibleBrowseButton extends JButton.AccessibleJButton {

      /**
       * Creates a new <code>AccessibleBrowseButton</code>.
       */
      protected AccessibleBrowseButton() {
         super();
      }

      @Override
      public String getAccessibleDescription() {
         StringBuilder sb = new StringBuilder();
         // The labeler is never null here, since this context is only built when one was given.
         // Its description comes first, then a space, then the button's own, e.g. "Name Browse".
         sb.append(labeler.getAccessibleContext().getAccessibleDescription());
         sb.append(' ');
         sb.append(super.getAccessibleDescription());
         return sb.toString();
      }

      /**
       * {@inheritDoc}
       */
      public String getAccessibleName() {

         StringBuilder sb = new StringBuilder();
         // Same order as the description: the labeler's name, a space, then the button's name.
         sb.append(labeler.getAccessibleContext().getAccessibleName());
         sb.append(' ');
         sb.append(super.getAccessibleName());
         return sb.toString();

      }

   }
}
