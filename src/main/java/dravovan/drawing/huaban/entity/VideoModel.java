/*
 * Maps the video list JSON onto public fields; arrayJson is the only parser here and never returns
 * null.
 */
package dravovan.drawing.huaban.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A video: title, url and cover image.
 */
public class VideoModel {
    public String title;
    public String url;
    public String cover;

    /**
     * Parses a JSON array of {title, url, cover}; empty text gives an empty list.
     */
    public static List<VideoModel> arrayJson(String json) {
        List<VideoModel> list = new Gson().fromJson(json,
                new TypeToken<List<VideoModel>>() {
                }.getType());
        // Gson returns null for null as well as empty text, and both become a new ArrayList;
        // malformed JSON still throws.
        return list == null ? new ArrayList<>() : list;
    }
}
