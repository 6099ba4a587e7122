/*
 * Tells whether a request only shows, only loads, or does both.
 */
package com.lanrenia.game.common;

public enum RequestType {
    SHOW,
    LOAD,
    SHOWANDLOAD
}
