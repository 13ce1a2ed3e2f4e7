/*
 * Shows a modal dialog for a new canvas size in centimetres, taken from one of two presets or
 * typed by hand, and converts it to pixels at 96 per inch. The constructor stores the given size
 * and shows the dialog, returning only after Confirm, Cancel or the close box hides it. The caller
 * then reads the result through the getters. Key listeners on both text fields pass each typed key
 * through checkTypedKey, and combo selections reach updateTextFields via actionPerformed.
 */
package com.eltenex.jfdraw.gui.dialog;

import com.eltenex.jfdraw.gui.GUIConst;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ModifyCanvasSize extends JDialog implements ActionListener{

    /**
     * These start at the given size and change only when Confirm is pressed with both fields
     * filled. Cancel or closing the window keeps them.
     */
    private int height=0;
    private int width=0;

    // Every input box has 4 columns
    private WidthInputBox widthInputBox = new WidthInputBox();
    private HeightInputBox heightInputBox = new HeightInputBox();

    public ModifyCanvasSize(JFrame frame, String title, Dimension size) {
        super(frame, title, true);
        width = size.width;
        height = size.height;

        // createFrame ends by showing the modal dialog, so this call returns only after the dialog
        // is hidden.
        createFrame();
    }

    private void createFrame() {
        FlowLayout flowLayout = new FlowLayout();

        Container comboBoxContainer = new Container();
        comboBoxContainer.setLayout(flowLayout);
        String[] dimensionStrings = { "(A4) 24cm * 18cm", "(A3) 40cm * 24cm", "Personalizzata" };
        JComboBox dimensionsList = new JComboBox(dimensionStrings);
        // The custom entry is selected before the listener is added, so no event fires and both
        // fields start empty.
        dimensionsList.setSelectedIndex(2);
        dimensionsList.addActionListener(this);
        comboBoxContainer.add(dimensionsList);

        Container inputFieldContainer = new Container();
        inputFieldContainer.setLayout(flowLayout);
        inputFieldContainer.add(new JLabel("largh.: "));
        inputFieldContainer.add(widthInputBox);
        inputFieldContainer.add(new JLabel("alt.: "));
        inputFieldContainer.add(heightInputBox);


        Container buttonContainer = new Container();
        buttonContainer.setLayout(flowLayout);
        JButton confirmButton = new JButton("conferma");
        confirmButton.addActionListener(this);
        confirmButton.setFont(GUIConst.FONT_BUTTON);
        confirmButton.setActionCommand("Confirm");
        buttonContainer.add(confirmButton);
        JButton cancelButton = new JButton("annulla");
        cancelButton.addActionListener(this);
        cancelButton.setFont(GUIConst.FONT_BUTTON);
        cancelButton.setActionCommand("Cancel");
        buttonContainer.add(cancelButton);

        Container myCnt = this.getContentPane();
        myCnt.setLayout( new BorderLayout() );
        myCnt.add(comboBoxContainer,BorderLayout.PAGE_START);
        myCnt.add(inputFieldContainer, BorderLayout.CENTER);
        myCnt.add(buttonContainer,BorderLayout.PAGE_END);

        this.setResizable(false);
        pack();
        setLocationRelativeTo(null); //center window, once its size is known
        setVisible(true);
    }

    // Allow only digit and backspace/del
    private boolean checkTypedKey(char key) {
        // A rejected key beeps and returns false, and the caller then consumes the event so the
        // character never reaches the field. A dot cannot be typed, so only whole centimetres can
        // be entered from the keyboard.
        if( !Character.isDigit(key) // is not digit
            && (key != KeyEvent.VK_BACK_SPACE)
            && (key != KeyEvent.VK_DELETE)) { // is not back_space/del
            getToolkit().beep();
            return false;
        }
        return true;
    }



    /**
     * Returns the pixel width from the last valid Confirm, or else the width passed to the
     * constructor.
     */
    public int getCanvasWidth() {
        return width;
    }

    public int getCanvasHeight() {
        return height;
    }

    /**
     * Builds a new Dimension on each call, so changing it does not touch the stored sizes.
     */
    public Dimension getCanvasDimension() {
        return new Dimension(width, height);
    }

    public void actionPerformed(ActionEvent e) {
        if ("Confirm".equals(e.getActionCommand())) {
            String myWidth = widthInputBox.getText();
            String myHeight = heightInputBox.getText();
            // If either field is empty, or holds pasted text that is no number, both sizes keep
            // their earlier values and the dialog still closes.
            if(!"".equals(myWidth) && !"".equals(myHeight)) {
                try {
                    // 24cm = 24/2.54 in = 24*96/2.54 px
                    double newWidth = Double.valueOf(myWidth);
                    this.height = (int) (Double.valueOf(myHeight) * 96 / 2.54);
                    this.width = (int) (newWidth * 96 / 2.54);
                } catch (NumberFormatException ex) {
                    // the sizes stay as they were
                }
            }
            this.setVisible(false);
        }
        else if("Cancel".equals(e.getActionCommand())) {
            this.setVisible(false);
        }
        else if (e.getSource() instanceof JComboBox){
            JComboBox cb = (JComboBox)e.getSource();
            int dimIndex = cb.getSelectedIndex();
            updateTextFields(dimIndex);
        }
    }

    private void updateTextFields(int index) {
        // Index 0 fills in 24 by 18 and index 1 fills in 40 by 24. The custom entry, or -1 for no
        // selection, clears both fields, so pressing Confirm right after picking it keeps the
        // earlier size.
        switch (index){
            case 0:
                widthInputBox.setText("24");
                heightInputBox.setText("18");
                break;
            case 1:
                widthInputBox.setText("40");
                heightInputBox.setText("24");
                break;
            default:
                widthInputBox.setText("");
                heightInputBox.setText("");
        }
    }

    /**
     * The width and height boxes differ only in type. Each one consumes any typed key that
     * checkTypedKey rejects.
     */
    private class WidthInputBox extends JTextField {
        public WidthInputBox(){
            super(4); //col 4
            this.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent e) {
                    char c = e.getKeyChar();
                    if(!checkTypedKey(c))
                        e.consume();
                }
            });
        }
    }

    private class HeightInputBox extends JTextField {
        public HeightInputBox(){
            super(4); //col 4
            this.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent e) {
                    char c = e.getKeyChar();
                    if(!checkTypedKey(c))
                        e.consume();
                }
            });
        }
    }
}
