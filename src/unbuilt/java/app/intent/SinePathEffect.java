/*
 * Overrides addWave to reset the path, then draw a single straight segment whose length scales
 * with size times interpolation.
 */
package app.intent;

import color.appearance.ColorMatrices;

public final class SinePathEffect extends ColorMatrices {
    @Override
    public final void addWave(float interpolation, float size, PathBuilder path) {
        path.reset(size * interpolation, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double sizeValue = size;
        double interpolationValue = interpolation;
        // sin 90° is 1 and sin 0° is 0, so with size 10 and interpolation 0.5 the line goes to (5,
        // 0).
        path.lineTo((float) (sin * sizeValue * interpolationValue), (float) (Math.sin(Math.toRadians(0.0f)) * sizeValue * interpolationValue));
    }
}
