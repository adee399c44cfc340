/*
 * Action strings for app-wide broadcasts; BuildingActivity sends the start-video and stop-video
 * actions to start or stop playback.
 */
package com.lorritor.app;

public class Constants {
    public static final String BROADCAST_ACTION_HIDE_MENU = "com.action.hide.menu";
    public static final String BROADCAST_ACTION_SHOW_MENU = "com.action.show.menu";
    public static final String BROADCAST_ACTION_STOP_VIDEO = "com.action.stop.video";
    public static final String BROADCAST_ACTION_START_VIDEO = "com.action.start.video";
}
