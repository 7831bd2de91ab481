/*
 * Disables and unchecks the separate-mbox check box when its File Mode button is selected, so a
 * file-mode run never writes per-folder mboxes. Together with DirectoryModeListener, this keeps
 * the option usable only in directory mode.
 */
package unnamed;

import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FileModeListener implements ChangeListener {
    private MainDemoForm form;
    private final JRadioButton button;
    
    FileModeListener(MainDemoForm form, JRadioButton button) {
        this.form = form;
        this.button = button;
    }
    
    
    @Override
    public final void stateChanged(ChangeEvent arg0) {
    	try
    	{
    		// The null checks cover change events that fire before the form has created the check
    		// box.
    		if(this.button==null || form.separateMboxCheckBox==null)
    		{
    			return;
    		}
    		
    		if(this.button.isSelected())
    		{
    			form.separateMboxCheckBox.setEnabled(false);
    			form.separateMboxCheckBox.setSelected(false);
    			
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
}
