// Stand-in for the GroMore ad SDK (not available here): the Pangle app and slot ids of a splash
// request; the stand-in fills every request itself, so they are not needed.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {
    }
}
