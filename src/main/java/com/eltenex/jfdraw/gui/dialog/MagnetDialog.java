/*
 * Shows a modal dialog where the user picks one magnet side from a combo box. The constructor
 * builds and shows the dialog, and because it is modal the constructor returns only once the
 * dialog is hidden. Each combo selection goes through actionPerformed to updateField, which stores
 * the matching JFLibElem constant in the magnet field. The caller should therefore call
 * getMagnetType after construction.
 */
package com.eltenex.jfdraw.gui.dialog;

import com.eltenex.jfdraw.gui.GUIConst;
import com.eltenex.jfgraph.shape.union.JFLibElem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class MagnetDialog extends JDialog implements ActionListener {
    /**
     * Starts as MAGNET_NONE to match the preselected index 0. It changes on every selection, not
     * on Confirm, so closing the window also returns the last pick.
     */
    private String magnet = JFLibElem.MAGNET_NONE;

    public MagnetDialog(JFrame frame, String title) {
        super(frame, title, true);

        createFrame();
    }

    private void createFrame() {
        FlowLayout flowLayout = new FlowLayout();

        Container comboBoxContainer = new Container();
        comboBoxContainer.setLayout(flowLayout);
        String[] magnetStrings = { "Nessuna", "Alto", "Destra", "Basso", "Sinistra" };
        JComboBox magnetsList = new JComboBox(magnetStrings);
        magnetsList.setSelectedIndex(0);
        // The listener is added after index 0 is selected, so setup fires no event.
        magnetsList.addActionListener(this);
        comboBoxContainer.add(magnetsList);

        Container buttonContainer = new Container();
        buttonContainer.setLayout(flowLayout);
        JButton confirmButton = new JButton("conferma");
        confirmButton.addActionListener(this);
        confirmButton.setFont(GUIConst.FONT_BUTTON);
        confirmButton.setActionCommand("Confirm");
        buttonContainer.add(confirmButton);

        Container myCnt = this.getContentPane();
        myCnt.setLayout( new BorderLayout() );
        myCnt.add(comboBoxContainer, BorderLayout.CENTER);
        myCnt.add(buttonContainer,BorderLayout.PAGE_END);

        this.setResizable(false);
        pack();
        setLocationRelativeTo(null); //center window, once its size is known
        // Blocks here until Confirm or the close box hides the dialog.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        // A combo box sends its own action command, so this check matches only the button. The
        // button only hides the dialog, because the choice is already stored.
        if ("Confirm".equals(e.getActionCommand())) {
            this.setVisible(false);
        }
        else if (e.getSource() instanceof JComboBox){
            JComboBox cb = (JComboBox)e.getSource();
            int magnetIndex = cb.getSelectedIndex();
            updateField(magnetIndex);
        }
    }

    public String getMagnetType() {
        return magnet;
    }

    /**
     * The cases follow the order of magnetStrings in createFrame. Any other index, including -1
     * for no selection, falls back to MAGNET_NONE.
     */
    private void updateField(int index) {
        switch (index){
            case 0:
                magnet = JFLibElem.MAGNET_NONE;
                break;
            case 1:
                magnet = JFLibElem.MAGNET_TOP;
                break;
            case 2:
                magnet = JFLibElem.MAGNET_RIGHT;
                break;
            case 3:
                magnet = JFLibElem.MAGNET_BOTTOM;
                break;
            case 4:
                magnet = JFLibElem.MAGNET_LEFT;
                break;
            default:
                magnet = JFLibElem.MAGNET_NONE;
        }
    }

}
