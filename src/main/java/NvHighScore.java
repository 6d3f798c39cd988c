/**
 * A name paired with a score: one entry of the high-score table.
 */
class NvHighScore
{
	public String m_strName;
	public long m_iScore;

	public NvHighScore()
	{
		m_strName = "";
		m_iScore = 0;
	}

	public NvHighScore(String name, long score)
	{
		m_strName = name;
		m_iScore = score;
	}
}
