import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.io.FileUtils;

/**
 * Loads saved server entries and the live realmlist.wtf contents at construction, and writes both
 * files back on request.
 */
public class Control {
	private static final String NEW_LINE = System.getProperty("line.separator");
	private static final String DATA_FILE_NAME = "realminfo.txt";
	/**
	 * Static, so every Control shares these paths; setPath must run before any method that builds
	 * a file name from folderPath.
	 */
	private static String folderPath, realmPath;
	private static String currentRealmlist;
	private ArrayList<ServerInfo> servers;
	
	/**
	 * Constructor for instantiating a Control Object
	 */
	public Control() {
		// Reset because readRealmlist appends to this static field instead of assigning it.
		currentRealmlist = "";
		servers = new ArrayList<ServerInfo>();
		
		// Must come before readInfiles, which builds both the folder and the data file paths from
		// folderPath.
		setPath();
		readInfiles();
	}
	/**
	 * Attempts to find the realmlist.wtf file automatically, prompting the user to manually
	 * find it if necessary.
	 * <p>
	 * <b>Use case</b></p>
	 * <pre>
	 * <code>
	 * 		String path = findWTF();
	 * </code>
	 * </pre>
	 * 
	 * @param None
	 * @return the path of realmlist.wtf.
	 */
	public String findWTF() {
		boolean manualEntry = false;
		// Searches the home directory and all its subfolders for any file ending in .wtf, not only
		// files named realmlist.wtf.
		Collection<File> realmlist = FileUtils.listFiles(FileSystemView.getFileSystemView().getHomeDirectory(), new String[]{"wtf"}, true);
		File temp = null;
		String realmlistWTF = null;
		String message = null;
		
		
		// Only a single match is taken without asking; zero matches or several matches both fall
		// through to the manual file chooser.
		if (realmlist.size() == 0) {
			message = "Could not find your realmlist.wtf file.\nPlease manually navigate and select your realmlist.wtf file.";
			manualEntry = true;
		} else if (realmlist.size() > 1) {
			message = "More than one possible realmlist.wtf file found.\nPlease manually navigate and select your realmlist.wtf file.";
			manualEntry = true;
		} else {
			realmlistWTF = realmlist.toArray()[0].toString();
		}
		
		if (manualEntry) {
			GUI.showMessage(message);
			temp = GUI.chooseFile();
			
			// A cancelled chooser leaves nothing to swap, so the program ends; the data file goes
			// too, so that the next start looks for realmlist.wtf again.
			if (temp == null) {
				new File(folderPath + DATA_FILE_NAME).delete();
				System.exit(0);
			}
			
			realmlistWTF = temp.toString();
		}
		
		return realmlistWTF;
	}
	/**
	 * Checks to see if the realminfo.txt file exists, if not, creates it, reads file.
	 * 
	 * <p><b>Use case</b></p>
	 * <pre>
	 * <code>
	 * 		readInfiles();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return N/A
	 * @see {@link #readSaveFile()}, {@link #readRealmlist()}
	 */
	public void readInfiles() {
		// On the first run there is no saved realm path, so it has to be located and written out
		// before readRealmlist can open it.
		boolean firstRun = false;
		
		File rsDirectory = new File(folderPath);
		File dataFile = new File(folderPath + DATA_FILE_NAME);
		
		// If the folder is missing, the data file cannot exist either; saveDataFile creates it
		// later through its FileWriter.
		if (!rsDirectory.exists()) {
			rsDirectory.mkdir();
			firstRun = true;
		} else if (!dataFile.exists()) {
			try {
				dataFile.createNewFile();
				firstRun = true;
			} catch (IOException ioe) {
				GUI.showErrorWindow(ioe.getMessage());
			}
		} else {
			// Saved data is read only when both the folder and the file already exist, so a first
			// run starts with an empty server list.
			readSaveFile();	
		}
		
		if (firstRun) {
			realmPath = findWTF();
			saveDataFile();
		}
		
		// Runs on every path, so realmPath must be set here, either from the data file or from
		// findWTF.
		readRealmlist();
	}
	/**
	 * Attempts to read the data file and load up all the data. If IOExceptions are encountered
	 * an error windows is displayed.
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		readSaveFile();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return N/A
	 */
	public void readSaveFile() {
		String name = null;
		String realmlist = null;
		
		try
		{
			BufferedReader dataReader = new BufferedReader(new FileReader(new File(folderPath + DATA_FILE_NAME)));
			// The first line of the data file is always the realmlist.wtf path; server records
			// follow it.
			realmPath = dataReader.readLine();
			
			name = dataReader.readLine();  //First we check for name
			while (name != null) { //While still more data
				realmlist = dataReader.readLine(); //Grab the realmlist string
				
				// The prefix is the number of lines the realmlist was saved over, '1' for one;
				// each further line is read and rejoined with NEW_LINE.
				for (char line = '2'; line <= name.charAt(0); line++) { //Check to see if this string was split, if so read one more line for each further part
					realmlist += NEW_LINE + dataReader.readLine();
				}
				
				// For example, "1Home" becomes the name "Home". A prefix is always present because
				// saveDataFile writes one.
				name = name.substring(1); //Remove the prefix off of the name
				
				addServer(name, realmlist);
				
				name = dataReader.readLine();
			}
			
			dataReader.close();
		} catch (FileNotFoundException fnfe) {
			GUI.showErrorWindow(fnfe.getMessage());
		} catch (IOException ioe) {
			GUI.showErrorWindow(ioe.getMessage());
		} catch (Exception e) {
			GUI.showErrorWindow(e.getMessage());
		}
	}
	/**
	 * Reads the realmlist.wtf file to grab the information stored.
	 * <p>
	 * <b>Use case:</b></p>
	 * <pre>
	 * <code>
	 * 		readRealmlist();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return N/A
	 */
	public void readRealmlist() {		
		try {
			BufferedReader realmlistReader = new BufferedReader(new FileReader(new File(realmPath)));
			
			String line = realmlistReader.readLine();
			
			while (line != null) {
				// Each line gets a separator, including the last, so "a\nb" read from the file
				// becomes "a" + NEW_LINE + "b" + NEW_LINE.
				currentRealmlist += line + Control.NEW_LINE;
				
				line = realmlistReader.readLine();
			}
			
			realmlistReader.close();
		} catch (FileNotFoundException fnfe) {
			GUI.showErrorWindow(fnfe.getMessage());
		} catch (IOException ioe) {
			GUI.showErrorWindow(ioe.getMessage());
		} catch (Exception e) {
			GUI.showErrorWindow(e.getMessage());
		}
	}
	/**
	 * Saves all of the data associated with the user.
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		saveDataFile();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return N/A
	 */
	public void saveDataFile() {
		try {
			// Overwrites the whole data file, so the full server list must be in memory before
			// saving.
			BufferedWriter dataWriter = new BufferedWriter(new FileWriter(new File(folderPath + DATA_FILE_NAME)));
			
			dataWriter.write(realmPath);
			dataWriter.newLine();
			
			for (ServerInfo si : servers) {
				// The prefix tells readSaveFile how many lines this record's realmlist takes. Text
				// from the text areas breaks lines with a bare '\n', whatever NEW_LINE is.
				if (si.getRealmlist().contains("\n")) {
					dataWriter.write('0' + si.getRealmlist().split("\n", -1).length);
				} else {
					dataWriter.write('1');
				}
				
				dataWriter.write(si.getName());
				dataWriter.newLine();
				dataWriter.write(si.getRealmlist());
				dataWriter.newLine();
			}
			
			dataWriter.close();
		} catch (FileNotFoundException fnfe) {
			GUI.showErrorWindow(fnfe.getMessage());
		} catch (IOException ioe) {
			GUI.showErrorWindow(ioe.getMessage());
		} catch (Exception e) {
			GUI.showErrorWindow(e.getMessage());
		}
	}
	/**
	 * Responsible for saving the realmlist.wtf file with the new information. Uses a String parameter
	 * for the contents((name,name2,etc.) a single string seperated by line breaks)
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		saveRealmlist(realmlistString);
	 * </code>
	 * </pre>
	 * 
	 * @param String
	 * @return N/A
	 */
	public void saveRealmlist(String newRealmlist) {
		try {
			// Replaces the entire realmlist.wtf with the given text; nothing from the old contents
			// is kept.
			BufferedWriter realmlistWriter = new BufferedWriter(new FileWriter(new File(realmPath)));
			
			realmlistWriter.write(newRealmlist);
			
			realmlistWriter.close();
		} catch (FileNotFoundException fnfe) {
			GUI.showErrorWindow(fnfe.getMessage());
		} catch (IOException ioe) {
			GUI.showErrorWindow(ioe.getMessage());
		} catch (Exception e) {
			GUI.showErrorWindow(e.getMessage());
		}
	}
	/**
	 * Sets the path of the program's data folder inside the user's home directory.
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		setPath();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return N/A
	 */
	public void setPath() {
		folderPath = System.getProperty("user.home") + File.separator + "Realmlist Swapper" + File.separator;
	}
	/**
	 * Adds a new server to the servers ArrayList, accepts a server name, and the servers
	 * realmlist information.
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		addServer("Bob", "good server!");
	 * </code>
	 * </pre>
	 * 
	 * @param String, String
	 * @return N/A
	 */
	public void addServer(String serverName, String realmlist) {
		servers.add(new ServerInfo(serverName, realmlist));
	}
	/**
	 * Changes the realmlist information for a particular server.
	 * <p>
	 * <b>Use case</b></p>
	 * <pre>
	 * <code>
	 * 		changeRealmlist(1, "Tom bad server");
	 * </code>
	 * </pre>
	 * 
	 * @param int, String
	 * @return N/A
	 */
	public void changeRealmlist(int index, String newRealmlist) {
		servers.get(index).setRealmlist(newRealmlist);
	}
	/**
	 * Removes a server, based on an integer index, and removes it from the servers ArrayList
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		removeServer(3);
	 * </code>
	 * </pre>
	 * 
	 * @param int
	 * @return N/A
	 */
	public void removeServer(int index) {
		// Indices outside 0..size-1 show an error instead of throwing.
		if (index > -1 && index < servers.size()) {
			servers.remove(index);
		} else {
			GUI.showErrorWindow("Index to remove out of range!");
		}
	}
	/**
	 * Returns a String array of all the names.
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		String[] names = getNames();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return String array
	 */
	public String[] getNames() {
		String[] names = new String[servers.size()];
		
		for (int i = 0; i < servers.size(); i++) {
			names[i] = servers.get(i).getName();
		}
		
		return names;
	}
	/**
	 * Returns a String of the realmlist.wtf information.
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		String currentRealm = getCurrentRealmlist();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return String
	 */
	public String getCurrentRealmlist() {
		return currentRealmlist;
	}
	/**
	 * Returns a String of a particular servers realmlist.wtf information.
	 * <p>
	 * <b>Use Case</b></p>
	 * <pre>
	 * <code>
	 * 		String realm = getRealmlist(3);
	 * </code>
	 * </pre>
	 * 
	 * @param int
	 * @return String
	 */
	public String getRealmlist(int index) {
		// Returns null for an index outside the list, such as the -1 an empty combo box reports.
		if (index > -1 && index < servers.size())
			return servers.get(index).getRealmlist();
		
		return null;
	}
}
