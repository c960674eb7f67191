/*
 * Converts, blurs and saves bitmaps. blur and scaleAndBlur run RenderScript's intrinsic blur, and
 * each call creates and destroys its own RenderScript context. drawableToBitmap rasterizes a
 * Drawable. The save helpers all end in saveBitmap2. saveJpg and savePng pick the App pictures
 * directory. saveJpgTo and savePngTo pick a generated IMG_ file name and quality 100. saveBitmap2
 * then writes the file, passes it to MediaUtils.scanFile and returns its absolute path.
 */
package dravovan.drawing.huaban.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.Nullable;

import com.quexin.pickmedialib.FileNameUtils;
import com.quexin.pickmedialib.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import dravovan.drawing.huaban.App;

public class BitmapUtils {

    /**
     * Blurs at radius 25, the largest value the intrinsic accepts. The result goes into a second
     * bitmap made from the input. A null input gives null.
     */
    public static Bitmap blur(Context context, Bitmap sentBitmap) {
        if (sentBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation output = Allocation.createFromBitmap(rs, bitmap);
        // U8_4 means four 8-bit channels per pixel, the layout of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(25);
        script.setInput(input);
        script.forEach(output);

        // copyTo moves the blurred pixels from the allocation into the Java bitmap. destroy must
        // come after it, because it frees the context that the allocations belong to.
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }

    /**
     * A BitmapDrawable hands back its own backing bitmap, so the result is shared with the
     * drawable. Any other drawable is drawn once into a new ARGB_8888 bitmap at its intrinsic
     * size.
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        // A drawable without an intrinsic size, such as a ColorDrawable, reports -1 here, and
        // createBitmap throws IllegalArgumentException for that.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints only inside the bounds, which start as an empty rectangle. Without setBounds
        // nothing would appear in the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /*
     * 生成jpg文件名
     */
    public static String generateJpgName() {
        // Uniqueness of the name depends entirely on FileNameUtils.generateName. This method only
        // adds the IMG_ prefix and the .jpg extension.
        return "IMG_" + FileNameUtils.generateName() + ".jpg";
    }

    /*
     * 生成png文件名
     */
    public static String generatePngName() {
        return "IMG_" + FileNameUtils.generateName() + ".png";
    }

    /*
     * 处理虚化
     * sentBitmap ：原图
     * scaledBitmap：虚化后图
     * radius：虚化半径
     * scale：缩放比例
     *
     */
    public static Bitmap scaleAndBlur(Context context, Bitmap sentBitmap, int radius, float scale) {
        // The output size is the source size times scale, rounded. For example, 1080x1920 at scale
        // 0.25 gives 270x480. The blurred image is returned at this reduced size and is not scaled
        // back up.
        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);
        //scaledBitmap虚化后的Bitmap
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
        // createTyped makes an output allocation of the same type as the input. copyTo below
        // writes the blur back into scaledBitmap, which is the bitmap returned.
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        // setRadius accepts values above 0 and up to 25. It throws for any value outside that
        // range.
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(scaledBitmap);
        rs.destroy();
        return scaledBitmap;
    }

    /*
     * 保存 bitmap，返回生成文件的绝对路径
     */
    public static String saveBitmap2(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String dirPath, String fileName, int quality) {
        // A write error is printed and gives null: nothing is scanned.
        File fileImage = new File(dirPath, fileName);
        try {
            OutputStream out = new FileOutputStream(fileImage);
            // PNG is lossless, so the platform ignores quality for it. The 100 passed by savePngTo
            // only has an effect for JPEG.
            bitmap.compress(format, quality, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The same absolute path is handed to MediaUtils.scanFile and returned to the caller.
        String file_path = fileImage.getAbsolutePath();
        MediaUtils.scanFile(context, file_path);
        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + file_path);
        return file_path;
    }

    /*
     * 保存 bitmap，返回生成文件的绝对路径
     */
    public static String saveJpg(Context context, Bitmap bitmap) {
        // The directory comes from the App singleton, so App must exist before this call. The file
        // name is generated in saveJpgTo.
        String parent = App.getInstance().getPicturesPath();
        return saveJpgTo(context, bitmap, parent);
    }

    /*
     * 保存 bitmap，返回生成文件的绝对路径
     */
    public static String saveJpgTo(Context context, Bitmap bitmap, String dirPath) {
        String fileName = generateJpgName();
        return saveBitmap2(context, bitmap, Bitmap.CompressFormat.JPEG, dirPath, fileName, 100);
    }

    /*
     * 保存 bitmap，返回生成文件的绝对路径
     */
    public static String savePng(Context context, Bitmap bitmap) {
        // Same as saveJpg, but writes a PNG through savePngTo.
        String parent = App.getInstance().getPicturesPath();
        return savePngTo(context, bitmap, parent);
    }

    /**
     * Writes to dirPath under a generated IMG_ name ending in .png. Returns the absolute path, or
     * null if writing fails.
     */
    public static String savePngTo(Context context, Bitmap bitmap, String dirPath) {
        String fileName = generatePngName();
        return saveBitmap2(context, bitmap, Bitmap.CompressFormat.PNG, dirPath, fileName, 100);
    }

}
