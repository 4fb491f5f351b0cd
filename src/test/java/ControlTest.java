/*
 * Exercises Control with no window: each test points user.home at a fresh JUnit temp folder
 * holding Game/WTF/realmlist.wtf, builds a Control, then checks realminfo.txt under "Realmlist
 * Swapper" or the realmlist file itself. Building a second Control in the same home checks what
 * the first one saved.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that run through Control alone, each in its own home folder holding one realmlist.wtf.
 */
public class ControlTest {
	/**
	 * The file written in makeHome uses "\n", yet the expected strings join lines with the
	 * platform separator, so the tests expect Control to rejoin the lines it reads with it.
	 */
	private static final String NEW_LINE = System.lineSeparator();
	@TempDir
	Path home;
	private Path wtf;
	
	@BeforeEach
	public void makeHome() throws Exception {
		// This runs before every test builds its Control, so each Control sees the temp folder as
		// home.
		System.setProperty("user.home", home.toString());
		// The realmlist sits two folders below home, so the first test checks that Control finds
		// it there.
		wtf = Files.createDirectories(home.resolve("Game").resolve("WTF")).resolve("realmlist.wtf");
		Files.writeString(wtf, "set realmlist logon.test\nset patchlist patch.test\n");
	}
	
	@Test
	public void firstStartFindsTheRealmlistAndWritesTheDataFile() throws Exception {
		Control control = new Control();
		
		List<String> data = Files.readAllLines(home.resolve("Realmlist Swapper").resolve("realminfo.txt"));
		// With no servers added, the data file is expected to hold exactly one line, the full path
		// of the realmlist.
		assertEquals(List.of(wtf.toString()), data);
		assertEquals("set realmlist logon.test" + NEW_LINE + "set patchlist patch.test" + NEW_LINE, control.getCurrentRealmlist());
	}
	
	@Test
	public void laterStartReadsTheSavedServersBack() {
		Control control = new Control();
		control.addServer("One", "set realmlist one.test");
		control.addServer("Two", "set realmlist two.test" + NEW_LINE + "set patchlist two.test");
		// One-, two- and three-line realmlists check that multi-line values keep their line breaks
		// through a save and a reload.
		control.addServer("Three", "set realmlist three.test" + NEW_LINE + "set patchlist three.test" + NEW_LINE + "set portal three.test");
		// The save comes before the second Control is built, so the checks below cover reading the
		// file back.
		control.saveDataFile();
		
		Control later = new Control();
		
		assertArrayEquals(new String[]{"One", "Two", "Three"}, later.getNames());
		assertEquals("set realmlist one.test", later.getRealmlist(0));
		assertEquals("set realmlist two.test" + NEW_LINE + "set patchlist two.test", later.getRealmlist(1));
		assertEquals("set realmlist three.test" + NEW_LINE + "set patchlist three.test" + NEW_LINE + "set portal three.test", later.getRealmlist(2));
	}
	
	@Test
	public void loadWritesTheChosenServerIntoTheRealmlist() throws Exception {
		Control control = new Control();
		control.addServer("One", "set realmlist one.test");
		control.addServer("Two", "set realmlist two.test");
		
		// As the load button calls it, before it exits.
		control.saveDataFile();
		// Index 1 is "Two"; the expected file content has no trailing newline, so the whole file
		// is replaced by exactly this text.
		control.saveRealmlist(control.getRealmlist(1));
		
		assertEquals("set realmlist two.test", Files.readString(wtf));
	}
}
