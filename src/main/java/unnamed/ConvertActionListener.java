package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

final class ConvertActionListener implements ActionListener {
    MainDemoForm form;
    private final JProgressBar progressBar;
    private final JLabel statusLabel;
    private ConversionThread conversionThread;
    
    ConvertActionListener(MainDemoForm form, JProgressBar progressBar, JLabel statusLabel) {
        this.form = form;
        this.progressBar = progressBar;
        this.statusLabel = statusLabel;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	
    	// A run shares the form's writer and count, so a second click while one runs is ignored.
    	if(conversionThread!=null && conversionThread.isAlive())
    		return;
    	
    	// Nothing can be written or logged before an output location is chosen.
    	if(form.outputDirectory==null)
    	{
    		statusLabel.setText("Please choose the destination path first.");
    		return;
    	}
    	
    	try
    	{
    		// filePaths is null before the first Browse click. The exception is swallowed, leaving
    		// fileCount and the progress maximum unchanged.
    		form.fileCount=form.filePaths.size();
            	progressBar.setMaximum(form.fileCount);
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	
    	// The flags are read here on the UI thread, so changes made during a run do not affect it.
    	form.separateMboxPerFolder=form.separateMboxCheckBox.isSelected();
    	form.directoryMode = form.directoryModeButton.isSelected();
    	
    	// Conversion runs off the event thread, so the window keeps responding.
    	conversionThread = new ConversionThread(this, this.statusLabel, this.progressBar);
    	conversionThread.start();
    	
    	
    }
    
    
}
