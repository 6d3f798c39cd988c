/*
 * Runs the MIDlet life cycle. The first startApp call only sets a static flag and hands a small
 * config table to a manager's showAtStart. Later startApp calls put the game canvas on screen and
 * start it. Exiting stops the canvas and passes the same config to showAtEnd. Two static helpers
 * load PNG resources from the resource root.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class ASRMIDlet extends MIDlet {
private ASRCanvas m_canvas;
public boolean m_bNeedExit;
/**
 * Rebuilt with the same three entries each time before it is handed to the manager.
 */
static Hashtable configHashTable; 
static boolean isStartInstanceRunning; 

protected void startMainApp() throws MIDletStateChangeException
{
	m_bNeedExit = false;
	Display.getDisplay(this).setCurrent(m_canvas);
	// m_canvas is created only in constructorMainApp, which must have run first or this call
	// throws NullPointerException.
	m_canvas.start();
}

public void pauseApp()
{
	
}

public void destroyApp(boolean unconditional)
{
	if (m_canvas != null)
	{
		m_canvas.stop();
	}
}

void exitRequested() {

	// Stops the canvas before the end-of-run manager is created.
	destroyApp(true);
	configHashTable=new Hashtable();
	configHashTable.put("showAt", "both");
	configHashTable.put("appId", "<APP_ID>");
	configHashTable.put("viewMandatory", "true");
	VservManager vservManager = new VservManager(this,configHashTable);
	vservManager.showAtEnd();
}

protected static  Image[] loadImages(String filename, int numImages)
{
	Image[] images = new Image[numImages];
	
	try
	{
		for (int i = 0; i < numImages; i ++)
		{
			// Names are zero-based: filename "car" with numImages 3 asks for /car_0.png,
			// /car_1.png and /car_2.png.
			images[i] = Image.createImage("/" + filename + "_" + i +".png");
		}
	}
	catch (IOException IOe)
	{
		// The first failure ends the loop, so later slots stay null; if /car_1.png is missing the
		// result is [image, null, null].
		System.out.println("Image " + filename + " could not be loaded.");
	}
	
	return images;
}

protected static Image loadImage(String filename)
{
	Image image = null;

	try
	{
		image = Image.createImage("/" + filename + ".png");
	}
	catch (IOException IOe)
	{
		System.out.println("Image " + filename + " could not be loaded.");
	}
	
	// Null when the resource could not be read, so callers must check it.
	return image;
}

public void constructorMainApp()
{
	m_bNeedExit = false;
	m_canvas = new ASRCanvas(this, Display.getDisplay(this));
}

/* On the first start the ad manager is shown; later starts go straight to the game. */
protected void startApp() throws MIDletStateChangeException {
	
	// The flag is static, so only the first call after the class loads takes the else branch and
	// every later call goes to the game.
	if(isStartInstanceRunning)
	{
		startMainApp();
	}
	else
	{
		isStartInstanceRunning= true;
		configHashTable=new Hashtable();
		configHashTable.put("showAt", "both");
		configHashTable.put("appId", "<APP_ID>");
		configHashTable.put("viewMandatory", "true");
		VservManager vservManager = new VservManager(this,configHashTable);

		vservManager.showAtStart();
		}
}

}
