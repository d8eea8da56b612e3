// Stand-in for the AppLovin MAX SDK: no ad server here, so every interstitial load fails with NO_FILL (code 204).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
