// Stand-in for the ad SDK's error type: used only as a parameter type.
package com.applovin.mediation;

public interface MaxError {
}
