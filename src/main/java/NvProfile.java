/*
 * Shows a form where the player types a name of at most 11 characters, starting from an empty
 * field. When OK is chosen, it stores the entered text, or "Player" if the field is empty. It then
 * asks the canvas to build a new menu and makes the canvas the current display again. getName
 * returns the stored name, which is "Player" until OK has been chosen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The Profile Form allows user to enter player's name
 */
public class NvProfile extends Form implements CommandListener
{
	private String	m_strName;
	private Command m_ok;
	private Display m_dpy;
	private ASRCanvas m_prev;
	private TextField m_textField;

	public NvProfile(Display dpy, ASRCanvas prev)
	{
		super(TextResources.getString(TextResources.TEXTID_HIGHSCORES));
		m_dpy = dpy;
		m_prev = prev;
		setCommandListener(this);
		m_strName = "Player";

		m_textField = new TextField(TextResources.getString(TextResources.TEXTID_ENTERYOURNAME) + ":", "", 11, TextField.ANY);
		append(m_textField);
		loadUI();

		m_ok = new Command(TextResources.getString(TextResources.TEXTID_OK), Command.OK, 1);
		addCommand(m_ok);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == m_ok)
		{
			readUI();
			// newMenu is called before the canvas is shown again.
			m_prev.newMenu();
			m_dpy.setCurrent(m_prev);
		}
	}

	// clear the name field
	private void loadUI()
	{
		m_textField.setString("");
	}

	// take the entered name, falling back to the default one
	private void readUI()
	{
		m_strName = m_textField.getString();
		if (m_strName.length() == 0)
			m_strName = "Player";
	}

	public String getName()
	{
		return m_strName;
	}
}
