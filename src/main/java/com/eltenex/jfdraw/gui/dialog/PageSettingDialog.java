/*
 * Edits a JFPage's port options, drawing scale and canvas size in a modal dialog, and tells the
 * caller whether the user confirmed. Both newPageSetting overloads go to showDialog, which builds
 * a new dialog, resets the modified flag, shows the dialog and disposes it once it is hidden. The
 * constructor fills the controls from the page. On Confirm, actionPerformed writes every control
 * back into the page and its CanvasFormat and sets the flag; any other action leaves the flag
 * false. The dialog, the page and the flag live in static fields, so they describe only the most
 * recent call.
 */
package com.eltenex.jfdraw.gui.dialog;

import com.eltenex.jfdraw.gui.GUIConst;
import com.eltenex.jfdraw.gui.resource.CADResource;
import com.eltenex.jfgraph.shape.base.ShapeConst;
import com.eltenex.jfgraph.shape.decorate.CanvasFormat;
import com.eltenex.jfgraph.shape.union.JFPage;
import com.eltenex.utils.commonutil.CommonUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PageSettingDialog extends JDialog implements ActionListener {

    /**
     * Set by showDialog and used by actionPerformed to hide the dialog; each call replaces it.
     */
    private static PageSettingDialog m_dialog;
    /**
     * Assigned by the constructor; Confirm writes into this page.
     */
    private static JFPage m_page;

    private JCheckBox hidePortsCheck;
    private JCheckBox disablePortSnappingCheck;
    private JTextField scaleText;
    private JComboBox scaleUnitsCombo;
    private JComboBox screenUnitsCombo;
    private JTextField canvasWidthText;
    private JComboBox canvasWidthUnitCombo;
    private JTextField canvasHeightText;
    private JComboBox canvasHeightUnitCombo;
    /**
     * Holds the result of the latest showDialog call, which is true only after Confirm. Closing
     * the window sends no action event, so the value reset in showDialog stays false.
     */
    private static boolean m_modified =false;

    /**
     * Names offered for the scale unit. Preselection compares them with ShapeConst.getMeasureName,
     * and Confirm turns the selected name back into a type with getMeasureTypeByName.
     */
    String[] scaleUnitsItems = new String[]{
            ShapeConst.MEASURE_NAME_IN,
            ShapeConst.MEASURE_NAME_FT,
            ShapeConst.MEASURE_NAME_YD,
            ShapeConst.MEASURE_NAME_MI,
            ShapeConst.MEASURE_NAME_MM,
            ShapeConst.MEASURE_NAME_CM,
            ShapeConst.MEASURE_NAME_DM,
            ShapeConst.MEASURE_NAME_M,
            ShapeConst.MEASURE_NAME_KM
    };

    /**
     * The screen unit combo and both canvas size unit combos are built from this one array. Each
     * combo gets its own model, so their selections stay independent.
     */
    String[] screenUnitsItems = new String[]{
            ShapeConst.MEASURE_NAME_IN,
            ShapeConst.MEASURE_NAME_CM
    };


    public static boolean newPageSetting(Frame modalFrame, JFPage page) {

        // Passes a null reference component, so the dialog is centred on the screen.
        return newPageSetting(modalFrame, null, page);
    }

    public static boolean newPageSetting(Frame modalFrame, Component refComp, JFPage page){

        return showDialog(modalFrame, refComp, page);
    }

    private static boolean showDialog(Component frameComp, Component locationComp, JFPage page){
        // Finds the frame that owns frameComp, to serve as the parent of the modal dialog.
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        m_dialog = new PageSettingDialog(frame, locationComp,
                CADResource.getString("dialog.pagesetting"), page);
        // Cleared before showing, so a cancelled or closed dialog reports false even after an
        // earlier call was confirmed.
        m_modified = false;
        // Blocks until actionPerformed or the close box hides the dialog.
        m_dialog.setVisible(true);
        // hidden by now: its window is released, as each call makes a new dialog
        m_dialog.dispose();
        return m_modified;
    }

    private PageSettingDialog(Frame frame, Component locationComp, String title, JFPage page){
        super(frame, title, true);
        this.setResizable(false);
        m_page = page;
        JButton cancelButton = new JButton(CADResource.getString("button.cancel"));
        cancelButton.setFont(GUIConst.FONT_BUTTON);
        cancelButton.addActionListener(this);

        JButton confirmButton = new JButton(CADResource.getString("button.confirm"));
        confirmButton.setFont(GUIConst.FONT_BUTTON);
        confirmButton.setActionCommand("Confirm");
        confirmButton.addActionListener(this);

        // Pressing Enter in the dialog triggers Confirm.
        getRootPane().setDefaultButton(confirmButton);

        hidePortsCheck = new JCheckBox(CADResource.getString( "label.pagesetting.hideports"));
        hidePortsCheck.setFont(GUIConst.FONT_LABEL);
        disablePortSnappingCheck = new JCheckBox(
                            CADResource.getString("label.pagesetting.disableportsnapping"));
        disablePortSnappingCheck.setFont(GUIConst.FONT_LABEL);

        if(page != null){
            hidePortsCheck.setSelected(page.isHidePorts());
            disablePortSnappingCheck.setSelected(page.isDisablePortSnapping());
        }

        JPanel comboContainer = new JPanel();
        comboContainer.setLayout(new BoxLayout(comboContainer, BoxLayout.X_AXIS ));
        comboContainer.setBorder(BorderFactory.createEmptyBorder( 10, 10, 10, 10) );
        comboContainer.add(hidePortsCheck);
        comboContainer.add(Box.createRigidArea(new Dimension(5,0)));
        comboContainer.add(disablePortSnappingCheck );
        comboContainer.add(Box.createRigidArea(new Dimension(150,0)));


        // The scale value is shown as text and read back with CommonUtil.s2f on Confirm.
        scaleText = new JTextField(CommonUtil.f2fs(page.getScaleValue()));
        scaleText.setPreferredSize(new Dimension(50, 20));

        scaleText.setFont(GUIConst.FONT_LABEL);

        scaleUnitsCombo = new JComboBox(scaleUnitsItems);
        // If the page's unit name is not in the list, a non-editable combo keeps its current
        // selection, the first entry. Confirm then writes that unit back to the page.
        scaleUnitsCombo.setSelectedItem(ShapeConst.getMeasureName(page.getScaleUnit()) );
        scaleUnitsCombo.setEditable(false);

        scaleUnitsCombo.setPreferredSize(new Dimension(90, 25));
        scaleUnitsCombo.setFont(GUIConst.FONT_LABEL);

        screenUnitsCombo = new JComboBox(screenUnitsItems);
        // As with the scale unit, a screen unit whose name is not listed leaves the first entry
        // selected.
        screenUnitsCombo.setSelectedItem(ShapeConst.getMeasureName(page.getScreenUnit()) );
        screenUnitsCombo.setEditable(false);
        screenUnitsCombo.setPreferredSize(new Dimension(90, 25));
        screenUnitsCombo.setFont(GUIConst.FONT_LABEL);

        JLabel scaleLabel = new JLabel(CADResource.getString( "label.pagesetting.scale") +":");
        scaleLabel.setFont(GUIConst.FONT_LABEL);
        JLabel equalsLabel = new JLabel(CADResource.getString( "label.pagesetting.equals"));
        equalsLabel.setFont(GUIConst.FONT_LABEL);
        JLabel screenSizeLabel = new JLabel(CADResource.getString( "label.pagesetting.screensize"));
        screenSizeLabel.setFont(GUIConst.FONT_LABEL);

        // From left to right the scale row holds the label, the value, the scale unit, the equals
        // label, the screen unit and the screen size label.
        JPanel scaleContainer = new JPanel();
        scaleContainer.setLayout(new BoxLayout(scaleContainer, BoxLayout.X_AXIS ));
        scaleContainer.setBorder(BorderFactory.createEmptyBorder( 10, 10, 10, 10) );

        scaleContainer.add(scaleLabel);
        scaleContainer.add(Box.createRigidArea(new Dimension(5,0)));
        scaleContainer.add(scaleText);
        scaleContainer.add(Box.createRigidArea(new Dimension(5,0)));
        scaleContainer.add(scaleUnitsCombo);
        scaleContainer.add(Box.createRigidArea(new Dimension(5,0)));
        scaleContainer.add(equalsLabel);
        scaleContainer.add(Box.createRigidArea(new Dimension(5,0)));
        scaleContainer.add(screenUnitsCombo);
        scaleContainer.add(Box.createRigidArea(new Dimension(5,0)));
        scaleContainer.add(screenSizeLabel);

        // The canvas format is read here and again in actionPerformed, where its width, height and
        // units are set from these controls.
        CanvasFormat canvasFormat = page.getCanvasFormat();
        canvasWidthText = new JTextField(CommonUtil.f2fs(canvasFormat.getWidth()));
        canvasWidthText.setPreferredSize(new Dimension(50, 20));
        canvasWidthText.setFont(GUIConst.FONT_LABEL);

        canvasWidthUnitCombo =  new JComboBox(screenUnitsItems);
        canvasWidthUnitCombo.setSelectedItem(ShapeConst.getMeasureName(canvasFormat.getWidthUnit()) );
        canvasWidthUnitCombo.setEditable(false);
        canvasWidthUnitCombo.setPreferredSize(new Dimension(90, 25));
        canvasWidthUnitCombo.setFont(GUIConst.FONT_LABEL);

        canvasHeightText = new JTextField(CommonUtil.f2fs(canvasFormat.getHeight()));
        canvasHeightText.setPreferredSize(new Dimension(50, 20));
        canvasHeightText.setFont(GUIConst.FONT_LABEL);

        canvasHeightUnitCombo =  new JComboBox(screenUnitsItems);
        canvasHeightUnitCombo.setSelectedItem(ShapeConst.getMeasureName(canvasFormat.getHeightUnit()) );
        canvasHeightUnitCombo.setEditable(false);
        canvasHeightUnitCombo.setPreferredSize(new Dimension(90, 25));
        canvasHeightUnitCombo.setFont(GUIConst.FONT_LABEL);

        JLabel canvasSizeLabel = new JLabel(CADResource.getString( "label.pagesetting.canvassize"));
        canvasSizeLabel.setFont(GUIConst.FONT_LABEL);
        JLabel canvasWidthLabel = new JLabel(CADResource.getString( "label.pagesetting.width")+":");
        canvasWidthLabel.setFont(GUIConst.FONT_LABEL);
        JLabel canvasHeightLabel = new JLabel(CADResource.getString( "label.pagesetting.height")+":");
        canvasHeightLabel.setFont(GUIConst.FONT_LABEL);


        JPanel canvasSizeContainer = new JPanel();
        canvasSizeContainer.setLayout(new BoxLayout(canvasSizeContainer, BoxLayout.X_AXIS ));
        canvasSizeContainer.setBorder(BorderFactory.createEmptyBorder( 10, 10, 10, 10) );
        canvasSizeContainer.add(canvasSizeLabel);
        canvasSizeContainer.add(Box.createRigidArea(new Dimension(5,0)));
        canvasSizeContainer.add(canvasWidthLabel);
        canvasSizeContainer.add(Box.createRigidArea(new Dimension(5,0)));
        canvasSizeContainer.add(canvasWidthText);
        canvasSizeContainer.add( canvasWidthUnitCombo );
        canvasSizeContainer.add(Box.createRigidArea(new Dimension(5,0)));
        canvasSizeContainer.add(canvasHeightLabel);
        canvasSizeContainer.add(Box.createRigidArea(new Dimension(5,0)));
        canvasSizeContainer.add( canvasHeightText );
        canvasSizeContainer.add( canvasHeightUnitCombo );

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS ));
        buttonPane.setBorder(BorderFactory.createEmptyBorder( 10, 10, 10, 10) );
        buttonPane.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPane.add(confirmButton);
        buttonPane.add(Box.createRigidArea(new Dimension(15,0)));
        buttonPane.add(cancelButton);

        Container contentPane = getContentPane();
        // The four rows stack from top to bottom in the order they are added: check boxes, scale,
        // canvas size, buttons.
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS ));

        contentPane.add(comboContainer);
        contentPane.add(scaleContainer);
        contentPane.add(canvasSizeContainer);
        contentPane.add(buttonPane);

        // Sizing comes before positioning so the dialog is placed with its final size. Showing the
        // dialog is left to showDialog.
        this.pack();
        this.setLocationRelativeTo(locationComp);
    }


    public void actionPerformed(ActionEvent e) {
        // Only the confirm button sets an action command. The cancel button's command defaults to
        // its label text, so it falls to the else branch.
        if ("Confirm".equals(e.getActionCommand())) {

            // Each control is copied into the page in turn. Unit names go through
            // getMeasureTypeByName and number text goes through CommonUtil.s2f.
            if(m_page != null){
                m_page.setHidePorts(hidePortsCheck.isSelected());
                m_page.setDisablePortSnapping( disablePortSnappingCheck.isSelected() );
                m_page.setScaleValue(CommonUtil.s2f(scaleText.getText()));
                m_page.setScaleUnit( ShapeConst.getMeasureTypeByName((String)scaleUnitsCombo.getSelectedItem()));

                m_page.setScreenUnit( ShapeConst.getMeasureTypeByName((String)screenUnitsCombo.getSelectedItem()));

                CanvasFormat canvasFormat = m_page.getCanvasFormat();
                canvasFormat.setWidth(CommonUtil.s2f(canvasWidthText.getText()));
                canvasFormat.setWidthUnit( ShapeConst.getMeasureTypeByName((String)canvasWidthUnitCombo.getSelectedItem()));
                canvasFormat.setHeight(CommonUtil.s2f(canvasHeightText.getText()));
                canvasFormat.setHeightUnit( ShapeConst.getMeasureTypeByName((String)canvasHeightUnitCombo.getSelectedItem()));
            }
            // Set even when no page was given, so the return value means the user confirmed, not
            // that a page changed.
            m_modified = true;
            m_dialog.setVisible(false);
        }
        else {
            // Covers Cancel and any other action event. The dialog is only hidden here, and
            // showDialog disposes it.
            m_modified = false;
            m_dialog.setVisible(false);
        }
    }
}
