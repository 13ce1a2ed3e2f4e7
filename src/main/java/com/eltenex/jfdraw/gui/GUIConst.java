/*
 * Defines two 12-point Dialog fonts as constants, bold for buttons and plain for labels.
 */
package com.eltenex.jfdraw.gui;

import java.awt.Font;

/**
 * Fonts shared by the dialogs.
 */
public class GUIConst {
    public static final Font FONT_BUTTON = new Font(Font.DIALOG, Font.BOLD, 12);
    public static final Font FONT_LABEL = new Font(Font.DIALOG, Font.PLAIN, 12);
}
