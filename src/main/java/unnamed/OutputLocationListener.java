/*
 * Lets the user pick the output folder through a native save dialog and records it on the form,
 * together with a logger and a new log file path. Only the dialog's directory is kept; the typed
 * file name only confirms that the dialog was not cancelled. ConvertActionListener will not start
 * until this has run, and ConversionThread later creates the log folder and opens the log file at
 * the path set here.
 */
package unnamed;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.UUID;
import java.util.logging.Logger;

final class OutputLocationListener implements ActionListener {
    private MainDemoForm form;
    
    OutputLocationListener(MainDemoForm form) {
        this.form = form;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	
    	try
    	{
    		form.directoryMode = form.directoryModeButton.isSelected();
    		FileDialog fileDialog;
    		   
    	        // A FileDialog is modal, so setVisible blocks until the dialog closes and the
    	        // getters below read the user's choice.
    	        fileDialog = new FileDialog(form.frame,
    	                "Select Output Location", FileDialog.SAVE);

    	        fileDialog.setVisible(true);
    	    
    	   // no selection when the dialog was cancelled
    	   if(fileDialog.getFile()==null || fileDialog.getFile().isEmpty())
    		   return;
    	   
    	   form.outputDirectory= fileDialog.getDirectory();
   	       form.destinationField.setText(form.outputDirectory);
    	    	
    	   // Returns the same named logger every time, so ConversionThread replaces the handler
    	   // that an earlier run added.
    	   form.logger = Logger.getLogger("MyLog");
           
           try
           {
        	   // Three random UUID characters give each chosen location a new log file. For the
        	   // directory /out/, the path /out//Log Files/mylogs_a1b.log is reduced to /out/Log
        	   // Files/mylogs_a1b.log.
        	   form.logFilePath = fileDialog.getDirectory()+"/Log Files/mylogs_"+UUID.randomUUID().toString().substring(0,3)+".log";
        	   form.logFilePath = form.logFilePath.replace("//", "/");
        	   System.out.println("LOGGGGG"+form.logFilePath);
        	   
           }	
       	catch(Exception e2)
       	{
       		e2.printStackTrace();
       	}

            System.out.println(form.directoryMode);
            form.outputPathLabel.setText("Output file will be saved at " + form.outputDirectory);
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    }
}
