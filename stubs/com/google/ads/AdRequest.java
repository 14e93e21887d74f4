/* Stands in for the AdMob SDK's AdRequest: a request that asks for nothing; no network, no ads. */
package com.google.ads;

public class AdRequest {
}
