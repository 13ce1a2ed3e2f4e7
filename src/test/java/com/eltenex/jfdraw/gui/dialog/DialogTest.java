/*
 * Drives the modal Swing dialogs from end to end. Each test first calls whenShown to start a
 * helper thread, then builds the dialog on the test thread, where the constructor blocks until the
 * dialog closes. The helper polls the open windows and, once one of the wanted type shows, runs
 * the scripted user on the event thread. A failure in the helper is parked in an AtomicReference
 * and rethrown by check after the constructor returns, because an assertion thrown on another
 * thread would not fail the test. find, press and type locate components by type and order, click
 * buttons by label and send keystrokes.
 */
package com.eltenex.jfdraw.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltenex.jfgraph.shape.base.ShapeConst;
import com.eltenex.jfgraph.shape.decorate.CanvasFormat;
import com.eltenex.jfgraph.shape.union.JFLibElem;
import com.eltenex.jfgraph.shape.union.JFPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DialogTest {

	/** What the user does in a dialog, run on the event thread once it shows. */
	private interface User {
		/**
		 * Runs inside invokeAndWait, so it may touch Swing components directly; whatever it throws
		 * is caught and stored rather than propagated.
		 */
		void act(JDialog dialog) throws Exception;
	}

	/** Runs the user on a helper thread that waits for the modal dialog to show. */
	private static AtomicReference<Throwable> whenShown(final Class<?> type, final User user) {
		// Holds the first failure seen by the helper; it stays null when the user ran without
		// error.
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread helper = new Thread() {
			public void run() {
				try {
					// 200 polls with 50 ms sleeps give the dialog about ten seconds to appear
					// before the test records "dialog not shown".
					for (int i = 0; i < 200; i++) {
						for (final Window w : Window.getWindows()) {
							if (type.isInstance(w) && w.isShowing()) {
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										try {
											user.act((JDialog) w);
										} catch (Throwable t) {
											failure.set(t);
											// Hiding the modal dialog after a failure releases the
											// constructor blocked on the test thread, so the test
											// reaches check instead of waiting for its timeout.
											w.setVisible(false);
										}
									}
								});
								// Stops after the first matching window, so the user acts exactly
								// once.
								return;
							}
						}
						Thread.sleep(50);
					}
					failure.set(new AssertionError("dialog not shown"));
				} catch (Exception e) {
					// Catches an interrupted sleep and any InvocationTargetException from
					// invokeAndWait.
					failure.set(e);
				}
			}
		};
		// As a daemon, a helper that is still polling does not keep the JVM alive after the test
		// ends.
		helper.setDaemon(true);
		helper.start();
		return failure;
	}

	/**
	 * Depth-first search in which each child is listed before its own descendants, so indexes such
	 * as get(0) and get(1) follow the dialog's component order. A match that is itself a container
	 * is also searched.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	/**
	 * Clicks the first button whose text matches exactly. doClick fires the listeners at once on
	 * the calling event thread, so a confirm button closes the dialog before act returns.
	 */
	private static void press(JDialog d, String text) {
		for (AbstractButton b : find(d.getContentPane(), AbstractButton.class)) {
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Sends KEY_TYPED events straight to the field, so key handling sees each character as if
	 * typed, which setText would skip. The test below expects "1a0" to leave "10" in the field.
	 */
	private static void type(JTextField field, String keys) {
		for (char c : keys.toCharArray()) {
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	private static void check(AtomicReference<Throwable> failure) throws Throwable {
		if (failure.get() != null) throw failure.get();
	}

	@Test(timeout = 30000)
	public void magnetDialogGivesChosenSide() throws Throwable {
		// whenShown must come before the constructor, because the constructor does not return
		// while the modal dialog is open.
		AtomicReference<Throwable> failure = whenShown(MagnetDialog.class, new User() {
			public void act(JDialog d) {
				find(d.getContentPane(), JComboBox.class).get(0).setSelectedItem("Destra");
				press(d, "conferma");
			}
		});
		MagnetDialog dialog = new MagnetDialog(null, "Magnete");
		check(failure);
		assertEquals(JFLibElem.MAGNET_RIGHT, dialog.getMagnetType());
	}

	@Test(timeout = 30000)
	public void canvasSizeDialogConvertsCentimetresToPixels() throws Throwable {
		AtomicReference<Throwable> failure = whenShown(ModifyCanvasSize.class, new User() {
			public void act(JDialog d) {
				// Picks the first entry of the first combo and confirms without typing; the
				// expected result is 907 by 680.
				find(d.getContentPane(), JComboBox.class).get(0).setSelectedIndex(0);
				press(d, "conferma");
			}
		});
		assertEquals(new Dimension(907, 680), new ModifyCanvasSize(null, "Area", new Dimension(1, 1)).getCanvasDimension());
		check(failure);

		failure = whenShown(ModifyCanvasSize.class, new User() {
			public void act(JDialog d) {
				List<JTextField> fields = find(d.getContentPane(), JTextField.class);
				type(fields.get(0), "1a0");
				// Ten and five are expected to come back as 377 by 188, which are 10 and 5 times
				// 96/2.54 (377.95 and 188.98) with the fraction dropped.
				type(fields.get(1), "5");
				assertEquals("10", fields.get(0).getText());
				press(d, "conferma");
			}
		});
		assertEquals(new Dimension(377, 188), new ModifyCanvasSize(null, "Area", new Dimension(1, 1)).getCanvasDimension());
		check(failure);

		failure = whenShown(ModifyCanvasSize.class, new User() {
			public void act(JDialog d) {
				type(find(d.getContentPane(), JTextField.class).get(0), "10");
				press(d, "conferma");
			}
		});
		// Only the width is typed, and the test expects the 800 by 600 passed in to come back
		// unchanged.
		assertEquals(new Dimension(800, 600), new ModifyCanvasSize(null, "Area", new Dimension(800, 600)).getCanvasDimension());
		check(failure);
	}

	@Test(timeout = 30000)
	public void pageSettingDialogWritesPageOnConfirmOnly() throws Throwable {
		// The dialog is expected to open showing this page's scale, 2.5 in metres, and "24" in the
		// second field.
		final JFPage page = new JFPage();
		page.setScaleValue(2.5f);
		page.setScaleUnit(ShapeConst.MEASURE_M);
		AtomicReference<Throwable> failure = whenShown(PageSettingDialog.class, new User() {
			public void act(JDialog d) {
				List<JTextField> fields = find(d.getContentPane(), JTextField.class);
				List<JComboBox> combos = find(d.getContentPane(), JComboBox.class);
				assertEquals("2.5", fields.get(0).getText());
				assertEquals(ShapeConst.MEASURE_NAME_M, combos.get(0).getSelectedItem());
				assertEquals("24", fields.get(1).getText());
				fields.get(0).setText("100");
				combos.get(0).setSelectedItem(ShapeConst.MEASURE_NAME_KM);
				combos.get(1).setSelectedItem(ShapeConst.MEASURE_NAME_IN);
				fields.get(1).setText("30");
				combos.get(2).setSelectedItem(ShapeConst.MEASURE_NAME_IN);
				fields.get(2).setText("20.5");
				// These two buttons are toggles found by their labels; after confirm the page
				// should have both flags set.
				press(d, "Nascondi le porte");
				press(d, "Disattiva l'aggancio alle porte");
				press(d, "conferma");
			}
		});
		// newPageSetting returns only after the dialog closes, with true when it was confirmed.
		assertTrue(PageSettingDialog.newPageSetting(null, page));
		check(failure);
		assertEquals(100f, page.getScaleValue(), 0);
		assertEquals(ShapeConst.MEASURE_KM, page.getScaleUnit());
		assertEquals(ShapeConst.MEASURE_IN, page.getScreenUnit());
		assertTrue(page.isHidePorts());
		assertTrue(page.isDisablePortSnapping());
		CanvasFormat canvas = page.getCanvasFormat();
		assertEquals(30f, canvas.getWidth(), 0);
		assertEquals(ShapeConst.MEASURE_IN, canvas.getWidthUnit());
		assertEquals(20.5f, canvas.getHeight(), 0);
		assertEquals(ShapeConst.MEASURE_CM, canvas.getHeightUnit());

		// Cancelling after edits must return false and leave the page as the first confirm wrote
		// it: scale 100 and ports still hidden.
		failure = whenShown(PageSettingDialog.class, new User() {
			public void act(JDialog d) {
				find(d.getContentPane(), JTextField.class).get(0).setText("7");
				press(d, "Nascondi le porte");
				press(d, "annulla");
			}
		});
		assertFalse(PageSettingDialog.newPageSetting(null, page));
		check(failure);
		assertEquals(100f, page.getScaleValue(), 0);
		assertTrue(page.isHidePorts());
	}
}
