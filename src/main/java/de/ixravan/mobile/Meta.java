/*
 * Serializable holder for player name, player version and screen size, implementing
 * StreamAdapter.Meta through public fields, setters and three constructors.
 */
package de.ixravan.mobile;

import java.io.Serializable;
import java.util.List;

public class Meta implements StreamAdapter.Meta, Serializable {
	private static final long serialVersionUID = 1L;

	public int screenWidth;
	public int screenHeight;
	public String playerName = null;
	public String playerVersion = null;

	public Meta() {
	}

	@Override
	public String getPlayerName() {
		return playerName;
	}

	@Override
	public String getPlayerVersion() {
		return playerVersion;
	}

	@Override
	public int getScreenHeight() {
		return screenHeight;
	}

	@Override
	public int getScreenWidth() {
		return screenWidth;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setPlayerVersion(String playerVersion) {
		this.playerVersion = playerVersion;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public Meta(String playerName, String playerVersion, int screenWidth,
			int screenHeight) {
		this.playerName = playerName;
		this.playerVersion = playerVersion;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Reads elements in the order name, version, width, height; the list needs at least four
	 * entries, the first two strings or null and the last two Integer values, otherwise a cast,
	 * index or unboxing exception is thrown.
	 */
	public Meta(List list) {
		this.playerName = (String) list.get(0);
		this.playerVersion = (String) list.get(1);
		this.screenWidth = (int) list.get(2);
		this.screenHeight = (int) list.get(3);
	}

}
