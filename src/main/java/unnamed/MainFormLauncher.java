/*
 * Runnable handed to the event queue by MainDemoForm.main; it builds the form, which shows itself,
 * and prints any failure during construction.
 */
package unnamed;

final class MainFormLauncher
implements Runnable

{

@Override
public final void run()
{
    try
    {
        MainDemoForm window = new MainDemoForm();
        window.frame.setResizable(false);
       
    } catch (Exception e)
    {
        e.printStackTrace();
    }
}

}
