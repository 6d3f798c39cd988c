/*
 * Keeps a table of high scores sorted from lowest to highest, where lower ranks higher. It stores
 * the table in a record store and draws it centred on screen with scores shown as hh:mm:ss. The
 * constructor loads the stored table and falls back to six default entries if loading fails or
 * finds nothing. update merges one new score under the profile's name and insert keeps the order.
 * save replaces every stored record with one record per entry, and render highlights rows whose
 * name matches the profile.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class NvHighScores
{
	/**
	 * Ascending score order, kept by insert; update relies on the last entry being the worst.
	 */
	private Vector m_highScores;
    private Font m_pFont;
    private int m_iWidth;
    private int m_iHeight;
    private NvProfile m_profile;

    public NvHighScores(NvProfile profile, int iWidth, int iHeight, Font pFont)
	{
		m_profile = profile;
		
		m_pFont = pFont;
		
		m_iWidth = iWidth;
		m_iHeight = iHeight;

		m_highScores = new Vector();

		// A readable but empty store is also reset, so the table is never empty after construction
		// and update always has a last entry.
		if (!load() || size() <= 0)
		{
			reset();
		}
	}

	private void reset()
	{
		m_highScores.removeAllElements();

		// Each default is 359,999,000 ms, shown as 99:59:59, so any shorter score beats it.
		m_highScores.addElement(new NvHighScore("Noname", 99 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L));
		m_highScores.addElement(new NvHighScore("Noname", 99 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L));
		m_highScores.addElement(new NvHighScore("Noname", 99 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L));
		m_highScores.addElement(new NvHighScore("Noname", 99 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L));
		m_highScores.addElement(new NvHighScore("Noname", 99 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L));
		m_highScores.addElement(new NvHighScore("Noname", 99 * 3600 * 1000L + 59 * 60 * 1000L + 59 * 1000L));

	}

	public boolean load()
	{
		RecordStore recStore = null;
		RecordEnumeration recEnum = null;
		int recId;
		byte[] recData;
		ByteArrayInputStream bais;
		DataInputStream dis;
		boolean retValue = true;

		try
		{
			// true creates the store when it is absent, so a first run reads zero records and
			// returns true.
			recStore = RecordStore.openRecordStore("nv_asr.hsc", true);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			return false;
		}

		try
		{
			// A null filter and comparator give every record in no set order; insert sorts entries
			// as they are read.
			recEnum = recStore.enumerateRecords(null, null, false);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			retValue = false;
		}

		// Cleared only after the store opens, so a failed open keeps the current entries.
		m_highScores.removeAllElements();

		try
		{
			while (recEnum.hasNextElement())
			{
				recId = recEnum.nextRecordId();
				recData = recStore.getRecord(recId);

				bais = new ByteArrayInputStream(recData);
				dis = new DataInputStream(bais);

				try
				{
					// Each record holds one UTF name followed by one long score, the layout save
					// writes.
					insert(new NvHighScore(dis.readUTF(), dis.readLong()));
				}
				catch (EOFException eofe)
				{
					System.out.println(eofe);
					eofe.printStackTrace();
					// A short record is skipped and the load reported as failed, which makes the
					// constructor fall back to the defaults.
					retValue = false;
				}
			}
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			retValue = false;
		}
		catch (IOException ioe)
		{
			System.out.println(ioe);
			ioe.printStackTrace();
			retValue = false;
		}

		try
		{
			recStore.closeRecordStore();
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			retValue = false;
		}

        return retValue;
	}

	/**
	 * Empties the store but leaves the in-memory table as it is; a later save writes it back.
	 */
	public void delete()
	{
		RecordStore recStore = null;
		RecordEnumeration recEnum = null;
		int recId;

		try
		{
			recStore = RecordStore.openRecordStore("nv_asr.hsc", true);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			return;
		}

		try
		{
			recEnum = recStore.enumerateRecords(null, null, false);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}

		try
		{
			while (recEnum.hasNextElement())
			{
				recId = recEnum.nextRecordId();

				try
				{
					recStore.deleteRecord(recId);
				}
				catch (RecordStoreException rse)
				{
					System.out.println(rse);
					rse.printStackTrace();
				}
			}
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}

		try
		{
			recStore.closeRecordStore();
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}
	}

	public void save()
	{
		RecordStore recStore = null;
		RecordEnumeration recEnum = null;
		int recId;
		byte[] recData;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		int i = 0;
		NvHighScore score;

		try
		{
			recStore = RecordStore.openRecordStore("nv_asr.hsc", true);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			return;
		}

		try
		{
			recEnum = recStore.enumerateRecords(null, null, false);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}

		try
		{
			// Old records are removed first so they do not pile up beside the new ones.
			while (recEnum.hasNextElement())
			{
				recId = recEnum.nextRecordId();

				try
				{
					recStore.deleteRecord(recId);
				}
				catch (RecordStoreException rse)
				{
					System.out.println(rse);
					rse.printStackTrace();
				}
			}
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}

		for (i = 0; i < size(); i++)
		{
			score = (NvHighScore) m_highScores.elementAt(i);

			try
			{
				dos.writeUTF(score.m_strName);
				dos.writeLong(score.m_iScore);
				dos.flush();
			}
			catch (IOException ioe)
			{
				System.out.println(ioe);
				ioe.printStackTrace();
			}

			recData = baos.toByteArray();

			try
			{
				recStore.addRecord(recData, 0, recData.length);
				// Clearing the buffer after each add keeps one entry per record, which load
				// expects.
				baos.reset();
			}
			catch (RecordStoreException rse)
			{
				System.out.println(rse);
				rse.printStackTrace();
			}
		}

		try
		{
			recStore.closeRecordStore();
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}
	}

	public int size()
	{
		return m_highScores.size();
	}

	public void update(long score)
	{
		// The new entry takes the profile name, and index lookup matches on that name.
		NvHighScore userHighScore = new NvHighScore(m_profile.getName(), score);
		NvHighScore highScore;
		int index = indexInTopSix();

		// The profile already has an entry, which is replaced only by a lower score: 90000
		// replaces 120000, but 150000 leaves it.
		if (index != -1)
		{
			highScore = (NvHighScore) m_highScores.elementAt(index);
			if (userHighScore.m_iScore < highScore.m_iScore)
			{
				m_highScores.removeElementAt(index);
				insert(userHighScore);
			}
		}
		else
		{
			// No entry for the profile: the new score must beat the last, worst entry, which is
			// then dropped so the size stays the same.
			highScore = (NvHighScore) m_highScores.elementAt(size() - 1);
			if (userHighScore.m_iScore < highScore.m_iScore)
			{
				// Inserting before removing means a score that beats only the last entry lands
				// just ahead of it and pushes it out.
				insert(userHighScore);
				m_highScores.removeElementAt(size() - 1);
			}
		}
	}

	private void insert(NvHighScore newHighScore)
	{
		Enumeration scoreEnum = m_highScores.elements();
		NvHighScore highScore;

		while (scoreEnum.hasMoreElements())
		{
			highScore = (NvHighScore) scoreEnum.nextElement();
			// Goes before the first strictly higher score, so it follows equal scores; with [10,
			// 20, 20, 30] a new 20 lands at index 3.
			if (highScore.m_iScore > newHighScore.m_iScore)
			{
				m_highScores.insertElementAt(newHighScore, m_highScores.indexOf(highScore));
				return;
			}
		}

		// Higher than or equal to every entry, or the table is empty: appended.
		m_highScores.addElement(newHighScore);
	}

	public int indexInTopSix()
	{
		String name = m_profile.getName().toUpperCase();
		int i = 0;

		for (i = 0; i < size(); i++)
		{
			// Case is ignored, so a profile named "abc" matches an entry "ABC"; the first match
			// wins.
			if (name.compareTo(((NvHighScore) m_highScores.elementAt(i)).m_strName.toUpperCase()) == 0)
			{
				return i;
			}
		}

		return -1;
	}

    public void render(Graphics gc)
	{
		String strTopSix = TextResources.getString(TextResources.TEXTID_HIGHSCORES);
		String name;
		long score;
		String time;
		int i = 0;

		// Centres the title, a blank line and one line per entry with 3-pixel gaps: with 6 entries
		// that is 8 font heights and 7 gaps.
		int y = (m_iHeight - (m_pFont.getHeight() * (2 + size()) + 3 * (2 + size() - 1))) / 2;
		
		gc.setFont(m_pFont);

		int x = (m_iWidth - m_pFont.stringWidth(strTopSix)) / 2;

		// Drawn twice, dark and then lighter offset by one pixel, for a shadow.
		gc.setColor(64, 64, 64);
		gc.drawString(strTopSix, x, y, Graphics.TOP | Graphics.LEFT);
		gc.setColor(128, 128, 128);
		gc.drawString(strTopSix, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);

		// Skips the title and the blank line below it.
		y += m_pFont.getHeight() + m_pFont.getHeight() + 3;

		// The sample text fixes a column width; names start at x and times end at maxX.
		x = (m_iWidth - m_pFont.stringWidth("Sample Name   00:00:00")) / 2;
		int maxX = x + m_pFont.stringWidth("Sample Name   00:00:00");

		String userName = m_profile.getName().toUpperCase();

		for (i = 0; i < size(); i++)
		{
			NvHighScore highScore = (NvHighScore) m_highScores.elementAt(i);

			// The profile's own entries are drawn in white, the others in grey.
			if (userName.compareTo(highScore.m_strName.toUpperCase()) == 0)
			{
				name = highScore.m_strName;
				// Milliseconds to whole seconds, then hours, minutes and seconds: 359999 s gives
				// 99, 59, 59.
				score = highScore.m_iScore / 1000;
				time = ASRCanvas.TwoDigitformat(String.valueOf(score / 3600)) + ":" + ASRCanvas.TwoDigitformat(String.valueOf(score % 3600 / 60)) + ":" + ASRCanvas.TwoDigitformat(String.valueOf(score % 3600 % 60));

				gc.setColor(64, 64, 64);
				gc.drawString(name, x, y, Graphics.TOP | Graphics.LEFT);
				gc.setColor(255, 255, 255);
				gc.drawString(name, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);

				gc.setColor(64, 64, 64);
				gc.drawString(time, maxX - m_pFont.stringWidth(time), y, Graphics.TOP | Graphics.LEFT);
				gc.setColor(255, 255, 255);
				gc.drawString(time, maxX - m_pFont.stringWidth(time) + 1, y + 1, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				name = highScore.m_strName;
				score = highScore.m_iScore / 1000;
				time = ASRCanvas.TwoDigitformat(String.valueOf(score / 3600)) + ":" + ASRCanvas.TwoDigitformat(String.valueOf(score % 3600 / 60)) + ":" + ASRCanvas.TwoDigitformat(String.valueOf(score % 3600 % 60));

				gc.setColor(64, 64, 64);
				gc.drawString(name, x, y, Graphics.TOP | Graphics.LEFT);
				gc.setColor(128, 128, 128);
				gc.drawString(name, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);

				gc.setColor(64, 64, 64);
				gc.drawString(time, maxX - m_pFont.stringWidth(time), y, Graphics.TOP | Graphics.LEFT);
				gc.setColor(128, 128, 128);
				gc.drawString(time, maxX - m_pFont.stringWidth(time) + 1, y + 1, Graphics.TOP | Graphics.LEFT);
			}

			// The same step as the line height and gap counted in the centring above.
			y += m_pFont.getHeight() + 3;
		}
	}
}
