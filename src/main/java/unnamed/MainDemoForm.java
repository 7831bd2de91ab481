/*
 * Builds the converter's fixed-layout Swing window and holds the state its listeners share: the
 * selected paths, the output folder, the logger and log path, the mode flags and the single-mbox
 * writer. The constructor applies the Aspose license, lays out the input panel, file list,
 * destination row and buttons, and wires each button to its listener. Those listeners read and
 * write the package-private fields here. collectFiles walks a chosen folder for
 * BrowseFilesListener, and ConversionThread reads the remaining fields once Start is clicked.
 */
package unnamed;

import com.aspose.email.ImapClient;
import com.aspose.email.License;
import com.aspose.email.MboxrdStorageWriter;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.apache.commons.compress.utils.IOUtils;

public class MainDemoForm {
	
	JFrame frame;
	/**
	 * Static, so it is shared by all instances. ConvertActionListener sets it to the selection
	 * size, and ConversionThread lowers it to 25.
	 */
	public static int fileCount=0;
	/**
	 * Null until the first Browse; BrowseFilesListener replaces it with a new list on every click.
	 */
	ArrayList filePaths =null;
	private JTree fileTree = new JTree();
	private String emptyText = "";	
	private ButtonGroup group = new ButtonGroup();
	private JScrollPane listScrollPane = new JScrollPane();
	private ImageIcon icon;
	JLabel outputPathLabel=null;
	boolean directoryMode=false;
	/**
	 * Null until an output location is chosen, when OutputLocationListener assigns it.
	 */
	Logger logger;
	String logFilePath="";
	private JButton convertButton = null;
	/**
	 * Created on demand by ConversionThread and set back to null after it is disposed, so each run
	 * starts a new file.
	 */
	MboxrdStorageWriter singleMboxWriter=null;
	JRadioButton directoryModeButton = null;
	JList list = new JList<>();
	JLabel totalFilesLabel= new JLabel("");
	private ImapClient imapClient = null;
	/**
	 * Filled only by collectFiles and cleared by BrowseFilesListener before each browse.
	 */
	ArrayList scannedFiles = new ArrayList<>();
	JCheckBox separateMboxCheckBox =null;
	boolean separateMboxPerFolder=false;
	/**
	 * Absolute path of the folder chosen in directory mode; ConversionThread strips it from each
	 * message's folder to name the per-folder mboxes.
	 */
	String rootDirectory="";
	JTextField destinationField;
	/**
	 * Directory part returned by the save dialog. While it is null, ConvertActionListener refuses
	 * to start.
	 */
	String outputDirectory;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
			
