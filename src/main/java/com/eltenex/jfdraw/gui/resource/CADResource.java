package com.eltenex.jfdraw.gui.resource;

import java.util.ResourceBundle;

/**
 * Texts of the user interface, from CADResource.properties beside this class.
 */
public class CADResource {
    /**
     * Loaded once with the default locale. getString throws MissingResourceException for an
     * unknown key.
     */
    private static final ResourceBundle m_bundle = ResourceBundle.getBundle(CADResource.class.getName());

    public static String getString(String key) {
        return m_bundle.getString(key);
    }
}
