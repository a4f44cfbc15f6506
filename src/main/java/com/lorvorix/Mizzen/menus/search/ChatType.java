/*
 * Names the chat-input actions the menus assign to a player in ChatEvent.chatType.
 */
package com.lorvorix.Mizzen.menus.search;

public enum ChatType {

	SEARCH_COMMANDS, SEARCH_BLOCKEDCMDS, ADD_BLOCKEDCMD, SEARCH_SETTINGS, SEARCH_PLAYER, SEARCH_ONLINEPLAYERS, SEARCH_WARPS, ADD_WARP

}
