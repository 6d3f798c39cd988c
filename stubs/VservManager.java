/*
 * Stand-in for the Vserv ad SDK, an ad service that is not rebuilt here. It shows no ad:
 * at the start it hands over to the game, at the end it ends the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class VservManager
{
	private MIDlet m_midlet;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		m_midlet = midlet;
	}

	// the SDK's start ad is done: build the game, then start it
	public void showAtStart() throws MIDletStateChangeException
	{
		ASRMIDlet midlet = (ASRMIDlet) m_midlet;
		midlet.constructorMainApp();
		midlet.startMainApp();
	}

	// the SDK's end ad is done: the MIDlet ends
	public void showAtEnd()
	{
		m_midlet.notifyDestroyed();
	}
}
