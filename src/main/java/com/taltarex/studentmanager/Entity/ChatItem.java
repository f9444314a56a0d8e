/*
 * Integer codes for the send kinds 1–4 (text, image, file, video) and the receive kinds 5–8; each
 * receive code is its send code plus four.
 */
package com.taltarex.studentmanager.Entity;

public class ChatItem {
    public final static int SEND_TEXT = 1;
    public final static int SEND_IMG = 2;
    public final static int SEND_FILE = 3;
    public final static int SEND_VIDEO = 4;
    public final static int RECEIVE_TEXT = 5;
    public final static int RECEIVE_IMG = 6;
    public final static int RECEIVE_FILE = 7;
    public final static int RECEIVE_VIDEO = 8;
}
