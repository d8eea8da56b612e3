/*
 * Converts between packed ARGB colors and CAM16 appearance values (hue, chroma and lightness J),
 * plus the UCS coordinates J*, a* and b*. fromArgb runs the forward model under the default
 * viewing conditions. It linearizes each channel, applies two 3x3 matrix steps, scales by rgbD for
 * adaptation, compresses nonlinearly, then derives hue, J and chroma. fromJch builds the same
 * record directly from J, C and h. toArgb inverts the model for any given viewing conditions and
 * ends with XyzColor.toArgb.
 */
package color.appearance;

import android.graphics.Color;

import colorspace.XyzColor;

public final class Cam16Color {
    /**
     * UCS lightness J* = 1.7 J / (1 + 0.007 J); for example, J = 50 gives 85 / 1.35, about 62.96.
     */
    public final float jstar;
    public final float astar;
    public final float bstar;
    /**
     * toArgb reads only hue, chroma and j, so the UCS fields have no effect on the conversion
     * back.
     */
    public final float chroma;
    public final float j;
    public final float hue;

    public Cam16Color(float hue, float chroma, float lightness, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = lightness;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    public static Cam16Color fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float red = ColorMatrices.linearize(Color.red(argb));
        float green = ColorMatrices.linearize(Color.green(argb));
        float blue = ColorMatrices.linearize(Color.blue(argb));
        float[][] rgbToCone = ColorMatrices.rgbToCone;
        float[] firstRow = rgbToCone[0];
        float x = firstRow[0] * red + firstRow[1] * green + firstRow[2] * blue;
        float[] secondRow = rgbToCone[1];
        float y = secondRow[0] * red + secondRow[1] * green + secondRow[2] * blue;
        float[] thirdRow = rgbToCone[2];
        float z = red * thirdRow[0] + green * thirdRow[1] + blue * thirdRow[2];
        float[][] coneToCam = ColorMatrices.coneToCam;
        float[] camFirstRow = coneToCam[0];
        float rC = camFirstRow[0] * x + camFirstRow[1] * y + camFirstRow[2] * z;
        float[] camSecondRow = coneToCam[1];
        float gC = camSecondRow[0] * x + camSecondRow[1] * y + camSecondRow[2] * z;
        float[] camThirdRow = coneToCam[2];
        float bC = x * camThirdRow[0] + y * camThirdRow[1] + z * camThirdRow[2];
        float[] rgbD = viewingConditions.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = viewingConditions.fl;
        // Response compression: each adapted channel is scaled by fl/100, raised to 0.42, mapped
        // to 400x/(x + 27.13), and given its sign back. toArgb undoes this with the exponent
        // 1/0.42, about 2.381.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // Opponent axes from the compressed responses: redGreen is a, yellowBlue is b, p2 is the
        // achromatic response before the nbb scaling, and uFactor is the denominator term used for
        // t.
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float yellowBlue = (float) (rA + gA - bA * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float uFactor = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // Hue in degrees, wrapped to [0, 360); for example, an atan2 result of -30 becomes 330.
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float ac = p2 * viewingConditions.nbb;
        float aw = viewingConditions.aw;
        float surround = viewingConditions.c;
        // J = 100 (A / Aw)^(c z), so a color whose achromatic response equals the white's gets J =
        // 100.
        float lightness = (float) Math.pow(ac / aw, viewingConditions.z * surround) * 100.0F;
        // result unused
        Math.sqrt(lightness / 100.0F);
        float awPlusFour = aw + 4.0F;
        // t = (50000/13) e Nc Ncb sqrt(a^2 + b^2) / (u + 0.305), where e = (cos(h + 2) + 3.8) / 4
        // with h in radians; 3846.1538 is 50000/13.
        float tFactor = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (uFactor + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(tFactor, 0.9);
        // C = alpha sqrt(J / 100), with alpha = t^0.9 (1.64 - 0.29^n)^0.73; toArgb recovers t from
        // C and J through the inverse powers.
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        float colorfulness = viewingConditions.flRoot * chroma;
        // result unused
        Math.sqrt(alpha * surround / awPlusFour);
        // M* = ln(1 + 0.0228 M) / 0.0228, where M is chroma scaled by flRoot and 43.85965 is
        // 1/0.0228; a* and b* place M* along the hue angle.
        float mstar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        double hueAngle = hueRadians;
        float astar = mstar * (float) Math.cos(hueAngle);
        float bstar = mstar * (float) Math.sin(hueAngle);
        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * Skips the forward model and computes only the UCS coordinates from chroma and hue, so the
     * record's fields match the form fromArgb produces without needing a source color.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surround = viewingConditions.c;
        double lightnessFraction = lightness / 100.0;
        // result unused
        Math.sqrt(lightnessFraction);
        float awPlusFour = viewingConditions.aw + 4.0F;
        float colorfulness = viewingConditions.flRoot * chroma;
        // result unused
        Math.sqrt(chroma / (float) Math.sqrt(lightnessFraction) * surround / awPlusFour);
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * Inverts the model. It recovers alpha from C and J, then t, then the achromatic response from
     * J. It solves for a and b along the hue and converts them to compressed responses. Finally it
     * undoes compression and adaptation and applies the inverse matrix.
     */
    public final int toArgb(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.j;
        float alpha;
        // Zero chroma or zero lightness forces alpha to 0, which avoids dividing by sqrt(0) for
        // black and otherwise yields a neutral color.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        float tFactor = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        float acFactor = (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float ac = viewingConditions.aw * acFactor;
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // gamma is the shared scale of a and b: with t = 0 it is 0, so a = b = 0 and rA = gA = bA
        // = 460 p2 / 1403, which is achromatic.
        float gamma = (0.305F + p2) * 23.0F * tFactor / (tFactor * 108.0F * hueSin + (11.0F * tFactor * hueCos + p1 * 23.0F));
        float redGreen = hueCos * gamma;
        float yellowBlue = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float bA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
        // Each compressed response is inverted by x = 27.13 |R| / (400 - |R|), clamped at 0, then
        // raised to 1/0.42 and scaled by 100/fl with its sign restored.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float flInverse = 100.0F / viewingConditions.fl;
        float rC = signum * flInverse * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flInverse * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flInverse * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] camToCone = ColorMatrices.camToCone;
        float[] firstRow = camToCone[0];
        float x = firstRow[0] * rF + firstRow[1] * gF + firstRow[2] * bF;
        float[] secondRow = camToCone[1];
        float y = secondRow[0] * rF + secondRow[1] * gF + secondRow[2] * bF;
        float[] thirdRow = camToCone[2];
        float z = rF * thirdRow[0] + gF * thirdRow[1] + bF * thirdRow[2];
        return XyzColor.toArgb(x, y, z);
    }
}
