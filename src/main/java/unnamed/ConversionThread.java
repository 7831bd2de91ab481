/*
 * Converts the selected .eml messages into mbox files on a background thread, using Aspose.Email's
 * MailMessage and MboxrdStorageWriter. The constructor captures the form's path list and root
 * folder when Start is clicked. run then creates the log folder and attaches a file handler to the
 * form's logger. It then writes at most 25 messages, either into one shared single_xxx.mbox or, in
 * directory mode with the per-folder option, into one mbox per source folder. Status and progress
 * go to the label and bar passed in, and each failing message is logged and skipped.
 */
package unnamed;

import com.aspose.email.MailMessage;
import com.aspose.email.MboxrdStorageWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.SimpleFormatter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

final class ConversionThread extends Thread {
    private ConvertActionListener listener;
	private final JLabel statusLabel;
	private final JProgressBar progressBar;
	// The selection made before Start, which a Browse during the run replaces on the form.
	private final ArrayList filePaths;
	private final String rootDirectory;
    
    ConversionThread(ConvertActionListener listener, JLabel statusLabel, JProgressBar progressBar) {
        super();
        this.listener = listener;
        this.statusLabel = statusLabel;
        this.progressBar = progressBar;
        this.filePaths = listener.form.filePaths;
        // The root folder is captured as well, so a Browse during the run does not change how this
        // run names its per-folder mboxes.
        this.rootDirectory = listener.form.rootDirectory;
    }
    
    
    
				
    @Override
    public final void run() {
    	
    	try
    	{
    		
    		// The log folder must exist before the FileHandler below opens a file inside it. The
    		// directory from the save dialog can end in a slash: /out/ plus /Log Files gives
    		// /out//Log Files, which the replace turns into /out/Log Files.
    		String outputLogDir =listener.form.outputDirectory+"/Log Files";
        	outputLogDir=outputLogDir.replace("//", "/");
        	File logFolder = new File(outputLogDir);
        	logFolder.mkdir();
    		  
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	
    	
    	try {
			// The named logger is shared by all runs, so the handler an earlier run added is closed
			// and replaced. A later run with the same output location appends to its log file.
			for(Handler oldHandler : listener.form.logger.getHandlers())
			{
				listener.form.logger.removeHandler(oldHandler);
				oldHandler.close();
			}
			// true makes the handler append to an existing file at the path chosen in
			// OutputLocationListener.
			FileHandler fileHandler = new FileHandler(listener.form.logFilePath, true);

			listener.form.logger.addHandler(fileHandler);

			SimpleFormatter formatter = new SimpleFormatter();

			fileHandler.setFormatter(formatter);

			listener.form.logger.info("Start Logging");
       	 		}
		 	catch (SecurityException e) {
       	 		e.printStackTrace();
			} catch (IOException e) {
       	 		e.printStackTrace();
			}
    	catch (Exception e3) {
			e3.printStackTrace();
		}
    	
    	this.statusLabel.setText("Processing..please wait...");
    	
	 	
		
    	
    	try
    	{
    		
    		MboxrdStorageWriter folderMboxWriter = null;
    		String currentFolder="";
    		
    		// The cap is written to the shared static count. A 40-file selection therefore writes
    		// only files 0 to 24, while the bar's maximum, set earlier, stays at 40.
    		if(listener.form.fileCount>25)
    		{
    			listener.form.fileCount=25;
    		}
    	
			
    		for (int i=0;i<listener.form.fileCount;i++)
    		{
	    		try
	    		{
	    			
	    			// The label shows i+1 before the file is loaded, so it counts the file now
	    			// being handled.
	    			statusLabel.setText((i+1)+" files processed...");
					String currentFileName=filePaths.get(i).toString();
					File messageFile = new File(currentFileName);
					String messageFolder = messageFile.getParent();
					MailMessage message = MailMessage.load(currentFileName);
					
					if(listener.form.directoryMode && listener.form.separateMboxPerFolder)
		    		{
						// the root folder itself keeps its full path
						if(!rootDirectory.trim().equals(messageFolder.trim()))
							messageFolder = messageFolder.replace(rootDirectory , "");
			    		
			    		messageFolder=messageFolder.replace("//", "/");
			    		
			    		// The first message only records its folder, so no writer is closed before
			    		// one exists.
			    		if(currentFolder.isEmpty())
			    			currentFolder=messageFolder.trim();
			    		
			    		// A message from a different folder than the one recorded closes the open
			    		// file first, so the message is written into a new file for its own folder.
			    		if(!currentFolder.trim().equals(messageFolder.trim()))
			    		{
			    			currentFolder=messageFolder.trim();
			    			folderMboxWriter.dispose();
				    		folderMboxWriter=null;
			    		}
			    		
			    		if(folderMboxWriter==null)
			    		{
			    			
			    		
			    		// The mbox is named after the folder's last path segment plus the first
			    		// three characters of a random UUID. With root /mail, the message folder
			    		// /mail/Inbox becomes /Inbox and gives <output>/Inbox_3f2.mbox. A file
			    		// directly in the root keeps /mail and gives mail_xxx.mbox.
			    		String parts[]=messageFolder.split("/");
			    		String folderName=parts[parts.length-1];
			    		String uuid= UUID.randomUUID().toString().substring(0,3);
			    		String mboxPath=listener.form.outputDirectory+"/"+folderName+"_"+uuid+".mbox";
			    		mboxPath=mboxPath.replace("//", "/");
			    		
			    		FileOutputStream mboxStream = new FileOutputStream(mboxPath);
			    		folderMboxWriter = new MboxrdStorageWriter(mboxStream, false);
			    		
			    		}
			    		
			    		folderMboxWriter.writeMessage(message);
			    		
		    		}
		    		else
		    		{
		    			

				    	try
				    	{
				    		
				    		// The single writer lives on the form and is set back to null after it
				    		// is disposed below. Each run therefore creates a new single_xxx.mbox
				    		// on its first message.
				    		if(listener.form.singleMboxWriter==null)
				    		{
				    		
				    		String uuid= UUID.randomUUID().toString().substring(0,3);
				    		String mboxPath=listener.form.outputDirectory+"/"+"single"+"_"+uuid+".mbox";
				    		mboxPath=mboxPath.replace("//", "/");
				    		
				    		FileOutputStream mboxStream = new FileOutputStream(mboxPath);
				    		listener.form.singleMboxWriter = new MboxrdStorageWriter(mboxStream, false);
				    	
				    		}
				    		
				    		listener.form.singleMboxWriter.writeMessage(message);
				    		
				    	}
				    	catch(Exception e5)
				    	{
				    		// A write failure is logged here, and the code goes on to the progress
				    		// update for this file.
				    		listener.form.logger.info( e5.getMessage());
				    	}
			    		
			    		
		    			
		    		}
					
					// The bar receives the zero-based index, so after the last file it reads one
					// less than the count until the final setValue below.
					progressBar.setValue(i);
	    			
	    		}
	    		
	    		catch(Exception e3)
	    		{
		    		// A failure to read the path or to load the message skips the file and leaves
		    		// the bar where it was.
		    		listener.form.logger.info( e3.getMessage());
		    		
	    		}
	    		
    		}
			
    		listener.form.logger.info("End Logging");
    		
		
			// Only the writer of this run's mode is closed. The empty catches absorb the call on a
			// writer that was never created, for example when no message loaded.
			if(listener.form.directoryMode && listener.form.separateMboxPerFolder )
				
			{
    		
	    		try
			    	{
	    				folderMboxWriter.dispose();
			    	}
			    	catch(Exception e4)
			    	{
			    		
			    	}
			
	    	 
			}
    		
    		else
    		{
	    		try
				{
	    				listener.form.singleMboxWriter.dispose();
	    				listener.form.singleMboxWriter=null;
				}
				catch(Exception e4)
				{
				}
    		}
    		
    		try
    		{
    			progressBar.setValue(listener.form.fileCount);//for last index
    		}
			
    		catch(Exception e2)
    		{
    			
    		}
			
			 statusLabel.setText("All files processed.");
			 
			  
			  // Shown at the end of every run that reaches this point, whatever number of files
			  // was processed.
			  JOptionPane.showMessageDialog(null, "<html>As you are using trial version, so maximum 25 items per folder will get extracted. <br />Click on Buy Now to purchase the full version.</html>");
			  
    	}
    	catch(Exception e1)
    	{
    		// Any failure outside the per-file handling ends the run and is only logged, so the
    		// status label can still read Processing.
    		listener.form.logger.info( e1.getMessage());
    		
    	}
    }
}
