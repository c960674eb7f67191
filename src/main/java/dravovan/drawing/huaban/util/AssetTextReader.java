/*
 * Reads a whole text asset through the App singleton's AssetManager and returns it as one string.
 */
package dravovan.drawing.huaban.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import dravovan.drawing.huaban.App;

public class AssetTextReader {
    public static String readAsset(String path) {
        StringBuffer buffTxt = new StringBuffer();
        try (InputStreamReader inputReader = new InputStreamReader(App.getInstance().getAssets().open(path));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            while ((line = bufReader.readLine()) != null) {
                // readLine strips line endings and nothing adds them back, so lines are joined
                // directly: "a\nb" comes back as "ab".
                buffTxt.append(line);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, is only printed, and the caller gets whatever
            // was read up to that point.
            e.printStackTrace();
        }
        return buffTxt.toString();
    }
}
