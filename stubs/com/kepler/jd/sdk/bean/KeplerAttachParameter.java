// Stand-in for JD Kepler's KeplerAttachParameter: extra parameters for the JD app.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
