/*
 * Holds short newline and tab constants; tt is two tab characters.
 */
package org.meltalix;

public class __
{
	public static final String nl = "\n";
	public static final String t = "\t";
	public static final String tt = __.t+"\t";
}
