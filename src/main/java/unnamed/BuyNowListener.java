/*
 * Opens the purchase web page in the system's default browser when the Buy Now button is clicked.
 * A failure to build the URI or to launch the browser is only printed as a stack trace.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

final class BuyNowListener implements ActionListener {
    private MainDemoForm form;
    
    BuyNowListener(MainDemoForm form) {
        this.form = form;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent e) {
    	try {
    		
    		
			// Desktop.browse takes a URI, so the URL is converted with toURI first.
			Desktop.getDesktop().browse(new URL("https://www.examplesoft.example/eml-to-mbox-converter-for-mac/buy/").toURI());
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (URISyntaxException e3) {
			e3.printStackTrace();
		}
    }
}
