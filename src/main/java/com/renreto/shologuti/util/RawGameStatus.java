/*
 * Possible values of a game's status field as held by RawGame.
 */
package com.renreto.shologuti.util;

public enum RawGameStatus {
	WAITING,
	RUNNING,
	GAME_OVER
	
}
