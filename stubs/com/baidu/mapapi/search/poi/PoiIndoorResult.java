// Stand-in for the Baidu map SDK's PoiIndoorResult: places found inside a building.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
