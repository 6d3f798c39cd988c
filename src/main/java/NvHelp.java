import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

/**	<code>NvHelp</code> loads the program instructions to an alert box, and shows the instructions to the user.
 */
public class NvHelp
{
	private static String m_strInstructions;

	/**
	 * Read once when the class loads; every alert reuses this text.
	 */
	static
	{
		m_strInstructions = TextResources.getString(TextResources.TEXTID_INSTRUCTION);
	}

	private NvHelp()
	{
		
	}
	
	/**	Shows the instructions alert box to the user.
	 * 
	 * @param	pDisplay	The <code>Display</code> object to show the alert box on.
	 */
	public static void showInstructions(Display pDisplay)
	{
		Alert instructionsAlert = new Alert(TextResources.getString(TextResources.TEXTID_HOWTOPLAY));
		// FOREVER keeps the alert up until the user dismisses it.
		instructionsAlert.setTimeout(Alert.FOREVER);
		instructionsAlert.setString(m_strInstructions);
		pDisplay.setCurrent(instructionsAlert);
	}
}
