/*
 * Callback interface that receives the placement name when an interstitial flow ends.
 */
package app.ads;

public interface AdClosedListener {
    void onAdClosed(String placement);
}
