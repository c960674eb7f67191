/*
 * Reads the channel resource through the App singleton, which must exist before getValue runs.
 */
package dravovan.drawing.huaban.entity;

import alm.fbqqwy.dbkwyh.R;

import dravovan.drawing.huaban.App;

/**
 * This build's store channel.
 */
public class ChannelIdConfig {

    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
