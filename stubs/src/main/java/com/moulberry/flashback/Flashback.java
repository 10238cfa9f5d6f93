package com.moulberry.flashback;

// Stand-in for Flashback's com.moulberry.flashback.Flashback (the replay mod).
public class Flashback {
	private static volatile boolean inReplay;

	/** Whether a replay is being watched. */
	public static boolean isInReplay() {
		return inReplay;
	}

	/** Not in Flashback's API: lets a test say that a replay is open. */
	public static void setInReplay(boolean value) {
		inReplay = value;
	}
}
