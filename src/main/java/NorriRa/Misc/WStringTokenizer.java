package NorriRa.Misc;

import java.util.StringTokenizer;

/**
 * Splits a line at any of the delimiter characters; nextToken() gives the fields in turn.
 */
public class WStringTokenizer extends StringTokenizer
{
	public WStringTokenizer(String line, String delimiters)
	{
		super(line, delimiters);
	}
}
