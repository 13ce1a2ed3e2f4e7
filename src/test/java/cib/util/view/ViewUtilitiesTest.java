/*
 * Checks the sizes and settings of Swing buttons, icons and menus made by ViewUtilities, and how
 * ToolBarLayout wraps buttons into rows.
 */
package cib.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ViewUtilitiesTest {

	@Test
	public void buildsButtonsIconsAndMenus() throws Exception {
		// Without an image URL, the button is still 23×23 and gets the given tooltip.
		JButton proxy = ViewUtilities.createImageButton("cut", null, "Cut");
		assertEquals(new Dimension(23, 23), proxy.getPreferredSize());
		assertEquals("Cut", proxy.getToolTipText());

		File png = File.createTempFile("icon", ".png");
		png.deleteOnExit();
		ImageIO.write(new BufferedImage(30, 12, BufferedImage.TYPE_INT_ARGB), "png", png);
		URL url = png.toURI().toURL();
		// With a 30×12 image, the preferred size is the image plus 2 each way: 32×14.
		assertEquals(new Dimension(32, 14), ViewUtilities.createImageButton("img", url, null).getPreferredSize());

		JToggleButton toggle = ViewUtilities.createToggleButton("grid", url, null, "Grid", true);
		assertTrue(toggle.isSelected());
		// The toggle takes the image width plus 2 but keeps the standard height of 23.
		assertEquals(new Dimension(32, 23), toggle.getPreferredSize());

		assertEquals(19, ViewUtilities.createImageByName(null, false).getIconWidth());
		assertEquals(21, ViewUtilities.createImageByName(null, true).getIconWidth());
		// The line-width icon is 31×15; the pattern icon for {2, 1} is 52 wide.
		ImageIcon line = ViewUtilities.createImageIconByLineWidth(0.5);
		assertEquals(31, line.getIconWidth());
		assertEquals(15, line.getIconHeight());
		assertEquals(52, ViewUtilities.createImageIconByLinePattern(new double[] {2, 1}).getIconWidth());

		JMenu menu = ViewUtilities.createMenu("File", KeyEvent.VK_F);
		assertEquals(KeyEvent.VK_F, menu.getMnemonic());
		// The accelerator is VK_O combined with the SHORTCUT modifier mask.
		JMenuItem item = ViewUtilities.createMenuItem("Open", null, 'O', KeyEvent.VK_O, ViewUtilities.SHORTCUT, "Open a file");
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_O, ViewUtilities.SHORTCUT), item.getAccelerator());
		assertEquals('O', item.getMnemonic());
		assertEquals(0, ViewUtilities.createMenuItem("Close", null, 'x', 0, 0, null).getMnemonic());
	}

	@Test
	public void toolBarLayoutWrapsRows() {
		JPanel bar = new JPanel(new ToolBarLayout());
		for (int i = 0; i < 5; i++) {
			bar.add(ViewUtilities.createImageButton("b" + i, null, null));
		}
		bar.setSize(200, 10);
		// 5 buttons of 23 with gaps of 5 fit in one row of 200, with a gap above and below
		assertEquals(new Dimension(200, 23 + 2 * 5), bar.getPreferredSize());
		// At width 60 two buttons fit per row (5 + 23 + 5 + 23 = 56, while a third would need 84),
		// so five buttons need three rows: 3·23 + 4·5 = 89.
		bar.setSize(60, 10);
		// two per row: three rows
		assertEquals(new Dimension(60, 3 * 23 + 4 * 5), bar.getPreferredSize());
		// laid out at that size, the bottom row is not clipped
		bar.setSize(bar.getPreferredSize());
		bar.doLayout();
		// The last button's bottom edge lies one gap of 5 above the panel's bottom.
		assertEquals(bar.getHeight() - 5, bar.getComponent(4).getY() + 23);
	}
}
