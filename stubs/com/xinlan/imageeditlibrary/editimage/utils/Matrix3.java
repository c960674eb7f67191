// Stand-in for imageeditlibrary's 3x3 matrix (the library is not served by any registry), written for this app's calls.
package com.xinlan.imageeditlibrary.editimage.utils;

/**
 * A 3x3 matrix, values row-major as in android.graphics.Matrix.getValues.
 */
public class Matrix3 {
    private final float[] v = new float[9];

    public Matrix3(float[] values) {
        System.arraycopy(values, 0, v, 0, 9);
    }

    /**
     * The inverse, as adjugate divided by determinant.
     */
    public Matrix3 inverseMatrix() {
        float a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7], i = v[8];
        float A = e * i - f * h, B = f * g - d * i, C = d * h - e * g;
        float det = a * A + b * B + c * C;
        return new Matrix3(new float[]{
                A / det, (c * h - b * i) / det, (b * f - c * e) / det,
                B / det, (a * i - c * g) / det, (c * d - a * f) / det,
                C / det, (b * g - a * h) / det, (a * e - b * d) / det});
    }

    public float[] getValues() {
        return v.clone();
    }
}
