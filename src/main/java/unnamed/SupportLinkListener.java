/*
 * Opens the support web page in the default browser when the Support button is clicked. Failures
 * to launch the browser or to form the URI are only printed, so a failed click has no visible
 * effect.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

final class SupportLinkListener implements ActionListener {
    private MainDemoForm form;
    
    SupportLinkListener(MainDemoForm form) {
        this.form = form;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
        	
        	Desktop.getDesktop().browse(new URL("https://www.examplesoft.example/support/").toURI());
        	
        } catch (IOException | URISyntaxException e1) {
            	e1.printStackTrace();
        	
        }
  }
    }
