// Stand-in for AMap's com.amap.api.navi.model.AMapModelCross: a navigation detail the stand-in navigation never
// reports (it has no road data); only the type is used, in AMapNaviListener.
package com.amap.api.navi.model;

public class AMapModelCross {
}
