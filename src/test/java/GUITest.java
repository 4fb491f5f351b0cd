/*
 * Drives the GUI main window by calling its Swing components directly: the helpers at the end walk
 * the component tree to find the combo box, the first text area and buttons by tooltip, and find
 * the add window by title among the application's frames. Tests often seed servers through
 * Control.saveDataFile before building the GUI, then click, and check the window or read the data
 * back through a fresh Control. Frames are disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the main window, run under a display (Xvfb) in a home folder holding one
 * realmlist.wtf. Buttons are found by their tooltips, the add window by its title.
 */
public class GUITest {
	@TempDir
	Path home;
	
	@BeforeEach
	public void makeHome() throws Exception {
		System.setProperty("user.home", home.toString());
		// Here the realmlist is one folder below home, unlike the Game/WTF path in ControlTest.
		Path wtf = Files.createDirectories(home.resolve("WTF")).resolve("realmlist.wtf");
		Files.writeString(wtf, "set realmlist logon.test\n");
	}
	
	@AfterEach
	public void closeWindows() {
		// Test 120 shows that a disposed frame can still be returned by getFrames, which is why
		// addFrame keeps the last match.
		for (Frame frame : Frame.getFrames())
			frame.dispose();
	}
	
	@Test
	public void addPutsTheNewServerInTheComboBox() {
		GUI gui = new GUI();
		
		addServer(gui, "Home", "set realmlist home.test");
		
		assertEquals("Home", combo(gui).getSelectedItem());
		assertEquals("set realmlist home.test", selectedArea(gui).getText());
		// After its confirm button, the add window is expected to be disposed, so it is no longer
		// displayable.
		assertFalse(addFrame().isDisplayable());
	}
	
	@Test
	public void selectShowsThatServersRealmlist() {
		saveServers("Alpha", "Beta");
		GUI gui = new GUI();
		
		// Index 1 is "Beta", whose realmlist saveServers made "set realmlist beta.test".
		combo(gui).setSelectedIndex(1);
		
		assertEquals("set realmlist beta.test", selectedArea(gui).getText());
	}
	
	@Test
	public void doubleClicksEditTheSelectedRealmlist() {
		saveServers("Alpha");
		GUI gui = new GUI();
		JTextArea area = selectedArea(gui);
		
		// The first double-click is expected to open the area for editing and the second to lock
		// it again, as checked at the end.
		doubleClick(area);
		area.setText("set realmlist edited.test");
		doubleClick(area);
		button(gui, "Save Changes").doClick();
		
		assertFalse(area.isEditable());
		// A fresh Control reads only the data file, so this checks that Save Changes wrote the
		// edit.
		assertEquals("set realmlist edited.test", new Control().getRealmlist(0));
	}
	
	@Test
	public void removeTakesTheSelectedServerOut() {
		saveServers("Alpha", "Beta", "Gamma");
		GUI gui = new GUI();
		
		combo(gui).setSelectedIndex(2);
		button(gui, "Remove selected Realm").doClick();
		button(gui, "Save Changes").doClick();
		
		assertEquals(2, combo(gui).getItemCount());
		assertArrayEquals(new String[]{"Alpha", "Beta"}, new Control().getNames());
	}
	
	@Test
	public void removingTheFirstServerShowsTheNewlySelectedOne() {
		saveServers("Alpha", "Beta", "Gamma");
		GUI gui = new GUI();
		
		// No selection is made, so index 0 ("Alpha") is removed and "Beta" should move into view.
		button(gui, "Remove selected Realm").doClick();
		
		assertEquals("Beta", combo(gui).getSelectedItem());
		assertEquals("set realmlist beta.test", selectedArea(gui).getText());
	}
	
	@Test
	public void saveWritesEveryServerToTheDataFile() throws Exception {
		GUI gui = new GUI();
		addServer(gui, "Home", "set realmlist home.test");
		
		button(gui, "Save Changes").doClick();
		
		List<String> data = Files.readAllLines(home.resolve("Realmlist Swapper").resolve("realminfo.txt"));
		// The first line is skipped because it holds the realmlist path, as ControlTest checks.
		assertEquals(List.of("1Home", "set realmlist home.test"), data.subList(1, data.size()));
	}
	
	@Test
	public void tabAndEnterInTheNameFieldTypeNothing() {
		button(new GUI(), "Add a new Realm").doClick();
		JTextArea name = all(addFrame(), JTextArea.class).get(0);
		name.setText("Delta");
		
		// Only KEY_PRESSED events are dispatched; the text must stay "Delta", with no tab or
		// newline added.
		name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
		name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		
		assertEquals("Delta", name.getText());
	}
	
	/** Saves servers with the given names, each with the realmlist "set realmlist name.test". */
	private void saveServers(String... names) {
		Control control = new Control();
		for (String name : names)
			control.addServer(name, "set realmlist " + name.toLowerCase() + ".test");
		control.saveDataFile();
	}
	
	/** Adds a server through the + button and the "Add a Realm" window. */
	private static void addServer(GUI gui, String name, String realmlist) {
		button(gui, "Add a new Realm").doClick();
		// In layout order the first text area is the name field and the second the realmlist; the
		// first button is taken as the confirm button.
		List<JTextArea> fields = all(addFrame(), JTextArea.class);
		fields.get(0).setText(name);
		fields.get(1).setText(realmlist);
		all(addFrame(), AbstractButton.class).get(0).doClick();
	}
	
	private static void doubleClick(Component c) {
		// A MOUSE_CLICKED event at (5,5) with click count 2, no modifiers and no popup trigger.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
	}
	
	/** The newest "Add a Realm" window. */
	private static Frame addFrame() {
		Frame found = null;
		// Each match overwrites found, so the last listed frame with this title wins; null comes
		// back if none match.
		for (Frame frame : Frame.getFrames())
			if (frame.getTitle().equals("Add a Realm"))
				found = frame;
		return found;
	}
	
	private static AbstractButton button(Container root, String tooltip) {
		for (AbstractButton button : all(root, AbstractButton.class))
			if (tooltip.equals(button.getToolTipText()))
				return button;
		// Fails the test, naming the missing tooltip.
		throw new AssertionError("no button " + tooltip);
	}
	
	private static JComboBox<?> combo(GUI gui) {
		return all(gui, JComboBox.class).get(0);
	}
	
	/** The Selected Realmlist area: the first text area of the window. */
	private static JTextArea selectedArea(GUI gui) {
		return all(gui, JTextArea.class).get(0);
	}
	
	/** Every component of the given type under root, in layout order. */
	private static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth-first: each component is added before its own children, so the window's first
		// combo box and first text area come first.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}
}
