// Stand-in for the ad SDK's ad type: used only as a parameter type.
package com.applovin.mediation;

public interface MaxAd {
}
