/*
 * String keys for the session facade wizard text. Each value is the key under which
 * SessionFacadeResourceBundle and its Japanese variant store the displayed text, so the values
 * must stay unique.
 */
package oracle.toplink.workbench.addin.ejb.facade;

public interface SessionsFacadeMessages {
    
     String CoreFacadeBuilder_Title = "CORE_FACADE_BUILDER_TITLE";
     
     String SessionsChooserPanel_Message = "SESSIONS_CHOOSER_PANEL_MESSAGE";
     String SessionsChooserPanel_NewSessionsButton_Text = "SESSIONS_CHOOSER_PANEL_NEW_SESSIONS_BUTTON_TEXT";
     String SessionsChooserPanel_SessionLabel = "SESSIONS_CHOOSER_PANEL_SESSION_LABEL";
     String SessionsChooserPanel_SessionsLabel = "SESSIONS_CHOOSER_PANEL_SESSIONS_LABEL";
     
     String TopLinkSessionsFacadeFactory_FacadePage_Title = "TOPLINK_SESSIONS_FACADE_FACTORY_FACADE_PAGE_TITLE";
     String TopLinkSessionsFacadeFactory_WizardPage_Title = "TOPLINK_SESSIONS_FACADE_FACTORY_WIZARD_PAGE_TITLE";
}
