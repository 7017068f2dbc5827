// Stand-in for the Bukkit API (stubs/, not the real server): the colours the plug-in names.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	DARK_GREEN('2'), DARK_AQUA('3'), GRAY('7'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	/** Turns alt followed by 0-9, a-f, k-o or r into a section-sign colour code. */
	public static String translateAlternateColorCodes(char alt, String text) {
		return Pattern.compile(Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
				.matcher(text).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
	}
}
