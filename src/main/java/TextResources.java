/**
 * class containing all text strings that can be localized
 */
public class TextResources
{

	/**
	 * Each ID indexes every locale row of strings, so IDs must run 0, 1, 2… with no gaps, in row
	 * order. currentLocale is fixed at 0, so only the first row is read. A new ID needs a string
	 * appended to every row, or getString throws ArrayIndexOutOfBoundsException for it.
	 */
	public static final int TEXTID_RESUME		= 0;
	public static final int TEXTID_NEWGAME		= 1;
	/**
	 * Besides the menu, this text titles the name-entry form in NvProfile.
	 */
	public static final int TEXTID_HIGHSCORES	= 2;
	public static final int TEXTID_GAMECONTROLS	= 3;
	public static final int TEXTID_HOWTOPLAY	= 4;
	public static final int TEXTID_CREDITS		= 5;
	public static final int TEXTID_QUIT			= 6;
	public static final int TEXTID_LOADING		= 7;
	public static final int TEXTID_PRESENTS		= 8;
	public static final int TEXTID_LEVEL		= 9;
	public static final int TEXTID_GAMEOVER		= 10;
	public static final int TEXTID_YOUWIN		= 11;
	public static final int TEXTID_LEVELCOMPLETED = 12;
	public static final int TEXTID_PRESSFIRETOSTART = 13;
	public static final int TEXTID_CONTROLS		= 14;
	public static final int TEXTID_KEYS			= 15;
	/**
	 * TEXTID_ACTION and TEXTID_ACTIONS are separate indexes that both map to "Actions", so
	 * changing one text leaves the other as it is.
	 */
	public static final int TEXTID_ACTION		= 16;
	public static final int	TEXTID_MOVEUP		= 17;
	public static final int TEXTID_MOVEDOWN		= 18;
	public static final int	TEXTID_MOVELEFT		= 19;
	public static final int TEXTID_MOVERIGHT	= 20;
	public static final int TEXTID_FIRE			= 21;
	public static final int TEXTID_MENU			= 22;
	public static final int TEXTID_PAUSE		= 23;
	public static final int TEXTID_PAUSED		= 24;
	/**
	 * NvProfile appends ":" to this text to label the name field.
	 */
	public static final int TEXTID_ENTERYOURNAME = 25;
	public static final int TEXTID_OK			= 26;
	public static final int TEXTID_ACTIONS		= 27;
	public static final int	TEXTID_SCORE		= 28;
	public static final int TEXTID_SOUNDON		= 29;
	public static final int TEXTID_SOUNDOFF		= 30;
	/**
	 * Countdown texts are digit strings, 31 to 33 descending, followed by "Go" at 34.
	 */
	public static final int TEXTID_THREE		= 31;
	public static final int TEXTID_TWO			= 32;
	public static final int TEXTID_ONE			= 33;
	public static final int TEXTID_GO			= 34;
	public static final int TEXTID_TRYAGAIN		= 35;
	/**
	 * The last ID, 36, fixes the row length: each locale row needs 37 entries. The text is four
	 * lines joined with \n, ending with a trailing newline.
	 */
	public static final int TEXTID_INSTRUCTION	= 36;

	// english default
	public static final int currentLocale = 0;

