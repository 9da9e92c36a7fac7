/*
 * Live stream states; the event classes store them as strings through toString.
 */
package com.mivatix.xspk.mod.biz.webview.serv;

public enum LiveState {
    ready, playing, pushing, paused, ended
}
