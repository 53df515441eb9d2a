package com.calnevio.qinzidianping.util;

/**
 * Checks text typed by the user, such as a nickname.
 */
public class InputChecker {

	/**
	 * True when the text holds a character other than a letter (Chinese included), a digit, "_"
	 * or "-", for example a space, punctuation or an emoji.
	 */
	public static boolean containsSpecialChars(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '-') {
				return true;
			}
		}
		return false;
	}
}
