import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Main window. The combo box indices mirror the order of Control's server list, so every add and
 * remove must update both.
 */
public class GUI extends JPanel implements ActionListener, KeyListener {
	private JFrame frame, addFrame;
	private JButton addButton, removeButton, saveButton, loadButton, addRealmButton;
	private ImageIcon addIcon, removeIcon, saveIcon, loadIcon, addIconPressed, removeIconPressed, saveIconPressed, loadIconPressed;
	private JComboBox box;
	private JPanel buttonPanel, selectedRealmPanel, currentRealmPanel, addFramePanel, namePanel, realmlistPanel, addFrameButtonPanel;
	private JTextArea selectedRealmArea, currentRealmArea, addNameArea, addRealmlistArea;
	private Control control;
	private AddFrameListener addFrameListener;
	
	/**
	 * <b>GUI Constructor.</b>
	 * <p>
	 * This constructor prepares the GUI then sets to visible.
	 * </p>
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		GUI gui = new GUI();
	 * </code>
	 * </pre>
	 * @param None
	 * @return N/A
	 * @see {@link #loadIcons()} {@link #createLayout()}
	 */
	public GUI() {
		// Control is built first because createLayout fills the combo box and the text areas from
		// it.
		control = new Control();
		addFrameListener = new AddFrameListener();
		
		frame = new JFrame("Realmlist Swapper 2");
		
		frame.setContentPane(this);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		
		loadIcons();
		createLayout();
		
		// Selecting an item fires an action event, which fills selectedRealmArea for the first
		// server.
		if (box.getItemCount() > 0) 
			box.setSelectedIndex(0);
		
		frame.pack();
		frame.setVisible(true);
	}
	/**
	 * Starts the program by building the main window.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		java GUI
	 * </code>
	 * </pre>
	 * 
	 * @param String[]
	 * @return N/A
	 */
	public static void main(String[] args) {
		new GUI();
	}
	/**
	 * This method, implemented from {@link ActionListener}, watches for button presses
	 * and handles them accordingly.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		actionPerformed(actionEvent);
	 * </code>
	 * </pre>
	 * 
	 * @param ActionEvent
	 * @return N/A
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if (source == addButton) {
			initAddFrame();
		} else if (source == loadButton) {
			control.saveDataFile();
			// The data file is saved before the chosen realmlist is written into realmlist.wtf and
			// the program exits. With no server to choose, realmlist.wtf is left as it is.
			if (box.getItemCount() > 0)
				control.saveRealmlist(control.getRealmlist(box.getSelectedIndex()));
			
			System.exit(0);
		} else if (source == removeButton) {
			if (box.getItemCount() > 0) {
				// Control is updated before the combo box, because removing the combo item changes
				// getSelectedIndex.
				control.removeServer(box.getSelectedIndex());
				box.removeItemAt(box.getSelectedIndex());
				// removeItemAt fills the area for the newly selected item while the removed item
				// still holds its index, so it is filled again once both lists agree.
				selectedRealmArea.setText(control.getRealmlist(box.getSelectedIndex()));
			} else {
				showMessage("Nothing to remove!");
			}
		} else if (source == saveButton) {
			control.saveDataFile();
		} else {
			// Any other source is the combo box, so the selected server's realmlist is shown, or
			// the area is cleared when the list is empty.
			if (box.getItemCount() == 0) {
				selectedRealmArea.setText("");
			} else if (box.getItemCount() == 1) {
				selectedRealmArea.setText(control.getRealmlist(0));
			} else {
				selectedRealmArea.setText(control.getRealmlist(box.getSelectedIndex()));
			}
		}
	}
	/**
	 * Creates the basics layout of the GUI.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		createLayout();
	 * </code>
	 * </pre>
	 * 
	 * @param N/A
	 * @return N/A
	 */
	public void createLayout() {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		buttonPanel = new JPanel(); //Top panel for buttons
		selectedRealmPanel = new JPanel(); //Middle panel for currently selected realm information
		selectedRealmPanel.setBorder(new TitledBorder(new LineBorder(Color.gray), "Selected Realmlist"));
		currentRealmPanel = new JPanel(); //Bottom panel for current realmlist.wtf information
		currentRealmPanel.setBorder(new TitledBorder(new LineBorder(Color.gray), "Current Realmlist"));
		
		//All the buttons have their imagery set, then add their respective icons
		addButton = new JButton(addIcon);
		addButton.setPressedIcon(addIconPressed);
		addButton.addActionListener(this);
		addButton.setBorderPainted(false);
		addButton.setContentAreaFilled(false);
		addButton.setToolTipText("Add a new Realm");
		
		buttonPanel.add(addButton);
		
		removeButton = new JButton(removeIcon);
		removeButton.setPressedIcon(removeIconPressed);
		removeButton.addActionListener(this);
		removeButton.setBorderPainted(false);
		removeButton.setContentAreaFilled(false);
		removeButton.setToolTipText("Remove selected Realm");
		
		buttonPanel.add(removeButton);
		
		saveButton = new JButton(saveIcon);
		saveButton.setPressedIcon(saveIconPressed);
		saveButton.addActionListener(this);
		saveButton.setBorderPainted(false);
		saveButton.setContentAreaFilled(false);
		saveButton.setToolTipText("Save Changes");
		
		buttonPanel.add(saveButton);
		
		// Built from the names in Control's order, which keeps combo indices aligned with server
		// indices.
		box = new JComboBox(control.getNames());
		box.setPreferredSize(new Dimension(150, 32));
		box.addActionListener(this);
		
		buttonPanel.add(box);
		
		loadButton = new JButton(loadIcon);
		loadButton.setPressedIcon(loadIconPressed);
		loadButton.addActionListener(this);
		loadButton.setBorderPainted(false);
		loadButton.setContentAreaFilled(false);
		loadButton.setToolTipText("Load the selected Realm and exit");
		
		buttonPanel.add(loadButton);
		
		selectedRealmArea = new JTextArea(2, 26);
		selectedRealmArea.setEditable(false);
		selectedRealmArea.setBackground(getBackground());
		selectedRealmArea.setBorder(new LineBorder(Color.lightGray));
		selectedRealmArea.setFont(new Font("SansSerif", Font.PLAIN, 16));
		
		selectedRealmPanel.add(selectedRealmArea);
		
		selectedRealmArea.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click toggles editing. The second double-click stores the edited text
				// on the selected server, in memory only, until a save.
				if (e.getClickCount() == 2) {
					if (!selectedRealmArea.isEditable()) {
						selectedRealmArea.setEditable(true);
						selectedRealmArea.setBackground(Color.white);
						
						repaint();
					} else {
						// With no server selected the edit has nowhere to go.
						if (box.getItemCount() > 0)
							control.changeRealmlist(box.getSelectedIndex(), selectedRealmArea.getText());
						selectedRealmArea.setEditable(false);
						selectedRealmArea.setBackground(currentRealmArea.getBackground());
					}
				}
			}
		});
		
		currentRealmArea = new JTextArea(2, 26);
		currentRealmArea.setEditable(false);
		currentRealmArea.setBackground(getBackground());
		currentRealmArea.setBorder(new LineBorder(Color.lightGray));
		currentRealmArea.setFont(new Font("SansSerif", Font.PLAIN, 16));
		currentRealmArea.setText(control.getCurrentRealmlist());
		
		currentRealmPanel.add(currentRealmArea);
		
		add(buttonPanel);
		add(selectedRealmPanel);
		add(currentRealmPanel);
	}
	/**
	 * Initializes the add realm GUI window incase the <b> + </b> button is pressed.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		initAddFrame();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return N/A
	 */
	public void initAddFrame() {
		addFrame = new JFrame("Add a Realm");
		addFrame.setLocationRelativeTo(addButton);
		addFrame.setResizable(false);
		addFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		addFramePanel = new JPanel(); //Main panel for add frame
		namePanel = new JPanel(); //Panel for the server name
		realmlistPanel = new JPanel(); //Panel for the relevant realmlist information for server
		addFrameButtonPanel = new JPanel(); //Panel for the addRealm button to be placed on
		addNameArea = new JTextArea(1, 25); //Area where the server name will be typed
		// Tab is handled in keyPressed to move focus between the add-frame fields.
		addNameArea.addKeyListener(this);
		addNameArea.setBorder(new LineBorder(Color.lightGray));
		addRealmlistArea = new JTextArea(2, 25); //Area where the relevant realmlist information will be typed
		addRealmlistArea.addKeyListener(this);
		addRealmlistArea.setBorder(new LineBorder(Color.lightGray));
		
		addRealmButton = new JButton("Add Realm");
		
		addFrame.setContentPane(addFramePanel);
		addFramePanel.setLayout(new BoxLayout(addFramePanel, BoxLayout.PAGE_AXIS));
		
		namePanel.setBorder(new TitledBorder(new LineBorder(Color.gray), "Server Name"));
		realmlistPanel.setBorder(new TitledBorder(new LineBorder(Color.gray), "Realmlist"));
		
		addRealmButton.addActionListener(addFrameListener);
		
		namePanel.add(addNameArea);
		realmlistPanel.add(addRealmlistArea);
		addFrameButtonPanel.add(addRealmButton);
		
		addFramePanel.add(namePanel);
		addFramePanel.add(realmlistPanel);
		addFramePanel.add(addFrameButtonPanel);
		
		addFrame.pack();
		addFrame.setVisible(true);		
	}
	/**
	 * Displays an error message.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		showErrorWindow(e.getMessage());
	 * </code>
	 * </pre>
	 * 
	 * @param string
	 * @return N/A
	 */
	public static void showErrorWindow(String message) {
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.WARNING_MESSAGE);
	}
	/**
	 * Displays a message. Pretty much just a JoptionPane.showMessageDialog
	 * to save space for handling.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		showMessage("Hello World!");
	 * </code>
	 * </pre>
	 * 
	 * @param String
	 * @return N/A
	 */
	public static void showMessage(String message) {
		JOptionPane.showMessageDialog(null, message);
	}
	/**
	 * Brings up the JFileChooser for selecting realmlist.wtf file.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		realmlist = chooseFile();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return File
	 */
	public static File chooseFile() {
		JFileChooser chooser = new JFileChooser();
		
		chooser.showOpenDialog(null);
		
		return chooser.getSelectedFile();
	}
	/**
	 * Attempts to load the icons used for the buttons.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		loadIcons();
	 * </code>
	 * </pre>
	 * 
	 * @param none
	 * @return N/A
	 * @see {@link #showErrorWindow(String)}
	 */
	private void loadIcons() {
		try {
			addIcon = new ImageIcon(getClass().getResource("add.png"));
			removeIcon = new ImageIcon(getClass().getResource("remove.png"));
			saveIcon = new ImageIcon(getClass().getResource("save.png"));
			loadIcon = new ImageIcon(getClass().getResource("load.png"));
			
			addIconPressed = new ImageIcon(getClass().getResource("add_pressed.png"));
			removeIconPressed = new ImageIcon(getClass().getResource("remove_pressed.png"));
			saveIconPressed = new ImageIcon(getClass().getResource("save_pressed.png"));
			loadIconPressed = new ImageIcon(getClass().getResource("load_pressed.png"));
		} catch (NullPointerException npe) {
			showErrorWindow("null pointer when loading icons!\n" + npe.getMessage());
		} catch (Exception e) {
			showErrorWindow("error loading icons!\n" + e.getMessage());
		}		
	}
	/**
	 * Implemented from KeyListener.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		keyPressed(keyEvent);
	 * </code>
	 * </pre>
	 * 
	 * @param KeyEvent
	 * @return N/A
	 */
	public void keyPressed(KeyEvent e) {
		// From the name field Tab goes to the realmlist field; from anywhere else it goes to the
		// Add Realm button. The key is consumed, so the field's own Tab binding types no tab.
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			e.consume();
			if (addNameArea.isFocusOwner()) {
				addRealmlistArea.requestFocusInWindow();
			} else {
				addRealmButton.requestFocusInWindow();
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == addNameArea) {
			// Enter types no line break in the name, which the data file keeps on a single line.
			e.consume();
		}
	}
	public void keyTyped(KeyEvent e) {
		
	}
	public void keyReleased(KeyEvent e) {

	}
	/**
	 * Inner class for handling the button to add a realm in the add realm frame.
	 * <p>
	 * <b>Use Case:</b></p>
	 * <pre>
	 * <code>
	 * 		private AddFrameListener addFrameListener = new AddFrameListener();
	 * </code>
	 * </pre>
	 * @see {@link #showMessage(String)}
	 */
	private class AddFrameListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			String name = addNameArea.getText();
			String realm = addRealmlistArea.getText();
			
			// Both fields are required, so no server can be saved with an empty name or realmlist.
			if (name.equals("") || realm.equals("")) {
				showMessage("Both field must be filled in!");
			} else {
				// Added to Control and to the combo box together so that their indices stay in
				// step.
				control.addServer(name, realm);
				box.addItem(name);
				addFrame.dispose();
			}
		}
	}
}