		// The window is built on the event dispatch thread, where Swing components are meant to be
		// created and used.
		EventQueue.invokeLater(new MainFormLauncher());
		
	}

	/**
	 * Create the application.
	 */
	
	public MainDemoForm() {
		
		try {
			// checkLicense swallows its own errors, so the window is built whether or not the
			// license was applied.
			checkLicense();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//initialize main JFrame
		frame = new JFrame();
		frame.setTitle("ExampleSoft EML to MBOX Converter - Demo Version 1.0");
		frame.setBounds(100, 100, 774, 673);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(null);
		// Called after setBounds, so the 774 by 673 window is centred on screen instead of placed
		// at 100,100.
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		
		
		
		
		//add icon to top------------------------------------------------------------------------------
		try {
			icon = new ImageIcon(this.getClass().getResource("/resources/mailvita.png"));
			JLabel logoLabel = new JLabel(icon);
			logoLabel.setBounds(6, 5, 173, 45);
			frame.getContentPane().add(logoLabel);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		
		//add support button to the frame
		try {
			icon = new ImageIcon(this.getClass().getResource("/resources/support.png"));
			JButton supportButton = new JButton(icon);
			supportButton.addActionListener(new SupportLinkListener(this));
			supportButton.setText("Support");
			supportButton.setBounds(422, 595, 121, 45);
			frame.getContentPane().add(supportButton);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		
		//add message label that shows converting messages and number of files processed
		final JLabel converterNotificationLabel = new JLabel("");
		converterNotificationLabel.setHorizontalAlignment(SwingConstants.CENTER);
		converterNotificationLabel.setBounds(51, 468, 667, 27);
		frame.getContentPane().add(converterNotificationLabel);
		
		//add progress bar to show progress of operation
		final JProgressBar progressBar = new JProgressBar();
		progressBar.setBounds(51, 508, 668, 20);
		frame.getContentPane().add(progressBar);
		
		//add start button to the frame
		try {
			
			icon = new ImageIcon(this.getClass().getResource("/resources/convert.png"));
			convertButton = new JButton(icon);
			// Disabled here and enabled again once the input controls have been added.
			convertButton.setEnabled(false);
			convertButton.setText("Start Converting");
			convertButton.setForeground(new Color(0, 0, 128));
			convertButton.addActionListener(new ConvertActionListener(this, progressBar, converterNotificationLabel));
			convertButton.setBounds(189, 595, 173, 45);
			frame.getContentPane().add(convertButton);
		} catch (Exception e1) {
			logger.info( e1.getMessage());
		}
		
		// add label list of email files
		JLabel fileListLabel = new JLabel("List of Email Files");
		fileListLabel.setForeground(new Color(0, 0, 128));
		fileListLabel.setBounds(20, 136, 134, 16);
		frame.getContentPane().add(fileListLabel);
		
		JLabel productNameLabel = new JLabel("EML To MBOX Converter");
		productNameLabel.setForeground(new Color(0, 0, 128));
		productNameLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		productNameLabel.setBounds(601, 13, 141, 16);
		frame.getContentPane().add(productNameLabel);
		
		JLabel descriptionLabel = new JLabel("Easily and Quickly Convert EML/EMLx Files in to MBox Files");
		descriptionLabel.setForeground(new Color(0, 0, 128));
		descriptionLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		descriptionLabel.setBounds(403, 30, 337, 16);
		frame.getContentPane().add(descriptionLabel);
		
		
		JPanel inputPanel = new JPanel();
		inputPanel.setBorder(new TitledBorder(null, "Select EML/EMLx Files", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		inputPanel.setBounds(16, 60, 737, 64);
		frame.getContentPane().add(inputPanel);
		inputPanel.setLayout(null);
		ButtonGroup bGroup = new ButtonGroup();
		
		// Add Browse Button
		JButton browseButton = new JButton("Browse");
		browseButton.setBounds(499, 25, 139, 29);
		inputPanel.add(browseButton);
		browseButton.setEnabled(false);
		browseButton.setForeground(new Color(0, 0, 128));
		
		directoryModeButton = new JRadioButton("Directory Mode");
		directoryModeButton.addChangeListener(new DirectoryModeListener(this));
		directoryModeButton.setBounds(135, 26, 128, 23);
		inputPanel.add(directoryModeButton);
		// Directory mode is the default. Selecting it here fires DirectoryModeListener before the
		// check box exists.
		directoryModeButton.setSelected(true);
		directoryModeButton.setForeground(new Color(0, 0, 128));
		// Both radio buttons share this group, so selecting one deselects the other and fires both
		// change listeners.
		bGroup.add(directoryModeButton);
		
		final JRadioButton fileModeButton = new JRadioButton("File Mode");
		fileModeButton.addChangeListener(new FileModeListener(this, fileModeButton));
		fileModeButton.setBounds(308, 26, 92, 23);
		inputPanel.add(fileModeButton);
		fileModeButton.setForeground(new Color(0, 0, 128));
		bGroup.add(fileModeButton);
		
		icon = new ImageIcon(this.getClass().getResource("/resources/1.png"));
		JLabel stepOneLabel = new JLabel(icon);
		stepOneLabel.setBounds(38, 24, 37, 32);
		inputPanel.add(stepOneLabel);
		
		
		browseButton.addActionListener(new BrowseFilesListener(this));
		
		convertButton.setEnabled(true);
		browseButton.setEnabled(true);
		
		listScrollPane.setViewportView(list);
		listScrollPane.setBounds(16, 158, 737, 240);
		list.setForeground(new Color(0, 0, 128));
		frame.getContentPane().add(listScrollPane);
		
		totalFilesLabel.setForeground(new Color(139, 0, 0));
		totalFilesLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		totalFilesLabel.setBounds(16, 401, 636, 16);
		frame.getContentPane().add(totalFilesLabel);
		

		JPanel outputPanel = new JPanel();
		outputPanel.setLayout(null);
		outputPanel.setBorder(null);
		outputPanel.setBounds(7, 414, 743, 43);
		frame.getContentPane().add(outputPanel);
		icon = new ImageIcon(this.getClass().getResource("/resources/2.png"));
		JLabel stepTwoLabel = new JLabel(icon);
		stepTwoLabel.setBounds(22, 6, 37, 32);
		outputPanel.add(stepTwoLabel);
		
		JLabel destinationLabel = new JLabel("Choose Destination path");
		destinationLabel.setBounds(58, 14, 171, 16);
		outputPanel.add(destinationLabel);
		
		destinationField = new JTextField();
		destinationField.setColumns(10);
		destinationField.setBounds(217, 9, 396, 26);
		outputPanel.add(destinationField);
		
		JButton outputBrowseButton = new JButton((Icon) null);
		outputBrowseButton.addActionListener(new OutputLocationListener(this));
		outputBrowseButton.setText("Browse");
		outputBrowseButton.setBounds(613, 9, 117, 29);
		outputPanel.add(outputBrowseButton);
		
		icon = new ImageIcon(this.getClass().getResource("/resources/3.png"));
		JLabel stepThreeLabel = new JLabel(icon);
		stepThreeLabel.setBounds(142, 601, 37, 32);
		frame.getContentPane().add(stepThreeLabel);
		
		outputPathLabel = new JLabel("");
		outputPathLabel.setHorizontalAlignment(SwingConstants.CENTER);
		outputPathLabel.setBounds(51, 534, 667, 32);
		frame.getContentPane().add(outputPathLabel);
		
		// Starts enabled and unchecked; FileModeListener disables and clears it when File Mode is
		// chosen.
		separateMboxCheckBox = new JCheckBox("Create Separate Mbox File For Each Sub Folder  (Works only in Directory Mode)");
		separateMboxCheckBox.setForeground(Color.BLUE);
		separateMboxCheckBox.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
		separateMboxCheckBox.setBounds(122, 569, 517, 23);
		frame.getContentPane().add(separateMboxCheckBox);
		
		
		//add buy button to the frame
		icon = new ImageIcon(this.getClass().getResource("/resources/buy.png"));
		JButton buyButton = new JButton(icon);
		buyButton.addActionListener(new BuyNowListener(this));
		buyButton.setText("Buy Now");
		buyButton.setBounds(581, 595, 117, 43);
		frame.getContentPane().add(buyButton);
		
		icon = new ImageIcon(this.getClass().getResource("/resources/3.png"));
		
		frame.setVisible(true);
		
	}

/**
 * Recursively appends the absolute path of every file under directory to scannedFiles, depth
 * first. For /m holding a.eml and sub/b.eml, it adds /m/a.eml and then /m/sub/b.eml.
 */
public final void collectFiles(String directory)
{
    File directoryObject = new File(directory);
    File[] fList = directoryObject.listFiles();
    
    if(fList == null)//not a directory or not readable
    
    	return;
    
    // A folder's own files come before its sub folders, so each folder's files stay together and
    // ConversionThread writes them into one mbox.
    Arrays.sort(fList, Comparator.comparing(File::isDirectory));
    
    for (File file : fList) {
        if (file.isDirectory()) {
        	collectFiles(file.getAbsolutePath());
          
        } else {
           
        	scannedFiles.add(file.getAbsoluteFile().toString());
            
        }
    }
}
	
/**
 * Reads the bundled license resource, transforms it with xorBytes and passes the bytes to the
 * Aspose License. Any exception is swallowed, so no failure reaches the constructor.
 */
private void checkLicense() {
	try
	{
		InputStream fs =this.getClass().getResourceAsStream("/resources/a.c");
		byte[] data = IOUtils.toByteArray(fs);
		
		String str ="XOR_KEY";
		
		byte[] finalKey = xorBytes(data, str.getBytes());
		
		ByteArrayInputStream in = new ByteArrayInputStream(finalKey);
		
		
		
		License lic=new License();
		
		
		
		lic.setLicense(in);
		System.out.println("Licence is valid");
	}
	catch(Exception e)
	{
	}
	
	
}

/**
 * Returns a new array in which each byte of data1 is XORed with the combination of the key's first
 * three bytes. With key bytes 0x01, 0x02 and 0x04, every byte is XORed with 0x07. Applying the
 * same key twice gives back the input.
 */
private static byte[] xorBytes(byte[] data1, byte[] key) {
	 // The length of data1 is assumed to fit into an int,
	 // supported length is 2^31-1 (ca. 2 Gigabyte)!
	 byte[] result = new byte[data1.length];
	 
	 for (int i = 0; i < data1.length; i++) {

		 // Only key[0], key[1] and key[2] are read, whatever the key's length, so the key needs at
		 // least three bytes.
		 result[i] = (byte) (data1[i] ^ key[0] ^ key[1] ^ key[2]);
	 }
	 return result;
	}


}
