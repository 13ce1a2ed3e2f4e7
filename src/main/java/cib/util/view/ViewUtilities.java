/*
 * Builds Swing buttons, menus and menu items, and draws the small icons they show: image
 * placeholders and previews of line widths, dash patterns, paints, font families and text sizes.
 * Pixel-array icons go through MemoryImageSource with the default ARGB model, so a zero pixel is
 * fully transparent. The other icons are drawn with Graphics2D onto a BufferedImage, and all sizes
 * derive from BUTTON_WIDTH and BUTTON_HEIGHT. A nested renderer and a popup button let a plain
 * JButton open a combo box's list. A small wait/notify guard lets a caller block until a window
 * gains focus.
 */
package cib.util.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * A collection of static utility methods for view generation.
 *
 */
public class ViewUtilities {

	/**
	 * Base edge length in pixels for generated icons; buttons are then sized two pixels larger
	 * than their icon.
	 */
	public static final int BUTTON_WIDTH = 21;
	public static final int BUTTON_HEIGHT = 21;
	/**
	 * Platform menu-shortcut modifier from the default toolkit, read once at class load; SHIFT and
	 * ALT below equal the AWT SHIFT_MASK and ALT_MASK bit values, so they can be OR-ed into the
	 * modifiers passed to createMenuItem.
	 */
	public static final int SHORTCUT =
		Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	public static final int SHIFT = 1;
	public static final int ALT = 8;

	/**
	 * Renders each entry as an opaque, space-padded label and also keeps the list's tool tip in
	 * step with the current selection.
	 */
	public static class _LabelComboBoxRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 0L;

		/**
		 * When true, every row above the selected one is highlighted too, so the selection reads
		 * as a range from the top down to the chosen row.
		 */
		private boolean m_selectLower = false;

