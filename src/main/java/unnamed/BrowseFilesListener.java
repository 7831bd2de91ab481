/*
 * Rebuilds the form's list of message paths each time the input Browse button is clicked, using a
 * folder chooser or a multi-file chooser depending on the Directory Mode button. In folder mode it
 * asks MainDemoForm.collectFiles to fill scannedFiles recursively and keeps the paths that contain
 * .eml; in file mode it filters the chosen files the same way. The kept paths go into
 * form.filePaths, which ConvertActionListener sizes and ConversionThread reads. At most the first
 * 500 also go into the visible list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

final class BrowseFilesListener implements ActionListener {
    private MainDemoForm form;
    
    BrowseFilesListener(MainDemoForm form) {
        this.form = form;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	// A new list is made on each click, so a conversion thread started earlier keeps the list
    	// it captured. scannedFiles must be cleared because collectFiles only appends, and a
    	// second folder choice would otherwise add to the first.
    	form.filePaths = new ArrayList();   
		DefaultListModel fileListModel = new DefaultListModel();
		form.filePaths.clear();
		form.scannedFiles.clear();
		
		JFileChooser fileChooser = new JFileChooser();
		if(form.directoryModeButton.isSelected())
		{
			fileChooser.setDialogTitle("choose folder containing msg files");
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Cancel leaves the selection empty, as in file mode.
			if(fileChooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION)
			{
				form.rootDirectory=fileChooser.getSelectedFile().getAbsolutePath();
				form.collectFiles(form.rootDirectory);
			}
			
			String currentFileName=null;
			int counter=0;
			for ( Object file : form.scannedFiles ) {
				
				// The test looks for a substring in the lowercased full path. C:/mail/A.EML
				// matches, and so does any file whose path contains .eml anywhere, for example one
				// inside a folder named old.eml.
				if(((String) file).toLowerCase().contains(".eml"))
					 {
						currentFileName=(String) file;
						
						// Only the first 500 matches are displayed, but every match is kept for
						// conversion. counter is always the model's size, so add(counter, ...)
						// appends.
						if (counter<500)
							fileListModel.add(counter,currentFileName);
						
						form.filePaths.add(currentFileName);
						
						counter++;
					 }
							}						
		}
		else
		{
			fileChooser.setDialogTitle("choose single/multiple msg files");
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setMultiSelectionEnabled(true);
			
			// An empty array lets the loop below run harmlessly when the dialog is cancelled,
			// leaving the selection empty.
			File[] files = new File[0];
			if(fileChooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION)
				files = fileChooser.getSelectedFiles();
			int counter=0;
			for ( File temp : files) {
				if(temp.getAbsolutePath().toLowerCase().contains(".eml"))
				{
					
				if (counter<500)
					fileListModel.add(counter,temp.getAbsolutePath());
				
					form.filePaths.add(temp.getAbsolutePath());
					counter++;
					
				}
				
			}
		}
		form.list.setModel(fileListModel);
		
		// Shows the full count, which can exceed the 500 rows listed.
		form.totalFilesLabel.setText("Total Files to be processed:- "+form.filePaths.size());
    	
    }
}
