package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

final class ConvertActionListener implements ActionListener {
    MainDemoForm form;
    private final JProgressBar progressBar;
    private final JLabel statusLabel;
    
    ConvertActionListener(MainDemoForm form, JProgressBar progressBar, JLabel statusLabel) {
        this.form = form;
        this.progressBar = progressBar;
        this.statusLabel = statusLabel;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	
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
    	ConversionThread conversionThread = new ConversionThread(this, this.statusLabel, this.progressBar);
    	conversionThread.start();
    	
    	
    }
    
    
}