	// one string set per locale
	private static final String[][] strings =
	  {
	  	{
		  "Resume", // TEXTID_RESUME
		  "New game", // TEXTID_NEWGAME
		  "Best times", // TEXTID_HIGHSCORES
		  "Game controls", // TEXTID_GAMECONTROLS
		  "How to play", // TEXTID_HOWTOPLAY
		  "Credits", // TEXTID_CREDITS
		  "Quit", // TEXTID_QUIT
		  "Loading, please wait...", // TEXTID_LOADING
		  "Presents", //TEXTID_PRESENTS
		  "Level", //TEXTID_LEVEL
		  "Game Over", //TEXTID_GAMEOVER
		  "You Win", //TEXTID_YOUWIN
		  "Level Completed", //TEXTID_LEVELCOMPLETED
		  "Press Fire to Start", //TEXTID_PRESSFIRETOSTART
		  "Controls", //TEXTID_CONTROLS
		  "Keys", //TEXTID_KEYS
		  "Actions", //TEXTID_ACTION
		  "Move up", //TEXTID_MOVEUP
		  "move down", //TEXTID_MOVEDOWN
		  "Move left", //TEXTID_MOVELEFT
		  "Move right", //TEXTID_MOVERIGHT
		  "Select (Fire)", //TEXTID_FIRE
		  "Menu", //TEXTID_MENU
		  "Pause", //TEXTID_PAUSE
		  "Paused", //TEXTID_PAUSED
		  "Enter your name", //TEXTID_ENTERYOURNAME
		  "OK", //TEXTID_OK
		  "Actions", //TEXTID_ACTIONS
		  "Score", //TEXTID_SCORE
		  "Sound On", //TEXTID_SOUNDON
		  "Sound Off", //TEXTID_SOUNDOFF
		  "3", //TEXTID_THREE
		  "2", //TEXTID_TWO
		  "1", //TEXTID_ONE
		  "Go", //TEXTID_GO
		  "Try Again", //TEXTID_TRYAGAIN
		  "Amsterdam Street Racer is a very addictive car racing game.\n" +
		  "The objective of the game is to be number one in each race level.\n" +
		  "Be careful! More levels, faster your opponent's car will be.\n" +
		  "Good Luck!\n", //TEXTID_INSTRUCTION
		},
		{
		  "Resume", // TEXTID_RESUME
		  "New game", // TEXTID_NEWGAME
		  "Best times", // TEXTID_HIGHSCORES
		  "Game controls", // TEXTID_GAMECONTROLS
		  "How to play", // TEXTID_HOWTOPLAY
		  "Credits", // TEXTID_CREDITS
		  "Quit", // TEXTID_QUIT
		  "Loading, please wait...", // TEXTID_LOADING
		  "Presents", //TEXTID_PRESENTS
		  "Level", //TEXTID_LEVEL
		  "Game Over", //TEXTID_GAMEOVER
		  "You Win", //TEXTID_YOUWIN
		  "Level Completed", //TEXTID_LEVELCOMPLETED
		  "Press Fire to Start", //TEXTID_PRESSFIRETOSTART
		  "Controls", //TEXTID_CONTROLS
		  "Keys", //TEXTID_KEYS
		  "Actions", //TEXTID_ACTION
		  "Move up", //TEXTID_MOVEUP
		  "move down", //TEXTID_MOVEDOWN
		  "Move left", //TEXTID_MOVELEFT
		  "Move right", //TEXTID_MOVERIGHT
		  "Select (Fire)", //TEXTID_FIRE
		  "Menu", //TEXTID_MENU
		  "Pause", //TEXTID_PAUSE
		  "Paused", //TEXTID_PAUSED
		  "Enter your name", //TEXTID_ENTERYOURNAME
		  "OK", //TEXTID_OK
		  "Actions", //TEXTID_ACTIONS
		  "Score", //TEXTID_SCORE
		  "Sound On", //TEXTID_SOUNDON
		  "Sound Off", //TEXTID_SOUNDOFF
		  "3", //TEXTID_THREE
		  "2", //TEXTID_TWO
		  "1", //TEXTID_ONE
		  "Go", //TEXTID_GO
		  "Try Again", //TEXTID_TRYAGAIN
		  "Amsterdam Street Racer is a very addictive car racing game.\n" +
		  "The objective of the game is to be number one in each race level.\n" +
		  "Be careful! More levels, faster your opponent's car will be.\n" +
		  "Good Luck!\n", //TEXTID_INSTRUCTION
		}
	};

    // returns string for given label, relative to current language
    public static String getString(int labelID) {return strings[currentLocale][labelID];}
}
