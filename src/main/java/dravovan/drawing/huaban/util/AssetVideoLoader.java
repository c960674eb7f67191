/*
 * Loads a JSON asset into VideoModel objects. The whole file is read into a byte array, decoded as
 * UTF-8 and passed to VideoModel.arrayJson.
 */
package dravovan.drawing.huaban.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import dravovan.drawing.huaban.entity.VideoModel;

public class AssetVideoLoader {

    public static List<VideoModel> loadVideos(Context c, String fileName) {
        try {
            InputStream in = c.getAssets().open(fileName);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            String json = new String(buffer, Charset.forName("UTF-8"));
            return VideoModel.arrayJson(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException, such as a missing file, yields an empty list rather than null.
        return new ArrayList<>();
    }
}
