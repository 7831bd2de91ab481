/*
 * Enables the separate-mbox check box whenever the Directory Mode button reports a change while
 * selected; disabling the box is left to FileModeListener.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DirectoryModeListener implements ChangeListener {
    private MainDemoForm form;
    
    DirectoryModeListener(MainDemoForm form) {
        this.form = form;
    }
    
    
    @Override
    public final void stateChanged(ChangeEvent arg0) {
    	try
    	{
    		// The button's setSelected(true) in the form's constructor fires this before the check
    		// box is created, so the listener returns early then.
    		if(form.directoryModeButton==null || form.separateMboxCheckBox==null)
    		{
    			return;
    		}
    		
    		if(form.directoryModeButton.isSelected())
    		{
    			form.separateMboxCheckBox.setEnabled(true);
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
}
