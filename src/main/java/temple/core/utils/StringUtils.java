/*
 * Left-pads a string by prepending the fill once per missing character, so padLeft("7", 3) gives
 * "007".
 */
package temple.core.utils;

public class StringUtils
{
	public static String padLeft(String string, int length)
	{
		return padLeft(string, length, "0");
	}
	
	public static String padLeft(String string, int length, String fill)
	{
		if(string.length() < length)
		{
			int lim = length - string.length();
			for(int i = 0; i < lim; ++i) string = fill + string;
		}
		
		return string;
	}
}