		public _LabelComboBoxRenderer(boolean selectLower) {
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(CENTER);
			m_selectLower = selectLower;
		}
		
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			// A JLabel value supplies its text, tool tip and icon; any other value shows only its
			// toString text.
			if (value != null) {
				if (value instanceof JLabel) {
					JLabel l = (JLabel)value;
					setText(" " + l.getText() + " ");
					setToolTipText(l.getText());
					setIcon(l.getIcon());
				}
				else {
					setText(" "+value.toString()+" ");
				}
			} else {
				setText("");
				setIcon(null);
			}

			
			// Example with selectLower true and selected index 3: rows 0 to 3 use the selection
			// colours and rows 4 onward use the normal ones.
			if (index == list.getSelectedIndex() || 
					(index < list.getSelectedIndex() && m_selectLower)) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			//set tool-tip text
			int n = list.getSelectedIndex() + 1;
			// n is the selected index plus one, so 0 means nothing is selected; in range mode it
			// counts highlighted rows (selected index 2 gives "3 elements."), otherwise the tool
			// tip repeats the selected value's text.
			if (!(value instanceof JLabel)) {
				if (m_selectLower) {
					switch (n) {
					case 0: list.setToolTipText("No elements."); break;
					case 1: list.setToolTipText("1 element."); break;
					default: list.setToolTipText(n+" elements."); break;
					}
				}
				else {
					switch (n) {
					case 0: list.setToolTipText("No elements."); break;
					default: 
						String text = list.getSelectedValue()==null?"":list.getSelectedValue().toString();
						list.setToolTipText(text);
						break;
					}
				}
			}
			return this;
		}
	}

	/**
	 * Uses the image at url when given, otherwise a red-cross placeholder, then pins minimum,
	 * maximum and preferred size to the icon size plus 2 so layouts cannot stretch the button.
	 */
	public static JButton createImageButton(String name, URL url, String help) {
		ImageIcon icon = null;
		if (url != null) {
			icon = new ImageIcon(url);
		}
		else {
			int w = BUTTON_WIDTH;
			int h = BUTTON_HEIGHT;
			int[] pix = new int[w*h];
			// Only columns and rows 4 to 16 are visited, leaving a transparent 4-pixel margin; i
			// == j marks the main diagonal and w-i == j the other one (for example i=5 gives j=5
			// and j=16), and all other pixels stay 0, which is transparent.
			for (int i=4; i<w-4; i++) {
				for (int j=4; j<h-4; j++) {
					if (i == j || w-i == j) {
						pix[j*w+i] = Color.RED.getRGB();
					}
					else {
						pix[j*w+i] = 0;
					}
				}
			}
			icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					new MemoryImageSource(w, h, pix, 0, w)));
		}
		int iw = icon.getIconWidth();
		int ih = icon.getIconHeight();
		JButton button = new JButton(icon);
		button.setName(name);
		Dimension dim = new Dimension(iw+2, ih+2);
		button.setMinimumSize(dim);
		button.setMaximumSize(dim);
		button.setPreferredSize(dim);
		button.setToolTipText(help);
		return button;
	}

	/**
	 * The icon from onUrl is shown while the button is unselected and the one from offUrl while it
	 * is selected; each falls back to the same red-cross placeholder as createImageButton.
	 */
	public static JToggleButton createToggleButton(String name, URL onUrl, URL offUrl,
			String help, boolean selected) {

		ImageIcon onIcon = null;
		if (onUrl != null) {
			onIcon = new ImageIcon(onUrl);
		}
		else {

			int w = BUTTON_WIDTH;
			int h = BUTTON_HEIGHT;
			int[] pix = new int[w*h];
			for (int i=4; i<w-4; i++) {
				for (int j=4; j<h-4; j++) {
					if (i == j || w-i == j) {
						pix[j*w+i] = Color.RED.getRGB();
					}
					else {
						pix[j*w+i] = 0;
					}
				}
			}
			onIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					new MemoryImageSource(w, h, pix, 0, w)));
		}

		ImageIcon offIcon = null;
		if (offUrl != null) {
			offIcon = new ImageIcon(offUrl);
		}
		else {
			int w = BUTTON_WIDTH;
			int h = BUTTON_HEIGHT;
			int[] pix = new int[w*h];
			for (int i=4; i<w-4; i++) {
				for (int j=4; j<h-4; j++) {
					if (i == j || w-i == j) {
						pix[j*w+i] = Color.RED.getRGB();
					}
					else {
						pix[j*w+i] = 0;
					}
				}
			}
			offIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					new MemoryImageSource(w, h, pix, 0, w)));
		}


		// Taking the larger of both icons keeps either state from being clipped by the fixed size.
		int iw = Math.max(onIcon.getIconWidth(), offIcon.getIconWidth());
		int ih = Math.max(onIcon.getIconHeight(), offIcon.getIconHeight());
		JToggleButton button = new JToggleButton();
		button.setName(name);
		button.setSelected(selected);
		button.setIcon(onIcon);
		button.setSelectedIcon(offIcon);
		Dimension dim = new Dimension(iw+2, ih+2);
		button.setMinimumSize(dim);
		button.setMaximumSize(dim);
		button.setPreferredSize(dim);
		button.setToolTipText(help);
		return button;
	}

	/**
	 * Create image icon. 
	 * If url is null, the following icon will be created:
	 * - 19x19 transparent icon if "showProxy" is false
	 * - If "showProxy" is true, this icon will represent red lines on a transparent background.
	 *
	 */
	public static ImageIcon createImageByName(URL url, boolean showProxy) {
		// With no url and showProxy false, the 19 by 19 all-zero array yields a fully transparent
		// icon, which createMenuItem uses as an empty slot for items without an image.
		if (url == null) {
			if (!showProxy) {
				int w = BUTTON_WIDTH-2;
				int h = BUTTON_HEIGHT-2;
				int[] pix = new int[w*h];
				ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
						new MemoryImageSource(w, h, pix, 0, w)));
				return icon;
			}
			else {
				int w = BUTTON_WIDTH;
				int h = BUTTON_HEIGHT;
				int[] pix = new int[w*h];
				// This cross spans the whole 21 by 21 image with no margin; at i=0, w-i is 21 and
				// matches no row, so the second diagonal starts at (1, 20).
				for (int i=0; i<w; i++) {
					for (int j=0; j<h; j++) {
						if (i == j || w-i == j) {
							pix[j*w+i] = Color.RED.getRGB();
						}
						else {
							pix[j*w+i] = 0;
						}
					}
				}
				ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
						new MemoryImageSource(w, h, pix, 0, w)));
				return icon;
			}
		}
		else {
			return new ImageIcon(url);
		}
	}

	/**
	 * Each button press installs a new renderer and popup and adds a listener to the combo box;
	 * the listener hides that popup once an item is chosen, then removes itself.
	 */
	public static JButton createPopupButton(JButton b, final JComboBox c, boolean selectLower) {
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JButton _b = (JButton)e.getSource();
				// A fresh renderer is installed on every press, carrying the selectLower flag
				// captured from the call.
				c.setRenderer(new _LabelComboBoxRenderer(selectLower));
				final BasicComboPopup popup = 
					new BasicComboPopup(c);
				// The popup opens at the button's left edge, one button height down, so it sits
				// right below the button.
				popup.show(_b, 0, _b.getBounds().height);
				c.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						popup.hide();
						c.removeActionListener(this);
					}
				});
			}
		});
		return b;
	}

	/**
	 * Draws a horizontal black bar 31 by 15 pixels whose thickness is d times 11 pixels.
	 */
	public static ImageIcon createImageIconByLineWidth(double d) {
		
		int b = 3; //real width of image is bounded
		int w = BUTTON_WIDTH+10;
		int h = BUTTON_HEIGHT-2*b;
		
		int k = 11;
		int t = (int)Math.round( (double)k*d );
		// Thickness is clamped to 2..14 rows; for example d=0.1 rounds to 1 and becomes 2, while
		// d=2 gives 22 and becomes 14.
		if (t <= 1) t = 2;
		if (t >= h) t = h-1;

		int[] pix = new int[w*h];
		for (int i=b; i<=w-b; i++) {
			// Rows run from h/2 - t/2 to h/2 + t/2 exclusive: t=6 fills rows 4 to 9, and t=7 fills
			// the same six rows because t/2 truncates.
			for (int j=(h/2)-(t/2); j<(h/2)+(t/2); j++) {
				pix[j*w+i+1] = Color.BLACK.getRGB();
			}
		}

		ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(w, h, pix, 0, w)));
		return icon;
	}

	public static ImageIcon createImageIconByLinePattern(double d[]) {
		
		if ( (d == null) || (d.length == 0) ) {
			// The default pattern of 5 dash and 0 gap gives a solid line.
			d = new double[] { 5, 0 };
		}

		int b = 3; //real width of image is bounded
		int w = BUTTON_WIDTH+31;
		int h = BUTTON_HEIGHT-2*b;
		int t = 1;

		int[] pix = new int[w*h];
		
		
		//Color of each pixel column of the line; d alternates dash and gap lengths
		int[] col = new int[w-2*b]; 
		
		
		
		//Fill colors of pixels
		boolean gap = false;
		boolean end = false;
		int k=0;
		double sum=0;
		for (int i=0; i<d.length; i++) {
			sum+=d[i];
		}
		// The pattern repeats enough times to cover the width; the loop stops once k reaches
		// col.length-1, so the last of the 46 columns stays transparent. Example d={2,1}: 4 black
		// columns, 2 clear, and so on.
		for (int rep=0; rep<((double)w/sum) + 1; rep++) {
			for (int i=0; i<d.length; i++) {
				
				for (int j=0; j<2*d[i]; j++) {
					if (k == col.length-1) {
						end = true;
						break;
					}
					else {
						if (!gap) {
							col[k] = Color.BLACK.getRGB();
						}
					}
					k++;
				}
				if (end == true)
					break;
				// The dash/gap toggle carries over into the next repetition, so with an odd number
				// of entries each entry swaps role on alternate repetitions.
				gap = !gap;
			}
			if (end == true)
				break;
		}
		
		
		
		// With h=15 and t=1 the line occupies only row 7, and each column is shifted one pixel
		// right, as in the line-width icon.
		for (int i=b; i<w-b; i++) {
			for (int j=((h-t)/2); j<((h+t)/2); j++) {
				try {
					pix[j*w+i+1] = col[i-b];
				}
				catch (ArrayIndexOutOfBoundsException ae) {
					//skip pixels outside of the image
				}
			}
		}

		ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(w, h, pix, 0, w)));
		
		return icon;
	}
	
	/**
	 * Draws an 8 by 8 square outline, stroked 2 pixels wide and offset by 4 pixels into a 15 by 15
	 * transparent image.
	 */
	public static ImageIcon createImageIconByDrawPaint(Paint p) {
		int b = 3;
		int w = BUTTON_WIDTH-2*b;
		int h = BUTTON_HEIGHT-2*b;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D big = (Graphics2D) bi.getGraphics();
		big.setTransform(AffineTransform.getTranslateInstance(b+1,b+1));
		big.setBackground(new Color(0,0,0,0));
		big.clearRect(-1, -1, bi.getWidth()+1, bi.getHeight()+1);
		Rectangle2D rect = new Rectangle2D.Double(0,0,8,8);
		BasicStroke stroke = new BasicStroke(2);
		// The stroked shape is a ring from -1 to 9; drawing it paints a black edge, and filling it
		// afterwards with p covers the ring's inside so only that edge stays black.
		Shape shape = stroke.createStrokedShape(rect);
		big.setPaint(Color.BLACK);
		big.draw(shape);
		big.setPaint(p);
		big.fill(shape);
		big.dispose();
		bi.flush();
		return new ImageIcon(bi);
	}
	
	/**
	 * Create an icon showing the given fill paint inside a black frame.
	 * A FillPaint is drawn with a temporary model-to-view transform,
	 * its previous settings are restored afterwards.
	 * @param p the paint to show
	 * @return the icon
	 */
	public static ImageIcon createImageIconByFillPaint(Paint p) {
		
		int b = 3;
		int w = BUTTON_WIDTH-2*b;
		int h = BUTTON_HEIGHT-2*b;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D big = (Graphics2D) bi.getGraphics();


		//Is paint instance of FillPaint ?
		if (p instanceof FillPaint) {
			// fp is the caller's paint object and is changed in place, so its paper-to-model scale
			// and model-to-view transform are saved here and put back after painting.
			FillPaint fp = (FillPaint)p;
			
			//Save paper-to-model scale and model-to-view transform
			double sv_p2m = fp.getPaperToModel();
			AffineTransform sv_m2v = fp.getModelToView();
			double p2m = 1.0;
			fp.setPaperToModel(p2m);
			
			Projection2D p2d = null;
			try {
				// The projection is built from a 10 by 10 model rectangle and the image size; if
				// it cannot be built, the paint is shown the same way as a non-FillPaint.
				p2d = new Projection2D(new Rectangle2D.Double(0,0,10,10), bi.getWidth(), bi.getHeight());
			} catch (NoninvertibleTransformException e) {
				e.printStackTrace();
				//fall back to plain painting
				big.setPaint(p);
				big.setTransform(AffineTransform.getTranslateInstance(b,b));
				big.setBackground(new Color(0,0,0,0));
				big.clearRect(-1, -1, bi.getWidth()+1, bi.getHeight()+1);
				Rectangle2D rect = new Rectangle2D.Double(0,0,10,10);
				big.fill(rect);
				big.setColor(Color.BLACK);
				big.setStroke(new BasicStroke(0));
				big.draw(rect);
				return new ImageIcon(bi);
			}
			AffineTransform at = p2d.getModelToView();
			// Shifts the view by -b, the opposite of the +b translation set on the graphics below.
			at.preConcatenate(AffineTransform.getTranslateInstance(-b / p2m, -b / p2m));
			fp.setModelToView(at);
	
			big.setPaint(fp);
			big.setTransform(AffineTransform.getTranslateInstance(b,b));
			big.setBackground(new Color(0,0,0,0));
			big.clearRect(-1, -1, bi.getWidth()+1, bi.getHeight()+1);
			// The 10 by 10 square drawn at offset 3 covers pixels 3 to 13, with a thinnest-line
			// black border from BasicStroke(0).
			Rectangle2D rect = new Rectangle2D.Double(0,0,10,10);
			big.fill(rect);
			big.setColor(Color.BLACK);
			big.setStroke(new BasicStroke(0));
			big.draw(rect);
			//restore
			fp.setPaperToModel(sv_p2m);
			fp.setModelToView(sv_m2v);
		}
		else {
			big.setPaint(p);
			big.setTransform(AffineTransform.getTranslateInstance(b,b));
			big.setBackground(new Color(0,0,0,0));
			big.clearRect(-1, -1, bi.getWidth()+1, bi.getHeight()+1);
			Rectangle2D rect = new Rectangle2D.Double(0,0,10,10);
			big.fill(rect);
			big.setColor(Color.BLACK);
			big.setStroke(new BasicStroke(0));
			big.draw(rect);
		}

		return new ImageIcon(bi);
	}
	
	/**
	 * Shows the sample "abc" at 14 points in the given family on a 31 by 15 transparent image,
	 * with its baseline at y=12.
	 */
	public static ImageIcon createImageIconByFontFamily(String name) {
		int b = 3;
		int w = BUTTON_WIDTH+10;
		int h = BUTTON_HEIGHT-2*b;
		Image image = new BufferedImage(w, h,BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		
		g.setColor(Color.BLACK);
		g.setFont(new Font(name, Font.PLAIN, 14));
		g.drawString("abc", b, h-b);
		
		return new ImageIcon(image);
	}
	
	public static ImageIcon createImageIconByTextSize(double d) {
		int b = 3;
		int w = BUTTON_WIDTH+10;
		int h = BUTTON_HEIGHT-2*b;
		Image image = new BufferedImage(w, h,BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.BLACK);
		// Font size is twice the rounded value, capped at the image height: d=6 gives 12 points,
		// and d=10 gives 20, cut to 15.
		int t = (int)(2*Math.round(d));
		if (t > h) t = h;
		g.setFont(new Font("arial", Font.PLAIN, t));
		g.drawString(String.valueOf(d), b, h-b);
		return new ImageIcon(image);
	}
	
	/**
	 * The text is used both as the visible label and as the component name.
	 */
	public static JMenu createMenu(String name, int mnemonic) {
		JMenu menu = new JMenu(name);
		menu.setName(name);
		menu.setMnemonic(mnemonic);
		return menu;
	}
	
	/**
	 * A null url still yields a 19 by 19 transparent icon, so text lines up with items that have
	 * images; keyCode 0 means no accelerator, and modifiers may combine SHORTCUT, SHIFT and ALT.
	 */
	public static JMenuItem createMenuItem(String name, URL url, 
			char mnemonic, int keyCode, int modifiers, String help) {
		ImageIcon icon = createImageByName(url, false);
		JMenuItem item = new JMenuItem(name, icon);
		item.setName(name);
		if (keyCode != 0)
			item.setAccelerator(KeyStroke.getKeyStroke(keyCode, modifiers));
		// The mnemonic is set only when that exact character, case included, occurs in the name.
		if (name.indexOf(mnemonic) != -1)
			item.setMnemonic(mnemonic);
		item.setToolTipText(help);
		return item;
	}
	
	public static void requestFocusAsynchronously(final Window comp) {
		//is it already focused ? go away !
		if (comp.isFocused()) {
			return;
		}
		// The listener is added before requestFocus so the focus event cannot be missed; the
		// calling thread then blocks in suspend until focusGained calls resume.
		final _GuardAsynchronous guard = new _GuardAsynchronous();
		FocusListener fl = new FocusListener() {
			public void focusGained(FocusEvent e) {
				comp.removeFocusListener(this);
				guard.resume();
			}

			public void focusLost(FocusEvent e) {}
		};
		comp.addFocusListener(fl);
		comp.requestFocus();
		guard.suspend();
	}

	/* INNER */
	private static class _GuardAsynchronous {
		/**
		 * Counts suspend calls minus resume calls; if resume runs first, it goes to -1, and a
		 * later suspend raises it to 0 and returns without waiting.
		 */
		private int m_suspended = 0;
		public synchronized void suspend() {
			// Only one thread may wait at a time; a second suspend while the first still waits
			// throws InternalError.
			if (m_suspended > 0) throw new
				InternalError("_GuardAsynchronous: already suspended");
			m_suspended++;

			// Waiting repeats until resume brings the count to 0, which covers spurious wakeups;
			// an interrupt is swallowed and the thread keeps waiting.
			while (m_suspended > 0) {
				try {
					wait();
				}
				catch (InterruptedException e)
				{ /*empty*/ }
			}
		}
		public synchronized void resume() {
			if (--m_suspended == 0) notifyAll();
		}
	}
}
