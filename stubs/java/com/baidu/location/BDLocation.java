/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry serves: the fix
 * LocationUtil hands its listener. It holds nothing, as the app reads the location from Variable.LAT/LNG.
 */
package com.baidu.location;

public class BDLocation {
}
